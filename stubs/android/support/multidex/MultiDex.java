package android.support.multidex;

import android.content.Context;

/**
 * Stand-in for the support library's MultiDex. The runtime here loads every dex file itself, so
 * install has nothing to do.
 */
public final class MultiDex {

    private MultiDex() {
    }

    /**
     * Ignores its context, whereas the support library's install loads secondary dex files on
     * releases before Android 5.0.
     */
    public static void install(Context context) {
    }
}
