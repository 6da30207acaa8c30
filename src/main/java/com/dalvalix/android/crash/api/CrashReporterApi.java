package com.dalvalix.android.crash.api;

import androidx.annotation.NonNull;

/**
 * This api is used by the application to report crashes (fatal and non-fatal).
 */
public interface CrashReporterApi {

	/**
	 * Initializes the crash reporting framework with the given user id.
	 * 
	 * @param userId the unique identifier for the user
	 */
	void init(@NonNull String userId);
	
	/**
	 * Report a non-fatal throwable to the crash reporting framework.
	 * 
	 * @param t the throwable to report 
	 */
	void reportNonFatal(Throwable t);

	/**
	 * Log temporary breadcrumbs to share in case of a crash.
	 * 
	 * @param priority the android logging level
	 * @param tag the tag associated with the breadcrumb
	 * @param msg the message to log
	 */
	void log(int priority, String tag, String msg);

	/**
	 * Log temporary breadcrumbs to share in case of a crash.  
	 * 
	 * @param msg the message to log
	 */
	void log(String msg);
	
	/**
	 * Set the user name and email for a crash report in the crash reporter.
	 * 
	 * @param userName the user name
	 * @param userEmail the user email
	 */
	void setUserIdentity(String userName, String userEmail);
	
	/**
	 * Clears any user identification previously set with setUserIdentity().
	 */
	void clearUserIdentity();
	/**
	 * Sets a boolean flag in the crash report.
	 * 
	 * @param flagName the name of the flag
	 * @param value the value of the flag 
	 */
	void setFlag(String flagName, boolean value);

	/**
	 * Sets a double flag in the crash report.
	 * 
	 * @param flagName the name of the flag
	 * @param value the value of the flag 
	 */
	void setFlag(String flagName, double value);

	/**
	 * Sets a float flag in the crash report.
	 * 
	 * @param flagName the name of the flag
	 * @param value the value of the flag 
	 */
	void setFlag(String flagName, float value);

	/**
	 * Sets an int flag in the crash report.
	 * 
	 * @param flagName the name of the flag
	 * @param value the value of the flag 
	 */
	void setFlag(String flagName, int value);
	
	/**
	 * Did the app crash during the last launch
	 * 
	 * @return did the app crash
	 */
	boolean didAppCrashDuringLastLaunch();
	
	/**
	 * Clears the stored crash flag, so didAppCrashDuringLastLaunch reports true again only after a
	 * new crash. Call it once the previous crash has been handled. Otherwise every later launch
	 * keeps reporting the same crash.
	 */
	void resetAppCrashDuringLastLaunch();
}
