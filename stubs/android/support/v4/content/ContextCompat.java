package android.support.v4.content;

import android.content.Context;

/** Stand-in for the support library's ContextCompat: hands the permission check to the framework. */
public final class ContextCompat {

    private ContextCompat() {
    }

    /**
     * Calls the API 23 method, whereas the support library works through checkPermission on every
     * release and rejects a null permission.
     */
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
