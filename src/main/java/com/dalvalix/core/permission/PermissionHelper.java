/*
 * Wraps Android runtime permission checks and requests: checks use the Context given at
 * construction, while requests go through the Activity passed to each call, whose result callback
 * receives one of the REQUEST_ codes. Overlay permission is handled apart, by opening the system
 * settings screen for this package and by a check that treats devices below Android M as granted.
 */
package com.dalvalix.core.permission;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

public class PermissionHelper {

    /**
     * Request codes come back to the Activity's result callbacks; the seven values 1 to 7 are
     * distinct, so a callback can tell which request answered.
     */
    public static final int REQUEST_READ_CALENDAR = 1;
    public static final int REQUEST_RECORD_AUDIO = 2;
    public static final int REQUEST_CAll_PHONE = 3;
    public static final int REQUEST_PHONE_STATE = 4;
    public static final int REQUEST_OVERLAY = 5;
    public static final int REQUEST_CAMERA = 6;
    public static final int REQUEST_STORAGE = 7;

    private static final String TAG = PermissionHelper.class.getSimpleName();
    private Context context;

    public PermissionHelper(Context context){
        this.context = context;
    }

    /**
     * Does nothing when the permission is already granted. When includeRationale is true and the
     * system reports a rationale should be shown, it only logs and sends no request; a request
     * then happens only if called again with includeRationale false.
     */
    public void requestPermission(Activity activity, String permission, int permissionRequestKey, boolean includeRationale){
        if (!isPermissionGranted(permission)) {
            // Should we show an explanation?
            if (includeRationale && ActivityCompat.shouldShowRequestPermissionRationale(activity,
                    permission)) {
                Log.e(TAG, "Should show explanation for permission");
            } else {
                // No explanation needed, we can request the permission.
                ActivityCompat.requestPermissions(activity, new String[]{permission},
                        permissionRequestKey);
            }
        }
    }

    public boolean isPermissionGranted(String permission){
        // Uses the stored context, not an Activity, so it can be called without one.
        return ContextCompat.checkSelfPermission(context, permission)== PackageManager.PERMISSION_GRANTED;
    }

    public void requestOverlayPermission(Activity activity){
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        // The outcome arrives in the Activity's onActivityResult under REQUEST_OVERLAY; call
        // isOverlayPermissionGranted there to learn whether access was given.
        activity.startActivityForResult(intent, REQUEST_OVERLAY);
    }

    public boolean isOverlayPermissionGranted(){
        // The SDK test comes first, so Settings.canDrawOverlays, present only from API 23, is
        // never called on older devices, where the result is always true.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M
            || Settings.canDrawOverlays(context);
    }
}
