// Stand-in for the runtime-permission library's request: it asks the system which permissions the
// activity holds and answers with c when all are held, else with d_4 and those not held.
package d.d.a.i;

import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class a implements g {
    public final d.d.a.j.a source;
    public final String[] permissions;
    public d.d.a.a<List> c;
    public d.d.a.a<List> d_4;

    public a(d.d.a.j.a source, String... permissions) {
        this.source = source;
        this.permissions = permissions;
    }

    @Override
    public void start() {
        List<String> denied = new ArrayList<>();
        for (String permission : permissions) {
            if (source.activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                denied.add(permission);
            }
        }
        if (denied.isEmpty()) {
            c.a(Arrays.asList(permissions));
        } else {
            d_4.a(denied);
        }
    }
}
