package com.dalvalix.android.event.profile;

/**
 * An event for failed http request to get profile details by user key.
 */
public class GetProfileDetailsByUserKeyFailedEvent {

    /**
     * Lives in profile, unlike GetProfileDetailsByUserKeyEvent in join; carries no status.
     */
    public GetProfileDetailsByUserKeyFailedEvent() {
        super();
    }
}
