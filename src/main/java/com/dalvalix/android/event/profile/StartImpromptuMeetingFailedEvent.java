package com.dalvalix.android.event.profile;

import com.dalvalix.android.event.HttpErrorEvent;
import com.dalvalix.android.networking.util.HttpStatus;

/**
 * An event for failed http request to start an impromptu meeting.
 */
public class StartImpromptuMeetingFailedEvent extends HttpErrorEvent {
    /**
     * Status only; no body, unlike StartMeetingFailedEvent, which can carry one.
     */
    public StartImpromptuMeetingFailedEvent(HttpStatus status) {
        super(status);
    }
}
