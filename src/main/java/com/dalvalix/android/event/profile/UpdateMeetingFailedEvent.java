package com.dalvalix.android.event.profile;

import com.dalvalix.android.event.HttpErrorEvent;
import com.dalvalix.android.networking.util.HttpStatus;

/**
 * An event for failed http request to update meeting
 */
public class UpdateMeetingFailedEvent extends HttpErrorEvent {
    /**
     * Only the HTTP status is passed on; no body is kept.
     */
    public UpdateMeetingFailedEvent(HttpStatus status) {
        super(status);
    }
}
