package android.support.v4.app;

import android.app.Activity;

/** Stand-in for the support library's FragmentActivity: a framework Activity whose fragments the framework manages. */
public class FragmentActivity extends Activity {

    private FragmentManager supportFragmentManager;

    /**
     * Wraps the framework manager, so support and framework fragments share one manager, whereas
     * the support library keeps a separate one.
     */
    public FragmentManager getSupportFragmentManager() {
        if (supportFragmentManager == null) {
            supportFragmentManager = new FragmentManager(getFragmentManager());
        }
        return supportFragmentManager;
    }
}
