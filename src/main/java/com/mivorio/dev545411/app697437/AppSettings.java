/*
 * Reads one int setting from the default shared preferences.
 */
package com.mivorio.dev545411.app697437;

import android.content.Context;
import android.preference.PreferenceManager;

public final class AppSettings {

    /**
     * Every reader of this setting must use this exact key.
     */
    private static final String SETTING_KEY = "setting";

    private AppSettings() {
    }

    /** The int setting from the app's default shared preferences, 0 when unset. */
    public static int getSetting(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(SETTING_KEY, 0);
    }
}
