package com.dalvalix.android.event.profile;

import com.dalvalix.android.event.HttpErrorEvent;
import com.dalvalix.android.networking.util.HttpStatus;

/**
 * An event for failed http request to get meeting details for share.
 */
public class GetShareMeetingDetailsFailedEvent extends HttpErrorEvent {

    /**
     * Status only, unlike GetMeetingDetailsFailedEvent, which can also hold a body.
     */
    public GetShareMeetingDetailsFailedEvent(HttpStatus status) {
        super(status);
    }

}
