/*
 * Wraps every activity start in a Runnable and passes it to one shared InterstitialHelper through
 * showOrRun, so the start happens only when that helper runs the Runnable.
 */
package com.mivorio.dev545411.app697437;

import android.app.Activity;
import android.content.Intent;

/** Starts intents through the interstitial helper, so its rules run on every launch. */
public final class IntentLauncher {

    private static final InterstitialHelperBase interstitialHelper = new InterstitialHelper();

    private IntentLauncher() {
    }

    public static void launch(final Activity activity, final Intent intent) {
        interstitialHelper.showOrRun(new Runnable() {
            @Override
            public void run() {
                activity.startActivity(intent);
            }
        });
    }
}
