// Stand-in for the runtime-permission library's source: the activity that asks.
package d.d.a.j;

import android.app.Activity;

public class a {
    public final Activity activity;

    public a(Activity activity) {
        this.activity = activity;
    }
}
