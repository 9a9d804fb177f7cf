/*
 * Gives the pager two plain pages whose insets listeners record the view and answer fixed insets,
 * then checks what dispatchApplyWindowInsets returns: a per-side minimum over the incoming and
 * answered insets, or consumed insets handed straight back without asking any page.
 */
package app.pager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.graphics.Insets;
import android.view.View;
import android.view.WindowInsets;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PagerViewTest {
    /**
     * JUnit makes a fresh instance per test, so this list starts empty in each one.
     */
    private final List<View> visited = new ArrayList<>();

    private static WindowInsets insets(int left, int top, int right, int bottom) {
        return new WindowInsets.Builder().setSystemWindowInsets(Insets.of(left, top, right, bottom)).build();
    }

    private PagerView pager() {
        PagerView pager = new PagerView(RuntimeEnvironment.getApplication());
        WindowInsets[] reported = {insets(5, 30, 40, 50), insets(10, 20, 3, 60)};
        for (WindowInsets report : reported) {
            View page = new View(pager.getContext());
            page.setOnApplyWindowInsetsListener((view, in) -> {
                visited.add(view);
                // Each lambda captures its own loop value, so page one answers the first insets
                // and page two the second.
                return report;
            });
            pager.addView(page);
        }
        return pager;
    }

    @Test
    public void keepsTheSmallestOfEachSide() {
        // Each side's smallest value comes from a different place: left min(24, 5, 10) = 5, top
        // min(25, 30, 20) = 20, right min(26, 40, 3) = 3, bottom min(27, 50, 60) = 27.
        WindowInsets result = pager().dispatchApplyWindowInsets(insets(24, 25, 26, 27));
        assertEquals(5, result.getSystemWindowInsetLeft());
        assertEquals(20, result.getSystemWindowInsetTop());
        assertEquals(3, result.getSystemWindowInsetRight());
        assertEquals(27, result.getSystemWindowInsetBottom());
        assertFalse(visited.isEmpty());
    }

    @Test
    public void consumedInsetsComeBackUnchanged() {
        assertSame(WindowInsets.CONSUMED, pager().dispatchApplyWindowInsets(WindowInsets.CONSUMED));
        assertEquals(0, visited.size());
    }
}
