/*
 * Combines how the children of a PagerView respond to window insets. The listener first applies
 * the view's own default inset handling, then hands the same insets to each child of parent. It
 * keeps, for each side, the smallest system-window inset any child gave back, and returns the
 * insets with those sides. The tempRect scratch rectangle is reused on every call, so no new Rect
 * is allocated per dispatch.
 */
package app.pager;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

public class ChildInsetsListener implements OnApplyWindowInsetsListener {
    public final PagerView parent;
    public final Rect tempRect;

    public ChildInsetsListener(PagerView parent) {
        this.parent = parent;
        this.tempRect = new Rect();
    }

    // Dispatches the insets to every child and keeps the smallest value of each side
    @Override
    public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
        insets = ViewCompat.onApplyWindowInsets(view, insets);

        // Consumed insets go back unchanged and no child is visited.
        if (insets.isConsumed()) {
            return insets;
        }

        // Starts from the incoming values so the minimums can only shrink. With no children, the
        // insets come back with the same numbers.
        final Rect res = tempRect;
        res.left = insets.getSystemWindowInsetLeft();
        res.top = insets.getSystemWindowInsetTop();
        res.right = insets.getSystemWindowInsetRight();
        res.bottom = insets.getSystemWindowInsetBottom();

        for (int i = 0, count = parent.getChildCount(); i < count; i++) {
            // Every child gets the same insets, not the ones already reduced by earlier children.
            // Example: the top is 24, child A returns top 0 and child B returns top 24, so the
            // result's top is min(24, 0, 24) = 0.
            final WindowInsetsCompat childInsets = ViewCompat.dispatchApplyWindowInsets(parent.getChildAt(i), insets);
            res.left = Math.min(childInsets.getSystemWindowInsetLeft(), res.left);
            res.top = Math.min(childInsets.getSystemWindowInsetTop(), res.top);
            res.right = Math.min(childInsets.getSystemWindowInsetRight(), res.right);
            res.bottom = Math.min(childInsets.getSystemWindowInsetBottom(), res.bottom);
        }

        return insets.replaceSystemWindowInsets(res.left, res.top, res.right, res.bottom);
    }
}
