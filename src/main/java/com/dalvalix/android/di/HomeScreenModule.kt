/*
 * Wires the home screen's presenters and the invitation task they share, each cached for the life
 * of one HomeScreenScope component. MeetingInviteTask is built from InvitationServiceApi and
 * passed to both the meeting-actions and meeting-details presenters, so within one component they
 * use the same task instance. Repositories, profile state, telemetry and permission helpers are
 * not provided here; another module or a parent component must bind them, or Dagger fails at
 * compile time.
 */
package com.dalvalix.android.di

import com.dalvalix.android.data.CalendarDataManager
import com.dalvalix.android.data.RecurringMeetingsShortcutManager
import com.dalvalix.android.di.scope.HomeScreenScope
import com.dalvalix.android.model.api.IAppStateModel
import com.dalvalix.android.networking.external.InvitationServiceApi
import com.dalvalix.android.networking.task.MeetingInviteTask
import com.dalvalix.android.presentation.home.base.BaseMeetingActionsContract
import com.dalvalix.android.presentation.home.base.BaseMeetingActionsPresenter
import com.dalvalix.android.presentation.home.calendar.CalendarContract
import com.dalvalix.android.presentation.home.calendar.CalendarPresenter
import com.dalvalix.android.presentation.home.meetingdetails.MeetingDetailsContract
import com.dalvalix.android.presentation.home.meetingdetails.MeetingDetailsPresenter
import com.dalvalix.android.presentation.home.meetings.MeetingsContract
import com.dalvalix.android.presentation.home.meetings.MeetingsPresenter
import com.dalvalix.android.telemetry.HomeScreenEventBuilder
import com.dalvalix.android.telemetry.analytics.api.AnalyticsManager
import com.dalvalix.core.data.ProfileStateManager
import com.dalvalix.core.logging.api.CrashReporterApi
import com.dalvalix.core.permission.PermissionHelper
import com.dalvalix.core.repository.meeting.IMeetingRepository
import com.dalvalix.core.telemetry.ITelemetryManager
import com.dalvalix.presentation.meeting.BaseMeetingsContract
import com.dalvalix.presentation.meeting.BaseMeetingsPresenter
import dagger.Module
import dagger.Provides

@Module
class HomeScreenModule {

    /**
     * One task exists per home screen component and is shared by every presenter below that takes
     * it.
     */
    @Provides
    @HomeScreenScope
    fun provideGetMeetingInviteTask(invitationServiceApi: InvitationServiceApi): MeetingInviteTask =
            MeetingInviteTask(invitationServiceApi)

    /**
     * Each presenter is scoped, so every injection of MeetingsContract.Presenter in the same
     * component gets the same instance and its state.
     */
    @Provides
    @HomeScreenScope
    fun provideHomeMeetingsPresenter(profileStateManager: ProfileStateManager, recurringMeetingsShortcutManager: RecurringMeetingsShortcutManager, appStateModel: IAppStateModel): MeetingsContract.Presenter = MeetingsPresenter(profileStateManager, recurringMeetingsShortcutManager, appStateModel)

    /**
     * Binds the generic BaseMeetingsContract from the shared presentation package, using only the
     * repository and the profile state.
     */
    @Provides
    @HomeScreenScope
    fun provideBaseMeetingsPresenter(meetingRepository: IMeetingRepository, profileStateManager: ProfileStateManager): BaseMeetingsContract.Presenter = BaseMeetingsPresenter(meetingRepository, profileStateManager)

    /**
     * The arguments follow BaseMeetingActionsPresenter's constructor order; the invite task here
     * is the scoped one from provideGetMeetingInviteTask.
     */
    @Provides
    @HomeScreenScope
    fun provideBaseMeetingActionsPresenter(
            meetingInviteTask: MeetingInviteTask,
            meetingRepository: IMeetingRepository,
            crashReporter: CrashReporterApi,
            profileStateManager: ProfileStateManager
    ): BaseMeetingActionsContract.Presenter = BaseMeetingActionsPresenter(
            meetingInviteTask,
            meetingRepository,
            crashReporter,
            profileStateManager
    )

    /**
     * The calendar presenter is the only one here that receives the telemetry and analytics
     * bindings, so both must be available to this component.
     */
    @Provides
    @HomeScreenScope
    fun provideCalendarPresenter(calendarDataManager: CalendarDataManager,
                                 permissionHelper: PermissionHelper,
                                 homeScreenEventBuilder: HomeScreenEventBuilder,
                                 telemetryManager: ITelemetryManager,
                                 analyticsManager: AnalyticsManager): CalendarContract.Presenter =
            CalendarPresenter(calendarDataManager,permissionHelper,homeScreenEventBuilder,telemetryManager, analyticsManager)

    /**
     * Despite the method name, this binds MeetingDetailsContract.Presenter; Dagger matches on the
     * return type, so the name can be changed freely.
     */
    @Provides
    @HomeScreenScope
    fun provideViewMeetingPresenter(meetingInviteTask: MeetingInviteTask, meetingRepository: IMeetingRepository): MeetingDetailsContract.Presenter =
            MeetingDetailsPresenter(meetingInviteTask, meetingRepository)

}
