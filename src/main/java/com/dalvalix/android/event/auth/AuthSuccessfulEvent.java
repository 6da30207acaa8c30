package com.dalvalix.android.event.auth;

/**
 * Event fired on successful completion of log in
 */
public class AuthSuccessfulEvent {

    /**
     * Carries no data; subscribers react to the event type alone.
     */
    public AuthSuccessfulEvent() {
        super();
    }

}
