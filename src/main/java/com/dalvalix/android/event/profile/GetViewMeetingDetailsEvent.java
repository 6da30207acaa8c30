/*
 * Event carrying the unparsed JSON details object, posted by GetViewMeetingDetailsTask when its
 * request succeeds.
 */
package com.dalvalix.android.event.profile;

import com.google.gson.JsonObject;

public class GetViewMeetingDetailsEvent {

    private JsonObject detailsJson;

    public GetViewMeetingDetailsEvent(JsonObject detailsJson) {
        this.detailsJson = detailsJson;
    }

    public JsonObject getDetailsJson() {
        return detailsJson;
    }
}
