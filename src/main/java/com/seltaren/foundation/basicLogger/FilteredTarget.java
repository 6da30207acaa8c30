/*
 * Maps each message's numeric level to an Android log priority under one fixed tag; this class
 * does no level filtering of its own.
 */
package com.seltaren.foundation.basicLogger;

/**
 * Writes the messages at or above its level to the Android log.
 */
public class FilteredTarget extends LoggingTarget
{
	private static final String TAG = "seltaren";

	public FilteredTarget(int minLevel) {
		super(minLevel);
	}

	protected void _log(int level, String msg) {
		// The thresholds are checked in descending order, so a level between WARN and ERROR goes
		// to the warn priority.
		if (level >= Log.ERROR)
			android.util.Log.e(TAG, msg);
		else if (level >= Log.WARN)
			android.util.Log.w(TAG, msg);
		else if (level >= Log.INFO)
			android.util.Log.i(TAG, msg);
		else
			android.util.Log.d(TAG, msg);
	}
}
