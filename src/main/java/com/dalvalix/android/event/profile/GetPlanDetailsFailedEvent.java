package com.dalvalix.android.event.profile;

import com.dalvalix.android.event.HttpErrorEvent;
import com.dalvalix.android.networking.util.HttpStatus;

/**
 * An event for failed http request to get plan details
 */
public class GetPlanDetailsFailedEvent extends HttpErrorEvent {
    /**
     * Only the HTTP status is kept; no response body is carried.
     */
    public GetPlanDetailsFailedEvent(HttpStatus status) {
        super (status);
    }
}
