/*
 * Binds the profile model, the meeting and account networking tasks, a telemetry event builder,
 * the authentication manager and an invite presenter, each built from dependencies the graph
 * supplies. Methods marked @ProfileScope give one shared instance per scoped component. The
 * unmarked methods yield a new object on every injection. The profile-details and account-settings
 * tasks receive the IProfileModel bound here, so within one scope they work against the same
 * profile model instance.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.auth.AuthenticationManager;
import com.dalvalix.android.di.annotation.GetMeetingInvite;
import com.dalvalix.android.di.scope.ProfileScope;
import com.dalvalix.android.model.ProfileModel;
import com.dalvalix.android.model.api.IProfileModel;
import com.dalvalix.android.networking.external.GoToMeetMeApi;
import com.dalvalix.android.networking.external.InvitationServiceApi;
import com.dalvalix.android.networking.external.MeetingServiceApi;
import com.dalvalix.android.networking.task.CreateMeetingTask;
import com.dalvalix.android.networking.task.EndMeetingTask;
import com.dalvalix.android.networking.task.GetAccountSettingsTask;
import com.dalvalix.android.networking.task.GetAuthenticatedMeetingDetailsTask;
import com.dalvalix.android.networking.task.GetMeetingInviteTask;
import com.dalvalix.android.networking.task.GetMyProfileDetailsTask;
import com.dalvalix.android.networking.task.GetPlanDetailsTask;
import com.dalvalix.android.networking.task.MeetingInviteTask;
import com.dalvalix.android.networking.task.UpdateMeetingTask;
import com.dalvalix.android.networking.task.api.ICreateMeetingTask;
import com.dalvalix.android.networking.task.api.IEndMeetingTask;
import com.dalvalix.android.networking.task.api.IGetAccountSettingsTask;
import com.dalvalix.android.networking.task.api.IGetAuthenticatedMeetingDetailsTask;
import com.dalvalix.android.networking.task.api.IGetMeetingInviteTask;
import com.dalvalix.android.networking.task.api.IGetMyProfileDetailsTask;
import com.dalvalix.android.networking.task.api.IGetPlanDetailsTask;
import com.dalvalix.android.networking.task.api.IUpdateMeetingTask;
import com.dalvalix.android.presentation.base.BaseInviteContract;
import com.dalvalix.android.presentation.base.BaseInvitePresenter;
import com.dalvalix.android.telemetry.ProfileEventBuilder;
import com.dalvalix.android.telemetry.analytics.api.AnalyticsManager;
import com.dalvalix.core.authentication.IAuthApi;
import com.dalvalix.core.data.ProfileStateManager;
import com.dalvalix.core.logging.api.ILogger;
import com.dalvalix.core.telemetry.ITelemetryManager;
import com.dalvalix.core.telemetry.IUserIdentityManager;
import com.squareup.otto.Bus;

import dagger.Provides;

// Provides the profile model, profile-related networking tasks and helpers.
@dagger.Module
public class ProfileModule {

	/**
	 * Scoped, so every consumer in one ProfileScope component gets the same ProfileModel,
	 * including the tasks below that take IProfileModel.
	 */
	@ProfileScope
	@Provides
	IProfileModel provideProfileModel(ProfileStateManager profileStateManager,
									  ITelemetryManager telemetryManager,
									  IUserIdentityManager userIdentityManager,
									  AnalyticsManager analyticsManager ) {
		return new ProfileModel(profileStateManager, telemetryManager, userIdentityManager,analyticsManager);
	}

	@Provides
	ICreateMeetingTask provideCreateMeetingTask(IAuthApi authApi, MeetingServiceApi meetingServiceApi, Bus bus) {
		// The constructor expects bus first, which differs from the parameter order, so keep the
		// argument order in step with CreateMeetingTask when editing.
		return new CreateMeetingTask(bus, authApi, meetingServiceApi);
	}

	@Provides
	IUpdateMeetingTask provideUpdateMeetingTask(IAuthApi authApi, MeetingServiceApi meetingServiceApi, Bus bus) {
		// Same reordering as the create task: bus first, then authApi and meetingServiceApi.
		return new UpdateMeetingTask(bus, authApi, meetingServiceApi);
	}

	/**
	 * The method name says Organizer while the bound type is IGetMyProfileDetailsTask, and Dagger
	 * matches by type and qualifier, not by name.
	 */
	@Provides
	IGetMyProfileDetailsTask provideGetOrganizerProfileDetailsTask(IAuthApi authApi, MeetingServiceApi meetingServiceApi,
																   GoToMeetMeApi goToMeetMeApi, IProfileModel profileModel, Bus bus) {
		// Receives both meeting-service and GoToMeetMe APIs plus the scoped profile model, so the
		// task is wired to the shared ProfileModel of the enclosing scope.
		return new GetMyProfileDetailsTask(bus, authApi, meetingServiceApi, goToMeetMeApi, profileModel);
	}

	@Provides
	IGetAccountSettingsTask provideGetOrganizerSettingsTask(IAuthApi authApi, MeetingServiceApi meetingServiceApi,
															IProfileModel profileModel, Bus bus) {
		// Gets the same scoped profile model as the profile-details task.
		return new GetAccountSettingsTask(bus, authApi, meetingServiceApi, profileModel);
	}

	@Provides
	IEndMeetingTask provideEndMeetingTask(Bus bus, MeetingServiceApi meetingServiceApi) {
		// Unlike the other meeting tasks, this one receives no IAuthApi, only the bus and the
		// meeting-service API.
		return new EndMeetingTask(bus, meetingServiceApi);
	}

	@GetMeetingInvite
	@Provides
	IGetMeetingInviteTask provideGetMeetingInviteTask(Bus bus, InvitationServiceApi invitationApi){
		return new GetMeetingInviteTask(bus, invitationApi);
	}

	@Provides
	IGetAuthenticatedMeetingDetailsTask provideGetMeetingDetailsAuthTask(MeetingServiceApi meetingServiceApi, IAuthApi authApi, Bus bus){
		// Argument order here is meetingServiceApi, authApi, bus, unlike most tasks in this
		// module, which take bus first.
		return new GetAuthenticatedMeetingDetailsTask(meetingServiceApi,authApi, bus);
	}

	@Provides
	IGetPlanDetailsTask provideGetPlanDetailsTask(MeetingServiceApi meetingServiceApi, IAuthApi authApi, Bus bus){
		// Passed as bus, authApi, meetingServiceApi, matching the create and update tasks rather
		// than the parameter order above.
		return new GetPlanDetailsTask(bus,authApi,meetingServiceApi);
	}

	/**
	 * One event builder per ProfileScope component, shared by every consumer in it.
	 */
	@ProfileScope
	@Provides
	ProfileEventBuilder provideProfileEventBuilder(ITelemetryManager telemetryManager) {
		return new ProfileEventBuilder(telemetryManager);
	}

	/**
	 * Scoped, so a single AuthenticationManager is shared within a ProfileScope component.
	 */
	@ProfileScope
	@Provides
	AuthenticationManager provideAuthenticationManager(IAuthApi authApi, ILogger logger) {
		return new AuthenticationManager(authApi, logger);
	}

	@Provides
	BaseInviteContract.Presenter<BaseInviteContract.View> provideBaseInvitePresenter(InvitationServiceApi invitationApi){
		// MeetingInviteTask is built inline rather than injected, so each presenter gets its own
		// task. No other binding of that task type can replace it here.
		return new BaseInvitePresenter<>(new MeetingInviteTask(invitationApi));
	}

}
