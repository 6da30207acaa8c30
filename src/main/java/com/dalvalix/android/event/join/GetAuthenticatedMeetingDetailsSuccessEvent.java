package com.dalvalix.android.event.join;

import com.google.gson.JsonObject;

/**
 * An event for successful http request to get authenticated meeting details
 */
public class GetAuthenticatedMeetingDetailsSuccessEvent {

    private JsonObject detailsJson;

    /**
     * Holds the details as a raw Gson JsonObject; no fields are extracted here.
     */
    public GetAuthenticatedMeetingDetailsSuccessEvent(JsonObject detailsJson) {
        super();
        this.detailsJson = detailsJson;
    }

    public JsonObject getDetailsJson() {
        return detailsJson;
    }
}
