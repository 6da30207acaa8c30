/*
 * Reports a failed end-meeting request by passing its HTTP status to the HttpErrorEvent base.
 */
package com.dalvalix.android.event.session;

import com.dalvalix.android.event.HttpErrorEvent;
import com.dalvalix.android.networking.util.HttpStatus;

public class EndMeetingFailedEvent extends HttpErrorEvent {

    public EndMeetingFailedEvent(HttpStatus status) {
        super(status);
    }
}
