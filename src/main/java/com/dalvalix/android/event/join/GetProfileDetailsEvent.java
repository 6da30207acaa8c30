/*
 * Wraps the ProfileDetails from a successful profile request; classes in this package can also
 * reach the package-private field directly.
 */
package com.dalvalix.android.event.join;

import com.dalvalix.android.networking.response.ProfileDetails;

/**
 * An event for GET user profile.
 */
public class GetProfileDetailsEvent {

    ProfileDetails profileDetails;

    public GetProfileDetailsEvent(ProfileDetails profileDetails) {
        this.profileDetails = profileDetails;
    }

    public ProfileDetails getProfileDetails() {
        return profileDetails;
    }
}
