package com.mivorio.dev545411.app697437;

import android.app.Activity;

/**
 * Stand-in for the interstitial ad network, which is not rebuilt: no interstitial is ever loaded
 * or ready, so showOrRun runs its action at once.
 */
public class InterstitialHelper extends InterstitialHelperBase {

    @Override
    protected boolean canShow(Activity activity) {
        return false;
    }

    @Override
    protected int getState() {
        return InterstitialState.RUN_ON_DISMISS;
    }

    @Override
    protected boolean isLoaded() {
        return false;
    }

    @Override
    protected boolean isReady() {
        return false;
    }
}
