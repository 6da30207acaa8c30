package com.dalvalix.android.event.auth;

import com.dalvalix.android.event.HttpErrorEvent;
import com.dalvalix.android.networking.util.HttpStatus;

/**
 * An event for failed http request to get account status
 */
public class GetAccountStatusFailedEvent extends HttpErrorEvent {
    /**
     * Only the HTTP status is kept, handed to HttpErrorEvent unchanged.
     */
    public GetAccountStatusFailedEvent(HttpStatus status) {
        super(status);
    }
}
