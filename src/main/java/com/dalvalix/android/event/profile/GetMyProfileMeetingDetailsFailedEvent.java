package com.dalvalix.android.event.profile;

import com.dalvalix.android.event.HttpErrorEvent;
import com.dalvalix.android.networking.util.HttpStatus;

/**
 * An event for failed http request to get my profile meeting details.
 */
public class GetMyProfileMeetingDetailsFailedEvent extends HttpErrorEvent {

    /**
     * Carries only the HTTP status passed to HttpErrorEvent; no response body.
     */
    public GetMyProfileMeetingDetailsFailedEvent(HttpStatus status) {
        super (status);
    }
}
