/*
 * A FloatingWidget drawn with the screen-share icon that acts as its own click listener. The
 * constructor registers it, and a tap writes a line to the local log and asks the screen-sharing
 * delegate to stop capture.
 */
package com.dalvalix.android.ui.view;

import android.content.Context;
import android.util.Log;

import com.dalvalix.android.R;
import com.dalvalix.android.delegate.api.IScreenSharingDelegate;
import com.dalvalix.core.logging.api.ILogger;

/**
 * The overlay shown over other apps while the screen is being shared. A tap on it stops the
 * screen capture.
 */
public class ScreenSharingFloatingWidgetView extends FloatingWidget implements FloatingWidget.FloatingWidgetListener {

	private static final String TAG = "ScreenSharingWidget";

	private final IScreenSharingDelegate screenSharingDelegate;
	private final ILogger logger;

	public ScreenSharingFloatingWidgetView( Context context, IScreenSharingDelegate screenSharingDelegate, ILogger logger ) {
		super( context, R.drawable.ic_control_screenshare, null );
		this.screenSharingDelegate = screenSharingDelegate;
		this.logger = logger;
		setListener( this );
	}

	@Override
	public void onFloatingWidgetClicked() {
		// Logged before the stop call, so the tap is recorded even if stopScreenCapture throws.
		logger.log( ILogger.Target.Local, Log.INFO, TAG, "Floating widget tapped, stopping screen capture" );
		screenSharingDelegate.stopScreenCapture();
	}
}
