package app.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * Activities are appended in creation order as their onCreate runs, and removed at onDestroy.
 */
public class ActivityStack {
    public static ActivityStack instance;
    public List<Activity> activities = new ArrayList<>();
}
