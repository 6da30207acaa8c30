package com.dalvalix.android.event.profile;

/**
 * An event for failed POST for new meeting request
 */
public class CreateMeetingFailedEvent {
    /**
     * No fields; the failure carries neither status nor response body.
     */
    public CreateMeetingFailedEvent() { //NOSONAR : Keep explicit constructor
        super();
    }
}
