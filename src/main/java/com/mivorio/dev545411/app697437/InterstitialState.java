/*
 * Four int codes, 0 to 3, that say when a pending action runs relative to an interstitial; callers
 * compare them by value.
 */
package com.mivorio.dev545411.app697437;

/** When an interstitial's pending action runs. */
public final class InterstitialState {

    public static final int RUN_BEFORE_SHOW = 0;
    public static final int RUN_AFTER_SHOW = 1;
    public static final int RUN_ON_SHOW = 2;
    public static final int RUN_ON_DISMISS = 3;

    private InterstitialState() {
    }
}
