/*
 * Dagger module for the meeting-join flow. It builds the network tasks for meeting details,
 * profile details, room details and meeting invites, each tied to an API client and the shared
 * Bus. It then assembles those four tasks into the JoinController. The join model, telemetry event
 * builder, join options and join-time properties are JoinScope bindings, so one instance of each
 * is shared within a join-scoped component. The unscoped tasks, controller and notifier are built
 * anew for each injection. Bindings from PolarisJoinEventsModule are included as well.
 */
package com.dalvalix.android.di;

import android.content.Context;

import com.dalvalix.android.controller.JoinController;
import com.dalvalix.android.controller.api.IJoinController;
import com.dalvalix.android.di.scope.JoinScope;
import com.dalvalix.android.model.JoinModel;
import com.dalvalix.android.model.JoinOptions;
import com.dalvalix.android.model.api.IJoinModel;
import com.dalvalix.android.networking.external.GoToMeetMeApi;
import com.dalvalix.android.networking.external.InvitationServiceApi;
import com.dalvalix.android.networking.external.MeetingServiceApi;
import com.dalvalix.android.networking.task.GetMeetingDetailsTask;
import com.dalvalix.android.networking.task.GetMeetingInviteTask;
import com.dalvalix.android.networking.task.GetProfileDetailsTask;
import com.dalvalix.android.networking.task.GetRoomDetailsTask;
import com.dalvalix.android.networking.task.api.IGetMeetingDetailsTask;
import com.dalvalix.android.networking.task.api.IGetMeetingInviteTask;
import com.dalvalix.android.networking.task.api.IGetProfileDetailsTask;
import com.dalvalix.android.networking.task.api.IGetRoomDetailsTask;
import com.dalvalix.android.notification.HallwayNotifier;
import com.dalvalix.android.notification.api.IHallwayNotifier;
import com.dalvalix.android.telemetry.JoinFlowEventBuilder;
import com.dalvalix.android.telemetry.JoinTimeProperties;
import com.dalvalix.core.telemetry.ITelemetryManager;
import com.squareup.otto.Bus;

import dagger.Provides;

@dagger.Module(includes = PolarisJoinEventsModule.class)
public class JoinModule {
    /**
     * Unscoped: each injection of IGetMeetingDetailsTask gets a new GetMeetingDetailsTask, sharing
     * whatever Bus instance the graph supplies.
     */
    @Provides
    IGetMeetingDetailsTask provideGetMeetingDetailsTask(MeetingServiceApi meetingServiceApi, Bus bus) {
        return new GetMeetingDetailsTask(meetingServiceApi, bus);
    }

    @Provides
    IGetProfileDetailsTask provideGetProfileDetailsTask(GoToMeetMeApi goToMeetMeApi, Bus bus) {
        return new GetProfileDetailsTask(goToMeetMeApi, bus);
    }

    @Provides
    IGetRoomDetailsTask provideGetRoomDetailsTask(GoToMeetMeApi goToMeetMeApi, Bus bus) {
        return new GetRoomDetailsTask(goToMeetMeApi, bus);
    }

    /**
     * GetMeetingInviteTask's constructor takes the bus first and the API second, the reverse of
     * this method's parameter order.
     */
    @Provides
    public IGetMeetingInviteTask provideGetMeetingInviteTask(InvitationServiceApi invitationServiceApi, Bus bus) {
        return new GetMeetingInviteTask(bus, invitationServiceApi);
    }

    /**
     * The controller receives the four task interfaces. Each is built by the unscoped methods
     * above, so every controller gets its own task instances.
     */
    @Provides
    IJoinController provideJoinController(IGetMeetingDetailsTask getMeetingDetailsTask,
                                          IGetProfileDetailsTask getProfileDetailsTask,
                                          IGetRoomDetailsTask getRoomDetailsTask,
                                          IGetMeetingInviteTask getMeetingInviteTask) {
        return new JoinController(getMeetingDetailsTask, getProfileDetailsTask, getRoomDetailsTask, getMeetingInviteTask);
    }

    /**
     * Scoped so that everything injected within one join-scoped component sees the same join model
     * state.
     */
    @JoinScope
    @Provides
    IJoinModel provideJoinModel() {
        return new JoinModel();
    }

    /**
     * Unscoped; a new HallwayNotifier wraps the injected Context on each request.
     */
    @Provides
    IHallwayNotifier provideSessionNotifier(Context context) {
        return new HallwayNotifier(context);
    }

    @JoinScope
    @Provides
    JoinFlowEventBuilder provideJoinFlowEventBuilder(ITelemetryManager telemetryManager) {
        return new JoinFlowEventBuilder(telemetryManager);
    }

    /**
     * Both JoinOptions and its JoinTimeProperties are JoinScope. Within a component, the options
     * hold the same properties instance that other consumers receive.
     */
    @JoinScope
    @Provides
    JoinOptions provideJoinOptions(JoinTimeProperties properties) {
        return new JoinOptions(properties);
    }

    @JoinScope
    @Provides
    JoinTimeProperties provideJoinTimeProperties() {
        return new JoinTimeProperties();
    }
}
