/*
 * Reads two display facts from the current resources: a boolean for adaptive grid columns and the
 * screen width in pixels, both of which follow the active configuration.
 */
package com.mivorio.dev545411.app697437;

import android.content.Context;

public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static boolean useAdaptiveColumns(Context context) {
        return context.getResources().getBoolean(R.bool.use_adaptive_columns);
    }

    /** The display's width in pixels. */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
