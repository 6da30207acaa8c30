package com.dalvalix.android.event.profile;

import com.google.gson.JsonObject;

/**
 * An event for successful http request to start an impromptu meeting.
 */
public class StartImpromptuMeetingSuccessEvent {
    private JsonObject meetingDetails;

    /**
     * Carries only the details JSON; unlike StartMeetingSuccessfulEvent there is no int response.
     */
    public StartImpromptuMeetingSuccessEvent(JsonObject meetingDetails) {
        super();
        this.meetingDetails = meetingDetails;
    }

    public JsonObject getMeetingDetails() {
        return meetingDetails;
    }
}
