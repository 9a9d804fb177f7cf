package app.pager;

import android.graphics.Rect;
import android.view.View;

import b.f.l.k;
import b.f.l.n;
import b.f.l.w;

public class ChildInsetsListener implements k {
    public final PagerView parent;
    /**
     * Reused for every inset pass so no Rect is allocated per call.
     */
    public final Rect tempRect;

    public ChildInsetsListener(PagerView parent) {
        this.parent = parent;
        this.tempRect = new Rect();
    }

    // Dispatches the insets to every child and keeps the smallest value of each side
    @Override
    public w a(View view, w insets) {
        insets = n.v(view, insets);

        // When the check on insets.a is true, the insets go back unchanged and no child is
        // visited.
        if (insets.a.h()) {
            return insets;
        }

        // Each side starts at the parent's value and can only shrink; for example, left 24 with
        // one child reporting 0 gives 0.
        final Rect res = tempRect;
        res.left = insets.b();
        res.top = insets.d();
        res.right = insets.c();
        res.bottom = insets.a();

        for (int i = 0, count = parent.getChildCount(); i < count; i++) {
            final w childInsets = n.c(parent.getChildAt(i), insets);
            res.left = Math.min(childInsets.b(), res.left);
            res.top = Math.min(childInsets.d(), res.top);
            res.right = Math.min(childInsets.c(), res.right);
            res.bottom = Math.min(childInsets.a(), res.bottom);
        }

        return insets.g(res.left, res.top, res.right, res.bottom);
    }
}
