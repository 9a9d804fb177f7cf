/*
 * Opens Yinsiquan from MainActivity's Button_yinseshuoming. It checks that the privacy text is
 * shown and scrollable, that ActivityStack holds both screens in order, and that the back button
 * reopens MainActivity and finishes.
 */
package cn.quametec.ptudashuaiok;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.method.ScrollingMovementMethod;
import android.widget.TextView;

import app.base.ActivityStack;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class YinsiquanTest {
    @Test
    public void privacyTextScrollsAndGoesBack() {
        // No permissions are granted; MainActivity is only needed for its button.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.Button_yinseshuoming).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Yinsiquan.class.getName(), opened.getComponent().getClassName());
        Yinsiquan activity = Robolectric.buildActivity(Yinsiquan.class, opened).setup().get();

        TextView text = activity.findViewById(R.id.TextView_yinsishuoming);
        assertEquals(activity.getString(R.string.privacy_text), text.getText().toString());
        // ScrollingMovementMethod lets the TextView scroll its own long text without a ScrollView
        // around it.
        assertTrue(text.getMovementMethod() instanceof ScrollingMovementMethod);

        List<Activity> activities = ActivityStack.instance.activities;
        // MainActivity is expected to remain on the stack, one below the privacy screen.
        assertSame(main, activities.get(activities.size() - 2));
        assertSame(activity, activities.get(activities.size() - 1));

        activity.findViewById(R.id.Button_fanghuizhuye).performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Going back starts MainActivity anew rather than only finishing.
        assertTrue(activity.isFinishing());
    }
}
