/*
 * Carries the HTTP status of a failed meeting-details request and an optional JSON body, kept in a
 * protected field that subclasses can read or assign directly.
 */
package com.dalvalix.android.event.join;

import com.google.gson.JsonObject;
import com.dalvalix.android.event.HttpErrorEvent;
import com.dalvalix.android.networking.util.HttpStatus;

/**
 * An event for failed http request to get meeting details
 */
public class GetMeetingDetailsFailedEvent extends HttpErrorEvent {

    protected JsonObject response;
    public GetMeetingDetailsFailedEvent(HttpStatus status, JsonObject response) {
        super( status );
        this.response = response;
    }
    public GetMeetingDetailsFailedEvent(HttpStatus status) {
        this(status, null);
    }

    /**
     * Null when the status-only constructor was used.
     */
    public JsonObject getResponse() {
        return response;
    }

}
