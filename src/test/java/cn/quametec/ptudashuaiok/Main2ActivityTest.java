/*
 * Drives Main2Activity as reached from MainActivity's share button. Sharing with no picture toasts
 * a hint and starts nothing. A picture picked through ACTION_GET_CONTENT appears in iv01, and the
 * next share opens a chooser around a JPEG send of that picture. A second share toasts the hint
 * again, and the back button reopens MainActivity and finishes. Without storage permission the
 * screen toasts a denial as it is set up.
 */
package cn.quametec.ptudashuaiok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Main2ActivityTest {
    private static final String HINT = "请点击选图按钮，选取一张图片后再点击分享按钮";

    @Test
    public void picksSharesOnceAndGoesBack() throws Exception {
        // Granted before either activity is built, since both check storage permission during
        // setup.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.button_fengxiang).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Main2Activity.class.getName(), opened.getComponent().getClassName());
        // Built from the captured intent, so Main2Activity gets whatever MainActivity put in it.
        Main2Activity activity = Robolectric.buildActivity(Main2Activity.class, opened).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        activity.findViewById(R.id.share).performClick();
        assertEquals(HINT, ShadowToast.getTextOfLatestToast());
        assertNull(shadow.getNextStartedActivity());

        activity.findViewById(R.id.b01).performClick();
        Intent picker = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        assertEquals("image/*", picker.getType());
        // A real 20x10 PNG, so the picture decodes into iv01; the same file: URI is what the send
        // must carry.
        Uri picture = Uri.fromFile(new File(MainActivityTest.picture(20, 10)));
        shadow.receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picture));
        assertNotNull(((ImageView) activity.findViewById(R.id.iv01)).getDrawable());

        // Cleared so that the null check below shows this share toasted nothing.
        ShadowToast.reset();
        activity.findViewById(R.id.share).performClick();
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertEquals(picture, send.getParcelableExtra(Intent.EXTRA_STREAM));
        assertNull(ShadowToast.getTextOfLatestToast());
        // Expecting the hint again means a share uses up the picked picture.
        activity.findViewById(R.id.share).performClick();
        assertEquals(HINT, ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.Button_fanghuizhuye2).performClick();
        assertEquals(MainActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void readNotGrantedShowsDeniedToast() {
        // No permissions are granted in this test.
        Robolectric.buildActivity(Main2Activity.class).setup();
        assertEquals("访问相册授权失败!无法分享编辑后的图片,请再授权访问相册。", ShadowToast.getTextOfLatestToast());
    }
}
