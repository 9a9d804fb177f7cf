package app.base;

import android.app.Activity;
import android.os.Bundle;

/**
 * Every activity built on this class records itself in the shared ActivityStack while it lives.
 */
public class BaseActivity extends Activity{
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared stack is created by whichever activity starts first.
        if (ActivityStack.instance == null) {
            ActivityStack.instance = new ActivityStack();
        }
        ActivityStack.instance.activities.add(this);
    }

    @Override
    public void onDestroy() {
        ActivityStack.instance.activities.remove(this);
        super.onDestroy();
    }
}
