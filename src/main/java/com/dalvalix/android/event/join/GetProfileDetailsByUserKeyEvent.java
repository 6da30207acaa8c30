package com.dalvalix.android.event.join;

import com.dalvalix.android.networking.response.ProfileDetails;

/**
 * An event for successful http request to get profile details by user key.
 */
public class GetProfileDetailsByUserKeyEvent {

    ProfileDetails profileDetails;

    /**
     * Field has package access, so classes in this package can read it directly.
     */
    public GetProfileDetailsByUserKeyEvent(ProfileDetails profileDetails) {
        this.profileDetails = profileDetails;
    }

    public ProfileDetails getProfileDetails() {
        return profileDetails;
    }
}
