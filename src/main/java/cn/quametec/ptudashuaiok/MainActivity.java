/*
 * Main editing screen. It gets an image from the album picker (request 7) or the camera (request
 * 8) and sends it to EditImageActivity (request 9). Every RESULT_OK reply goes through
 * ImageLoadTask, which builds a bitmap off the main thread and swaps it into img. imagePath is
 * shared state: the result handling sets it and the edit button passes it as the source.
 * Permission replies for codes 1 and 2 continue the album and camera flows. onCreate also finishes
 * the page when the installed version name or package name differs from the strings returned by
 * the native library.
 */
package cn.quametec.ptudashuaiok;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import b.b.k.k;

import app.base.BaseActivity;

import com.xinlan.imageeditlibrary.editimage.EditImageActivity;
import com.xinlan.imageeditlibrary.picchooser.SelectPictureActivity;

import d.d.a.i.h;

import java.io.File;

public class MainActivity extends BaseActivity implements View.OnClickListener {
    public View selectAlbumView;
    public View takePhotoView;
    public ImageView imageView;

    /**
     * Set only in the camera branch of onRequestPermissionsResult just before the camera starts.
     * The request 8 result reads it back.
     */
    public Uri cameraUri = null;

    public ImageView exampleImage;

    public String imagePath;
    /**
     * The bitmap currently shown, kept so the next load can recycle it.
     */
    public Bitmap bitmap;

    /**
     * Filled once in onCreate. ImageLoadTask divides these by 4 when it loads.
     */
    public int screenWidth;
    public int screenHeight;
    public Button shareButton;
    public View editImageView;

    public native String stringFromJNI1();
    static{
    // The static block loads native-lib when the class is initialised, before any code of the
    // class calls stringFromJNI1 or stringFromJNI2.
    System.loadLibrary("native-lib");
    }
    public native String stringFromJNI2();

    public void onActivityResult(int requestcode, int resultCode, Intent data) {
        super.onActivityResult(requestcode, resultCode, data);
        // Non-OK results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestcode) {
                case 7:  // 选择图片返回
                    // The album picker reports the chosen file in the "imgPath" extra. It becomes
                    // both the displayed image and the source for a later edit.
                    imagePath = data.getStringExtra("imgPath");
                    System.out.println("path---->" + imagePath);
                Log.v("log","imgPath" + imagePath);
                new ImageLoadTask().execute(imagePath);
                    break;
                case 8: // 拍照返回
                    // The path comes from the saved cameraUri rather than from data, because the
                    // camera wrote to the file named in EXTRA_OUTPUT.
                    imagePath = cameraUri.getPath();
                    new ImageLoadTask().execute(imagePath);
                    break;
                case 9: // 编辑图片返回
                    String newFilePath = data.getStringExtra("extra_output");
                    boolean isImageEdit = data.getBooleanExtra("image_is_edit", false);
                    // An edited image loads from the editor's output path. An unedited one reloads
                    // from "file_path". imagePath is left as it was in both cases.
                    if (isImageEdit) {
                        Toast.makeText(this, getString(R.string.save_path, newFilePath), Toast.LENGTH_LONG).show();
                    } else {
                        newFilePath = data.getStringExtra("file_path");
                    }
                new ImageLoadTask().execute(newFilePath);
                    break;
            }

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // The same permission pattern as Main2Activity, asking for both storage read and write.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            d.d.a.i.a permissionRequest = (d.d.a.i.a) new h(new d.d.a.j.a(this)).a(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            );
            permissionRequest.c = permissions -> {
                //这里是权限申请成功以及权限已经在app 里被手动设置为允许之后到的函数
                Toast.makeText(MainActivity.this, "授权成功!可愉快的玩耍P图乐趣", Toast.LENGTH_SHORT).show();
            };
            permissionRequest.d_4 = permissions -> {
                //这里时权限申请失败之后调用的方法
                Toast.makeText(MainActivity.this, "授权失败!P图编辑图片需要访问相册权限才能选择图片来编辑,请再次授权!", Toast.LENGTH_SHORT).show();
            };
            permissionRequest.start();
        }


        //获得屏幕宽高
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;


        imageView = findViewById(R.id.img);
        selectAlbumView = findViewById(R.id.select_ablum);
        editImageView = findViewById(R.id.edit_image);
        selectAlbumView.setOnClickListener(this);
        editImageView.setOnClickListener(this);
        takePhotoView = findViewById(R.id.take_photo);
        takePhotoView.setOnClickListener(this);

        shareButton = findViewById(R.id.button_fengxiang);
        shareButton.setOnClickListener(this);


        exampleImage = findViewById(R.id.img_shilitu);

        //以下为按钮的大小设置
        selectAlbumView.getLayoutParams().width = getScreenWidth(this)/3;
        selectAlbumView.getLayoutParams().height= getScreenHeight(this)/10;

        //版本名与本地库返回值不一致时关闭页面
        String versionName;
        synchronized (k.i.class) {
            try {
                versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            } catch (Exception e) {
                e.printStackTrace();
                versionName = null;
            }
        }
        // finish() does not return from onCreate, so the remaining setup below still runs after a
        // mismatch.
        if (!versionName.equals(stringFromJNI2())) {
            finish();
        }

        editImageView.getLayoutParams().width = getScreenWidth(this)/3;
        editImageView.getLayoutParams().height= getScreenHeight(this)/10;

        shareButton.getLayoutParams().width = getScreenWidth(this)/3;
        shareButton.getLayoutParams().height= getScreenHeight(this)/10;

        //包名与本地库返回值不一致时关闭页面
        String packageName = null;
        synchronized (k.i.class) {
            try {
                packageName = getPackageManager().getPackageInfo(getPackageName(), 0).packageName;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The second check compares the installed package name with stringFromJNI1(), again
        // finishing the page on any difference.
        if (!packageName.equals(stringFromJNI1())) {
            finish();
        }

        // 隐私说明
        Button button = findViewById(R.id.Button_yinseshuoming);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens Yinsiquan without finishing this screen.
                Intent intent = new Intent(MainActivity.this,Yinsiquan.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Reads the default display's metrics on every call through WindowManager, separately from the
     * resource metrics stored in screenWidth.
     */
    public static int getScreenWidth(Context mContext)
    {
        WindowManager manager = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.widthPixels;
    }

    public static int getScreenHeight(Context mContext)
    {
        WindowManager manager = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics outMetrics = new DisplayMetrics();
        manager.getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.heightPixels;
    }

    @Override
    public void onClick(View view) {
        // One listener serves four views and branches on the view id.
        switch (view.getId()) {
            case R.id.select_ablum:
                // setAlpha(0) hides the sample image but keeps its layout space. Choosing the
                // album also makes the edit view fully visible.
                exampleImage.setAlpha(0);
                editImageView.setAlpha(1);
                // On O and above, a missing read permission triggers a request with code 1, and
                // the album then opens from onRequestPermissionsResult. Older versions open it at
                // once.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    if (ContextCompat.checkSelfPermission(MainActivity.this,
                            Manifest.permission.READ_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        //申请READ_EXTERNAL_STORAGE权限
                        ActivityCompat.requestPermissions(MainActivity.this,
                                new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                    } else {
                        openAlbum();
                    }
                } else {
                    openAlbum();
                }

                break;

            case R.id.edit_image:

                exampleImage.setAlpha(0);

                shareButton.setAlpha(1);
                // The editor gets imagePath as its source and the absolute path of the File from
                // k.i.B() as its target. Request code 9 matches the edit branch of
                // onActivityResult.
                File showImageFile = k.i.B();
                //目标文件
                EditImageActivity.y(this,imagePath,showImageFile.getAbsolutePath(), 9);
                break;

            case R.id.take_photo:
                exampleImage.setAlpha(0);
                // The camera permission is always requested, even when already granted. The camera
                // itself starts only from the code 2 branch of onRequestPermissionsResult.
                ActivityCompat.requestPermissions(MainActivity.this,
                        new String[]{Manifest.permission.CAMERA}, 2);
                break;

            case R.id.button_fengxiang:
                exampleImage.setAlpha(0);

                // Sharing is left to Main2Activity. This activity stays underneath it.
                Intent intent = new Intent(MainActivity.this,Main2Activity.class);
                startActivity(intent);
                break;

            default:
                break;

        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                          String[] permissions, int[] grantResults) {
        // Codes 1 and 2 match the requests made in onClick for the album and the camera.
        switch (requestCode) {
            case 1: {
                //如果请求被取消，结果数组为空
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openAlbum();
                }
                break;
            }
            case 2: {
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    // resolveActivity returns null when no app can take the capture intent, and
                    // nothing is launched then.
                    if (takePhotoIntent.resolveActivity(getPackageManager()) != null) {
                        // Create the File where the photo should go
                        File photoFile = k.i.B();
                        if (photoFile != null) {
                            // Uri.fromFile gives a file uri. Its path is read back as imagePath
                            // when request 8 returns.
                            cameraUri = Uri.fromFile(photoFile);
                            takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                            startActivityForResult(takePhotoIntent, 8);
                        }
                    }
                }
            }
            default:
        }
    }

    /**
     * Request code 7 routes the picker's reply to the first branch of onActivityResult.
     */
    public final void openAlbum() {
        Intent intent=new Intent(MainActivity.this, SelectPictureActivity.class);
        startActivityForResult(intent,7);
    }


    /**
     * Takes one path and, in doInBackground, calls k.i.Q with a quarter of the screen size.
     * onPostExecute puts the resulting bitmap on screen.
     */
    public final class ImageLoadTask extends AsyncTask<String, Integer, Bitmap> {

        @Override
        public void onCancelled() {
            super.onCancelled();

        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        public Bitmap doInBackground(String... params) {
            String path = params[0];
            // Integer division: a 1080×2340 screen passes 270 and 585.
            return k.i.Q(path, screenWidth / 4, screenHeight / 4);
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        @Override
        public void onCancelled(Bitmap bitmap) {
            super.onCancelled(bitmap);
        }

        @Override
        public void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            // Recycling the old bitmap and setting the new one happen in the same main-thread
            // call, so img never draws the recycled bitmap.
            if (MainActivity.this.bitmap != null) {
                MainActivity.this.bitmap.recycle();
                MainActivity.this.bitmap = null;
                System.gc();
            }
            bitmap = result;
            imageView.setImageBitmap(result);
        }

    }


}
