/*
 * Lays children side by side, each the pager's full size, and gives window insets to
 * ChildInsetsListener from both constructors.
 */
package app.pager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.core.view.ViewCompat;

/**
 * Holds its pages side by side, one pager width each, and hands the window insets to every page.
 */
public class PagerView extends ViewGroup {
    public PagerView(Context context) {
        this(context, null);
    }

    public PagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ViewCompat.setOnApplyWindowInsetsListener(this, new ChildInsetsListener(this));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        final int width = r - l;
        for (int i = 0, count = getChildCount(); i < count; i++) {
            // Frames are relative to the pager: in a 300-pixel-wide pager, child 1 spans x 300 to
            // 600, beyond the pager's bounds until scrolled.
            getChildAt(i).layout(i * width, 0, (i + 1) * width, b - t);
        }
    }
}
