/*
 * Carries the HTTP status of a failed start-meeting request and an optional JSON body, which
 * subclasses can reach through the protected field.
 */
package com.dalvalix.android.event.join;

import com.google.gson.JsonObject;
import com.dalvalix.android.event.HttpErrorEvent;
import com.dalvalix.android.networking.util.HttpStatus;

/**
 * An event for failed http request to start meeting
 */
public class StartMeetingFailedEvent extends HttpErrorEvent {

    protected JsonObject response;
    public StartMeetingFailedEvent( HttpStatus status, JsonObject response ) {
        super( status );
        this.response = response;
    }
    public StartMeetingFailedEvent(HttpStatus status) {
        this(status, null);
    }

    /**
     * Null when only a status was supplied.
     */
    public JsonObject getResponse() {
        return response;
    }

}
