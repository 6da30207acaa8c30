package com.dalvalix.android.event.auth;

/**
 * This event is fired when login with a third party succeeds.
 */
public class InitAuthSuccessfulEvent {

    /**
     * Carries no token or user data; only the success itself.
     */
    public InitAuthSuccessfulEvent() {
        super();
    }
}
