/*
 * Failure event for a meeting deletion, carrying an HttpStatus that tells why it failed.
 */
package com.dalvalix.android.event.profile;

import com.dalvalix.android.event.HttpErrorEvent;
import com.dalvalix.android.networking.util.HttpStatus;

public class DeleteMeetingFailedEvent extends HttpErrorEvent {

    public DeleteMeetingFailedEvent(HttpStatus status) {
        super(status);
    }
}
