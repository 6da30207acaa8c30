/*
 * Routes crash and breadcrumb reporting to Crashlytics and records, in a boolean preference,
 * whether the app died from an uncaught exception. init must run before any other reporting
 * method, since it starts Fabric with the Crashlytics and NDK kits and caches the CrashlyticsCore
 * that the logging, identity and flag methods all use. init also installs a handler that sets the
 * preference before passing the crash on to the handler that was installed before it. The
 * preference then tells the next launch about the crash until resetAppCrashDuringLastLaunch clears
 * it.
 */
package com.dalvalix.android.crash;

import android.content.Context;
import androidx.annotation.NonNull;
import android.text.TextUtils;

import com.crashlytics.android.Crashlytics;
import com.crashlytics.android.core.CrashlyticsCore;
import com.crashlytics.android.ndk.CrashlyticsNdk;
import com.dalvalix.android.crash.api.CrashReporterApi;
import com.dalvalix.core.preference.BooleanPreference;

import io.fabric.sdk.android.Fabric;

import javax.inject.Singleton;

@Singleton
public class CrashReporter implements CrashReporterApi {

	private static final String LOG_TAG = "DalvaLix";
    private Context context;
	private CrashlyticsCore crashlyticsApi;
	/**
	 * Handler that was in place when init ran; kept so every crash still reaches it after the flag
	 * is set.
	 */
	private Thread.UncaughtExceptionHandler defaultHandler;
	private BooleanPreference appCrashedDuringLastLaunch;
	
	/**
	 * The flag is written before delegating, because the delegated handler may end the process and
	 * nothing after it would run.
	 */
	private Thread.UncaughtExceptionHandler uncaughtExceptionHandler = new Thread.UncaughtExceptionHandler() {
		
		@Override
		public void uncaughtException(Thread thread, Throwable throwable) {
			// remember that the app has crashed
			appCrashedDuringLastLaunch.set(true);
			// let the default exception handler handle
			defaultHandler.uncaughtException(thread, throwable);
		}
	};

	public CrashReporter(@NonNull Context context, BooleanPreference appCrashedDuringLastLaunch) {
		// Keeps the application context so this singleton does not hold on to a shorter-lived
		// context that was passed in.
		this.context = context.getApplicationContext();
		this.appCrashedDuringLastLaunch = appCrashedDuringLastLaunch;
	}
	
	@Override
	public void init(@NonNull String userId) {
        Fabric.with(context, new Crashlytics(), new CrashlyticsNdk());
		// Must follow Fabric.with, which sets up the Crashlytics instance read here.
		crashlyticsApi = Crashlytics.getInstance().core;
		crashlyticsApi.setUserIdentifier(userId);
		// Read after Fabric.with, so the saved handler is whatever is installed at that point, and
		// the crash-flag handler is chained in front of it.
		defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(uncaughtExceptionHandler);
	}

	@Override
	public void reportNonFatal(Throwable t) {
		crashlyticsApi.logException(t);
	}

	@Override
	public void log(int priority, String tag, String msg) {
		// A tag of "net" becomes "DalvaLix_net". A null or empty tag becomes "DalvaLix".
		crashlyticsApi.log(priority, TextUtils.isEmpty(tag) ? LOG_TAG : LOG_TAG + "_" + tag, msg);
	}
	
	@Override
	public void log(String msg) {
		crashlyticsApi.log(msg);
	}

	@Override
	public void setUserIdentity(String userName, String userEmail) {
		crashlyticsApi.setUserName(userName);
		crashlyticsApi.setUserEmail(userEmail);
	}

	@Override
	public void clearUserIdentity() {
		// Null values replace any name and email set earlier.
		crashlyticsApi.setUserName(null);
		crashlyticsApi.setUserEmail(null);
	}
	
	@Override
	public void setFlag(String flagName, boolean value) {
		crashlyticsApi.setBool(flagName, value);
	}
	
	@Override
	public void setFlag(String flagName, double value) {
		crashlyticsApi.setDouble(flagName, value);
	}
	
	@Override
	public void setFlag(String flagName, float value) {
		crashlyticsApi.setFloat(flagName, value);
	}
	
	@Override
	public void setFlag(String flagName, int value) {
		crashlyticsApi.setInt(flagName, value);
	}

	@Override
	public boolean didAppCrashDuringLastLaunch() {
		// The value lives in the preference, so it reflects a crash recorded by an earlier process
		// until it is reset.
		return appCrashedDuringLastLaunch.get();
	}

	@Override
	public void resetAppCrashDuringLastLaunch() {
		appCrashedDuringLastLaunch.set(false);
	}
}
