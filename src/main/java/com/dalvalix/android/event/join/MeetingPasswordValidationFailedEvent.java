package com.dalvalix.android.event.join;

/**
 * Event fired if meeting password validation failed
 */
public class MeetingPasswordValidationFailedEvent {

    /**
     * Carries no reason; the event type alone signals the failure.
     */
    public MeetingPasswordValidationFailedEvent() {

    }
}
