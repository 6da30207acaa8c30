/*
 * Checks and requests Android runtime permissions, and the permission to draw over other apps, for
 * a stored Context. Runtime requests go through ActivityCompat with the caller's request code, so
 * the answer reaches that activity's onRequestPermissionsResult. The overlay request opens the
 * system settings screen under REQUEST_OVERLAY, so its outcome arrives in onActivityResult and
 * should be rechecked with isOverlayPermissionGranted.
 */
package com.dalvalix.android.data;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import android.util.Log;

public class PermissionHelper {
	private static final String TAG = PermissionHelper.class.getSimpleName();
	/**
	 * These request codes come back in the activity's result callbacks, so the activity can tell
	 * which request is answering.
	 */
	public static final int REQUEST_READ_CALENDAR = 1;
	public static final int REQUEST_RECORD_AUDIO = 2;

	public static final int REQUEST_CAll_PHONE = 3;

	public static final int REQUEST_PHONE_STATE = 4;
	public static final int REQUEST_OVERLAY = 5;
	public static final int REQUEST_CAMERA = 6;

	private Context context;

	public PermissionHelper(Context context) {
		this.context = context;
	}

	/**
	 * Does nothing when the permission is already granted; otherwise it requests it, unless
	 * showRational is true and the system reports that a rationale is due.
	 */
	public void requestPermission(Activity currentActivity, String permissionId, int requestId, boolean showRational) {
		boolean permission_granted = isPermissionGranted(permissionId);

		if (!permission_granted) {
			// Permission is not granted
			// Should we show an explanation?
			if (showRational && ActivityCompat.shouldShowRequestPermissionRationale(currentActivity, permissionId)) {
				// In this branch only an error log entry is written and no request is made.
				Log.e(TAG, "Should show explanation for permission");
			} else {
				// No explanation needed, we can request the permission.
				ActivityCompat.requestPermissions(currentActivity,
						new String[] { permissionId }, requestId);
			}

		}
	}

	public boolean isPermissionGranted(String permissionId) {
		int permissionStatus = ContextCompat.checkSelfPermission(context,
				permissionId);
		return permissionStatus == PackageManager.PERMISSION_GRANTED;
	}


	public void requestOverlayPermission(@NonNull Activity activity) {
		Intent intent = new Intent(
				Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
				Uri.parse("package:" + activity.getPackageName()));
		activity.startActivityForResult(intent, REQUEST_OVERLAY);
	}

	@TargetApi(Build.VERSION_CODES.M)
	public boolean isOverlayPermissionGranted() {
		// Before API 23 overlays need no runtime grant, so true is returned without consulting
		// Settings.
		return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
	}

}
