/*
 * Runs a caller's action around an interstitial ad according to the subclass's state: before
 * showing, when shown, when dismissed, or at once when no ad is loaded, refreshing ads each time.
 * The action is held in one field and cleared after running, so it runs at most once. Static audio
 * state is also kept here, updated by a receiver.
 */
package com.mivorio.dev545411.app697437;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class InterstitialHelperBase {

	boolean adsEnabled = true;
	
	private Runnable pendingAction;
	
    /**
     * A false result means the action has already run; with true, it may still be waiting for the
     * shown or dismissed callback.
     */
    public final boolean showOrRun(Runnable action) {
    	pendingAction = action;
    	if (getState() == InterstitialState.RUN_BEFORE_SHOW) {
			runPendingAction();
			AdLoader.refreshAds();
    	}
    	boolean handledByInterstitial = isLoaded();
    	if (!handledByInterstitial || getState() == InterstitialState.RUN_AFTER_SHOW) {
			runPendingAction();
			AdLoader.refreshAds();
    	}
    	
    	return handledByInterstitial;
    }
    
    private void runPendingAction() {
    	if (null != pendingAction) {
    		pendingAction.run();
    		pendingAction = null;
    	}
	}
    
    protected void onActivityReady(final Activity activity) {
	}

	protected abstract boolean canShow(final Activity activity);
    
    protected abstract int getState();
    
    protected abstract boolean isLoaded();
    
    protected abstract boolean isReady();

    protected final void onInterstitialDismissed() {
    	if (getState() == InterstitialState.RUN_ON_DISMISS ||
    			getState() == InterstitialState.RUN_ON_SHOW) {
    		runPendingAction();
    	}
    	AdLoader.refreshAds();
    }

    protected final void onInterstitialShown() {
    	if (getState() == InterstitialState.RUN_ON_SHOW) {
    		runPendingAction();
    	}
    	AdLoader.refreshAds();
    }
	
	static Context appContext = null;
	static AudioItem currentItem = null;
	static boolean audioPending = false;
	static AudioServiceReceiver audioReceiver = null;
	
    public static class AudioServiceReceiver extends BroadcastReceiver {
		public void onReceive(Context context, Intent intent) {
			// Ignores intents whose action does not match; on a Paused event with audioPending
			// set, it stores the item from the intent and clears the flag.
			if (null == intent || !"".equals(intent.getAction()))
				return;

			String eventStr = intent.getStringExtra("");
			switch (AudioService.PlaybackState.valueOf(eventStr)) {
				case Paused: {
					if (audioPending) {
						currentItem = (AudioItem)intent.getParcelableExtra("");
						audioPending = false;
					}
					break;
				}
				
				default:
					break;
			}
		}
	}
}
