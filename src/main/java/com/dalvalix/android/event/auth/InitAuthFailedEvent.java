package com.dalvalix.android.event.auth;

/**
 * This event is fired when signon with third party authenticator fails
 */
public class InitAuthFailedEvent {
    /**
     * Carries no error detail; only the failure itself is reported.
     */
    public InitAuthFailedEvent() {
        super();
    }
}
