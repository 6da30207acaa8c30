package com.dalvalix.android.event.auth;

/**
 * Event fired on successful completion of log out
 */
public class LogoutSuccessfulEvent {

    /**
     * No payload; subscribers learn only that log out completed.
     */
    public LogoutSuccessfulEvent() {
        super();
    }
}
