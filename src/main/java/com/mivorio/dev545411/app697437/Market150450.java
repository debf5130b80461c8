/*
 * Opens this app's store link from the Market150450_sublink string, choosing the Amazon,
 * alternate-market or Play-store form through FeatureFlags.
 */
package com.mivorio.dev545411.app697437;

import android.content.Context;
import android.widget.Toast;

public class Market150450 {

    public void runIntent(Context context){
		String sublink = context.getApplicationContext().getResources().getString(R.string.Market150450_sublink);

		if (FeatureFlags.isAmazonMarket()) {
			String asin = FeatureFlags.getAmazonSublink(sublink);
			// An empty ASIN means no link can be built, so the user gets a toast instead.
			if (asin.length() > 0) {
				FeatureFlags.openMarketLink(context, "amzn://apps/"+asin,"http://www.amazon.com/gp/mas/dl/"+asin);
			} else {
				Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
			}
		} else if (FeatureFlags.isAlternateMarket()) {
			String link = FeatureFlags.getAlternateMarketLink(context, sublink);
			if (null != link && !link.equals("")) {
				FeatureFlags.openMarketLink(context, link, link);
			}
        } else {
			// Sublinks starting with details? or developer? get a web fallback under the apps path
			// over http, dev? gets the apps path over https, and any other sublink goes directly
			// under the store path.
			FeatureFlags.openMarketLink(context, "market://" + sublink,
					(!sublink.startsWith("details?") && !sublink.startsWith("developer?")) ?
							sublink.startsWith("dev?") ? "https://play.google.com/store/apps/" + sublink : "http://play.google.com/store/"+sublink :
							"http://play.google.com/store/apps/" + sublink);
        }
	}
}
