package com.dalvalix.android.event.profile;

import com.google.gson.JsonObject;

/**
 * An event for successful http request to get meeting details for share
 */
public class GetShareMeetingDetailsEvent {

    private JsonObject detailsJson;

    /**
     * Raw JsonObject for the share flow; parsing is left to subscribers.
     */
    public GetShareMeetingDetailsEvent(JsonObject detailsJson) {
        super();
        this.detailsJson = detailsJson;
    }

    public JsonObject getDetailsJson() {
        return detailsJson;
    }
}
