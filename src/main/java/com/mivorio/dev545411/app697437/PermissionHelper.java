/*
 * Checks and requests WRITE_EXTERNAL_STORAGE. The check uses the application context, so it needs
 * no activity. The answer to requestPermission arrives in the activity's
 * onRequestPermissionsResult with REQUEST_CODE.
 */
package com.mivorio.dev545411.app697437;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

/** The storage permission that the wallpaper copy needs. */
public final class PermissionHelper {

    /** The request code that both galleries answer in onRequestPermissionsResult. */
    static final int REQUEST_CODE = 2;

    private PermissionHelper() {
    }

    public static boolean hasPermission() {
        // Only PERMISSION_GRANTED counts as held, and isPermissionRequired is its exact negation.
        return ContextCompat.checkSelfPermission(MivorioApplication.getAppContext(),
                Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean isPermissionRequired() {
        return !hasPermission();
    }

    public static void requestPermission(Activity activity) {
        // The request is answered later, so nothing has been granted when this call returns.
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQUEST_CODE);
    }
}
