/*
 * Lets the user pick an image, shows it, and shares it through the system chooser. Picking uses
 * ACTION_GET_CONTENT, and onActivityResult stores the returned uri, sets imageSelected and decodes
 * the image into iv01. The share button only sends when imageSelected is true, and it clears the
 * flag afterwards. On API 23 and up, a storage read permission request is started from onCreate,
 * and its d_4 callback shows a toast.
 */
package cn.quametec.ptudashuaiok;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.Toast;

import app.base.BaseActivity;

import d.d.a.i.h;
import d.d.a.j.a;

import java.io.IOException;
import java.io.InputStream;

public class Main2Activity extends BaseActivity {
    public Button selectButton;
    public ImageButton shareButton;
    // 图片uri
    public Uri imageUri ;
    /**
     * Links the two steps: onActivityResult sets it true, and every share tap reads it and then
     * resets it.
     */
    public boolean imageSelected;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main2);
        // Runtime permissions exist only from API 23, so older devices skip the request entirely.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            d.d.a.i.a permissionRequest = (d.d.a.i.a) new h(new a(this)).a(
                    Manifest.permission.READ_EXTERNAL_STORAGE
            );
            permissionRequest.c = permissions -> {
                //这里是权限申请成功以及权限已经在app 里被手动设置为允许之后到的函数

            };
            permissionRequest.d_4 = permissions -> {
                //这里时权限申请失败之后调用的方法
                Toast.makeText(this, "访问相册授权失败!无法分享编辑后的图片,请再授权访问相册。", Toast.LENGTH_SHORT).show();
            };
            permissionRequest.start();
        }

        //初始化为false
        imageSelected = false;
        Button button = findViewById(R.id.Button_fanghuizhuye2);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current screen finishes after starting MainActivity. BaseActivity.onDestroy
                // then drops it from ActivityStack.
                Intent intent = new Intent(Main2Activity.this,MainActivity.class);
                startActivity(intent);
                finish();
            }
        });

        selectButton = findViewById(R.id.b01);
        shareButton = findViewById(R.id.share);
        //选择图片按钮
        selectButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                Intent intent = new Intent();

                intent.setType("image/*");          //选择图片

                intent.setAction(Intent.ACTION_GET_CONTENT);

                // Request code 1 is passed, but onActivityResult does not check the code; any
                // RESULT_OK reply is treated as a picked image.
                startActivityForResult(intent, 1);
            }
        });

        //分享按钮
        shareButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v){
                if(imageSelected) {
                    Intent share_intent = new Intent();
                    share_intent.setAction(Intent.ACTION_SEND);//设置分享行为
                    // The MIME type is fixed to JPEG whatever format was picked, and the uri from
                    // the picker goes in EXTRA_STREAM.
                    share_intent.setType("image/jpeg");//设置分享内容的类型
                    share_intent.putExtra(Intent.EXTRA_TEXT, "分享一个图片");//添加分享内容标题
                    share_intent.putExtra(Intent.EXTRA_STREAM, imageUri);
                    //创建分享的Dialog
                    share_intent = Intent.createChooser(share_intent, "分享");
                    startActivity(share_intent);
                }
                else{
                    Toast.makeText(Main2Activity.this, "请点击选图按钮，选取一张图片后再点击分享按钮", Toast.LENGTH_SHORT ).show();
                }
                //初始化为false
                imageSelected = false;
            }
        });

    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {

            imageUri  = data.getData(); //这就是用户选择图片后的uri
            // The flag is set before decoding. If opening the stream throws, the uri is still kept
            // and sharing stays possible.
            imageSelected = true;
            Log.e("uri", imageUri.toString());

            //获取 内容解析器对象
            ContentResolver resolver = getContentResolver();
            // Try-with-resources closes the stream after decoding. BitmapFactory.decodeStream
            // returns null for data it cannot decode, and setImageBitmap(null) then empties the
            // view.
            try (InputStream in = resolver.openInputStream(imageUri)) {
                //获取Bitmap对象
                Bitmap bitmap = BitmapFactory.decodeStream(in);

                ImageView imageView = findViewById(R.id.iv01);
                imageView.setImageBitmap(bitmap);

            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

}
