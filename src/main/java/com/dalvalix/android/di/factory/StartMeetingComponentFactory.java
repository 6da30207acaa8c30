/*
 * Builds the start-meeting subcomponent from a profile component, pairing a new StartMeetingModule
 * with the shared join module.
 */
package com.dalvalix.android.di.factory;

import com.dalvalix.android.di.StartMeetingModule;
import com.dalvalix.android.di.component.ProfileComponent;
import com.dalvalix.android.di.component.StartMeetingComponent;

public final class StartMeetingComponentFactory {

    public static StartMeetingComponent create(ProfileComponent profileComponent) {
        // JoinComponentFactory.create must run before this, or the join module passed here is
        // null.
        return profileComponent.plus(new StartMeetingModule(), JoinComponentFactory.getJoinModule());
    }

    private StartMeetingComponentFactory() {
        /* cannot be instantiated */
    }

}
