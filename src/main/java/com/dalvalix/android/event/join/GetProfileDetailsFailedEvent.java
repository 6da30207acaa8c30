package com.dalvalix.android.event.join;

import com.dalvalix.android.event.HttpErrorEvent;
import com.dalvalix.android.networking.util.HttpStatus;

/**
 * An event for failed http request to get profile details.
 */
public class GetProfileDetailsFailedEvent extends HttpErrorEvent {

    /**
     * Only the HTTP status describes the failure; no body is kept.
     */
    public GetProfileDetailsFailedEvent(HttpStatus status) {
        super (status);
    }
}
