package com.mivorio.dev545411.app697437;

import android.app.Activity;
import android.widget.LinearLayout;

/** Stand-in for the ad service, which is not rebuilt: no ad is loaded, and the layout stays empty. */
public final class AdLoader {

    private AdLoader() {
    }

    public static void loadAd(Activity activity, LinearLayout layout, AdSettings.Placement placement) {
    }

    public static void refreshAds() {
    }
}
