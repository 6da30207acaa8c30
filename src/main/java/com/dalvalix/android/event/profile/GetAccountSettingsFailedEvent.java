package com.dalvalix.android.event.profile;

/**
 * An Event for failed request to get account setting
 */
public class GetAccountSettingsFailedEvent {
    /**
     * Unlike HttpErrorEvent subclasses, no HTTP status is carried here.
     */
    public GetAccountSettingsFailedEvent() { //NOSONAR : Keep explicit constructor
        super();
    }
}
