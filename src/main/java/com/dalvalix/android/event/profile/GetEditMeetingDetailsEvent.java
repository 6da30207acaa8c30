package com.dalvalix.android.event.profile;

import com.google.gson.JsonObject;

/**
 * An event for successful http request to get meeting details for edit
 */
public class GetEditMeetingDetailsEvent {

    private JsonObject detailsJson;

    /**
     * Raw JsonObject, unparsed; a distinct type from the join and share detail events.
     */
    public GetEditMeetingDetailsEvent(JsonObject detailsJson) {
        super();
        this.detailsJson = detailsJson;
    }

    public JsonObject getDetailsJson() {
        return detailsJson;
    }
}
