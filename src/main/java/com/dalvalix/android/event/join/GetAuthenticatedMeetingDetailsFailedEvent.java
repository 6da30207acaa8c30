/*
 * Carries the HTTP status of a failed authenticated meeting-details request together with an
 * optional JSON error body.
 */
package com.dalvalix.android.event.join;

import com.google.gson.JsonObject;
import com.dalvalix.android.event.HttpErrorEvent;
import com.dalvalix.android.networking.util.HttpStatus;

/**
 * An event for failed http request to get authenticated meeting details
 */
public class GetAuthenticatedMeetingDetailsFailedEvent extends HttpErrorEvent {

    private JsonObject response;
    public GetAuthenticatedMeetingDetailsFailedEvent(HttpStatus status, JsonObject response) {
        super( status );
        this.response = response;
    }
    public GetAuthenticatedMeetingDetailsFailedEvent(HttpStatus status) {
        // Status-only failures delegate here with a null body.
        this(status, null);
    }

    /**
     * Returns null when the event was built from a status alone.
     */
    public JsonObject getResponse() {
        return response;
    }

}
