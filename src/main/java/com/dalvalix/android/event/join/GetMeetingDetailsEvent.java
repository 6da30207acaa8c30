package com.dalvalix.android.event.join;

import com.google.gson.JsonObject;

/**
 * An event for successful http request to get meeting details
 */
public class GetMeetingDetailsEvent {

    private JsonObject detailsJson;

    /**
     * Passes the raw JsonObject through; parsing is left to the subscriber.
     */
    public GetMeetingDetailsEvent(JsonObject detailsJson) {
        super();
        this.detailsJson = detailsJson;
    }

    public JsonObject getDetailsJson() {
        return detailsJson;
    }
}
