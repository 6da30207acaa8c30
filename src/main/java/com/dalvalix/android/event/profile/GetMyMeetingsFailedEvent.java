package com.dalvalix.android.event.profile;

/**
 * An Event for failed getting meetings
 */
public class GetMyMeetingsFailedEvent {
    /**
     * No status or body; only the fact of failure is reported.
     */
    public GetMyMeetingsFailedEvent() { //NOSONAR : Keep explicit constructor
        super();
    }
}
