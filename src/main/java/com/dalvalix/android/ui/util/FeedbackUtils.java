/*
 * Opens an email chooser with a feedback message already filled in. The subject carries the app
 * name and version. The body carries the version, the device maker and device name, the OS release
 * and the caller's uniqueId.
 */
package com.dalvalix.android.ui.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Build;

import com.dalvalix.android.R;

public class FeedbackUtils {

	public static void sendFeedback( Context context, String uniqueId ) {
		String appVersion = "";
		// If the package lookup or the string formatting throws, appVersion stays empty and the
		// email is still composed without it.
		try {
			PackageInfo pInfo = context.getPackageManager().getPackageInfo( context.getPackageName(), 0 );
			appVersion = context.getString( R.string.value_app_version, pInfo.versionName, pInfo.versionCode );
		} catch ( Exception ignored ) {
		}

		String subject = String.format( context.getString( R.string.feedback_subject ),
				context.getString( R.string.app_name ) + ": " + appVersion );
		// ACTION_SENDTO with a mailto: URI limits the chooser to apps that handle email.
		Intent emailIntent = new Intent( Intent.ACTION_SENDTO );
		// The address, subject and body are each URI-encoded, so characters such as &, ? or spaces
		// in them cannot break the query string.
		String emailText = "mailto:" + Uri.encode( context.getString( R.string.feedback_email ) ) + "?subject=" + Uri
				.encode( subject ) + "&body=" + Uri.encode(
				String.format( context.getString( R.string.feedback_email_text ),
						appVersion,
						Build.MANUFACTURER + " " + Build.DEVICE,
						Build.VERSION.RELEASE,
						uniqueId ) );
		Uri uri = Uri.parse( emailText );
		emailIntent.setData( uri );
		context.startActivity(
				Intent.createChooser( emailIntent, context.getString( R.string.action_send_feedback ) ) );
	}
}
