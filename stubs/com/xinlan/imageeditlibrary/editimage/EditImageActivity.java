// Stand-in for the image library's editor: it edits nothing itself, it shows the source picture
// and a save button that writes it to the output path as JPEG.
package com.xinlan.imageeditlibrary.editimage;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.io.FileOutputStream;
import java.io.IOException;

public class EditImageActivity extends Activity {
    public static void y(Activity context, String sourcePath, String outputPath, int requestCode) {
        Intent intent = new Intent(context, EditImageActivity.class);
        intent.putExtra("file_path", sourcePath);
        intent.putExtra("extra_output", outputPath);
        context.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String source = getIntent().getStringExtra("file_path");
        String output = getIntent().getStringExtra("extra_output");
        Bitmap bitmap = source == null ? null : BitmapFactory.decodeFile(source);
        if (bitmap == null) {
            finish();
            return;
        }
        setResult(RESULT_OK, new Intent().putExtra("image_is_edit", false).putExtra("file_path", source));

        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        Button save = new Button(this);
        save.setText("Save");
        save.setOnClickListener(v -> {
            try (FileOutputStream out = new FileOutputStream(output)) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            setResult(RESULT_OK, new Intent().putExtra("extra_output", output)
                    .putExtra("image_is_edit", true).putExtra("file_path", source));
            finish();
        });
        layout.addView(save);
        ImageView image = new ImageView(this);
        image.setImageBitmap(bitmap);
        layout.addView(image);
        setContentView(layout);
    }
}
