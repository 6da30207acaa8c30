/*
 * Carries the JSON meeting details from a successful start-meeting request along with an int named
 * response; both fields are final and assigned once in the constructor.
 */
package com.dalvalix.android.event.join;

import com.google.gson.JsonObject;

/**
 * An event for successful http request to start meeting
 */
public class StartMeetingSuccessfulEvent {

    private final JsonObject meetingDetails;
    private final int response;

    public StartMeetingSuccessfulEvent(JsonObject meetingDetails, int response) {
        super();
        this.meetingDetails = meetingDetails;
        this.response = response;
    }

    public JsonObject getMeetingDetails() {
        return meetingDetails;
    }

    public int getResponse() {
        return response;
    }
}
