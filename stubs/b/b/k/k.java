// Stand-in for the image library's file and bitmap helpers.
package b.b.k;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

public class k {
    public static class i {
        /** A new empty .jpg with a unique name in the public Pictures folder; null when none can be made. */
        public static File B() {
            File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
            dir.mkdirs();
            try {
                return File.createTempFile("IMG_", ".jpg", dir);
            } catch (IOException e) {
                e.printStackTrace();
                return null;
            }
        }

        /** The picture decoded with the largest power-of-two sample that keeps it at least width by height. */
        public static Bitmap Q(String path, int width, int height) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int sample = 1;
            while (options.outWidth / (sample * 2) >= width && options.outHeight / (sample * 2) >= height) {
                sample *= 2;
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = sample;
            return BitmapFactory.decodeFile(path, options);
        }
    }
}
