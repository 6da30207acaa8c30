/*
 * Holds app-wide hallway, session and login flags; login has only a getter here.
 */
package com.dalvalix.android.model.api;

public interface IAppStateModel {
	boolean isInHallway();

	void setHallwayInProgress(boolean inProgress);

	boolean isSessionInProgress();

	void setSessionInProgress(boolean inProgress);

	boolean isLoggedIn();
}
