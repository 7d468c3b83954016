/*
 * Remembers the callback of the latest request. It calls that callback at once when Utility's
 * check passes, and otherwise from onRequestPermissionsResult, which the activity has to forward.
 */
package com.seltetix.create.app.v2.kontakt.permission;

import android.app.Activity;
import android.content.pm.PackageManager;

import com.seltetix.create.app.v2.utility.Utility;

/**
 * Asks for the location permissions that beacon scanning needs (request code 105) and tells the
 * callback the outcome.
 */
public class PermissionChecker {

    private static final int REQUEST_CODE = 105;
    private Callback callback;

    public interface Callback {
        void onPermissionGranted();

        void onPermissionRejected();
    }

    public void requestLocationPermission(Activity activity, Callback callback) {
        this.callback = callback;
        if (Utility.checkPermissionsInActivity(REQUEST_CODE, activity)) {
            callback.onPermissionGranted();
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Results for other request codes, or results arriving before any request, are ignored.
        if (requestCode != REQUEST_CODE || callback == null) {
            return;
        }
        // An empty result, as when the request is interrupted, counts as rejected. Otherwise a
        // single denied permission rejects the whole set.
        if (grantResults.length == 0) {
            callback.onPermissionRejected();
            return;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                callback.onPermissionRejected();
                return;
            }
        }
        callback.onPermissionGranted();
    }
}
