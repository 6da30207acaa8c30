/*
 * Holds app-wide state: login status, read from the injected byte preference, and a single session
 * phase that is hallway, session or neither.
 */
package com.dalvalix.android.model;

import com.dalvalix.android.model.api.IAppStateModel;
import com.dalvalix.core.preference.BytePreference;

import javax.inject.Singleton;

/**
 * This is the main control point for app state.
 */
@Singleton
public class AppStateModel implements IAppStateModel {
    private BytePreference authPersistence;
    /**
     * Null means neither phase; hallway and session exclude each other because both live in this
     * one field.
     */
    private SessionState sessionState;

    public AppStateModel(BytePreference authPersistence) {
        this.authPersistence = authPersistence;
    }

    @Override
    public boolean isSessionInProgress() {
        return sessionState == SessionState.SESSION;
    }

    @Override
    public void setSessionInProgress(boolean sessionInProgress) {
        // Passing false clears whatever phase is set, so setSessionInProgress(false) while in the
        // hallway also makes isInHallway() return false; the same holds for setHallwayInProgress.
        sessionState = sessionInProgress ? SessionState.SESSION : null;
    }

    @Override
    public boolean isInHallway() {
        return sessionState == SessionState.HALLWAY;
    }

    @Override
    public void setHallwayInProgress(boolean inHallway) {
        sessionState = inHallway ? SessionState.HALLWAY : null;
    }

    @Override
    public boolean isLoggedIn() {
        // Logged in means the auth preference currently holds a value; this class never writes it.
        return authPersistence.isSet();
    }

    private enum SessionState { HALLWAY, SESSION }
}
