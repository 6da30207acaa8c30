package com.dalvalix.android.event.join;

import com.dalvalix.android.event.HttpErrorEvent;
import com.dalvalix.android.networking.util.HttpStatus;

/**
 * An event for failed http request to get room details.
 */
public class GetRoomDetailsFailedEvent extends HttpErrorEvent {

    /**
     * No body is carried; the HTTP status alone describes the failure.
     */
    public GetRoomDetailsFailedEvent(HttpStatus status) {
        super (status);
    }
}
