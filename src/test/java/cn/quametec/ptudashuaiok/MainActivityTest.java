/*
 * Exercises MainActivity's start-up and its picture routes. Start-up sizes three buttons from the
 * screen, records the activity in ActivityStack, toasts the permission outcome, and is expected to
 * finish when the package versionName is changed. Album and camera each go from a permission
 * request (codes 1 and 2) to startActivityForResult (codes 7 and 8) to onActivityResult; the
 * editor uses code 9. After each route, shown() reads the bitmap placed in R.id.img, and picture()
 * writes the real PNG files these steps need.
 */
package cn.quametec.ptudashuaiok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import app.base.ActivityStack;

import com.xinlan.imageeditlibrary.editimage.EditImageActivity;
import com.xinlan.imageeditlibrary.picchooser.SelectPictureActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private static final String READ = Manifest.permission.READ_EXTERNAL_STORAGE;
    private static final String WRITE = Manifest.permission.WRITE_EXTERNAL_STORAGE;

    @Before
    public void runTasksInline() {
        // Any AsyncTask runs its background work at once on the calling thread; onPostExecute is
        // still posted to the main looper, which shown() idles.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /**
     * setup() runs create, start, postCreate, resume and visible, so the start-up checks have
     * already run.
     */
    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Grants at application level, which is where the activity's permission checks look; this must
     * come before start() because the checks run during setup.
     */
    private static void grant(String... permissions) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permissions);
    }

    /**
     * Package-private so Main2ActivityTest can reuse it; the blank bitmap is compressed to a real
     * temp PNG so BitmapFactory can read its size and pixels.
     */
    static String picture(int width, int height) throws Exception {
        File file = File.createTempFile("picture", ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    private static Bitmap shown(MainActivity activity) {
        shadowOf(Looper.getMainLooper()).idle();
        // Throws ClassCastException if R.id.img holds anything but a BitmapDrawable, or
        // NullPointerException if it holds nothing.
        return ((BitmapDrawable) ((ImageView) activity.findViewById(R.id.img)).getDrawable()).getBitmap();
    }

    @Test
    public void startsSizedAndRecorded() {
        grant(READ, WRITE);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        assertFalse(activity.isFinishing());
        // With Robolectric's default 320x470 screen, each button is expected to be 106 by 47, with
        // integer division dropping the remainders.
        int width = MainActivity.getScreenWidth(activity) / 3;
        int height = MainActivity.getScreenHeight(activity) / 10;
        for (int id : new int[] {R.id.select_ablum, R.id.edit_image, R.id.button_fengxiang}) {
            View button = activity.findViewById(id);
            assertEquals(width, button.getLayoutParams().width);
            assertEquals(height, button.getLayoutParams().height);
        }
        // The newest activity is expected last, and destroy() must take it out again.
        List<Activity> activities = ActivityStack.instance.activities;
        assertSame(activity, activities.get(activities.size() - 1));
        assertEquals("授权成功!可愉快的玩耍P图乐趣", ShadowToast.getTextOfLatestToast());
        controller.destroy();
        assertFalse(activities.contains(activity));
    }

    @Test
    public void storageNotGrantedShowsDeniedToast() {
        // Only read is held, so the missing write permission alone leads to the denial toast.
        grant(READ);
        start();
        assertEquals("授权失败!P图编辑图片需要访问相册权限才能选择图片来编辑,请再次授权!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void otherVersionNameCloses() {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        // Changes versionName in Robolectric's package record before start; the activity is
        // expected to finish straight away.
        shadowOf(pm).getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "2.0";
        assertTrue(start().isFinishing());
    }

    @Test
    public void albumAsksForReadPermissionThenOpensPicker() {
        MainActivity activity = start();
        activity.findViewById(R.id.select_ablum).performClick();
        // The click is expected to hide the sample picture through image alpha 0 while edit_image
        // stays fully opaque.
        assertEquals(0, ((ImageView) activity.findViewById(R.id.img_shilitu)).getImageAlpha());
        assertEquals(1f, activity.findViewById(R.id.edit_image).getAlpha(), 0);
        ShadowActivity shadow = shadowOf(activity);
        // Nothing is granted here, so the click asks for read permission with request code 1.
        assertEquals(1, shadow.getLastRequestedPermission().requestCode);
        // Cleared so that only starts caused by the permission results below are seen.
        shadow.clearNextStartedActivities();
        // An empty grant array, as from a cancelled request, must start no picker.
        activity.onRequestPermissionsResult(1, new String[] {READ}, new int[0]);
        assertNull(shadow.getNextStartedActivityForResult());
        activity.onRequestPermissionsResult(1, new String[] {READ}, new int[] {PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        // 7 is the album request code, which editOpensEditorAndLoadsItsAnswer feeds to
        // onActivityResult directly.
        assertEquals(7, picker.requestCode);
        assertEquals(SelectPictureActivity.class.getName(), picker.intent.getComponent().getClassName());
    }

    @Test
    public void albumPickIsLoadedSampledDown() throws Exception {
        grant(READ, WRITE);
        MainActivity activity = start();
        activity.findViewById(R.id.select_ablum).performClick();
        // Permissions are already held, so the click goes straight to the picker.
        assertEquals(7, shadowOf(activity).getNextStartedActivityForResult().requestCode);
        // 400x600 against a quarter of the 320x470 screen (80x117) samples by 4.
        shadowOf(activity).receiveResult(new Intent(activity, SelectPictureActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("imgPath", picture(400, 600)));
        Bitmap bitmap = shown(activity);
        // Sample 8 would give 50x75, below the 80x117 bound, so decoding stops at 4: 400/4 = 100
        // and 600/4 = 150.
        assertEquals(100, bitmap.getWidth());
        assertEquals(150, bitmap.getHeight());
    }

    @Test
    public void editOpensEditorAndLoadsItsAnswer() throws Exception {
        grant(READ, WRITE);
        MainActivity activity = start();
        String picked = picture(40, 40);
        // Loads a picked picture without going through the picker, so the editor has a source.
        activity.onActivityResult(7, Activity.RESULT_OK, new Intent().putExtra("imgPath", picked));
        activity.findViewById(R.id.edit_image).performClick();
        ShadowActivity.IntentForResult editor = shadowOf(activity).getNextStartedActivityForResult();
        // 9 is the editor request code; the output file must already exist when the editor is
        // opened.
        assertEquals(9, editor.requestCode);
        assertEquals(EditImageActivity.class.getName(), editor.intent.getComponent().getClassName());
        assertEquals(picked, editor.intent.getStringExtra("file_path"));
        String output = editor.intent.getStringExtra("extra_output");
        assertTrue(new File(output).isFile());

        String edited = picture(30, 20);
        // An edited answer toasts the save path and shows the 30x20 output, which is below 80x117
        // and so decodes at sample 1.
        activity.onActivityResult(9, Activity.RESULT_OK,
                new Intent().putExtra("image_is_edit", true).putExtra("extra_output", edited).putExtra("file_path", picked));
        assertEquals(activity.getString(R.string.save_path, edited), ShadowToast.getTextOfLatestToast());
        assertEquals(30, shown(activity).getWidth());

        ShadowToast.reset();
        // An unedited answer toasts nothing and reloads file_path, the 40x40 original.
        activity.onActivityResult(9, Activity.RESULT_OK,
                new Intent().putExtra("image_is_edit", false).putExtra("extra_output", edited).putExtra("file_path", picked));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals(40, shown(activity).getWidth());
    }

    @Test
    public void takePhotoAsksForCameraThenStartsCaptureAndLoadsIt() throws Exception {
        // Registers a handler for ACTION_IMAGE_CAPTURE so the capture intent resolves to an
        // activity.
        ResolveInfo camera = new ResolveInfo();
        camera.activityInfo = new ActivityInfo();
        camera.activityInfo.packageName = "camera.app";
        camera.activityInfo.name = "camera.app.Capture";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera);
        MainActivity activity = start();
        activity.findViewById(R.id.take_photo).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Camera permission is asked for with request code 2.
        assertEquals(2, request.requestCode);
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        shadowOf(activity).clearNextStartedActivities();
        activity.onRequestPermissionsResult(2, request.requestedPermissions, new int[] {PackageManager.PERMISSION_GRANTED});
        ShadowActivity.IntentForResult capture = shadowOf(activity).getNextStartedActivityForResult();
        // 8 is the capture request code; the picture is expected in the file named by
        // EXTRA_OUTPUT, not in the result intent.
        assertEquals(8, capture.requestCode);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        android.net.Uri output = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("file", output.getScheme());
        // Puts a 60x40 PNG where the camera would have written it before the result arrives.
        new File(picture(60, 40)).renameTo(new File(output.getPath()));
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        assertEquals(60, shown(activity).getWidth());
    }
}
