/*
 * Answers store and restriction questions with fixed values and opens store pages. All four flags
 * are always false, so callers that branch on them always take their default path. openMarketLink
 * tries the store URI first and falls back to the web URL only when no activity handles the first
 * one.
 */
package com.mivorio.dev545411.app697437;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** The store and restriction flags of this build, which is for Google Play. */
public final class FeatureFlags {

    private static final String DETAILS_PREFIX = "details?id=";

    private FeatureFlags() {
    }

    public static boolean isAmazonMarket() {
        return false;
    }

    public static boolean isAlternateMarket() {
        return false;
    }

    public static boolean isRestricted() {
        return false;
    }

    public static boolean isWallpaperDisabled() {
        return false;
    }

    /** The Amazon store id for a "details?id=<package>" sublink, or "" when it names no package. */
    public static String getAmazonSublink(String sublink) {
        // For example "details?id=a.b" gives "android?p=a.b", and any sublink without that prefix
        // gives an empty string.
        if (sublink.startsWith(DETAILS_PREFIX)) {
            return "android?p=" + sublink.substring(DETAILS_PREFIX.length());
        }
        return "";
    }

    /** This build has no alternate store. */
    public static String getAlternateMarketLink(Context context, String sublink) {
        return null;
    }

    /** Opens marketUri, or webUrl when no app handles it. */
    public static void openMarketLink(Context context, String marketUri, String webUrl) {
        try {
            context.startActivity(viewIntent(context, marketUri));
        } catch (ActivityNotFoundException e) {
            // An ActivityNotFoundException thrown by this second start is not caught here and
            // reaches the caller.
            context.startActivity(viewIntent(context, webUrl));
        }
    }

    private static Intent viewIntent(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // A start from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, while an Activity
        // context keeps the new screen in its own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }
}
