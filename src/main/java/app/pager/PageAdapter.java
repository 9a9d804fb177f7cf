/*
 * Abstract base whose subclasses implement item removal from a ViewGroup container, plus
 * start-update and finish-update hooks for it.
 */
package app.pager;

import android.database.DataSetObservable;
import android.view.ViewGroup;

public abstract class PageAdapter {
    public PageAdapter() {
        new DataSetObservable();
    }

    public abstract void removeItem(ViewGroup container, int position, Object object);

    public abstract void startUpdate(ViewGroup container);

    public abstract void finishUpdate(ViewGroup container);
}
