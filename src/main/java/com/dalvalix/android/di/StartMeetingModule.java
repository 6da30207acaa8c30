/*
 * A Dagger module for starting a meeting. It binds IStartMyMeetingTask to a StartMeetingTask, and
 * IStartController to a StartController built from that task and a meeting-details task. Both
 * bindings carry @JoinScope, so within one join-scoped component each is created once and then
 * reused.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.controller.StartController;
import com.dalvalix.android.controller.api.IStartController;
import com.dalvalix.android.di.scope.JoinScope;
import com.dalvalix.android.networking.external.MeetingServiceApi;
import com.dalvalix.android.networking.task.StartMeetingTask;
import com.dalvalix.android.networking.task.api.IGetAuthenticatedMeetingDetailsTask;
import com.dalvalix.android.networking.task.api.IStartMyMeetingTask;
import com.dalvalix.core.authentication.IAuthApi;
import com.dalvalix.core.data.ProfileStateManager;
import com.squareup.otto.Bus;

import dagger.Provides;

@dagger.Module
public class StartMeetingModule {
    @JoinScope
    @Provides
    IStartController provideStartController(IStartMyMeetingTask startMeetingTask, IGetAuthenticatedMeetingDetailsTask getMeetingDetailsTask) {
        return new StartController(startMeetingTask, getMeetingDetailsTask);
    }

    @JoinScope
    @Provides
    IStartMyMeetingTask providesStartMyMeetingTask(IAuthApi mAuthApi, MeetingServiceApi mMeetingServiceApi,
                                                   Bus mBus, ProfileStateManager mProfileStateManager) {
        // The StartMeetingTask constructor takes the bus first, so the arguments are in a
        // different order from this method's parameter list. Keep that order if either signature
        // changes.
        return new StartMeetingTask(mBus, mAuthApi, mMeetingServiceApi, mProfileStateManager);
    }
}
