/*
 * Builds the app's dependency graph and injects its screens, services and receivers. A Builder
 * gathers the modules and a CoreComponent, and the constructor keeps five of them. initialize()
 * then turns the rest into Provider fields that later calls read. Inject methods fill each
 * target's members from those providers, from private getters that call a module method on every
 * call, or from CoreComponent accessors checked for null at that moment. The plus methods create
 * inner child components that read the parent's fields directly: authentication children create
 * profile, session and home-screen children, and profile children create start-meeting children.
 * Every field a child or a later factory reads must be assigned first, and the constructor
 * finishes initialize() before any inject or plus call can run.
 */
package com.dalvalix.android.di.component;

import android.accounts.Account;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import com.pelvaro.telemetry.client.service.impl.AsyncTelemetryClient;
import com.pelvaro.telemetry.client.service.impl.BatchAsyncTelemetryClient;
import com.dalvalix.android.account.Authenticator;
import com.dalvalix.android.data.CalendarDataManager;
import com.dalvalix.android.data.CalendarScraper;
import com.dalvalix.android.data.RecentMeetingsStorageManager;
import com.dalvalix.android.data.RecurringMeetingsShortcutManager;
import com.dalvalix.android.delegate.api.IDoNotDisturbModeDelegate;
import com.dalvalix.android.delegate.api.IRtcRuntimeDelegate;
import com.dalvalix.android.delegate.api.IRtcRuntimeEventHandlerFactory;
import com.dalvalix.android.di.AnalyticsModule;
import com.dalvalix.android.di.AppModule;
import com.dalvalix.android.di.AuthModule;
import com.dalvalix.android.di.BackendModule;
import com.dalvalix.android.di.BackendModule_ProvideGoToMeetMeEndpointFactory;
import com.dalvalix.android.di.BackendModule_ProvideGoToMeetMeRestAdapterFactory;
import com.dalvalix.android.di.BackendModule_ProvideInAppMessageServiceFactory;
import com.dalvalix.android.di.BackendModule_ProvideInvitationServiceEndpointFactory;
import com.dalvalix.android.di.BackendModule_ProvideMeetingServiceEndpointFactory;
import com.dalvalix.android.di.BackendModule_ProvideMeetingServiceRestAdapterFactory;
import com.dalvalix.android.di.BackendModule_ProvideRequestInterceptorFactory;
import com.dalvalix.android.di.BackendModule_ProvideRestAdapterForInvitationServiceFactory;
import com.dalvalix.android.di.CalendarModule;
import com.dalvalix.android.di.CalendarModule_ProvideReminderNotifierFactory;
import com.dalvalix.android.di.DataModule;
import com.dalvalix.android.di.DataModule_ProvideAddToCalendarPreferenceFactory;
import com.dalvalix.android.di.DataModule_ProvideCommuterModeUponJoinFactory;
import com.dalvalix.android.di.DataModule_ProvideCommuterModeUponJoinPreferenceFactory;
import com.dalvalix.android.di.DataModule_ProvideCommuterModeUponStartFactory;
import com.dalvalix.android.di.DataModule_ProvideCommuterModeUponStartPreferenceFactory;
import com.dalvalix.android.di.DataModule_ProvideDefaultAudioOptionFactory;
import com.dalvalix.android.di.DataModule_ProvideDefaultAudioPreferenceFactory;
import com.dalvalix.android.di.DataModule_ProvideDoNotDisturbFactory;
import com.dalvalix.android.di.DataModule_ProvideDoNotDisturbPreferenceFactory;
import com.dalvalix.android.di.DataModule_ProvidePermissionHelperFactory;
import com.dalvalix.android.di.DataModule_ProvideRecentMeetingStorageManagerFactory;
import com.dalvalix.android.di.DataModule_ProvideRecurringMeetingsShortcutManagerFactory;
import com.dalvalix.android.di.DataModule_ProvideReminderIntervalPreferenceFactory;
import com.dalvalix.android.di.EventsModule;
import com.dalvalix.android.di.PolarisModule;
import com.dalvalix.android.di.ReleaseBackEndModule;
import com.dalvalix.android.di.ReleaseBackEndModule_ProvideGoToMeetMeApiFactory;
import com.dalvalix.android.di.ReleaseBackEndModule_ProvideInvitationServiceApiFactory;
import com.dalvalix.android.di.ReleaseBackEndModule_ProvideLogLevelFactory;
import com.dalvalix.android.di.ReleaseBackEndModule_ProvideMeetingServiceApiFactory;
import com.dalvalix.android.di.ReleaseDataModule;
import com.dalvalix.android.di.TelemetryEventModule;
import com.dalvalix.android.di.UiModule;
import com.dalvalix.android.di.UserModule;
import com.dalvalix.android.environment.LoginEnvironments;
import com.dalvalix.android.model.AudioOption;
import com.dalvalix.android.model.api.IAppStateModel;
import com.dalvalix.android.model.api.IAuthModel;
import com.dalvalix.android.networking.external.GoToMeetMeApi;
import com.dalvalix.android.networking.external.InAppMessageServiceApi;
import com.dalvalix.android.networking.external.InvitationServiceApi;
import com.dalvalix.android.networking.external.MeetingServiceApi;
import com.dalvalix.android.networking.util.api.INetworkUtils;
import com.dalvalix.android.notification.MeetingReminderNotifier;
import com.dalvalix.android.sync.CalendarSyncAdapter;
import com.dalvalix.android.sync.api.ICalendarJobManager;
import com.dalvalix.android.telemetry.AppLaunchEventBuilder;
import com.dalvalix.android.telemetry.HomeScreenEventBuilder;
import com.dalvalix.android.telemetry.SettingsEventBuilder;
import com.dalvalix.android.telemetry.SupportEventBuilder;
import com.dalvalix.android.telemetry.analytics.api.AnalyticsManager;
import com.dalvalix.android.telemetry.polaris.AppErrorPolarisEvent;
import com.dalvalix.android.telemetry.polaris.AppLaunchPolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.api.IPolarisEventManager;
import com.dalvalix.android.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder;
import com.dalvalix.android.ui.AppContainer;
import com.dalvalix.android.ui.util.api.IRateInPlayStoreFrequencyChecker;
import com.dalvalix.android.util.api.ISystemUtils;
import com.dalvalix.core.data.ProfileStateManager;
import com.dalvalix.core.di.component.CoreComponent;
import com.dalvalix.core.logging.api.CrashReporterApi;
import com.dalvalix.core.logging.api.ILogger;
import com.dalvalix.core.permission.PermissionHelper;
import com.dalvalix.core.preference.BooleanPreference;
import com.dalvalix.core.preference.BytePreference;
import com.dalvalix.core.preference.IntPreference;
import com.dalvalix.core.preference.LongPreference;
import com.dalvalix.core.preference.StringPreference;
import com.dalvalix.core.repository.meeting.IMeetingRepository;
import com.dalvalix.core.telemetry.ITelemetryManager;
import com.dalvalix.core.telemetry.IUserIdentityManager;
import com.squareup.otto.Bus;
import dagger.internal.Preconditions;
import javax.inject.Provider;
import retrofit.Endpoint;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import com.dalvalix.android.di.AnalyticsModule_ProvideAnalyticsManagerFactory;
import com.dalvalix.android.di.AppModule_ProvideApplicationFactory;
import com.dalvalix.android.di.AppModule_ProvideDoNotDisturbModeDelegateFactory;
import com.dalvalix.android.di.AppModule_ProvideRtcRuntimeDelegateFactory;
import com.dalvalix.android.di.AppModule_ProvideRtcRuntimeEventHandlerFactoryFactory;
import com.dalvalix.android.di.AuthModule_ProvideAuthModel$mobile_productionReleaseFactory;
import com.dalvalix.android.di.AuthModule_ProvidesLoginEnvironment$mobile_productionReleaseFactory;
import com.dalvalix.android.di.CalendarModule_ProvideCalendarDataManagerFactory;
import com.dalvalix.android.di.CalendarModule_ProvideCalendarJobManagerFactory;
import com.dalvalix.android.di.CalendarModule_ProvideCalendarScraperFactory;
import com.dalvalix.android.di.CalendarModule_ProvideCalendarSyncAdapterFactory;
import com.dalvalix.android.di.CalendarModule_ProvideEndpointPreferenceFactory;
import com.dalvalix.android.di.CalendarModule_ProvideSharedPreferencesFactory;
import com.dalvalix.android.di.DataModule_ProvideAccountFactory;
import com.dalvalix.android.di.DataModule_ProvideApplicationVersionCodeFactory;
import com.dalvalix.android.di.DataModule_ProvideAuthPersistencePreferenceFactory;
import com.dalvalix.android.di.DataModule_ProvideAuthenticatorFactory;
import com.dalvalix.android.di.DataModule_ProvideEmailPreferenceFactory;
import com.dalvalix.android.di.DataModule_ProvideFreeUserLimitSecsPreferenceFactory;
import com.dalvalix.android.di.DataModule_ProvideLastCrashTimestampFactory;
import com.dalvalix.android.di.DataModule_ProvideLastSessionTimestampFactory;
import com.dalvalix.android.di.DataModule_ProvideNetworkUtilsFactory;
import com.dalvalix.android.di.DataModule_ProvideNotificationPreferenceFactory;
import com.dalvalix.android.di.DataModule_ProvidePlayStoreDialogAppearTimestampFactory;
import com.dalvalix.android.di.DataModule_ProvideSessionCountPreferenceFactory;
import com.dalvalix.android.di.DataModule_ProvideShouldShowPlayStoreRatingFactory;
import com.dalvalix.android.di.DataModule_ProvideSystemUtilsFactory;
import com.dalvalix.android.di.DataModule_ProvideUpgradeMessageDisplayCountFactory;
import com.dalvalix.android.di.DataModule_ProvideUpgradeMessageTimestampFactory;
import com.dalvalix.android.di.DataModule_ProvideUserNamePreferenceFactory;
import com.dalvalix.android.di.EventsModule_ProvideBusFactory;
import com.dalvalix.android.di.PolarisModule_ProvideAppErrorPolarisEventFactory;
import com.dalvalix.android.di.PolarisModule_ProvideAppLaunchPolarisEventBuilderFactory;
import com.dalvalix.android.di.PolarisModule_ProvideAsyncTelemetryClientFactory;
import com.dalvalix.android.di.PolarisModule_ProvideBatchAsyncTelemetryClientFactory;
import com.dalvalix.android.di.PolarisModule_ProvidePolarisEventManagerFactory;
import com.dalvalix.android.di.PolarisModule_ProvidesGlobalEventMeasuresBuilderFactory;
import com.dalvalix.android.di.ReleaseDataModule_ProvideAppStateModelFactory;
import com.dalvalix.android.di.ReleaseDataModule_ProvideRateInPlayStoreFrequencyCheckerFactory;
import com.dalvalix.android.di.TelemetryEventModule_ProvideAppLaunchEventBuilderFactory;
import com.dalvalix.android.di.TelemetryEventModule_ProvideFaqEventBuilderFactory;
import com.dalvalix.android.di.TelemetryEventModule_ProvideHomeScreenEventBuilderFactory;
import com.dalvalix.android.di.TelemetryEventModule_ProvideSettingsEventBuilderFactory;
import com.dalvalix.android.di.UiModule_ProvideAppContainerFactory;
import com.dalvalix.android.di.UserModule_ProvideEmailPreferenceFactory;
import com.dalvalix.android.di.UserModule_ProvidesUserIdentityManagerFactory;
import dagger.internal.DoubleCheck;
import com.dalvalix.android.DalvaLixApp;
import com.dalvalix.android.DalvaLixApp_MembersInjector;
import com.dalvalix.android.di.PostSessionModule;
import com.dalvalix.android.di.ReleaseAuthenticationModule;
import com.dalvalix.android.di.ReleaseJoinModule;
import com.dalvalix.android.receiver.CalendarNotificationBroadcastReceiver;
import com.dalvalix.android.receiver.CalendarNotificationBroadcastReceiver_MembersInjector;
import com.dalvalix.android.receiver.CalendarSyncBroadcastReceiver;
import com.dalvalix.android.receiver.CalendarSyncBroadcastReceiver_MembersInjector;
import com.dalvalix.android.service.AuthenticatorService;
import com.dalvalix.android.service.AuthenticatorService_MembersInjector;
import com.dalvalix.android.service.CalendarJobService;
import com.dalvalix.android.service.CalendarJobService_MembersInjector;
import com.dalvalix.android.service.CalendarSyncService;
import com.dalvalix.android.service.CalendarSyncService_MembersInjector;
import com.dalvalix.android.service.LogoutService;
import com.dalvalix.android.ui.activity.AboutAppActivity;
import com.dalvalix.android.ui.activity.BaseActivity;
import com.dalvalix.android.ui.activity.BaseActivity_MembersInjector;
import com.dalvalix.android.ui.activity.CopyrightActivity;
import com.dalvalix.android.ui.activity.G2MMUrlActivity;
import com.dalvalix.android.ui.activity.G2MMUrlActivity_MembersInjector;
import com.dalvalix.android.ui.activity.JoinUrlActivity;
import com.dalvalix.android.ui.activity.JoinUrlActivity_MembersInjector;
import com.dalvalix.android.ui.activity.LauncherServiceUrlActivity;
import com.dalvalix.android.ui.activity.LoginActivity;
import com.dalvalix.android.ui.activity.LoginActivity_MembersInjector;
import com.dalvalix.android.ui.activity.ProfilePlaceholderActivity;
import com.dalvalix.android.ui.activity.ProfilePlaceholderActivity_MembersInjector;
import com.dalvalix.android.ui.activity.SupportActivity;
import com.dalvalix.android.ui.fragment.SettingsFragment;
import com.dalvalix.android.ui.fragment.SettingsFragment_MembersInjector;
import com.dalvalix.android.ui.fragment.dialog.RateAppInPlayStoreDialogFragment;
import com.dalvalix.android.ui.fragment.dialog.SupportPhoneNumbersDialog;
import com.dalvalix.android.ui.fragment.dialog.UserInfoDialogFragment;
import com.dalvalix.android.ui.fragment.dialog.UserInfoDialogFragment_MembersInjector;
import com.dalvalix.android.controller.api.IJoinController;
import com.dalvalix.android.di.JoinModule;
import com.dalvalix.android.di.JoinModule_ProvideGetMeetingDetailsTaskFactory;
import com.dalvalix.android.di.JoinModule_ProvideGetMeetingInviteTaskFactory;
import com.dalvalix.android.di.JoinModule_ProvideGetProfileDetailsTaskFactory;
import com.dalvalix.android.di.JoinModule_ProvideGetRoomDetailsTaskFactory;
import com.dalvalix.android.di.JoinModule_ProvideJoinControllerFactory;
import com.dalvalix.android.di.JoinModule_ProvideJoinFlowEventBuilderFactory;
import com.dalvalix.android.di.JoinModule_ProvideJoinModelFactory;
import com.dalvalix.android.di.JoinModule_ProvideJoinOptionsFactory;
import com.dalvalix.android.di.JoinModule_ProvideJoinTimePropertiesFactory;
import com.dalvalix.android.di.JoinModule_ProvideSessionNotifierFactory;
import com.dalvalix.android.di.PolarisJoinEventsModule;
import com.dalvalix.android.di.PolarisJoinEventsModule_ProvideHallwayPolarisEventBuilderFactory;
import com.dalvalix.android.di.PolarisJoinEventsModule_ProvideJoinSessionPolarisEventBuilderFactory;
import com.dalvalix.android.di.PolarisJoinEventsModule_ProvideJoinStartPolarisEventBuilderFactory;
import com.dalvalix.android.di.PolarisJoinEventsModule_ProvidePasswordTimePolarisEventBuilderFactory;
import com.dalvalix.android.di.PostSessionModule_ProvideLastNPSSurveySessionCountPreferenceFactory;
import com.dalvalix.android.di.PostSessionModule_ProvideLastNPSSurveyTimeStampPreferenceFactory;
import com.dalvalix.android.di.PostSessionModule_ProvideNPSSurveyFrequencyCheckerFactory;
import com.dalvalix.android.di.ReleaseJoinModule_ProvideSessionFactoryFactory;
import com.dalvalix.android.factory.api.ISessionFactory;
import com.dalvalix.android.model.JoinOptions;
import com.dalvalix.android.model.api.IJoinModel;
import com.dalvalix.android.networking.task.api.IGetMeetingDetailsTask;
import com.dalvalix.android.networking.task.api.IGetMeetingInviteTask;
import com.dalvalix.android.networking.task.api.IGetProfileDetailsTask;
import com.dalvalix.android.networking.task.api.IGetRoomDetailsTask;
import com.dalvalix.android.notification.api.IHallwayNotifier;
import com.dalvalix.android.service.JoinService;
import com.dalvalix.android.service.LogoutService_MembersInjector;
import com.dalvalix.android.telemetry.JoinFlowEventBuilder;
import com.dalvalix.android.telemetry.JoinTimeProperties;
import com.dalvalix.android.telemetry.polaris.HallwayPolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.JoinSessionPolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.JoinStartPolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.PasswordTimePolarisEventBuilder;
import com.dalvalix.android.ui.activity.HallwayActivity;
import com.dalvalix.android.ui.activity.PostSessionActivity;
import com.dalvalix.android.ui.activity.PostSessionActivity_MembersInjector;
import com.dalvalix.android.ui.activity.SupportActivity_MembersInjector;
import com.dalvalix.android.ui.fragment.dialog.JoinDialogFragment;
import com.dalvalix.android.ui.fragment.dialog.RateAppInPlayStoreDialogFragment_MembersInjector;
import com.dalvalix.android.ui.fragment.dialog.SupportPhoneNumbersDialog_MembersInjector;
import com.dalvalix.android.ui.util.NPSSurveyFrequencyChecker;
import com.dalvalix.android.di.AuthenticationModule;
import com.dalvalix.android.di.AuthenticationModule_ProvideAuthenticateTaskFactory;
import com.dalvalix.android.di.AuthenticationModule_ProvideGetAccountStatusTaskFactory;
import com.dalvalix.android.di.AuthenticationModule_ProvidesAuthEnvironmentFactory;
import com.dalvalix.android.di.HomeScreenModule;
import com.dalvalix.android.di.ProfileModule;
import com.dalvalix.android.di.ReleaseAuthenticationModule_ProvideAuthApiFactory;
import com.dalvalix.android.di.SessionModule;
import com.dalvalix.android.environment.AuthEnvironments;
import com.dalvalix.android.networking.task.MeetingInviteTask;
import com.dalvalix.android.networking.task.api.IAuthenticateTask;
import com.dalvalix.android.networking.task.api.IGetAccountStatusTask;
import com.dalvalix.android.presentation.home.base.BaseMeetingActionsContract;
import com.dalvalix.android.presentation.home.calendar.CalendarContract;
import com.dalvalix.android.presentation.home.meetingdetails.MeetingDetailsContract;
import com.dalvalix.android.presentation.home.meetings.MeetingsContract;
import com.dalvalix.android.presentation.inAppMessage.InAppMessagePresenter;
import com.dalvalix.android.service.AuthService;
import com.dalvalix.android.service.AuthService_MembersInjector;
import com.dalvalix.android.service.JoinService_MembersInjector;
import com.dalvalix.android.ui.activity.HallwayActivity_MembersInjector;
import com.dalvalix.android.ui.fragment.dialog.JoinDialogFragment_MembersInjector;
import com.dalvalix.android.ui.fragment.dialog.LoginFragment;
import com.dalvalix.android.ui.fragment.dialog.LoginFragment_MembersInjector;
import com.dalvalix.core.authentication.IAuthApi;
import com.dalvalix.presentation.meeting.BaseMeetingsContract;
import com.pelvaro.commoncomponents.api.ISession;
import com.dalvalix.android.delegate.api.IAudioDelegate;
import com.dalvalix.android.delegate.api.IAudioDelegateEventHandlerFactory;
import com.dalvalix.android.delegate.api.IChatDelegate;
import com.dalvalix.android.delegate.api.ICloudBasedRecordingDelegate;
import com.dalvalix.android.delegate.api.ICommuterModeDelegate;
import com.dalvalix.android.delegate.api.IParticipantDelegate;
import com.dalvalix.android.delegate.api.IScreenSharingDelegate;
import com.dalvalix.android.delegate.api.IScreenViewingDelegate;
import com.dalvalix.android.delegate.api.ISessionDelegate;
import com.dalvalix.android.delegate.api.IVideoDelegate;
import com.dalvalix.android.delegate.helper.MuteStateStorage;
import com.dalvalix.android.delegate.helper.SwitchAudioConnectionTimeout;
import com.dalvalix.android.di.HomeScreenModule_ProvideBaseMeetingActionsPresenterFactory;
import com.dalvalix.android.di.HomeScreenModule_ProvideBaseMeetingsPresenterFactory;
import com.dalvalix.android.di.HomeScreenModule_ProvideCalendarPresenterFactory;
import com.dalvalix.android.di.HomeScreenModule_ProvideGetMeetingInviteTaskFactory;
import com.dalvalix.android.di.HomeScreenModule_ProvideHomeMeetingsPresenterFactory;
import com.dalvalix.android.di.HomeScreenModule_ProvideViewMeetingPresenterFactory;
import com.dalvalix.android.di.PolarisSessionEventsModule;
import com.dalvalix.android.di.SessionModule_ProvideMeetingDetailsFactory;
import com.dalvalix.android.di.SessionModule_ProvidePrimaryControlPresenterFactory;
import com.dalvalix.android.di.SessionModule_ProvideSessionActivityModelFactory;
import com.dalvalix.android.di.SessionModule_ProvideSessionNotifierFactory;
import com.dalvalix.android.hardware.api.IAudioDeviceManager;
import com.dalvalix.android.model.AudioConnectionId;
import com.dalvalix.android.model.api.IAudioModel;
import com.dalvalix.android.model.api.IChatModel;
import com.dalvalix.android.model.api.IParticipantModel;
import com.dalvalix.android.model.api.IScreenSharingModel;
import com.dalvalix.android.model.api.ISessionModel;
import com.dalvalix.android.model.api.IVideoModel;
import com.dalvalix.android.networking.task.api.IEndMeetingTask;
import com.dalvalix.android.networking.task.api.IPauseCloudBasedRecordingTask;
import com.dalvalix.android.networking.task.api.IReportAttendeeTask;
import com.dalvalix.android.networking.task.api.IStartCloudBasedRecordingTask;
import com.dalvalix.android.notification.api.ISessionNotifier;
import com.dalvalix.android.presentation.home.HomeScreenActivity;
import com.dalvalix.android.presentation.home.HomeScreenActivity_MembersInjector;
import com.dalvalix.android.presentation.home.base.BaseMeetingActionsFragment_MembersInjector;
import com.dalvalix.android.presentation.home.calendar.CalendarFragment;
import com.dalvalix.android.presentation.home.calendar.CalendarFragment_MembersInjector;
import com.dalvalix.android.presentation.home.meetingdetails.MeetingDetailsFragment;
import com.dalvalix.android.presentation.home.meetingdetails.MeetingDetailsFragment_MembersInjector;
import com.dalvalix.android.presentation.home.meetings.MeetingsFragment;
import com.dalvalix.android.presentation.home.meetings.MeetingsFragment_MembersInjector;
import com.dalvalix.android.presentation.session.primarycontrol.PrimaryControlPresenter;
import com.dalvalix.android.service.util.FreeUserLimitCountDown;
import com.dalvalix.android.telemetry.SessionEventBuilder;
import com.dalvalix.android.telemetry.polaris.AttentivenessPolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.AudioConnectPolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.FeatureUsePolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.JoinTimePolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.LeaveMeetingPolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.StartOrStopTalkingPolarisEventBuilder;
import com.dalvalix.android.telephony.api.IOutGoingCallManager;
import com.dalvalix.android.ui.api.IFloatingWidgetFactory;
import com.dalvalix.android.ui.api.IScreenSharingFloatingWidget;
import com.dalvalix.android.ui.model.api.ISessionViewModel;
import com.dalvalix.android.ui.view.CameraPreviewView;
import com.dalvalix.android.ui.view.FreeUserLimitToolTip;
import com.dalvalix.core.repository.meeting.model.MeetingDetails;
import com.dalvalix.android.di.PolarisSessionEventsModule_ProvideAudioConnectPolarisEventBuilderFactory;
import com.dalvalix.android.di.PolarisSessionEventsModule_ProvideFeatureUsePolarisEventBuilderFactory;
import com.dalvalix.android.di.PolarisSessionEventsModule_ProvideJoinTimePolarisEventBuilderFactory;
import com.dalvalix.android.di.PolarisSessionEventsModule_ProvideLeaveMeetingPolarisEventBuilderFactory;
import com.dalvalix.android.di.PolarisSessionEventsModule_ProvideStartAttentivePolarisEventBuilderFactory;
import com.dalvalix.android.di.PolarisSessionEventsModule_ProvideStartOrStopTalkingPolarisEventBuilderFactory;
import com.dalvalix.android.di.SessionModule_ProvideAudioConnectionIdFactory;
import com.dalvalix.android.di.SessionModule_ProvideAudioDelegateEventHandlerFactoryFactory;
import com.dalvalix.android.di.SessionModule_ProvideAudioDelegateFactory;
import com.dalvalix.android.di.SessionModule_ProvideAudioDeviceManagerFactory;
import com.dalvalix.android.di.SessionModule_ProvideAudioModelFactory;
import com.dalvalix.android.di.SessionModule_ProvideChatDelegateFactory;
import com.dalvalix.android.di.SessionModule_ProvideChatModelFactory;
import com.dalvalix.android.di.SessionModule_ProvideCloudBasedRecordingDelegateFactory;
import com.dalvalix.android.di.SessionModule_ProvideCommuterModeDelegateFactory;
import com.dalvalix.android.di.SessionModule_ProvideEndMeetingTaskFactory;
import com.dalvalix.android.di.SessionModule_ProvideFloatingWidgetFactoryFactory;
import com.dalvalix.android.di.SessionModule_ProvideFreeUserLimitCountDownFactory;
import com.dalvalix.android.di.SessionModule_ProvideFreeUserLimitToolTipFactory;
import com.dalvalix.android.di.SessionModule_ProvideGetMeetingInviteTaskFactory;
import com.dalvalix.android.di.SessionModule_ProvideJoinOptionsFactory;
import com.dalvalix.android.di.SessionModule_ProvideMuteStateStorageFactory;
import com.dalvalix.android.di.SessionModule_ProvideOutGoingCallManagerFactory;
import com.dalvalix.android.di.SessionModule_ProvideParticipantDelegateFactory;
import com.dalvalix.android.di.SessionModule_ProvideParticipantModelFactory;
import com.dalvalix.android.di.SessionModule_ProvidePauseCloudBasedRecordingTaskFactory;
import com.dalvalix.android.di.SessionModule_ProvideReportAttendeeTaskFactory;
import com.dalvalix.android.di.SessionModule_ProvideScreenSharingDelegateFactory;
import com.dalvalix.android.di.SessionModule_ProvideScreenSharingFloatingWidgetDelegateFactory;
import com.dalvalix.android.di.SessionModule_ProvideScreenSharingModelFactory;
import com.dalvalix.android.di.SessionModule_ProvideScreenViewingDelegateFactory;
import com.dalvalix.android.di.SessionModule_ProvideSelfPreviewFactory;
import com.dalvalix.android.di.SessionModule_ProvideSessionDelegateFactory;
import com.dalvalix.android.di.SessionModule_ProvideSessionEventBuilderFactory;
import com.dalvalix.android.di.SessionModule_ProvideSessionFactory;
import com.dalvalix.android.di.SessionModule_ProvideSessionModelFactory;
import com.dalvalix.android.di.SessionModule_ProvideStartCloudBasedRecordingTaskFactory;
import com.dalvalix.android.di.SessionModule_ProvideSwitchConnectionTimeoutFactory;
import com.dalvalix.android.di.SessionModule_ProvideVideoDelegateFactory;
import com.dalvalix.android.di.SessionModule_ProvideVideoModelFactory;
import com.dalvalix.android.presentation.session.primarycontrol.PrimaryControlFragment;
import com.dalvalix.android.presentation.session.remoteview.CameraViewingFragment;
import com.dalvalix.android.service.SessionService;
import com.dalvalix.android.service.SessionService_MembersInjector;
import com.dalvalix.android.ui.activity.AudioSessionActivity_MembersInjector;
import com.dalvalix.android.ui.activity.BaseSessionActivity;
import com.dalvalix.android.ui.activity.BaseSessionActivity_MembersInjector;
import com.dalvalix.android.ui.activity.CommuterModeActivity;
import com.dalvalix.android.ui.activity.ParticipantListActivity;
import com.dalvalix.android.ui.activity.SessionActivity;
import com.dalvalix.android.ui.activity.SessionActivity_MembersInjector;
import com.dalvalix.android.ui.fragment.AudioFragment;
import com.dalvalix.android.ui.fragment.BaseSessionFeatureFragment;
import com.dalvalix.android.ui.fragment.BaseSessionFeatureFragment_MembersInjector;
import com.dalvalix.android.ui.fragment.ChatFragment;
import com.dalvalix.android.ui.fragment.ChatListFragment;
import com.dalvalix.android.ui.fragment.ParticipantListFragment;
import com.dalvalix.android.ui.fragment.ScreenViewingFragment;
import com.dalvalix.android.ui.fragment.WaitingRoomFragment;
import com.dalvalix.android.ui.fragment.dialog.PhoneNumbersDialogFragment;
import com.dalvalix.android.ui.fragment.dialog.PromoteAndLeaveDialogFragment;
import com.dalvalix.android.auth.AuthenticationManager;
import com.dalvalix.android.networking.task.api.IGetAuthenticatedMeetingDetailsTask;
import com.dalvalix.android.presentation.session.primarycontrol.PrimaryControlFragment_MembersInjector;
import com.dalvalix.android.presentation.session.remoteview.CameraViewingFragment_MembersInjector;
import com.dalvalix.android.ui.activity.CommuterModeActivity_MembersInjector;
import com.dalvalix.android.ui.fragment.AudioFragment_MembersInjector;
import com.dalvalix.android.ui.fragment.ChatFragment_MembersInjector;
import com.dalvalix.android.ui.fragment.ChatListFragment_MembersInjector;
import com.dalvalix.android.ui.fragment.ParticipantListFragment_MembersInjector;
import com.dalvalix.android.ui.fragment.ScreenViewingFragment_MembersInjector;
import com.dalvalix.android.ui.fragment.WaitingRoomFragment_MembersInjector;
import com.dalvalix.android.ui.fragment.dialog.PhoneNumbersDialogFragment_MembersInjector;
import com.dalvalix.android.ui.fragment.dialog.PromoteAndLeaveDialogFragment_MembersInjector;
import com.dalvalix.android.controller.api.IStartController;
import com.dalvalix.android.di.ProfileModule_ProvideAuthenticationManagerFactory;
import com.dalvalix.android.di.ProfileModule_ProvideBaseInvitePresenterFactory;
import com.dalvalix.android.di.ProfileModule_ProvideCreateMeetingTaskFactory;
import com.dalvalix.android.di.ProfileModule_ProvideEndMeetingTaskFactory;
import com.dalvalix.android.di.ProfileModule_ProvideGetMeetingDetailsAuthTaskFactory;
import com.dalvalix.android.di.ProfileModule_ProvideGetMeetingInviteTaskFactory;
import com.dalvalix.android.di.ProfileModule_ProvideGetOrganizerProfileDetailsTaskFactory;
import com.dalvalix.android.di.ProfileModule_ProvideGetOrganizerSettingsTaskFactory;
import com.dalvalix.android.di.ProfileModule_ProvideGetPlanDetailsTaskFactory;
import com.dalvalix.android.di.ProfileModule_ProvideProfileEventBuilderFactory;
import com.dalvalix.android.di.ProfileModule_ProvideProfileModelFactory;
import com.dalvalix.android.di.ProfileModule_ProvideUpdateMeetingTaskFactory;
import com.dalvalix.android.di.StartMeetingModule;
import com.dalvalix.android.model.api.IProfileModel;
import com.dalvalix.android.networking.task.api.ICreateMeetingTask;
import com.dalvalix.android.networking.task.api.IGetAccountSettingsTask;
import com.dalvalix.android.networking.task.api.IGetMyProfileDetailsTask;
import com.dalvalix.android.networking.task.api.IGetPlanDetailsTask;
import com.dalvalix.android.networking.task.api.IStartMyMeetingTask;
import com.dalvalix.android.networking.task.api.IUpdateMeetingTask;
import com.dalvalix.android.presentation.base.BaseInviteContract;
import com.dalvalix.android.service.ProfileService;
import com.dalvalix.android.service.ProfileService_MembersInjector;
import com.dalvalix.android.telemetry.ProfileEventBuilder;
import com.dalvalix.android.ui.activity.ProfileActivity;
import com.dalvalix.android.ui.activity.ProfileActivity_MembersInjector;
import com.dalvalix.android.ui.fragment.EditMeetingFragment;
import com.dalvalix.android.ui.fragment.EditMeetingFragment_MembersInjector;
import com.dalvalix.android.ui.fragment.dialog.ScheduleMeetingDialogFragment;
import com.dalvalix.android.ui.fragment.dialog.ScheduleMeetingDialogFragment_MembersInjector;
import com.dalvalix.android.di.StartMeetingModule_ProvideStartControllerFactory;
import com.dalvalix.android.di.StartMeetingModule_ProvidesStartMyMeetingTaskFactory;
import com.dalvalix.android.service.StartMeetingService;
import com.dalvalix.android.service.StartMeetingService_MembersInjector;
import com.dalvalix.android.ui.fragment.dialog.StartMeetingDialogFragment;
import com.dalvalix.android.ui.fragment.dialog.StartMeetingDialogFragment_MembersInjector;

// Wires up the app's dependency graph: the inject overloads for the app's activities, services,
// receivers and dialogs, the plus factory methods for the sub-components, and the private
// helpers that fill in their members.
/*
 * Dagger component that wires up the start-meeting and join-service injection
 * graph and the provider helpers that fetch core dependencies from the CoreComponent.
 */
/**
 * Generated component that wires the application's dependency graph: preferences, API endpoints,
 * REST adapters and managers are resolved from their provider modules.
 *
 * Object graph for the app: each field is a provider, and initialize() only wires them together.
 * No instance is built until some get() is called. Providers wrapped in DoubleCheck.provider
 * return the same instance on every get(). Unwrapped module factories call their module method
 * again on each get().
 *
 * Component that builds and injects the app's objects and hands out the Join and PostSession child
 * components. Every Provider field is read when an injection or a child component needs it, so
 * each must be assigned before that first use.
 *
 * Dagger component implementation. Every field holds a Provider rather than an instance, so
 * nothing is built until get() is called. The app-level providers below must be assigned before
 * any SessionComponentImpl runs its initialize(), because the session factories capture these
 * references when they are created.
 *
 * Application-level component. It holds the providers shared by every session and the
 * CoreComponent it draws logging, crash reporting and preference objects from. Session-level
 * bindings live in SessionComponentImpl, which is nested two levels down so it can reach these
 * fields through DaggerAppComponent.this.
 *
 * App-level component. It holds the core component and the providers shared by every nested
 * component. Nested components reach them through DaggerAppComponent.this, so bus, analytics,
 * network utilities and email preference all come from this one instance.
 *
 * Root object graph for the app. Provider fields here are reached directly by the nested component
 * classes, so each must be assigned before any nested component asks for it. Dependencies not
 * bound here come from coreComponent.
 *
 * Only these five inputs are kept as fields; the other modules passed in at build time are not
 * stored.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Unscoped: each get() asks AuthModule again for a login environment built from the core
   * endpoint preference. In initialize() only the auth model factory captures this provider.
   */
  private Provider<LoginEnvironments> providesLoginEnvironment$mobile_productionReleaseProvider;

  /**
   * Adapter over coreComponent.provideSharedPreferences(). Each get() calls the accessor again and
   * throws NullPointerException on null. The DataModule preference bindings in initialize(), the
   * analytics manager and the post-session preferences are built from it.
   */
  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  /**
   * Memoized name preference. The app, the login, profile, join, hallway and session screens, and
   * the participant delegate all receive this one StringPreference.
   */
  private Provider<StringPreference> provideUserNamePreferenceProvider;

  /**
   * UserModule's memoized email preference. Its only reader is the user identity manager factory;
   * every injected screen receives provideEmailPreferenceProvider2 instead.
   */
  private Provider<StringPreference> provideEmailPreferenceProvider;

  /**
   * Unscoped: each get() calls DataModule again with the context and core SharedPreferences. Only
   * the calendar data manager and calendar sync adapter factories capture it.
   */
  private Provider<BooleanPreference> provideNotificationPreferenceProvider;

  /**
   * Memoized BytePreference. The app state model, the logout service and the authentication
   * child's auth API factory all read this provider, so all three see one instance.
   */
  private Provider<BytePreference> provideAuthPersistencePreferenceProvider;

  /**
   * Memoized Account built from the context. The calendar sync receiver, the calendar job service
   * and the calendar data manager share it.
   */
  private Provider<Account> provideAccountProvider;

  /**
   * Memoized auth model built from the unscoped login environment above. AuthService,
   * LoginFragment and each authentication child's auth API share this instance.
   */
  private Provider<IAuthModel> provideAuthModel$mobile_productionReleaseProvider;

  /**
   * Memoized authenticator built from the context; only AuthenticatorService receives it.
   */
  private Provider<Authenticator> provideAuthenticatorProvider;

  /**
   * A second SharedPreferences binding. The suffix keeps the field name unique beside
   * provideSharedPreferencesProvider; it does not rank the two.
   *
   * SharedPreferences from CalendarModule, created from the context. This is not the CoreComponent
   * instance held in provideSharedPreferencesProvider.
   */
  private Provider<SharedPreferences> provideSharedPreferencesProvider2;

  /**
   * Adapter that calls coreComponent.provideContext() on every get(). Factories in initialize()
   * and in the session scope capture it, while the private getters call
   * coreComponent.provideContext() themselves.
   */
  private Provider<Context> provideContextProvider;

  /**
   * Adapter over coreComponent.provideTelemetryManager(). Factories capture this provider, while
   * the inject methods call the core accessor directly each time.
   */
  private Provider<ITelemetryManager> provideTelemetryManagerProvider;

  /**
   * Memoized. Its factory captures UserModule's email preference, the telemetry manager, the crash
   * reporter and the Polaris event manager, so initialize() assigns all four before this line.
   */
  private Provider<IUserIdentityManager> providesUserIdentityManagerProvider;

  /**
   * Memoized telemetry client built from the core endpoint preference; the Polaris event manager
   * factory is its only consumer.
   */
  private Provider<AsyncTelemetryClient> provideAsyncTelemetryClientProvider;

  /**
   * Memoized batch telemetry client from the same endpoint preference; like the async client, only
   * the Polaris event manager factory captures it.
   */
  private Provider<BatchAsyncTelemetryClient> provideBatchAsyncTelemetryClientProvider;

  /**
   * Memoized app state model built from the auth persistence preference. The app, the activities,
   * the join, start and session services and the home meetings presenter share it.
   */
  private Provider<IAppStateModel> provideAppStateModelProvider;

  /**
   * Memoized. Every Polaris event builder factory in this file captures it together with
   * providePolarisEventManagerProvider, and several screens and services also receive it directly.
   */
  private Provider<IPolarisGlobalEventMeasuresBuilder> providesGlobalEventMeasuresBuilderProvider;

  /**
   * Memoized. It combines both telemetry clients with the logger, and it feeds the user identity
   * manager, every Polaris builder and SessionService.
   */
  private Provider<IPolarisEventManager> providePolarisEventManagerProvider;

  /**
   * Memoized analytics manager built from the Application and the core SharedPreferences; children
   * read this field, so the whole app shares one instance.
   */
  private Provider<AnalyticsManager> provideAnalyticsManagerProvider;

  /**
   * Memoized; only SettingsFragment receives it.
   */
  private Provider<SettingsEventBuilder> provideSettingsEventBuilderProvider;

  /**
   * Memoized SupportEventBuilder; SupportActivity and SupportPhoneNumbersDialog receive the same
   * instance.
   */
  private Provider<SupportEventBuilder> provideFaqEventBuilderProvider;

  /**
   * Memoized. The three URL activities and HomeScreenActivity receive it.
   */
  private Provider<AppLaunchEventBuilder> provideAppLaunchEventBuilderProvider;

  /**
   * Memoized. It is shared by activities, the auth service, the home-screen calendar presenter and
   * the session activities.
   */
  private Provider<HomeScreenEventBuilder> provideHomeScreenEventBuilderProvider;

  /**
   * Adapter over coreComponent.provideEndpointPreference(), read again on every get(). The
   * telemetry clients, the login and auth environments and the backend endpoint factories capture
   * it.
   */
  private Provider<StringPreference> provideEndpointPreferenceProvider;

  /**
   * A second endpoint preference binding, separate from provideEndpointPreferenceProvider. The
   * getters below read the endpoint preference from coreComponent directly, not through either
   * field.
   *
   * Second endpoint preference, built by CalendarModule from the calendar's own SharedPreferences.
   * It is distinct from provideEndpointPreferenceProvider, which comes from CoreComponent.
   */
  private Provider<StringPreference> provideEndpointPreferenceProvider2;

  /**
   * Memoized Bus. Child components read this field rather than building their own, so every
   * injected target and task posts on one bus.
   */
  private Provider<Bus> provideBusProvider;

  /**
   * Unscoped request interceptor; only the meeting-service REST adapter factory captures it.
   */
  private Provider<RequestInterceptor> provideRequestInterceptorProvider;

  /**
   * Unscoped log level; the meeting-service and invitation-service REST adapter factories capture
   * it.
   */
  private Provider<RestAdapter.LogLevel> provideLogLevelProvider;

  /**
   * Memoized job manager built from the context; CalendarJobService and the calendar data manager
   * share it.
   */
  private Provider<ICalendarJobManager> provideCalendarJobManagerProvider;

  /**
   * Memoized. The app, SettingsFragment, the reminder notifier, the sync adapter and the home
   * calendar presenter all use this one calendar data manager.
   */
  private Provider<CalendarDataManager> provideCalendarDataManagerProvider;

  /**
   * Memoized; only CalendarSyncService receives it.
   */
  private Provider<CalendarSyncAdapter>
      provideCalendarSyncAdapterProvider;

  /**
   * Unscoped; the home meetings presenter factory captures it. ProfileActivity gets its shortcut
   * manager from getRecurringMeetingsShortcutManager() instead.
   */
  private Provider<RecurringMeetingsShortcutManager>
      provideRecurringMeetingsShortcutManagerProvider;

  /**
   * Memoized factory built with the logger; the runtime delegate below is its only consumer.
   */
  private Provider<IRtcRuntimeEventHandlerFactory> provideRtcRuntimeEventHandlerFactoryProvider;

  /**
   * Memoized; only DalvaLixApp receives it.
   */
  private Provider<IRtcRuntimeDelegate> provideRtcRuntimeDelegateProvider;

  /**
   * Memoized session-count preference; only PostSessionActivity reads it.
   */
  private Provider<IntPreference> provideSessionCountPreferenceProvider;

  /**
   * Memoized network utilities built from the context. They are shared by the global measures
   * builder, the join and hallway screens, the session delegates and the session screens.
   */
  private Provider<INetworkUtils> provideNetworkUtilsProvider;

  /**
   * Memoized preference whose only reader is the rate-in-store frequency checker factory.
   */
  private Provider<BooleanPreference> provideShouldShowPlayStoreRatingProvider;

  /**
   * Memoized timestamp preference; the rate-in-store frequency checker factory is its only reader.
   */
  private Provider<LongPreference> providePlayStoreDialogAppearTimestampProvider;

  /**
   * Memoized checker built from five preferences. The app, HomeScreenActivity, PostSessionActivity
   * and the rating dialog share it.
   */
  private Provider<IRateInPlayStoreFrequencyChecker> provideRateInPlayStoreFrequencyCheckerProvider;

  /**
   * Memoized timestamp preference; only the rate-in-store frequency checker factory captures it.
   */
  private Provider<LongPreference> provideLastCrashTimestampProvider;

  /**
   * A second email preference binding, kept apart from provideEmailPreferenceProvider by the
   * suffix only.
   *
   * Second email preference, built by DataModule. It reads the same CoreComponent
   * SharedPreferences as provideEmailPreferenceProvider but is a separately memoized instance.
   *
   * Session injectors read these app-level providers as well. Each member calls get() when its
   * object is injected, so whether an instance is shared follows that provider's binding, not
   * the injecting method.
   */
  private Provider<StringPreference> provideEmailPreferenceProvider2;

  /**
   * Adapter over coreComponent.provideMeetingRepository(); the home-screen presenters capture it.
   */
  private Provider<IMeetingRepository> provideMeetingRepositoryProvider;

  /**
   * Memoized; only the rate-in-store frequency checker reads it.
   */
  private Provider<IntPreference> provideApplicationVersionCodeProvider;

  /**
   * Memoized; only the rate-in-store frequency checker reads it.
   */
  private Provider<LongPreference> provideLastSessionTimestampProvider;

  /**
   * Unscoped endpoint built from the core endpoint preference. It starts the provider-based
   * meeting-service chain that session, profile and start-meeting factories capture.
   */
  private Provider<Endpoint> provideMeetingServiceEndpointProvider;

  /**
   * Unscoped: each get() asks BackendModule for an adapter built from a new endpoint, interceptor
   * and log level.
   */
  private Provider<RestAdapter> provideMeetingServiceRestAdapterProvider;

  /**
   * Unscoped: each get() runs the whole endpoint, adapter and API chain again. Inject-time paths
   * use getMeetingServiceApi() instead of this field.
   */
  private Provider<MeetingServiceApi> provideMeetingServiceApiProvider;

  /**
   * Memoized; JoinService and StartMeetingService receive the same preference.
   */
  private Provider<IntPreference> provideFreeUserLimitSecsPreferenceProvider;

  /**
   * Memoized; only the in-app message presenter reads it.
   */
  private Provider<IntPreference> provideUpgradeMessageDisplayCountProvider;

  /**
   * Memoized; only the in-app message presenter reads it.
   */
  private Provider<LongPreference> provideUpgradeMessageTimestampProvider;

  /**
   * Unscoped invitation endpoint built from the core endpoint preference.
   */
  private Provider<Endpoint> provideInvitationServiceEndpointProvider;

  /**
   * Unscoped adapter built from the invitation endpoint and the log level, with no request
   * interceptor.
   */
  private Provider<RestAdapter> provideRestAdapterForInvitationServiceProvider;

  /**
   * Unscoped. The home-screen invite task and the session invite task factories capture it;
   * inject-time paths use getInvitationServiceApi().
   */
  private Provider<InvitationServiceApi> provideInvitationServiceApiProvider;

  /**
   * Adapter over coreComponent.getLogger(), null-checked on every get().
   */
  private Provider<ILogger> getLoggerProvider;

  /**
   * Unscoped. The calendar data manager, the calendar presenter and the audio and screen-sharing
   * delegates capture it, while injected screens get theirs from getPermissionHelper().
   */
  private Provider<PermissionHelper> providePermissionHelperProvider;

  /**
   * Adapter over coreComponent.provideProfileStateManager(); the home-screen presenters, the
   * profile model and the start-my-meeting task capture it.
   */
  private Provider<ProfileStateManager> provideProfileStateManagerProvider;

  /**
   * Adapter over coreComponent.getCrashReporter(), null-checked on every get().
   */
  private Provider<CrashReporterApi> getCrashReporterProvider;

  /**
   * Memoized; only HomeScreenActivity receives it.
   */
  private Provider<AppContainer> provideAppContainerProvider;

  /**
   * Memoized; only the session event builder factory captures it.
   */
  private Provider<ISystemUtils> provideSystemUtilsProvider;

  /**
   * Memoized Application from AppModule; only the analytics manager factory captures it.
   */
  private Provider<Application> provideApplicationProvider;

  /**
   * Unscoped; only the calendar sync adapter factory captures it.
   */
  private Provider<CalendarScraper> provideCalendarScraperProvider;

  /**
   * Memoized; the URL activities and HomeScreenActivity share it.
   */
  private Provider<AppLaunchPolarisEventBuilder> provideAppLaunchPolarisEventBuilderProvider;

  /**
   * Memoized; JoinService and StartMeetingService receive the same instance.
   */
  private Provider<AppErrorPolarisEvent> provideAppErrorPolarisEventProvider;

  /**
   * Unscoped; only the calendar data manager captures it. SettingsFragment gets its reminder
   * interval preference from getNamedStringPreference2() instead.
   */
  private Provider<StringPreference> provideReminderIntervalPreferenceProvider;

  /**
   * Memoized. The app, SettingsFragment and SessionService share this delegate.
   */
  private Provider<IDoNotDisturbModeDelegate> provideDoNotDisturbModeDelegateProvider;

  /**
   * Source of Context, SharedPreferences and the endpoint preference for the getters below. Every
   * value taken from it is null-checked at use.
   *
   * Members that have no provider field here are fetched from coreComponent on every injection,
   * rather than held by this component.
   *
   * Source of context, telemetry manager, profile state manager and crash reporter. These are
   * fetched again on every injection rather than cached here.
   *
   * Parent of shared core services such as logger, crash reporter, log API and telemetry. Every
   * value read from it below is null-checked where it is used rather than cached.
   *
   * Every CoreComponent accessor used below is wrapped in Preconditions.checkNotNull, so
   * CoreComponent must never return null from them.
   *
   * Supplies the telemetry manager and the crash reporter. Both are requested again for each
   * activity injection rather than kept in a field here.
   *
   * Every getter on coreComponent is wrapped in Preconditions.checkNotNull, so a null from any of
   * them throws NullPointerException at injection time rather than leaving a null field.
   *
   * Every core dependency is read through this reference, either directly in the inject methods or
   * through the adapter classes below.
   */
  private final CoreComponent coreComponent;

  /**
   * Kept because the private getters call DataModule methods through it after construction.
   */
  private final DataModule dataModule;

  /**
   * Kept for getMeetingReminderNotifier(); the other calendar bindings were already captured by
   * factories in initialize().
   */
  private final CalendarModule calendarModule;

  /**
   * Kept so the private endpoint, adapter and API getters can call BackendModule at injection
   * time.
   */
  private final BackendModule backendModule;

  /**
   * Kept so the private API getters can take the log level and build API objects at injection
   * time.
   */
  private final ReleaseBackEndModule releaseBackEndModule;

  /**
   * The five kept references are assigned first. initialize() then receives every module again as
   * a parameter, so the modules that are not kept live on only inside the factories that capture
   * them.
   */
  private DaggerAppComponent(
      ReleaseDataModule releaseDataModule,
      DataModule dataModule,
      UserModule userModule,
      PolarisModule polarisModule,
      CalendarModule calendarModule,
      EventsModule eventsModule,
      AnalyticsModule analyticsModule,
      AppModule appModule,
      TelemetryEventModule telemetryEventModule,
      AuthModule authModule,
      ReleaseBackEndModule releaseBackEndModule,
      BackendModule backendModule,
      UiModule uiModule,
      CoreComponent coreComponent) {
    this.coreComponent = coreComponent;
    this.calendarModule = calendarModule;
    this.dataModule = dataModule;
    this.backendModule = backendModule;
    this.releaseBackEndModule = releaseBackEndModule;
    initialize(releaseDataModule, dataModule, userModule, polarisModule, calendarModule,
        eventsModule, analyticsModule, appModule, telemetryEventModule, authModule,
        releaseBackEndModule, backendModule, uiModule, coreComponent);
  }

  /**
   * Returns an empty Builder; build() supplies default modules and requires appModule and
   * coreComponent.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Calls CalendarModule on every call with a null-checked context and the memoized calendar data
   * manager. It has no provider, so each calendar notification receiver injection gets the
   * notifier from its own module call.
   */
  private MeetingReminderNotifier getMeetingReminderNotifier() {
    return CalendarModule_ProvideReminderNotifierFactory.proxyProvideReminderNotifier(
        calendarModule,
        Preconditions.checkNotNull(coreComponent.provideContext(),
            "Cannot return null from a non-@Nullable component method"),
        provideCalendarDataManagerProvider.get());
  }

  /**
   * Calls DataModule for the default-audio preference on every call, from the core context and
   * SharedPreferences. SettingsFragment receives the preference, and getNamedAudioOption() turns
   * it into an AudioOption.
   */
  private StringPreference getNamedStringPreference() {
    return DataModule_ProvideDefaultAudioPreferenceFactory.proxyProvideDefaultAudioPreference(
        dataModule,
        Preconditions.checkNotNull(coreComponent.provideContext(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(coreComponent.provideSharedPreferences(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Reminder-interval preference from a direct DataModule call; only SettingsFragment receives it.
   * This is a separate path from provideReminderIntervalPreferenceProvider, which feeds the
   * calendar data manager.
   */
  private StringPreference getNamedStringPreference2() {
    return DataModule_ProvideReminderIntervalPreferenceFactory.proxyProvideReminderIntervalPreference(
        dataModule,
        Preconditions.checkNotNull(coreComponent.provideContext(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(coreComponent.provideSharedPreferences(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Reads the endpoint preference from CoreComponent when called, so the endpoint is built at
   * injection time rather than when the component was created.
   */
  private Endpoint getMeetingServiceEndpoint() {
    return BackendModule_ProvideMeetingServiceEndpointFactory.proxyProvideMeetingServiceEndpoint(
        backendModule,
        Preconditions.checkNotNull(coreComponent.provideEndpointPreference(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Chains the endpoint, request interceptor and log level into a RestAdapter on every call.
   * Unlike the GoToMeetMe and invitation adapters, this one includes the request interceptor, as
   * provideMeetingServiceRestAdapterProvider does.
   */
  private RestAdapter getMeetingServiceRestAdapter() {
    return BackendModule_ProvideMeetingServiceRestAdapterFactory.proxyProvideMeetingServiceRestAdapter(
        backendModule,
        getMeetingServiceEndpoint(),
        BackendModule_ProvideRequestInterceptorFactory.proxyProvideRequestInterceptor(backendModule),
        ReleaseBackEndModule_ProvideLogLevelFactory.proxyProvideLogLevel(releaseBackEndModule));
  }

  /**
   * Top of the inline meeting-service chain: each call rebuilds endpoint, adapter and API. The
   * join, start-meeting, authentication and profile task getters call it once for each task they
   * build.
   */
  private MeetingServiceApi getMeetingServiceApi() {
    return ReleaseBackEndModule_ProvideMeetingServiceApiFactory.proxyProvideMeetingServiceApi(
        releaseBackEndModule, getMeetingServiceRestAdapter());
  }

  /**
   * Endpoint from the core endpoint preference, obtained at call time like the meeting-service
   * endpoint.
   */
  private Endpoint getGoToMeetMeEndpoint() {
    return BackendModule_ProvideGoToMeetMeEndpointFactory.proxyProvideGoToMeetMeEndpoint(
        backendModule,
        Preconditions.checkNotNull(coreComponent.provideEndpointPreference(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Built from the endpoint and the log level only, with no request interceptor.
   */
  private RestAdapter getGoToMeetMeRestAdapter() {
    return BackendModule_ProvideGoToMeetMeRestAdapterFactory.proxyProvideGoToMeetMeRestAdapter(
        backendModule,
        getGoToMeetMeEndpoint(),
        ReleaseBackEndModule_ProvideLogLevelFactory.proxyProvideLogLevel(releaseBackEndModule));
  }

  /**
   * Rebuilt on every call; the profile-details, room-details and organizer-profile task getters
   * use it.
   */
  private GoToMeetMeApi getGoToMeetMeApi() {
    return ReleaseBackEndModule_ProvideGoToMeetMeApiFactory.proxyProvideGoToMeetMeApi(
        releaseBackEndModule, getGoToMeetMeRestAdapter());
  }

  /**
   * Invitation endpoint from the core endpoint preference, read at call time.
   */
  private Endpoint getInvitationServiceEndpoint() {
    return BackendModule_ProvideInvitationServiceEndpointFactory.proxyProvideInvitationServiceEndpoint(
        backendModule,
        Preconditions.checkNotNull(coreComponent.provideEndpointPreference(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Built from the invitation endpoint and the log level, with no request interceptor.
   */
  private RestAdapter getInvitationServiceRestAdapter() {
    return BackendModule_ProvideRestAdapterForInvitationServiceFactory.proxyProvideRestAdapterForInvitationService(
        backendModule,
        getInvitationServiceEndpoint(),
        ReleaseBackEndModule_ProvideLogLevelFactory.proxyProvideLogLevel(releaseBackEndModule));
  }

  /**
   * Rebuilt on every call; the join, start-meeting and profile invite-task getters and the profile
   * invite presenter use it.
   */
  private InvitationServiceApi getInvitationServiceApi() {
    return ReleaseBackEndModule_ProvideInvitationServiceApiFactory.proxyProvideInvitationServiceApi(
        releaseBackEndModule, getInvitationServiceRestAdapter());
  }

  /**
   * Calls DataModule with the context on every call; only ProfileActivity receives it, so each
   * injection gets its own module call.
   */
  private RecurringMeetingsShortcutManager getRecurringMeetingsShortcutManager() {
    return DataModule_ProvideRecurringMeetingsShortcutManagerFactory.proxyProvideRecurringMeetingsShortcutManager(
        dataModule,
        Preconditions.checkNotNull(coreComponent.provideContext(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Add-to-calendar preference from a direct DataModule call; only ScheduleMeetingDialogFragment
   * receives it.
   */
  private BooleanPreference getNamedBooleanPreference() {
    return DataModule_ProvideAddToCalendarPreferenceFactory.proxyProvideAddToCalendarPreference(
        dataModule,
        Preconditions.checkNotNull(coreComponent.provideContext(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(coreComponent.provideSharedPreferences(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Calls DataModule on every call; JoinService, StartMeetingService and HomeScreenActivity each
   * receive the result of their own call.
   */
  private RecentMeetingsStorageManager getRecentMeetingsStorageManager() {
    return DataModule_ProvideRecentMeetingStorageManagerFactory.proxyProvideRecentMeetingStorageManager(
        dataModule,
        Preconditions.checkNotNull(coreComponent.provideContext(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Gets the default-audio preference in the same call and asks DataModule to derive an
   * AudioOption from it. JoinService and StartMeetingService receive this value at injection time,
   * not the preference.
   */
  private AudioOption getNamedAudioOption() {
    return DataModule_ProvideDefaultAudioOptionFactory.proxyProvideDefaultAudioOption(
        dataModule, getNamedStringPreference());
  }

  /**
   * Commuter-mode-upon-join preference, obtained on each call; getNamedBoolean() is its only
   * caller.
   */
  private BooleanPreference getNamedBooleanPreference2() {
    return DataModule_ProvideCommuterModeUponJoinPreferenceFactory.proxyProvideCommuterModeUponJoinPreference(
        dataModule,
        Preconditions.checkNotNull(coreComponent.provideContext(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(coreComponent.provideSharedPreferences(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Turns the commuter-mode-upon-join preference into a plain boolean at injection time;
   * JoinService and StartMeetingService store that value.
   */
  private boolean getNamedBoolean() {
    return DataModule_ProvideCommuterModeUponJoinFactory.proxyProvideCommuterModeUponJoin(
        dataModule, getNamedBooleanPreference2());
  }

  /**
   * Commuter-mode-upon-start preference, obtained on each call; getNamedBoolean2() is its only
   * caller.
   */
  private BooleanPreference getNamedBooleanPreference3() {
    return DataModule_ProvideCommuterModeUponStartPreferenceFactory.proxyProvideCommuterModeUponStartPreference(
        dataModule,
        Preconditions.checkNotNull(coreComponent.provideContext(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(coreComponent.provideSharedPreferences(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Boolean derived at injection time; only StartMeetingService receives it.
   */
  private boolean getNamedBoolean2() {
    return DataModule_ProvideCommuterModeUponStartFactory.proxyProvideCommuterModeUponStart(
        dataModule, getNamedBooleanPreference3());
  }

  /**
   * Same DataModule method as providePermissionHelperProvider, called directly. SessionActivity,
   * AudioFragment and PhoneNumbersDialogFragment each get the result of a separate call.
   */
  private PermissionHelper getPermissionHelper() {
    return DataModule_ProvidePermissionHelperFactory.proxyProvidePermissionHelper(dataModule,
        Preconditions.checkNotNull(coreComponent.provideContext(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Do-not-disturb preference obtained on each call; getNamedBoolean3() is its only caller.
   */
  private BooleanPreference getNamedBooleanPreference4() {
    return DataModule_ProvideDoNotDisturbPreferenceFactory.proxyProvideDoNotDisturbPreference(
        dataModule,
        Preconditions.checkNotNull(coreComponent.provideContext(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(coreComponent.provideSharedPreferences(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Boolean derived when SessionService is injected, its only consumer.
   */
  private boolean getNamedBoolean3() {
    return DataModule_ProvideDoNotDisturbFactory.proxyProvideDoNotDisturb(
        dataModule, getNamedBooleanPreference4());
  }

  /**
   * Hands the endpoint preference and log level straight to BackendModule, with no separate
   * endpoint or adapter step. Only the home-screen in-app message presenter uses it.
   */
  private InAppMessageServiceApi getInAppMessageServiceApi() {
    return BackendModule_ProvideInAppMessageServiceFactory.proxyProvideInAppMessageService(
        backendModule,
        Preconditions.checkNotNull(coreComponent.provideEndpointPreference(),
            "Cannot return null from a non-@Nullable component method"),
        ReleaseBackEndModule_ProvideLogLevelFactory.proxyProvideLogLevel(releaseBackEndModule));
  }

  /**
   * Each create() call receives the current values of the provider fields it names, so every field
   * must be assigned on an earlier line; moving a line above one it depends on would capture null.
   * Assignments wrapped in DoubleCheck.provider become one-instance bindings for this component.
   */
  private void initialize(final ReleaseDataModule releaseDataModule, final DataModule dataModule, final UserModule userModule, final PolarisModule polarisModule, final CalendarModule calendarModule, final EventsModule eventsModule, final AnalyticsModule analyticsModule, final AppModule appModule, final TelemetryEventModule telemetryEventModule, final AuthModule authModule, final ReleaseBackEndModule releaseBackEndModule, final BackendModule backendModule, final UiModule uiModule, final CoreComponent coreComponent) {
    // Assigned first because the auth persistence, email and other DataModule and UserModule
    // preferences below capture this adapter.
    this.provideSharedPreferencesProvider = new com_dalvalix_core_di_component_CoreComponent_provideSharedPreferences(coreComponent);
    // Memoized; the app state model on the next line captures it.
    this.provideAuthPersistencePreferenceProvider = DoubleCheck.provider(DataModule_ProvideAuthPersistencePreferenceFactory.create(dataModule, provideSharedPreferencesProvider));
    // Depends only on the auth persistence preference assigned just above.
    this.provideAppStateModelProvider = DoubleCheck.provider(ReleaseDataModule_ProvideAppStateModelFactory.create(releaseDataModule, provideAuthPersistencePreferenceProvider));
    // UserModule's email preference, which the user identity manager captures a few lines below.
    this.provideEmailPreferenceProvider = DoubleCheck.provider(UserModule_ProvideEmailPreferenceFactory.create(userModule, provideSharedPreferencesProvider));
    // Core adapters are plain objects with no caching; each get() calls CoreComponent again.
    this.provideTelemetryManagerProvider = new com_dalvalix_core_di_component_CoreComponent_provideTelemetryManager(coreComponent);
    this.getCrashReporterProvider = new com_dalvalix_core_di_component_CoreComponent_getCrashReporter(coreComponent);
    // Assigned before the telemetry clients, which capture it, and before the login environment
    // and backend endpoints further down.
    this.provideEndpointPreferenceProvider = new com_dalvalix_core_di_component_CoreComponent_provideEndpointPreference(coreComponent);
    // Memoized client built from the endpoint adapter assigned just before.
    this.provideAsyncTelemetryClientProvider = DoubleCheck.provider(PolarisModule_ProvideAsyncTelemetryClientFactory.create(polarisModule, provideEndpointPreferenceProvider));
    // Memoized; it takes the same endpoint adapter as the async client.
    this.provideBatchAsyncTelemetryClientProvider = DoubleCheck.provider(PolarisModule_ProvideBatchAsyncTelemetryClientFactory.create(polarisModule, provideEndpointPreferenceProvider));
    // Assigned before the Polaris event manager, which captures it.
    this.getLoggerProvider = new com_dalvalix_core_di_component_CoreComponent_getLogger(coreComponent);
    // Needs both telemetry clients and the logger adapter, all assigned on the preceding lines.
    this.providePolarisEventManagerProvider = DoubleCheck.provider(PolarisModule_ProvidePolarisEventManagerFactory.create(polarisModule, provideAsyncTelemetryClientProvider, provideBatchAsyncTelemetryClientProvider, getLoggerProvider));
    // Captures four providers, the Polaris event manager among them, which is why it comes after
    // that line.
    this.providesUserIdentityManagerProvider = DoubleCheck.provider(UserModule_ProvidesUserIdentityManagerFactory.create(userModule, provideEmailPreferenceProvider, provideTelemetryManagerProvider, getCrashReporterProvider, providePolarisEventManagerProvider));
    // From here on, every binding that needs a Context captures this adapter.
    this.provideContextProvider = new com_dalvalix_core_di_component_CoreComponent_provideContext(coreComponent);
    // Memoized Account; the calendar data manager below captures it.
    this.provideAccountProvider = DoubleCheck.provider(DataModule_ProvideAccountFactory.create(dataModule, provideContextProvider));
    // Left unscoped: each get() calls DataModule again for a permission helper.
    this.providePermissionHelperProvider = DataModule_ProvidePermissionHelperFactory.create(dataModule, provideContextProvider);
    // Calendar's own SharedPreferences, memoized and built from the context; the next line
    // captures it.
    this.provideSharedPreferencesProvider2 = DoubleCheck.provider(CalendarModule_ProvideSharedPreferencesFactory.create(calendarModule, provideContextProvider));
    // Built from the calendar SharedPreferences assigned just above, not from the core endpoint
    // preference.
    this.provideEndpointPreferenceProvider2 = DoubleCheck.provider(CalendarModule_ProvideEndpointPreferenceFactory.create(calendarModule, provideSharedPreferencesProvider2));
    // Unscoped; it reads the core SharedPreferences adapter.
    this.provideNotificationPreferenceProvider = DataModule_ProvideNotificationPreferenceFactory.create(dataModule, provideContextProvider, provideSharedPreferencesProvider);
    // Unscoped; only the calendar data manager captures it.
    this.provideReminderIntervalPreferenceProvider = DataModule_ProvideReminderIntervalPreferenceFactory.create(dataModule, provideContextProvider, provideSharedPreferencesProvider);
    // Memoized Bus from EventsModule; nothing else is needed to build it.
    this.provideBusProvider = DoubleCheck.provider(EventsModule_ProvideBusFactory.create(eventsModule));
    // Memoized; the calendar data manager captures it.
    this.provideCalendarJobManagerProvider = DoubleCheck.provider(CalendarModule_ProvideCalendarJobManagerFactory.create(calendarModule, provideContextProvider));
    // Captures nine providers: context, account, permission helper, core and calendar preferences,
    // notification and reminder preferences, bus and job manager. All are assigned above.
    this.provideCalendarDataManagerProvider = DoubleCheck.provider(CalendarModule_ProvideCalendarDataManagerFactory.create(calendarModule, provideContextProvider, provideAccountProvider, providePermissionHelperProvider, provideSharedPreferencesProvider, provideEndpointPreferenceProvider2, provideNotificationPreferenceProvider, provideReminderIntervalPreferenceProvider, provideBusProvider, provideCalendarJobManagerProvider));
    // Memoized Application; the analytics manager on the next line captures it.
    this.provideApplicationProvider = DoubleCheck.provider(AppModule_ProvideApplicationFactory.create(appModule));
    // Needs the Application and the core SharedPreferences.
    this.provideAnalyticsManagerProvider = DoubleCheck.provider(AnalyticsModule_ProvideAnalyticsManagerFactory.create(analyticsModule, provideApplicationProvider, provideSharedPreferencesProvider));
    // DataModule's email preference, the one every injected screen receives.
    this.provideEmailPreferenceProvider2 = DoubleCheck.provider(DataModule_ProvideEmailPreferenceFactory.create(dataModule, provideSharedPreferencesProvider));
    this.provideUserNamePreferenceProvider = DoubleCheck.provider(DataModule_ProvideUserNamePreferenceFactory.create(dataModule, provideSharedPreferencesProvider));
    // The preferences from here to the rate checker line are memoized and all built from the core
    // SharedPreferences.
    this.provideLastCrashTimestampProvider = DoubleCheck.provider(DataModule_ProvideLastCrashTimestampFactory.create(dataModule, provideSharedPreferencesProvider));
    this.providePlayStoreDialogAppearTimestampProvider = DoubleCheck.provider(DataModule_ProvidePlayStoreDialogAppearTimestampFactory.create(dataModule, provideSharedPreferencesProvider));
    this.provideShouldShowPlayStoreRatingProvider = DoubleCheck.provider(DataModule_ProvideShouldShowPlayStoreRatingFactory.create(dataModule, provideSharedPreferencesProvider));
    this.provideLastSessionTimestampProvider = DoubleCheck.provider(DataModule_ProvideLastSessionTimestampFactory.create(dataModule, provideSharedPreferencesProvider));
    this.provideApplicationVersionCodeProvider = DoubleCheck.provider(DataModule_ProvideApplicationVersionCodeFactory.create(dataModule, provideSharedPreferencesProvider));
    // Captures the five memoized preferences assigned on the preceding lines.
    this.provideRateInPlayStoreFrequencyCheckerProvider = DoubleCheck.provider(ReleaseDataModule_ProvideRateInPlayStoreFrequencyCheckerFactory.create(releaseDataModule, provideLastCrashTimestampProvider, providePlayStoreDialogAppearTimestampProvider, provideShouldShowPlayStoreRatingProvider, provideLastSessionTimestampProvider, provideApplicationVersionCodeProvider));
    // Memoized factory built with the logger adapter.
    this.provideRtcRuntimeEventHandlerFactoryProvider = DoubleCheck.provider(AppModule_ProvideRtcRuntimeEventHandlerFactoryFactory.create(appModule, getLoggerProvider));
    // The runtime delegate captures the event handler factory from the line above.
    this.provideRtcRuntimeDelegateProvider = DoubleCheck.provider(AppModule_ProvideRtcRuntimeDelegateFactory.create(appModule, provideRtcRuntimeEventHandlerFactoryProvider));
    // Memoized; built from the context and the crash reporter adapter.
    this.provideDoNotDisturbModeDelegateProvider = DoubleCheck.provider(AppModule_ProvideDoNotDisturbModeDelegateFactory.create(appModule, provideContextProvider, getCrashReporterProvider));
    // Unscoped; the sync adapter below captures it.
    this.provideCalendarScraperProvider = CalendarModule_ProvideCalendarScraperFactory.create(calendarModule, provideContextProvider);
    // Captures the calendar data manager, the calendar scraper and the notification preference,
    // all assigned above.
    this.provideCalendarSyncAdapterProvider = DoubleCheck.provider(CalendarModule_ProvideCalendarSyncAdapterFactory.create(calendarModule, provideContextProvider, provideCalendarDataManagerProvider, provideCalendarScraperProvider, provideNotificationPreferenceProvider));
    // Memoized authenticator built from the context.
    this.provideAuthenticatorProvider = DoubleCheck.provider(DataModule_ProvideAuthenticatorFactory.create(dataModule, provideContextProvider));
    // The four telemetry event builders here and below are memoized and each captures the
    // telemetry manager adapter.
    this.provideSettingsEventBuilderProvider = DoubleCheck.provider(TelemetryEventModule_ProvideSettingsEventBuilderFactory.create(telemetryEventModule, provideTelemetryManagerProvider));
    this.provideHomeScreenEventBuilderProvider = DoubleCheck.provider(TelemetryEventModule_ProvideHomeScreenEventBuilderFactory.create(telemetryEventModule, provideTelemetryManagerProvider));
    this.provideAppLaunchEventBuilderProvider = DoubleCheck.provider(TelemetryEventModule_ProvideAppLaunchEventBuilderFactory.create(telemetryEventModule, provideTelemetryManagerProvider));
    // Assigned before the global measures builder, which captures it.
    this.provideNetworkUtilsProvider = DoubleCheck.provider(DataModule_ProvideNetworkUtilsFactory.create(dataModule, provideContextProvider));
    // Needs the context, the network utilities and the logger.
    this.providesGlobalEventMeasuresBuilderProvider = DoubleCheck.provider(PolarisModule_ProvidesGlobalEventMeasuresBuilderFactory.create(polarisModule, provideContextProvider, provideNetworkUtilsProvider, getLoggerProvider));
    // Combines the global measures builder with the Polaris event manager, as every Polaris
    // builder does.
    this.provideAppLaunchPolarisEventBuilderProvider = DoubleCheck.provider(PolarisModule_ProvideAppLaunchPolarisEventBuilderFactory.create(polarisModule, providesGlobalEventMeasuresBuilderProvider, providePolarisEventManagerProvider));
    this.provideFaqEventBuilderProvider = DoubleCheck.provider(TelemetryEventModule_ProvideFaqEventBuilderFactory.create(telemetryEventModule, provideTelemetryManagerProvider));
    // Unscoped login environment from the core endpoint preference; the auth model on the next
    // line captures it.
    this.providesLoginEnvironment$mobile_productionReleaseProvider = AuthModule_ProvidesLoginEnvironment$mobile_productionReleaseFactory.create(authModule, provideEndpointPreferenceProvider);
    // Memoized, so every consumer shares the auth model built from the first login environment it
    // obtained.
    this.provideAuthModel$mobile_productionReleaseProvider = DoubleCheck.provider(AuthModule_ProvideAuthModel$mobile_productionReleaseFactory.create(authModule, providesLoginEnvironment$mobile_productionReleaseProvider));
    // Assigned late, but still before any child component exists, because plus() cannot run until
    // the constructor returns.
    this.provideProfileStateManagerProvider = new com_dalvalix_core_di_component_CoreComponent_provideProfileStateManager(coreComponent);
    // Memoized app-error event built like the other Polaris builders.
    this.provideAppErrorPolarisEventProvider = DoubleCheck.provider(PolarisModule_ProvideAppErrorPolarisEventFactory.create(polarisModule, providesGlobalEventMeasuresBuilderProvider, providePolarisEventManagerProvider));
    // Memoized; JoinService and StartMeetingService receive it.
    this.provideFreeUserLimitSecsPreferenceProvider = DoubleCheck.provider(DataModule_ProvideFreeUserLimitSecsPreferenceFactory.create(dataModule, provideSharedPreferencesProvider));
    // The meeting-service chain from here to the API line stays unscoped, so each API get() builds
    // a new endpoint and adapter.
    this.provideMeetingServiceEndpointProvider = BackendModule_ProvideMeetingServiceEndpointFactory.create(backendModule, provideEndpointPreferenceProvider);
    this.provideRequestInterceptorProvider = BackendModule_ProvideRequestInterceptorFactory.create(backendModule);
    // Unscoped log level, shared by the meeting-service and invitation-service adapters.
    this.provideLogLevelProvider = ReleaseBackEndModule_ProvideLogLevelFactory.create(releaseBackEndModule);
    // The adapter factory needs the endpoint, interceptor and log level providers assigned on the
    // three lines above.
    this.provideMeetingServiceRestAdapterProvider = BackendModule_ProvideMeetingServiceRestAdapterFactory.create(backendModule, provideMeetingServiceEndpointProvider, provideRequestInterceptorProvider, provideLogLevelProvider);
    // Top of the provider-based meeting-service chain captured by session, profile and
    // start-meeting factories.
    this.provideMeetingServiceApiProvider = ReleaseBackEndModule_ProvideMeetingServiceApiFactory.create(releaseBackEndModule, provideMeetingServiceRestAdapterProvider);
    // Memoized system utilities with no dependencies.
    this.provideSystemUtilsProvider = DoubleCheck.provider(DataModule_ProvideSystemUtilsFactory.create(dataModule));
    // The invitation chain is unscoped too, and its adapter takes no request interceptor.
    this.provideInvitationServiceEndpointProvider = BackendModule_ProvideInvitationServiceEndpointFactory.create(backendModule, provideEndpointPreferenceProvider);
    this.provideRestAdapterForInvitationServiceProvider = BackendModule_ProvideRestAdapterForInvitationServiceFactory.create(backendModule, provideInvitationServiceEndpointProvider, provideLogLevelProvider);
    // Captured by the home-screen and session invite-task factories.
    this.provideInvitationServiceApiProvider = ReleaseBackEndModule_ProvideInvitationServiceApiFactory.create(releaseBackEndModule, provideRestAdapterForInvitationServiceProvider);
    // Memoized; only HomeScreenActivity receives it.
    this.provideAppContainerProvider = DoubleCheck.provider(UiModule_ProvideAppContainerFactory.create(uiModule));
    // Memoized; both upgrade-message preferences feed only the in-app message presenter.
    this.provideUpgradeMessageDisplayCountProvider = DoubleCheck.provider(DataModule_ProvideUpgradeMessageDisplayCountFactory.create(dataModule, provideSharedPreferencesProvider));
    this.provideUpgradeMessageTimestampProvider = DoubleCheck.provider(DataModule_ProvideUpgradeMessageTimestampFactory.create(dataModule, provideSharedPreferencesProvider));
    // Adapter over the core meeting repository; the home-screen presenters capture it.
    this.provideMeetingRepositoryProvider = new com_dalvalix_core_di_component_CoreComponent_provideMeetingRepository(coreComponent);
    // Unscoped; the home meetings presenter factory captures it.
    this.provideRecurringMeetingsShortcutManagerProvider = DataModule_ProvideRecurringMeetingsShortcutManagerFactory.create(dataModule, provideContextProvider);
    // Memoized session-count preference, read by PostSessionActivity.
    this.provideSessionCountPreferenceProvider = DoubleCheck.provider(DataModule_ProvideSessionCountPreferenceFactory.create(dataModule, provideSharedPreferencesProvider));
  }

  /**
   * Injects the application object; the work is in injectDalvaLixApp().
   */
  @Override
  public void inject(DalvaLixApp app) {
    injectDalvaLixApp(app);
  }

  /**
   * Each call gets the reminder notifier from a separate CalendarModule call.
   */
  @Override
  public void inject(CalendarNotificationBroadcastReceiver receiver) {
    injectCalendarNotificationBroadcastReceiver(receiver);
  }

  @Override
  public void inject(CalendarSyncBroadcastReceiver receiver) {
    injectCalendarSyncBroadcastReceiver(receiver);
  }

  @Override
  public void inject(CalendarSyncService service) {
    injectCalendarSyncService(service);
  }

  @Override
  public void inject(CalendarJobService service) {
    injectCalendarJobService(service);
  }

  @Override
  public void inject(UserInfoDialogFragment fragment) {
    injectUserInfoDialogFragment(fragment);
  }

  @Override
  public void inject(AuthenticatorService service) {
    injectAuthenticatorService(service);
  }

  @Override
  public void inject(SettingsFragment fragment) {
    injectSettingsFragment(fragment);
  }

  @Override
  public void inject(ProfilePlaceholderActivity activity) {
    injectProfilePlaceholderActivity(activity);
  }

  @Override
  public void inject(AboutAppActivity activity) {
    injectAboutAppActivity(activity);
  }

  @Override
  public void inject(CopyrightActivity activity) {
    injectCopyrightActivity(activity);
  }

  @Override
  public void inject(LoginActivity activity) {
    injectLoginActivity(activity);
  }

  @Override
  public void inject(JoinUrlActivity activity) {
    injectJoinUrlActivity(activity);
  }

  @Override
  public void inject(G2MMUrlActivity activity) {
    injectG2MMUrlActivity(activity);
  }

  @Override
  public void inject(LauncherServiceUrlActivity activity) {
    injectLauncherServiceUrlActivity(activity);
  }

  /**
   * Fills only the four members that every BaseActivity injection in this class sets.
   */
  @Override
  public void inject(BaseActivity activity) {
    injectBaseActivity(activity);
  }

  @Override
  public void inject(LogoutService service) {
    injectLogoutService(service);
  }

  @Override
  public void inject(SupportActivity activity) {
    injectSupportActivity(activity);
  }

  @Override
  public void inject(SupportPhoneNumbersDialog dialog) {
    injectSupportPhoneNumbersDialog(dialog);
  }

  @Override
  public void inject(RateAppInPlayStoreDialogFragment fragment) {
    injectRateAppInPlayStoreDialogFragment(fragment);
  }

  /**
   * Each call creates a separate authentication child with its own memoized auth API. A null
   * module throws NullPointerException before anything is built.
   */
  @Override
  public AuthenticationComponent plus(ReleaseAuthenticationModule module) {
    Preconditions.checkNotNull(module);
    return new AuthenticationComponentImpl(module);
  }

  /**
   * Each call creates an independent join child; the ReleaseJoinModule supplies only the session
   * factory.
   */
  @Override
  public JoinComponent plus(ReleaseJoinModule module) {
    Preconditions.checkNotNull(module);
    return new JoinComponentImpl(module);
  }

  /**
   * Each call creates a new post-session child whose NPS preferences and checker are memoized only
   * inside it.
   */
  @Override
  public PostSessionComponent plus(PostSessionModule module) {
    Preconditions.checkNotNull(module);
    return new PostSessionComponentImpl(module);
  }

  /**
   * Members are set one after another; if a CoreComponent accessor returns null,
   * NullPointerException stops the method and the members before it stay injected. Memoized
   * app-level objects are mixed with CoreComponent values read at this moment.
   */
  private DalvaLixApp injectDalvaLixApp(DalvaLixApp instance) {
    DalvaLixApp_MembersInjector.injectAppStateModel(instance, provideAppStateModelProvider.get());
    DalvaLixApp_MembersInjector.injectUserIdentityManager(instance, providesUserIdentityManagerProvider.get());
    // Read from CoreComponent now and null-checked; this component keeps no copy.
    DalvaLixApp_MembersInjector.injectCrashReporter(instance, Preconditions.checkNotNull(coreComponent.getCrashReporter(), "Cannot return null from a non-@Nullable component method"));
    DalvaLixApp_MembersInjector.injectCalendarDataManager(instance, provideCalendarDataManagerProvider.get());
    DalvaLixApp_MembersInjector.injectProfileStateManager(instance, Preconditions.checkNotNull(coreComponent.provideProfileStateManager(), "Cannot return null from a non-@Nullable component method"));
    DalvaLixApp_MembersInjector.injectPolarisEventManager(instance, providePolarisEventManagerProvider.get());
    DalvaLixApp_MembersInjector.injectAnalyticsManager(instance, provideAnalyticsManagerProvider.get());
    // The log API comes straight from CoreComponent; no provider field holds it.
    DalvaLixApp_MembersInjector.injectLogApi(instance, Preconditions.checkNotNull(coreComponent.getLogApi(), "Cannot return null from a non-@Nullable component method"));
    DalvaLixApp_MembersInjector.injectLogger(instance, Preconditions.checkNotNull(coreComponent.getLogger(), "Cannot return null from a non-@Nullable component method"));
    // DataModule's email preference, not the UserModule one that feeds the user identity manager.
    DalvaLixApp_MembersInjector.injectEmailPreference(instance, provideEmailPreferenceProvider2.get());
    DalvaLixApp_MembersInjector.injectNamePreference(instance, provideUserNamePreferenceProvider.get());
    DalvaLixApp_MembersInjector.injectRateInPlayStoreFrequencyChecker(instance, provideRateInPlayStoreFrequencyCheckerProvider.get());
    // The environment preferences member is CoreComponent's endpoint preference.
    DalvaLixApp_MembersInjector.injectEnvironmentPreferences(instance, Preconditions.checkNotNull(coreComponent.provideEndpointPreference(), "Cannot return null from a non-@Nullable component method"));
    DalvaLixApp_MembersInjector.injectRtcRuntimeDelegate(instance, provideRtcRuntimeDelegateProvider.get());
    DalvaLixApp_MembersInjector.injectDoNotDisturbModeDelegate(instance, provideDoNotDisturbModeDelegateProvider.get());
    DalvaLixApp_MembersInjector.injectMeetingRepository(instance, Preconditions.checkNotNull(coreComponent.provideMeetingRepository(), "Cannot return null from a non-@Nullable component method"));
    DalvaLixApp_MembersInjector.injectTelemetryManager(instance, Preconditions.checkNotNull(coreComponent.provideTelemetryManager(), "Cannot return null from a non-@Nullable component method"));
    // The same memoized Bus that every child component hands out.
    DalvaLixApp_MembersInjector.injectBus(instance, provideBusProvider.get());
    return instance;
  }

  /**
   * The receiver's only member is a notifier from its own getMeetingReminderNotifier() call.
   */
  private CalendarNotificationBroadcastReceiver injectCalendarNotificationBroadcastReceiver(
      CalendarNotificationBroadcastReceiver instance) {
    CalendarNotificationBroadcastReceiver_MembersInjector.injectMeetingReminderNotifier(instance, getMeetingReminderNotifier());
    return instance;
  }

  private CalendarSyncBroadcastReceiver injectCalendarSyncBroadcastReceiver(
      CalendarSyncBroadcastReceiver instance) {
    // The shared memoized Account, the same one CalendarJobService and the calendar data manager
    // use.
    CalendarSyncBroadcastReceiver_MembersInjector.injectAccount(instance, provideAccountProvider.get());
    return instance;
  }

  private CalendarSyncService injectCalendarSyncService(CalendarSyncService instance) {
    CalendarSyncService_MembersInjector.injectCalendarSyncAdapter(instance, provideCalendarSyncAdapterProvider.get());
    return instance;
  }

  /**
   * The context comes from CoreComponent and is null-checked; the account and job manager are the
   * memoized app-level instances.
   */
  private CalendarJobService injectCalendarJobService(CalendarJobService instance) {
    CalendarJobService_MembersInjector.injectContext(instance, Preconditions.checkNotNull(coreComponent.provideContext(), "Cannot return null from a non-@Nullable component method"));
    CalendarJobService_MembersInjector.injectSyncAccount(instance, provideAccountProvider.get());
    CalendarJobService_MembersInjector.injectCalendarJobManager(instance, provideCalendarJobManagerProvider.get());
    return instance;
  }

  /**
   * Both preferences are the memoized instances that the profile and session screens also receive.
   */
  private UserInfoDialogFragment injectUserInfoDialogFragment(UserInfoDialogFragment instance) {
    UserInfoDialogFragment_MembersInjector.injectNamePreference(instance, provideUserNamePreferenceProvider.get());
    UserInfoDialogFragment_MembersInjector.injectEmailPreference(instance, provideEmailPreferenceProvider2.get());
    return instance;
  }

  /**
   * The only injection of the memoized authenticator.
   */
  private AuthenticatorService injectAuthenticatorService(AuthenticatorService instance) {
    AuthenticatorService_MembersInjector.injectAuthenticator(instance, provideAuthenticatorProvider.get());
    return instance;
  }

  /**
   * The preference name comes from CoreComponent. The default-audio and reminder-interval
   * preferences come from fresh getter calls, and the other members are memoized.
   */
  private SettingsFragment injectSettingsFragment(SettingsFragment instance) {
    SettingsFragment_MembersInjector.injectPreferenceName(instance, Preconditions.checkNotNull(coreComponent.provideSharedPreferenceName(), "Cannot return null from a non-@Nullable component method"));
    SettingsFragment_MembersInjector.injectDefaultAudio(instance, getNamedStringPreference());
    SettingsFragment_MembersInjector.injectReminderInterval(instance, getNamedStringPreference2());
    SettingsFragment_MembersInjector.injectSettingsEventBuilder(instance, provideSettingsEventBuilderProvider.get());
    SettingsFragment_MembersInjector.injectDoNotDisturbModeDelegate(instance, provideDoNotDisturbModeDelegateProvider.get());
    SettingsFragment_MembersInjector.injectCalendarDataManager(instance, provideCalendarDataManagerProvider.get());
    return instance;
  }

  /**
   * The four BaseActivity members are set first, then the activity's own five.
   */
  private ProfilePlaceholderActivity injectProfilePlaceholderActivity(
      ProfilePlaceholderActivity instance) {
    BaseActivity_MembersInjector.injectBus(instance, provideBusProvider.get());
    BaseActivity_MembersInjector.injectAppStateModel(instance, provideAppStateModelProvider.get());
    BaseActivity_MembersInjector.injectTelemetryManager(instance, Preconditions.checkNotNull(coreComponent.provideTelemetryManager(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectCrashReporter(instance, Preconditions.checkNotNull(coreComponent.getCrashReporter(), "Cannot return null from a non-@Nullable component method"));
    ProfilePlaceholderActivity_MembersInjector.injectNamePreference(instance, provideUserNamePreferenceProvider.get());
    ProfilePlaceholderActivity_MembersInjector.injectEmailPreference(instance, provideEmailPreferenceProvider2.get());
    ProfilePlaceholderActivity_MembersInjector.injectHomeScreenEventBuilder(instance, provideHomeScreenEventBuilderProvider.get());
    ProfilePlaceholderActivity_MembersInjector.injectUserIdentityManager(instance, providesUserIdentityManagerProvider.get());
    ProfilePlaceholderActivity_MembersInjector.injectAnalyticsManager(instance, provideAnalyticsManagerProvider.get());
    return instance;
  }

  /**
   * Only the four BaseActivity members; the activity has no members of its own here.
   */
  private AboutAppActivity injectAboutAppActivity(AboutAppActivity instance) {
    BaseActivity_MembersInjector.injectBus(instance, provideBusProvider.get());
    BaseActivity_MembersInjector.injectAppStateModel(instance, provideAppStateModelProvider.get());
    BaseActivity_MembersInjector.injectTelemetryManager(instance, Preconditions.checkNotNull(coreComponent.provideTelemetryManager(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectCrashReporter(instance, Preconditions.checkNotNull(coreComponent.getCrashReporter(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Same four BaseActivity members as AboutAppActivity.
   */
  private CopyrightActivity injectCopyrightActivity(CopyrightActivity instance) {
    BaseActivity_MembersInjector.injectBus(instance, provideBusProvider.get());
    BaseActivity_MembersInjector.injectAppStateModel(instance, provideAppStateModelProvider.get());
    BaseActivity_MembersInjector.injectTelemetryManager(instance, Preconditions.checkNotNull(coreComponent.provideTelemetryManager(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectCrashReporter(instance, Preconditions.checkNotNull(coreComponent.getCrashReporter(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Bus and app state model are set twice, through BaseActivity's injector and through
   * LoginActivity's own. Both get() calls return the same memoized instance, so each pair of
   * fields holds one object.
   */
  private LoginActivity injectLoginActivity(LoginActivity instance) {
    BaseActivity_MembersInjector.injectBus(instance, provideBusProvider.get());
    BaseActivity_MembersInjector.injectAppStateModel(instance, provideAppStateModelProvider.get());
    BaseActivity_MembersInjector.injectTelemetryManager(instance, Preconditions.checkNotNull(coreComponent.provideTelemetryManager(), "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectCrashReporter(instance, Preconditions.checkNotNull(coreComponent.getCrashReporter(), "Cannot return null from a non-@Nullable component method"));
    LoginActivity_MembersInjector.injectBus(instance, provideBusProvider.get());
    LoginActivity_MembersInjector.injectAppStateModel(instance, provideAppStateModelProvider.get());
    LoginActivity_MembersInjector.injectNamePreference(instance, provideUserNamePreferenceProvider.get());
    LoginActivity_MembersInjector.injectEmailPreference(instance, provideEmailPreferenceProvider2.get());
    return instance;
  }

  /**
   * Eight members: four memoized app-level objects and four values read from CoreComponent or the
   * Polaris providers.
   */
  private JoinUrlActivity injectJoinUrlActivity(JoinUrlActivity instance) {
    JoinUrlActivity_MembersInjector.injectAppStateModel(instance, provideAppStateModelProvider.get());
    JoinUrlActivity_MembersInjector.injectAppLaunchEventBuilder(instance, provideAppLaunchEventBuilderProvider.get());
    JoinUrlActivity_MembersInjector.injectBus(instance, provideBusProvider.get());
    JoinUrlActivity_MembersInjector.injectTelemetryManager(instance, Preconditions.checkNotNull(coreComponent.provideTelemetryManager(), "Cannot return null from a non-@Nullable component method"));
    JoinUrlActivity_MembersInjector.injectProfileStateManager(instance, Preconditions.checkNotNull(coreComponent.provideProfileStateManager(), "Cannot return null from a non-@Nullable component method"));
    JoinUrlActivity_MembersInjector.injectAppLaunchPolarisEventBuilder(instance, provideAppLaunchPolarisEventBuilderProvider.get());
    JoinUrlActivity_MembersInjector.injectPolarisGlobalEventMeasuresBuilder(instance, providesGlobalEventMeasuresBuilderProvider.get());
    JoinUrlActivity_MembersInjector.injectCrashReporter(instance, Preconditions.checkNotNull(coreComponent.getCrashReporter(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The same eight JoinUrlActivity members, set through JoinUrlActivity's injector, followed by a
   * logger read from CoreComponent.
   */
  private G2MMUrlActivity injectG2MMUrlActivity(G2MMUrlActivity instance) {
    JoinUrlActivity_MembersInjector.injectAppStateModel(instance, provideAppStateModelProvider.get());
    JoinUrlActivity_MembersInjector.injectAppLaunchEventBuilder(instance, provideAppLaunchEventBuilderProvider.get());
    JoinUrlActivity_MembersInjector.injectBus(instance, provideBusProvider.get());
    JoinUrlActivity_MembersInjector.injectTelemetryManager(instance, Preconditions.checkNotNull(coreComponent.provideTelemetryManager(), "Cannot return null from a non-@Nullable component method"));
    JoinUrlActivity_MembersInjector.injectProfileStateManager(instance, Preconditions.checkNotNull(coreComponent.provideProfileStateManager(), "Cannot return null from a non-@Nullable component method"));
    JoinUrlActivity_MembersInjector.injectAppLaunchPolarisEventBuilder(instance, provideAppLaunchPolarisEventBuilderProvider.get());
    JoinUrlActivity_MembersInjector.injectPolarisGlobalEventMeasuresBuilder(instance, providesGlobalEventMeasuresBuilderProvider.get());
    JoinUrlActivity_MembersInjector.injectCrashReporter(instance, Preconditions.checkNotNull(coreComponent.getCrashReporter(), "Cannot return null from a non-@Nullable component method"));
    G2MMUrlActivity_MembersInjector.injectLogger(instance, Preconditions.checkNotNull(coreComponent.getLogger(), "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * Receives exactly the eight JoinUrlActivity members and nothing of its own.
   */
  private LauncherServiceUrlActivity injectLauncherServiceUrlActivity(
      LauncherServiceUrlActivity instance) {
    JoinUrlActivity_MembersInjector.injectAppStateModel(instance, provideAppStateModelProvider.get());
    JoinUrlActivity_MembersInjector.injectAppLaunchEventBuilder(
        instance, provideAppLaunchEventBuilderProvider.get());
    JoinUrlActivity_MembersInjector.injectBus(instance, provideBusProvider.get());
    JoinUrlActivity_MembersInjector.injectTelemetryManager(
        instance,
        Preconditions.checkNotNull(
            coreComponent.provideTelemetryManager(),
            "Cannot return null from a non-@Nullable component method"));
    JoinUrlActivity_MembersInjector.injectProfileStateManager(
        instance,
        Preconditions.checkNotNull(
            coreComponent.provideProfileStateManager(),
            "Cannot return null from a non-@Nullable component method"));
    JoinUrlActivity_MembersInjector.injectAppLaunchPolarisEventBuilder(
        instance, provideAppLaunchPolarisEventBuilderProvider.get());
    JoinUrlActivity_MembersInjector.injectPolarisGlobalEventMeasuresBuilder(
        instance, providesGlobalEventMeasuresBuilderProvider.get());
    JoinUrlActivity_MembersInjector.injectCrashReporter(
        instance,
        Preconditions.checkNotNull(
            coreComponent.getCrashReporter(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  private BaseActivity injectBaseActivity(BaseActivity instance) {
    BaseActivity_MembersInjector.injectBus(instance, provideBusProvider.get());
    BaseActivity_MembersInjector.injectAppStateModel(instance, provideAppStateModelProvider.get());
    BaseActivity_MembersInjector.injectTelemetryManager(
        instance,
        Preconditions.checkNotNull(
            coreComponent.provideTelemetryManager(),
            "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectCrashReporter(
        instance,
        Preconditions.checkNotNull(
            coreComponent.getCrashReporter(),
            "Cannot return null from a non-@Nullable component method"));
    return instance;
  }

  /**
   * The auth persistence preference is the memoized instance that the auth API factory also
   * captures.
   */
  private LogoutService injectLogoutService(LogoutService instance) {
    LogoutService_MembersInjector.injectBus(instance, provideBusProvider.get());
    LogoutService_MembersInjector.injectAuthPersistence(
        instance, provideAuthPersistencePreferenceProvider.get());
    return instance;
  }

  /**
   * The four BaseActivity members, then the support event builder and the user identity manager.
   */
  private SupportActivity injectSupportActivity(SupportActivity instance) {
    BaseActivity_MembersInjector.injectBus(instance, provideBusProvider.get());
    BaseActivity_MembersInjector.injectAppStateModel(instance, provideAppStateModelProvider.get());
    BaseActivity_MembersInjector.injectTelemetryManager(
        instance,
        Preconditions.checkNotNull(
            coreComponent.provideTelemetryManager(),
            "Cannot return null from a non-@Nullable component method"));
    BaseActivity_MembersInjector.injectCrashReporter(
        instance,
        Preconditions.checkNotNull(
            coreComponent.getCrashReporter(),
            "Cannot return null from a non-@Nullable component method"));
    SupportActivity_MembersInjector.injectSupportEventBuilder(
        instance, provideFaqEventBuilderProvider.get());
    SupportActivity_MembersInjector.injectUserIdentityManager(
        instance, providesUserIdentityManagerProvider.get());
    return instance;
  }

  /**
   * Receives the same memoized SupportEventBuilder as SupportActivity.
   */
  private SupportPhoneNumbersDialog injectSupportPhoneNumbersDialog(
      SupportPhoneNumbersDialog instance) {
    SupportPhoneNumbersDialog_MembersInjector.injectSupportEventBuilder(
        instance, provideFaqEventBuilderProvider.get());
    return instance;
  }

  /**
   * Shares the memoized frequency checker with the app, HomeScreenActivity and
   * PostSessionActivity.
   */
  private RateAppInPlayStoreDialogFragment injectRateAppInPlayStoreDialogFragment(
      RateAppInPlayStoreDialogFragment instance) {
    RateAppInPlayStoreDialogFragment_MembersInjector.injectRateInPlayStoreFrequencyChecker(
        instance, provideRateInPlayStoreFrequencyCheckerProvider.get());
    return instance;
  }

  /**
   * Child created by plus(PostSessionModule). It owns the NPS survey preferences and checker, and
   * borrows the app-level session-count preference and rate checker.
   */
  private final class PostSessionComponentImpl implements PostSessionComponent {
    /**
     * Memoized per child; built from the app's core SharedPreferences adapter.
     */
    private Provider<IntPreference> provideLastNPSSurveySessionCountPreferenceProvider;

    /**
     * Memoized per child, like the session-count preference above.
     */
    private Provider<LongPreference> provideLastNPSSurveyTimeStampPreferenceProvider;

    /**
     * Memoized per child; its factory captures both NPS preferences.
     */
    private Provider<NPSSurveyFrequencyChecker> provideNPSSurveyFrequencyCheckerProvider;

    /**
     * The module is not stored; initialize() captures it inside the three factories.
     */
    private PostSessionComponentImpl(PostSessionModule postSessionModule) {

      initialize(postSessionModule);
    }

    /**
     * The two preferences are assigned before the checker, whose factory captures both.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final PostSessionModule postSessionModule) {

      this.provideLastNPSSurveySessionCountPreferenceProvider =
          DoubleCheck.provider(
              PostSessionModule_ProvideLastNPSSurveySessionCountPreferenceFactory.create(
                  postSessionModule, provideSharedPreferencesProvider));

      this.provideLastNPSSurveyTimeStampPreferenceProvider =
          DoubleCheck.provider(
              PostSessionModule_ProvideLastNPSSurveyTimeStampPreferenceFactory.create(
                  postSessionModule, provideSharedPreferencesProvider));

      this.provideNPSSurveyFrequencyCheckerProvider =
          DoubleCheck.provider(
              PostSessionModule_ProvideNPSSurveyFrequencyCheckerFactory.create(
                  postSessionModule,
                  provideLastNPSSurveySessionCountPreferenceProvider,
                  provideLastNPSSurveyTimeStampPreferenceProvider));
    }

    @Override
    public void inject(PostSessionActivity postSessionActivity) {
      injectPostSessionActivity(postSessionActivity);
    }

    /**
     * Only the NPS checker comes from this child; the session-count preference and the rate
     * checker are the app-level memoized instances.
     */
    private PostSessionActivity injectPostSessionActivity(PostSessionActivity instance) {
      PostSessionActivity_MembersInjector.injectSessionCountPreference(
          instance, provideSessionCountPreferenceProvider.get());
      PostSessionActivity_MembersInjector.injectNpsSurveyFrequencyChecker(
          instance, provideNPSSurveyFrequencyCheckerProvider.get());
      PostSessionActivity_MembersInjector.injectRateInPlayStoreFrequencyChecker(
          instance, provideRateInPlayStoreFrequencyCheckerProvider.get());
      return instance;
    }
  }

  /**
   * Child component for the join flow. It builds its own JoinModule and PolarisJoinEventsModule,
   * so two JoinComponentImpl instances never share their cached join model, options or event
   * builders.
   *
   * Inner, non-static class: it reads the enclosing component's providers (bus, app state,
   * preferences, analytics) directly. Its own providers cover only join-flow objects such as the
   * join model, join options and the Polaris builders.
   */
  private final class JoinComponentImpl implements JoinComponent {
    /**
     * Memoized per join child; JoinService and HallwayActivity injected from one child share the
     * join model.
     */
    private Provider<IJoinModel> provideJoinModelProvider;

    /**
     * The only binding taken from ReleaseJoinModule.
     */
    private Provider<ISessionFactory> provideSessionFactoryProvider;

    /**
     * Memoized per child; JoinService, HallwayActivity and JoinDialogFragment share it.
     */
    private Provider<JoinFlowEventBuilder> provideJoinFlowEventBuilderProvider;

    /**
     * Memoized; only the join options factory captures it.
     */
    private Provider<JoinTimeProperties> provideJoinTimePropertiesProvider;

    /**
     * Memoized per child and built from the join time properties, so the three join targets of one
     * child share their options.
     */
    private Provider<JoinOptions> provideJoinOptionsProvider;

    /**
     * The four Polaris join builders are memoized per child and built from the app-level measures
     * builder and event manager.
     */
    private Provider<JoinSessionPolarisEventBuilder> provideJoinSessionPolarisEventBuilderProvider;

    private Provider<PasswordTimePolarisEventBuilder>
        providePasswordTimePolarisEventBuilderProvider;

    private Provider<JoinStartPolarisEventBuilder> provideJoinStartPolarisEventBuilderProvider;

    private Provider<HallwayPolarisEventBuilder> provideHallwayPolarisEventBuilderProvider;

    /**
     * Created together with the child, so its join model, options and tasks come from a module
     * instance that belongs to this child alone.
     */
    private final JoinModule joinModule = new JoinModule();

    /**
     * A per-child instance; StartMeetingComponentImpl creates its own separately.
     */
    private final PolarisJoinEventsModule polarisJoinEventsModule = new PolarisJoinEventsModule();

    /**
     * The ReleaseJoinModule is not stored; initialize() captures it in the session factory.
     */
    private JoinComponentImpl(ReleaseJoinModule releaseJoinModule) {

      initialize(releaseJoinModule);
    }

    /**
     * On every call, JoinModule receives a meeting-service API rebuilt by getMeetingServiceApi()
     * and the shared bus.
     */
    private IGetMeetingDetailsTask getIGetMeetingDetailsTask() {
      return JoinModule_ProvideGetMeetingDetailsTaskFactory.proxyProvideGetMeetingDetailsTask(
          joinModule, getMeetingServiceApi(), provideBusProvider.get());
    }

    /**
     * Built with a GoToMeetMe API rebuilt for this call.
     */
    private IGetProfileDetailsTask getIGetProfileDetailsTask() {
      return JoinModule_ProvideGetProfileDetailsTaskFactory.proxyProvideGetProfileDetailsTask(
          joinModule, getGoToMeetMeApi(), provideBusProvider.get());
    }

    /**
     * Like the profile-details task, it gets its own rebuilt GoToMeetMe API.
     */
    private IGetRoomDetailsTask getIGetRoomDetailsTask() {
      return JoinModule_ProvideGetRoomDetailsTaskFactory.proxyProvideGetRoomDetailsTask(
          joinModule, getGoToMeetMeApi(), provideBusProvider.get());
    }

    /**
     * Uses a rebuilt invitation-service API and the shared bus.
     */
    private IGetMeetingInviteTask getIGetMeetingInviteTask() {
      return JoinModule_ProvideGetMeetingInviteTaskFactory.proxyProvideGetMeetingInviteTask(
          joinModule, getInvitationServiceApi(), provideBusProvider.get());
    }

    /**
     * Builds four tasks and a controller on every call, so JoinService and HallwayActivity
     * injected from one child still get different controllers.
     */
    private IJoinController getIJoinController() {
      return JoinModule_ProvideJoinControllerFactory.proxyProvideJoinController(
          joinModule,
          getIGetMeetingDetailsTask(),
          getIGetProfileDetailsTask(),
          getIGetRoomDetailsTask(),
          getIGetMeetingInviteTask());
    }

    /**
     * Obtained from JoinModule with a null-checked context on every call; only JoinService
     * receives it.
     */
    private IHallwayNotifier getIHallwayNotifier() {
      return JoinModule_ProvideSessionNotifierFactory.proxyProvideSessionNotifier(
          joinModule,
          Preconditions.checkNotNull(
              DaggerAppComponent.this.coreComponent.provideContext(),
              "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Join time properties are assigned before join options, which capture them; the Polaris
     * builders need only app-level providers.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ReleaseJoinModule releaseJoinModule) {

      this.provideJoinModelProvider =
          DoubleCheck.provider(JoinModule_ProvideJoinModelFactory.create(joinModule));

      this.provideSessionFactoryProvider =
          DoubleCheck.provider(
              ReleaseJoinModule_ProvideSessionFactoryFactory.create(releaseJoinModule));

      // Captures the app-level telemetry manager adapter through DaggerAppComponent.this.
      this.provideJoinFlowEventBuilderProvider =
          DoubleCheck.provider(
              JoinModule_ProvideJoinFlowEventBuilderFactory.create(
                  joinModule, DaggerAppComponent.this.provideTelemetryManagerProvider));

      this.provideJoinTimePropertiesProvider =
          DoubleCheck.provider(JoinModule_ProvideJoinTimePropertiesFactory.create(joinModule));

      this.provideJoinOptionsProvider =
          DoubleCheck.provider(
              JoinModule_ProvideJoinOptionsFactory.create(
                  joinModule, provideJoinTimePropertiesProvider));

      this.provideJoinSessionPolarisEventBuilderProvider =
          DoubleCheck.provider(
              PolarisJoinEventsModule_ProvideJoinSessionPolarisEventBuilderFactory.create(
                  polarisJoinEventsModule,
                  DaggerAppComponent.this.providesGlobalEventMeasuresBuilderProvider,
                  DaggerAppComponent.this.providePolarisEventManagerProvider));

      this.providePasswordTimePolarisEventBuilderProvider =
          DoubleCheck.provider(
              PolarisJoinEventsModule_ProvidePasswordTimePolarisEventBuilderFactory.create(
                  polarisJoinEventsModule,
                  DaggerAppComponent.this.providesGlobalEventMeasuresBuilderProvider,
                  DaggerAppComponent.this.providePolarisEventManagerProvider));

      this.provideJoinStartPolarisEventBuilderProvider =
          DoubleCheck.provider(
              PolarisJoinEventsModule_ProvideJoinStartPolarisEventBuilderFactory.create(
                  polarisJoinEventsModule,
                  DaggerAppComponent.this.providesGlobalEventMeasuresBuilderProvider,
                  DaggerAppComponent.this.providePolarisEventManagerProvider));

      this.provideHallwayPolarisEventBuilderProvider =
          DoubleCheck.provider(
              PolarisJoinEventsModule_ProvideHallwayPolarisEventBuilderFactory.create(
                  polarisJoinEventsModule,
                  DaggerAppComponent.this.providesGlobalEventMeasuresBuilderProvider,
                  DaggerAppComponent.this.providePolarisEventManagerProvider));
    }

    @Override
    public void inject(JoinService joinService) {
      injectJoinService(joinService);
    }

    @Override
    public void inject(HallwayActivity hallwayActivity) {
      injectHallwayActivity(hallwayActivity);
    }

    @Override
    public void inject(JoinDialogFragment joinDialogFragment) {
      injectJoinDialogFragment(joinDialogFragment);
    }

    /**
     * Mixes this child's memoized join objects, per-call tasks and notifier, memoized app-level
     * objects and CoreComponent values.
     */
    private JoinService injectJoinService(JoinService instance) {
      JoinService_MembersInjector.injectBus(instance, provideBusProvider.get());
      JoinService_MembersInjector.injectAppStateModel(
          instance, provideAppStateModelProvider.get());
      JoinService_MembersInjector.injectJoinModel(instance, provideJoinModelProvider.get());
      // A new controller with its own four tasks, from getIJoinController().
      JoinService_MembersInjector.injectJoinController(instance, getIJoinController());
      JoinService_MembersInjector.injectSessionFactory(
          instance, provideSessionFactoryProvider.get());
      JoinService_MembersInjector.injectHallwayNotifier(instance, getIHallwayNotifier());
      JoinService_MembersInjector.injectJoinFlowEventBuilder(
          instance, provideJoinFlowEventBuilderProvider.get());
      JoinService_MembersInjector.injectRecentMeetingsStorageManager(
          instance, getRecentMeetingsStorageManager());
      JoinService_MembersInjector.injectNetworkUtils(instance, provideNetworkUtilsProvider.get());
      JoinService_MembersInjector.injectJoinOptions(instance, provideJoinOptionsProvider.get());
      // An AudioOption value taken from the default-audio preference at this moment.
      JoinService_MembersInjector.injectAudioUserPreference(instance, getNamedAudioOption());
      // A boolean taken from the commuter-mode-upon-join preference at this moment.
      JoinService_MembersInjector.injectCommuterModeUponJoinUserPreference(
          instance, getNamedBoolean());
      // Read from CoreComponent now; a null throws and leaves the remaining members unset.
      JoinService_MembersInjector.injectProfileStateManager(
          instance,
          Preconditions.checkNotNull(
              coreComponent.provideProfileStateManager(),
              "Cannot return null from a non-@Nullable component method"));
      JoinService_MembersInjector.injectCrashReporter(
          instance,
          Preconditions.checkNotNull(
              coreComponent.getCrashReporter(),
              "Cannot return null from a non-@Nullable component method"));
      JoinService_MembersInjector.injectPolarisGlobalEventMeasuresBuilder(
          instance, providesGlobalEventMeasuresBuilderProvider.get());
      JoinService_MembersInjector.injectJoinSessionPolarisEventBuilder(
          instance, provideJoinSessionPolarisEventBuilderProvider.get());
      JoinService_MembersInjector.injectPasswordTimePolarisEventBuilder(
          instance, providePasswordTimePolarisEventBuilderProvider.get());
      JoinService_MembersInjector.injectJoinStartPolarisEventBuilder(
          instance, provideJoinStartPolarisEventBuilderProvider.get());
      JoinService_MembersInjector.injectUserIdentityManager(
          instance, providesUserIdentityManagerProvider.get());
      JoinService_MembersInjector.injectAppErrorPolarisEvent(
          instance, provideAppErrorPolarisEventProvider.get());
      JoinService_MembersInjector.injectLogger(
          instance,
          Preconditions.checkNotNull(
              coreComponent.getLogger(), "Cannot return null from a non-@Nullable component method"));
      JoinService_MembersInjector.injectLogApi(
          instance,
          Preconditions.checkNotNull(
              coreComponent.getLogApi(), "Cannot return null from a non-@Nullable component method"));
      // Both JoinService and StartMeetingService receive this memoized preference.
      JoinService_MembersInjector.injectFreeUserLimitSecs(
          instance, provideFreeUserLimitSecsPreferenceProvider.get());
      JoinService_MembersInjector.injectNamePreference(
          instance, provideUserNamePreferenceProvider.get());
      JoinService_MembersInjector.injectEmailPreference(
          instance, provideEmailPreferenceProvider2.get());
      JoinService_MembersInjector.injectAnalyticsManager(
          instance, provideAnalyticsManagerProvider.get());
      return instance;
    }

    /**
     * Shares the join model, options and flow builder with JoinService from the same child, but
     * its controller comes from a separate getIJoinController() call.
     */
    private HallwayActivity injectHallwayActivity(HallwayActivity instance) {
      HallwayActivity_MembersInjector.injectBus(instance, provideBusProvider.get());
      HallwayActivity_MembersInjector.injectTelemetryManager(
          instance,
          Preconditions.checkNotNull(
              coreComponent.provideTelemetryManager(),
              "Cannot return null from a non-@Nullable component method"));
      HallwayActivity_MembersInjector.injectJoinFlowEventBuilder(
          instance, provideJoinFlowEventBuilderProvider.get());
      HallwayActivity_MembersInjector.injectHomeScreenEventBuilder(
          instance, provideHomeScreenEventBuilderProvider.get());
      HallwayActivity_MembersInjector.injectNetworkUtils(
          instance, provideNetworkUtilsProvider.get());
      HallwayActivity_MembersInjector.injectJoinModel(instance, provideJoinModelProvider.get());
      HallwayActivity_MembersInjector.injectJoinOptions(instance, provideJoinOptionsProvider.get());
      // A separate controller from the one JoinService received, even within the same child.
      HallwayActivity_MembersInjector.injectJoinController(instance, getIJoinController());
      HallwayActivity_MembersInjector.injectCrashReporter(
          instance,
          Preconditions.checkNotNull(
              coreComponent.getCrashReporter(),
              "Cannot return null from a non-@Nullable component method"));
      HallwayActivity_MembersInjector.injectHallwayPolarisEventBuilder(
          instance, provideHallwayPolarisEventBuilderProvider.get());
      HallwayActivity_MembersInjector.injectLogger(
          instance,
          Preconditions.checkNotNull(
              coreComponent.getLogger(), "Cannot return null from a non-@Nullable component method"));
      HallwayActivity_MembersInjector.injectProfileStateManager(
          instance,
          Preconditions.checkNotNull(
              coreComponent.provideProfileStateManager(),
              "Cannot return null from a non-@Nullable component method"));
      HallwayActivity_MembersInjector.injectNamePreference(
          instance, provideUserNamePreferenceProvider.get());
      HallwayActivity_MembersInjector.injectEmailPreference(
          instance, provideEmailPreferenceProvider2.get());
      HallwayActivity_MembersInjector.injectAnalyticsManager(
          instance, provideAnalyticsManagerProvider.get());
      return instance;
    }

    /**
     * Shares the join options and Polaris builders with the other targets of this child.
     */
    private JoinDialogFragment injectJoinDialogFragment(JoinDialogFragment instance) {
      JoinDialogFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
      JoinDialogFragment_MembersInjector.injectJoinFlowEventBuilder(
          instance, provideJoinFlowEventBuilderProvider.get());
      JoinDialogFragment_MembersInjector.injectJoinOptions(
          instance, provideJoinOptionsProvider.get());
      JoinDialogFragment_MembersInjector.injectAppStateModel(
          instance, provideAppStateModelProvider.get());
      JoinDialogFragment_MembersInjector.injectPolarisGlobalEventMeasuresBuilder(
          instance, providesGlobalEventMeasuresBuilderProvider.get());
      JoinDialogFragment_MembersInjector.injectJoinSessionPolarisEventBuilder(
          instance, provideJoinSessionPolarisEventBuilderProvider.get());
      JoinDialogFragment_MembersInjector.injectCrashReporter(
          instance,
          Preconditions.checkNotNull(
              coreComponent.getCrashReporter(),
              "Cannot return null from a non-@Nullable component method"));
      JoinDialogFragment_MembersInjector.injectJoinStartPolarisEventBuilder(
          instance, provideJoinStartPolarisEventBuilderProvider.get());
      // The logging service member is CoreComponent's log API.
      JoinDialogFragment_MembersInjector.injectLoggingService(
          instance,
          Preconditions.checkNotNull(
              coreComponent.getLogApi(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }

  /**
   * Non-static inner classes, so they reach the outer providers and coreComponent through
   * DaggerAppComponent.this.
   *
   * Subcomponent nested inside the app component. Its session subcomponent reads
   * provideAuthApiProvider through AuthenticationComponentImpl.this, so that field must be set
   * before a session is initialized.
   *
   * An inner, non-static class. Each instance and the components nested in it stay bound to the
   * DaggerAppComponent that created them.
   *
   * Scope that adds the auth API. Both the profile and start-meeting scopes below read
   * provideAuthApiProvider from here.
   *
   * These are inner, non-static classes, so each nested component reads the providers of the
   * instance that encloses it. A StartMeetingComponentImpl is tied to one ProfileComponentImpl,
   * one AuthenticationComponentImpl and one DaggerAppComponent.
   */
  private final class AuthenticationComponentImpl implements AuthenticationComponent {
    /**
     * Created with the child, so each authentication child has its own module instance.
     */
    private final AuthenticationModule authenticationModule = new AuthenticationModule();

    /**
     * Memoized auth environment built from the core endpoint preference.
     */
    private Provider<AuthEnvironments> providesAuthEnvironmentProvider;

    /**
     * Memoized per child. Its session, profile and start-meeting children read this field, so they
     * all use this child's auth API.
     */
    private Provider<IAuthApi> provideAuthApiProvider;

    /**
     * Memoized; built from the bus and the auth API.
     */
    private Provider<IAuthenticateTask> provideAuthenticateTaskProvider;

    /**
     * The ReleaseAuthenticationModule is not stored; the auth API factory captures it.
     */
    private AuthenticationComponentImpl(ReleaseAuthenticationModule module) {
      initialize(module);
    }

    /**
     * On every call, AuthenticationModule gets the bus, this child's auth API and a rebuilt
     * meeting-service API; only AuthService receives the task.
     */
    private IGetAccountStatusTask getIGetAccountStatusTask() {
      return AuthenticationModule_ProvideGetAccountStatusTaskFactory
          .proxyProvideGetAccountStatusTask(
              authenticationModule, provideBusProvider.get(), provideAuthApiProvider.get(), getMeetingServiceApi());
    }

    /**
     * The auth API is assigned after the environment it captures, and the authenticate task after
     * the auth API.
     */
    @SuppressWarnings("unchecked")
    private void initialize(ReleaseAuthenticationModule module) {
      this.providesAuthEnvironmentProvider =
          DoubleCheck.provider(
              AuthenticationModule_ProvidesAuthEnvironmentFactory.create(
                  authenticationModule, provideEndpointPreferenceProvider));
      // Captures five providers: the bus, the logger, the app-level auth model, this child's
      // environment and the auth persistence preference.
      this.provideAuthApiProvider =
          DoubleCheck.provider(
              ReleaseAuthenticationModule_ProvideAuthApiFactory.create(
                  module,
                  provideBusProvider,
                  getLoggerProvider,
                  provideAuthModel$mobile_productionReleaseProvider,
                  providesAuthEnvironmentProvider,
                  provideAuthPersistencePreferenceProvider));
      this.provideAuthenticateTaskProvider =
          DoubleCheck.provider(
              AuthenticationModule_ProvideAuthenticateTaskFactory.create(
                  authenticationModule, provideBusProvider, provideAuthApiProvider));
    }

    @Override
    public void inject(AuthService authService) {
      injectAuthService(authService);
    }

    @Override
    public void inject(LoginFragment fragment) {
      injectLoginFragment(fragment);
    }

    /**
     * Returns the same memoized instance that AuthService receives.
     */
    @Override
    public IAuthApi getAuthApi() {
      return provideAuthApiProvider.get();
    }

    /**
     * The profile child reads this component's auth API, so it works only within this
     * authentication child.
     */
    @Override
    public ProfileComponent plus(ProfileModule profileModule) {
      Preconditions.checkNotNull(profileModule);
      return new ProfileComponentImpl(profileModule);
    }

    /**
     * The session child's two cloud-recording tasks capture this child's auth API provider.
     */
    @Override
    public SessionComponent plus(SessionModule sessionModule) {
      Preconditions.checkNotNull(sessionModule);
      return new SessionComponentImpl(sessionModule);
    }

    /**
     * A null module throws NullPointerException; each call builds a home-screen child with its own
     * presenters.
     */
    @Override
    public HomeScreenComponent plus(HomeScreenModule homeScreenModule) {
      Preconditions.checkNotNull(homeScreenModule);
      return new HomeScreenComponentImpl(homeScreenModule);
    }

    /**
     * The authenticate task is memoized per child, but the account-status task comes from a
     * separate getter call on each injection.
     */
    private AuthService injectAuthService(AuthService instance) {
      AuthService_MembersInjector.injectBus(instance, provideBusProvider.get());
      AuthService_MembersInjector.injectAuthApi(instance, provideAuthApiProvider.get());
      AuthService_MembersInjector.injectAuthModel(
          instance, provideAuthModel$mobile_productionReleaseProvider.get());
      AuthService_MembersInjector.injectAuthenticateTask(
          instance, provideAuthenticateTaskProvider.get());
      AuthService_MembersInjector.injectGetAccountStatusTask(
          instance, getIGetAccountStatusTask());
      AuthService_MembersInjector.injectHomeScreenEventBuilder(
          instance, provideHomeScreenEventBuilderProvider.get());
      AuthService_MembersInjector.injectAnalyticsManager(
          instance, provideAnalyticsManagerProvider.get());
      return instance;
    }

    /**
     * The same memoized auth model AuthService receives, plus a logger read from CoreComponent.
     */
    private LoginFragment injectLoginFragment(LoginFragment instance) {
      LoginFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
      LoginFragment_MembersInjector.injectAuthModel(
          instance, provideAuthModel$mobile_productionReleaseProvider.get());
      LoginFragment_MembersInjector.injectLogger(
          instance,
          Preconditions.checkNotNull(
              coreComponent.getLogger(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }

    /**
     * Created only through plus(HomeScreenModule). Being nested, it can use the auth component's
     * providers as well as the outermost component's preferences.
     *
     * Holds presenters cached for the lifetime of one instance; the home screen activity and its
     * fragments should be injected from the same instance to share them.
     */
    private final class HomeScreenComponentImpl implements HomeScreenComponent {
      /**
       * Memoized per home-screen child; MeetingsFragment and CalendarFragment share it.
       */
      private Provider<BaseMeetingActionsContract.Presenter> provideBaseMeetingActionsPresenterProvider;

      /**
       * Memoized; only MeetingsFragment receives it.
       */
      private Provider<MeetingsContract.Presenter> provideHomeMeetingsPresenterProvider;

      /**
       * Memoized; only CalendarFragment receives it.
       */
      private Provider<CalendarContract.Presenter> provideCalendarPresenterProvider;

      /**
       * Memoized; only MeetingDetailsFragment receives it.
       */
      private Provider<MeetingDetailsContract.Presenter> provideViewMeetingPresenterProvider;

      /**
       * Memoized; MeetingsFragment and CalendarFragment share it as their base presenter.
       */
      private Provider<BaseMeetingsContract.Presenter> provideBaseMeetingsPresenterProvider;

      /**
       * Memoized invite task that both the actions presenter and the view-meeting presenter
       * capture.
       */
      private Provider<MeetingInviteTask> provideGetMeetingInviteTaskProvider;

      /**
       * The module is not stored; only the factories in initialize() hold it.
       */
      private HomeScreenComponentImpl(HomeScreenModule homeScreenModule) {
        initialize(homeScreenModule);
      }

      /**
       * Built with new rather than through a module, so each HomeScreenActivity injection gets its
       * own presenter. Its two upgrade-message preferences are the app-level memoized ones, so all
       * such presenters share them.
       */
      private InAppMessagePresenter getInAppMessagePresenter() {
        return new InAppMessagePresenter(
            getInAppMessageServiceApi(),
            Preconditions.checkNotNull(
                coreComponent.provideTelemetryManager(), "Cannot return null from a non-@Nullable component method"),
            provideUpgradeMessageDisplayCountProvider.get(),
            provideUpgradeMessageTimestampProvider.get());
      }

      /**
       * The invite task is assigned before the two presenters that capture it.
       */
      private void initialize(final HomeScreenModule homeScreenModuleParam) {
        // Built from the app-level meeting repository and profile state manager adapters.
        this.provideBaseMeetingsPresenterProvider =
            DoubleCheck.provider(
                HomeScreenModule_ProvideBaseMeetingsPresenterFactory.create(
                    homeScreenModuleParam,
                    DaggerAppComponent.this.provideMeetingRepositoryProvider,
                    DaggerAppComponent.this.provideProfileStateManagerProvider));
        // Captures the app-level invitation API provider, which is unscoped.
        this.provideGetMeetingInviteTaskProvider =
            DoubleCheck.provider(
                HomeScreenModule_ProvideGetMeetingInviteTaskFactory.create(
                    homeScreenModuleParam,
                    DaggerAppComponent.this.provideInvitationServiceApiProvider));
        // Captures the invite task from the line above, the meeting repository, the crash reporter
        // and the profile state manager.
        this.provideBaseMeetingActionsPresenterProvider =
            DoubleCheck.provider(
                HomeScreenModule_ProvideBaseMeetingActionsPresenterFactory.create(
                    homeScreenModuleParam,
                    provideGetMeetingInviteTaskProvider,
                    DaggerAppComponent.this.provideMeetingRepositoryProvider,
                    DaggerAppComponent.this.getCrashReporterProvider,
                    DaggerAppComponent.this.provideProfileStateManagerProvider));
        // Built from the profile state manager, the recurring-meetings shortcut manager provider
        // and the app state model.
        this.provideHomeMeetingsPresenterProvider =
            DoubleCheck.provider(
                HomeScreenModule_ProvideHomeMeetingsPresenterFactory.create(
                    homeScreenModuleParam,
                    DaggerAppComponent.this.provideProfileStateManagerProvider,
                    DaggerAppComponent.this.provideRecurringMeetingsShortcutManagerProvider,
                    DaggerAppComponent.this.provideAppStateModelProvider));
        // Shares the invite task with the actions presenter.
        this.provideViewMeetingPresenterProvider =
            DoubleCheck.provider(
                HomeScreenModule_ProvideViewMeetingPresenterFactory.create(
                    homeScreenModuleParam,
                    provideGetMeetingInviteTaskProvider,
                    DaggerAppComponent.this.provideMeetingRepositoryProvider));
        // Captures five app-level providers, the unscoped permission helper among them.
        this.provideCalendarPresenterProvider =
            DoubleCheck.provider(
                HomeScreenModule_ProvideCalendarPresenterFactory.create(
                    homeScreenModuleParam,
                    DaggerAppComponent.this.provideCalendarDataManagerProvider,
                    DaggerAppComponent.this.providePermissionHelperProvider,
                    DaggerAppComponent.this.provideHomeScreenEventBuilderProvider,
                    DaggerAppComponent.this.provideTelemetryManagerProvider,
                    DaggerAppComponent.this.provideAnalyticsManagerProvider));
      }

      @Override
      public void inject(HomeScreenActivity homeScreenActivity) {
        injectHomeScreenActivity(homeScreenActivity);
      }

      @Override
      public void inject(MeetingsFragment meetingsFragment) {
        injectMeetingsFragment(meetingsFragment);
      }

      @Override
      public void inject(MeetingDetailsFragment meetingDetailsFragment) {
        injectMeetingDetailsFragment(meetingDetailsFragment);
      }

      @Override
      public void inject(CalendarFragment calendarFragment) {
        injectCalendarFragment(calendarFragment);
      }

      /**
       * Only the in-app message presenter is specific to this child; the other members are
       * app-level.
       */
      private HomeScreenActivity injectHomeScreenActivity(HomeScreenActivity instance) {
        HomeScreenActivity_MembersInjector.injectAppStateModel(
            instance, DaggerAppComponent.this.provideAppStateModelProvider.get());
        HomeScreenActivity_MembersInjector.injectAppContainer(
            instance, DaggerAppComponent.this.provideAppContainerProvider.get());
        HomeScreenActivity_MembersInjector.injectAppLaunchEventBuilder(
            instance, DaggerAppComponent.this.provideAppLaunchEventBuilderProvider.get());
        HomeScreenActivity_MembersInjector.injectAppLaunchPolarisEventBuilder(
            instance, DaggerAppComponent.this.provideAppLaunchPolarisEventBuilderProvider.get());
        HomeScreenActivity_MembersInjector.injectTelemetryManagerApi(
            instance,
            Preconditions.checkNotNull(
                DaggerAppComponent.this.coreComponent.provideTelemetryManager(),
                "Cannot return null from a non-@Nullable component method"));
        HomeScreenActivity_MembersInjector.injectBus(
            instance, DaggerAppComponent.this.provideBusProvider.get());
        HomeScreenActivity_MembersInjector.injectProfileStateManager(
            instance,
            Preconditions.checkNotNull(
                DaggerAppComponent.this.coreComponent.provideProfileStateManager(),
                "Cannot return null from a non-@Nullable component method"));
        HomeScreenActivity_MembersInjector.injectHomeScreenEventBuilder(
            instance, DaggerAppComponent.this.provideHomeScreenEventBuilderProvider.get());
        HomeScreenActivity_MembersInjector.injectUserIdentityManager(
            instance, DaggerAppComponent.this.providesUserIdentityManagerProvider.get());
        HomeScreenActivity_MembersInjector.injectRecentMeetingsStorageManager(
            instance, DaggerAppComponent.this.getRecentMeetingsStorageManager());
        HomeScreenActivity_MembersInjector.injectRateInPlayStoreFrequencyChecker(
            instance, DaggerAppComponent.this.provideRateInPlayStoreFrequencyCheckerProvider.get());
        HomeScreenActivity_MembersInjector.injectInAppMessagePresenter(
            instance, getInAppMessagePresenter());
        return instance;
      }

      /**
       * Base and actions presenters are the ones CalendarFragment from the same child also
       * receives.
       */
      private MeetingsFragment injectMeetingsFragment(MeetingsFragment instance) {
        BaseMeetingActionsFragment_MembersInjector.injectBasePresenter(
            instance, provideBaseMeetingsPresenterProvider.get());
        BaseMeetingActionsFragment_MembersInjector.injectActionsPresenter(
            instance, provideBaseMeetingActionsPresenterProvider.get());
        MeetingsFragment_MembersInjector.injectPresenter(
            instance, provideHomeMeetingsPresenterProvider.get());
        return instance;
      }

      /**
       * The view-meeting presenter is memoized per child.
       */
      private MeetingDetailsFragment injectMeetingDetailsFragment(
          MeetingDetailsFragment instance
      ) {
        MeetingDetailsFragment_MembersInjector.injectPresenter(
            instance, provideViewMeetingPresenterProvider.get());
        return instance;
      }

      /**
       * The same two shared presenters as MeetingsFragment, plus the Bus and the calendar
       * presenter.
       */
      private CalendarFragment injectCalendarFragment(CalendarFragment instance) {
        BaseMeetingActionsFragment_MembersInjector.injectBasePresenter(
            instance, provideBaseMeetingsPresenterProvider.get());
        BaseMeetingActionsFragment_MembersInjector.injectActionsPresenter(
            instance, provideBaseMeetingActionsPresenterProvider.get());
        CalendarFragment_MembersInjector.injectBus(
            instance, DaggerAppComponent.this.provideBusProvider.get());
        CalendarFragment_MembersInjector.injectPresenter(
            instance, provideCalendarPresenterProvider.get());
        return instance;
      }
    }

    /**
     * Everything cached here is tied to one SessionModule, so a new session needs a new
     * SessionComponentImpl.
     *
     * Session-level subcomponent. Each instance owns its own set of DoubleCheck providers, so
     * scoped objects are shared within one session but are never reused by the next
     * SessionComponentImpl.
     *
     * Session-scoped injector. Its providers sit beside the outer component's; an unqualified
     * provider name refers to this class, and a DaggerAppComponent.this prefix refers to the
     * app-level one.
     *
     * Session-level component. It owns the session module and the providers for delegates,
     * models and session telemetry builders, and injects every session screen listed below.
     */
    private final class SessionComponentImpl implements SessionComponent {
      /**
       * Created once for each SessionComponentImpl; it takes no constructor arguments.
       *
       * Created by the field initializer, which runs before any constructor body. That guarantees
       * the field is non-null when initialize() hands it to the Polaris factories. Each session
       * gets its own module instance.
       */
      private final PolarisSessionEventsModule polarisSessionEventsModule =
          new PolarisSessionEventsModule();

      /**
       * Join options are read straight from this module on every injection rather than through a
       * Provider field. Each injected object therefore gets whatever the module method returns at
       * that call.
       *
       * Source of join options and meeting details. Those two values are taken from it
       * directly on each injection instead of through a provider.
       */
      private final SessionModule sessionModule;

      /**
       * Memoized; only the audio delegate factory captures it.
       */
      private Provider<SwitchAudioConnectionTimeout> provideSwitchConnectionTimeoutProvider;

      /**
       * Memoized; its factory captures nineteen providers from this child and from the app.
       */
      private Provider<IAudioDelegate> provideAudioDelegateProvider;

      private Provider<IChatDelegate> provideChatDelegateProvider;

      private Provider<IParticipantDelegate> provideParticipantDelegateProvider;

      private Provider<IScreenSharingDelegate> provideScreenSharingDelegateProvider;

      /**
       * Memoized; its factory captures nine providers, the unscoped end-meeting task among them.
       */
      private Provider<ISessionDelegate> provideSessionDelegateProvider;

      private Provider<IVideoDelegate> provideVideoDelegateProvider;

      private Provider<IScreenViewingDelegate> provideScreenViewingDelegateProvider;

      private Provider<ICloudBasedRecordingDelegate> provideCloudBasedRecordingDelegateProvider;

      /**
       * Memoized; built from the unscoped meeting details provider.
       */
      private Provider<IAudioModel> provideAudioModelProvider;

      /**
       * Memoized per session; built from the session, meeting details and join options providers.
       */
      private Provider<ISessionModel> provideSessionModelProvider;

      private Provider<IVideoModel> provideVideoModelProvider;

      private Provider<ICommuterModeDelegate> provideCommuterModeDelegateProvider;

      private Provider<IScreenSharingModel> provideScreenSharingModelProvider;

      private Provider<IChatModel> provideChatModelProvider;

      private Provider<IParticipantModel> provideParticipantModelProvider;

      /**
       * Unscoped. Factories capture this field, while the inject methods call the module's proxy
       * method directly.
       */
      private Provider<JoinOptions> provideJoinOptionsProvider;

      private Provider<IAudioDelegateEventHandlerFactory>
          provideAudioDelegateEventHandlerFactoryProvider;

      /**
       * Memoized ISession assigned first in initialize(), since the session model and most
       * delegates capture it.
       */
      private Provider<ISession> provideSessionProvider;

      private Provider<IOutGoingCallManager> provideOutGoingCallManagerProvider;

      private Provider<IAudioDeviceManager> provideAudioDeviceManagerProvider;

      private Provider<AudioConnectPolarisEventBuilder>
          provideAudioConnectPolarisEventBuilderProvider;

      private Provider<MuteStateStorage> provideMuteStateStorageProvider;

      private Provider<SessionEventBuilder> provideSessionEventBuilderProvider;

      private Provider<LeaveMeetingPolarisEventBuilder>
          provideLeaveMeetingPolarisEventBuilderProvider;

      private Provider<JoinTimePolarisEventBuilder> provideJoinTimePolarisEventBuilderProvider;

      private Provider<StartOrStopTalkingPolarisEventBuilder>
          provideStartOrStopTalkingPolarisEventBuilderProvider;

      private Provider<AttentivenessPolarisEventBuilder>
          provideStartAttentivePolarisEventBuilderProvider;

      private Provider<FeatureUsePolarisEventBuilder> provideFeatureUsePolarisEventBuilderProvider;

      /**
       * Memoized preview view built from the context; the video model captures it.
       */
      private Provider<CameraPreviewView> provideSelfPreviewProvider;

      private Provider<FreeUserLimitToolTip> provideFreeUserLimitToolTipProvider;

      /**
       * Unscoped; it captures the enclosing authentication child's auth API provider.
       */
      private Provider<IStartCloudBasedRecordingTask> provideStartCloudBasedRecordingTaskProvider;

      /**
       * Unscoped, like the start task.
       */
      private Provider<IPauseCloudBasedRecordingTask> providePauseCloudBasedRecordingTaskProvider;

      /**
       * Unscoped: each get() calls SessionModule again.
       */
      private Provider<MeetingDetails> provideMeetingDetailsProvider;

      private Provider<IReportAttendeeTask> provideReportAttendeeTaskProvider;

      private Provider<FreeUserLimitCountDown> provideFreeUserLimitCountDownProvider;

      private Provider<IScreenSharingFloatingWidget> provideScreenSharingFloatingWidgetDelegateProvider;

      private Provider<IFloatingWidgetFactory> provideFloatingWidgetFactoryProvider;

      private Provider<AudioConnectionId> provideAudioConnectionIdProvider;

      /**
       * Unscoped; only the session delegate captures it.
       */
      private Provider<IEndMeetingTask> provideEndMeetingTaskProvider;

      /**
       * Memoized; the session delegate captures it.
       */
      private Provider<IGetMeetingInviteTask> provideGetMeetingInviteTaskProvider;

      /**
       * The field is set for the getters and inject methods, which call proxy methods on it;
       * initialize() uses the argument.
       */
      private SessionComponentImpl(SessionModule sessionModule) {
        this.sessionModule = sessionModule;
        initialize(sessionModule);
      }

      /**
       * Each call builds a view model from the memoized screen-sharing and video models, so
       * SessionActivity and CameraViewingFragment get separate view models over shared state.
       */
      private ISessionViewModel getISessionViewModel() {
        return SessionModule_ProvideSessionActivityModelFactory.proxyProvideSessionActivityModel(
            sessionModule, provideScreenSharingModelProvider.get(), provideVideoModelProvider.get());
      }

      /**
       * Obtained from SessionModule on every call, from six memoized session objects, the context
       * and meeting details taken through the proxy; only SessionService receives it.
       */
      private ISessionNotifier getISessionNotifier() {
        return SessionModule_ProvideSessionNotifierFactory.proxyProvideSessionNotifier(
            sessionModule,
            Preconditions.checkNotNull(
                DaggerAppComponent.this.coreComponent.provideContext(),
                "Cannot return null from a non-@Nullable component method"),
            provideParticipantDelegateProvider.get(),
            provideParticipantModelProvider.get(),
            provideScreenSharingModelProvider.get(),
            provideSessionModelProvider.get(),
            provideAudioModelProvider.get(),
            SessionModule_ProvideMeetingDetailsFactory.proxyProvideMeetingDetails(sessionModule),
            provideScreenViewingDelegateProvider.get());
      }

      /**
       * Obtained from SessionModule on every call, from thirteen memoized session objects and the
       * profile state manager read from CoreComponent. Each PrimaryControlFragment injection gets
       * its own presenter.
       */
      private PrimaryControlPresenter getPrimaryControlPresenter() {
        return SessionModule_ProvidePrimaryControlPresenterFactory.proxyProvidePrimaryControlPresenter(
            sessionModule,
            provideAudioModelProvider.get(),
            provideAudioDelegateProvider.get(),
            provideAudioDeviceManagerProvider.get(),
            provideSessionModelProvider.get(),
            provideParticipantModelProvider.get(),
            provideParticipantDelegateProvider.get(),
            provideSessionEventBuilderProvider.get(),
            provideSessionDelegateProvider.get(),
            provideVideoModelProvider.get(),
            provideScreenSharingDelegateProvider.get(),
            provideScreenSharingModelProvider.get(),
            provideScreenViewingDelegateProvider.get(),
            provideCloudBasedRecordingDelegateProvider.get(),
            Preconditions.checkNotNull(
                DaggerAppComponent.this.coreComponent.provideProfileStateManager(),
                "Cannot return null from a non-@Nullable component method"));
      }

      // Builds the session-scoped providers; most are cached through DoubleCheck.
      private void initialize(final SessionModule sessionModuleParam) {
        // Assigned first because the session model and most delegates capture it.
        this.provideSessionProvider =
            DoubleCheck.provider(SessionModule_ProvideSessionFactory.create(sessionModuleParam));
        // Unscoped; the audio model and session model capture it.
        this.provideMeetingDetailsProvider =
            SessionModule_ProvideMeetingDetailsFactory.create(sessionModuleParam);
        // Unscoped; the session model, participant and audio delegates, join-time builder and
        // tooltip capture it.
        this.provideJoinOptionsProvider =
            SessionModule_ProvideJoinOptionsFactory.create(sessionModuleParam);
        // Needs the three providers assigned just above.
        this.provideSessionModelProvider =
            DoubleCheck.provider(
                SessionModule_ProvideSessionModelFactory.create(
                    sessionModuleParam,
                    provideSessionProvider,
                    provideMeetingDetailsProvider,
                    provideJoinOptionsProvider));
        // Unscoped; it uses the app-level bus and the unscoped meeting-service API provider.
        this.provideEndMeetingTaskProvider =
            SessionModule_ProvideEndMeetingTaskFactory.create(
                sessionModuleParam, provideBusProvider, provideMeetingServiceApiProvider);
        // Assigned after the session model, which it captures along with the telemetry manager and
        // system utilities.
        this.provideSessionEventBuilderProvider =
            DoubleCheck.provider(
                SessionModule_ProvideSessionEventBuilderFactory.create(
                    sessionModuleParam,
                    provideTelemetryManagerProvider,
                    provideSystemUtilsProvider,
                    provideSessionModelProvider));
        // Memoized per session; captures the app-level unscoped invitation API provider.
        this.provideGetMeetingInviteTaskProvider =
            DoubleCheck.provider(
                SessionModule_ProvideGetMeetingInviteTaskFactory.create(
                    sessionModuleParam, provideBusProvider, provideInvitationServiceApiProvider));
        // Memoized participant model with no dependencies.
        this.provideParticipantModelProvider =
            DoubleCheck.provider(
                SessionModule_ProvideParticipantModelFactory.create(sessionModuleParam));
        // Memoized; captures the meeting-service API provider, the logger and the crash reporter.
        this.provideReportAttendeeTaskProvider =
            DoubleCheck.provider(
                SessionModule_ProvideReportAttendeeTaskFactory.create(
                    sessionModuleParam,
                    provideMeetingServiceApiProvider,
                    getLoggerProvider,
                    getCrashReporterProvider));
        // Every provider it captures is assigned above.
        this.provideSessionDelegateProvider =
            DoubleCheck.provider(
                SessionModule_ProvideSessionDelegateFactory.create(
                    sessionModuleParam,
                    provideSessionProvider,
                    provideSessionModelProvider,
                    provideBusProvider,
                    provideEndMeetingTaskProvider,
                    provideNetworkUtilsProvider,
                    provideSessionEventBuilderProvider,
                    provideGetMeetingInviteTaskProvider,
                    provideParticipantModelProvider,
                    provideReportAttendeeTaskProvider));
        // Memoized screen-sharing model with no dependencies.
        this.provideScreenSharingModelProvider =
            DoubleCheck.provider(
                SessionModule_ProvideScreenSharingModelFactory.create(sessionModuleParam));
        // Assigned before the video model, which captures it.
        this.provideSelfPreviewProvider =
            DoubleCheck.provider(
                SessionModule_ProvideSelfPreviewFactory.create(
                    sessionModuleParam, provideContextProvider));
        // Captures the crash reporter, the self preview, the participant model and the logger.
        this.provideVideoModelProvider =
            DoubleCheck.provider(
                SessionModule_ProvideVideoModelFactory.create(
                    sessionModuleParam,
                    getCrashReporterProvider,
                    provideSelfPreviewProvider,
                    provideParticipantModelProvider,
                    getLoggerProvider));
        // Mixes session providers with the app-level name and email preferences, crash reporter
        // and bus.
        this.provideParticipantDelegateProvider =
            DoubleCheck.provider(
                SessionModule_ProvideParticipantDelegateFactory.create(
                    sessionModuleParam,
                    provideSessionProvider,
                    provideSessionModelProvider,
                    provideScreenSharingModelProvider,
                    provideParticipantModelProvider,
                    provideJoinOptionsProvider,
                    provideUserNamePreferenceProvider,
                    provideEmailPreferenceProvider2,
                    getCrashReporterProvider,
                    provideSessionEventBuilderProvider,
                    provideVideoModelProvider,
                    provideBusProvider));
        // Memoized; captures the meeting details provider.
        this.provideAudioModelProvider =
            DoubleCheck.provider(
                SessionModule_ProvideAudioModelFactory.create(
                    sessionModuleParam, provideMeetingDetailsProvider));
        // Assigned before the audio delegate and commuter-mode delegate, which capture it.
        this.provideAudioDeviceManagerProvider =
            DoubleCheck.provider(
                SessionModule_ProvideAudioDeviceManagerFactory.create(
                    sessionModuleParam,
                    provideContextProvider,
                    provideBusProvider,
                    provideSessionEventBuilderProvider,
                    getCrashReporterProvider,
                    getLoggerProvider));
        // The Polaris and helper providers from here to the audio delegate line are all captured
        // by the audio delegate, so they come first.
        this.provideStartOrStopTalkingPolarisEventBuilderProvider =
            DoubleCheck.provider(
                PolarisSessionEventsModule_ProvideStartOrStopTalkingPolarisEventBuilderFactory
                    .create(
                        polarisSessionEventsModule,
                        providesGlobalEventMeasuresBuilderProvider,
                        providePolarisEventManagerProvider));
        this.provideAudioConnectPolarisEventBuilderProvider =
            DoubleCheck.provider(
                PolarisSessionEventsModule_ProvideAudioConnectPolarisEventBuilderFactory.create(
                    polarisSessionEventsModule,
                    providesGlobalEventMeasuresBuilderProvider,
                    providePolarisEventManagerProvider));
        // Memoized audio connection id; only the audio delegate captures it.
        this.provideAudioConnectionIdProvider =
            DoubleCheck.provider(
                SessionModule_ProvideAudioConnectionIdFactory.create(sessionModuleParam));
        // Memoized; built from the bus, crash reporter and logger.
        this.provideAudioDelegateEventHandlerFactoryProvider =
            DoubleCheck.provider(
                SessionModule_ProvideAudioDelegateEventHandlerFactoryFactory.create(
                    sessionModuleParam, provideBusProvider, getCrashReporterProvider, getLoggerProvider));
        // Memoized; only the audio delegate captures it.
        this.provideMuteStateStorageProvider =
            DoubleCheck.provider(
                SessionModule_ProvideMuteStateStorageFactory.create(sessionModuleParam));
        // Memoized; only the audio delegate captures it.
        this.provideSwitchConnectionTimeoutProvider =
            DoubleCheck.provider(
                SessionModule_ProvideSwitchConnectionTimeoutFactory.create(sessionModuleParam));
        // The last of its nineteen dependencies is assigned on the line above.
        this.provideAudioDelegateProvider =
            DoubleCheck.provider(
                SessionModule_ProvideAudioDelegateFactory.create(
                    sessionModuleParam,
                    provideContextProvider,
                    provideSessionProvider,
                    provideAudioModelProvider,
                    provideJoinOptionsProvider,
                    provideNetworkUtilsProvider,
                    provideBusProvider,
                    provideSessionEventBuilderProvider,
                    provideParticipantModelProvider,
                    provideSessionModelProvider,
                    provideAudioDeviceManagerProvider,
                    providePermissionHelperProvider,
                    getCrashReporterProvider,
                    getLoggerProvider,
                    provideStartOrStopTalkingPolarisEventBuilderProvider,
                    provideAudioConnectPolarisEventBuilderProvider,
                    provideAudioConnectionIdProvider,
                    provideAudioDelegateEventHandlerFactoryProvider,
                    provideMuteStateStorageProvider,
                    provideSwitchConnectionTimeoutProvider));
        // Memoized; the session activities receive it as their attentiveness builder.
        this.provideStartAttentivePolarisEventBuilderProvider =
            DoubleCheck.provider(
                PolarisSessionEventsModule_ProvideStartAttentivePolarisEventBuilderFactory.create(
                    polarisSessionEventsModule,
                    providesGlobalEventMeasuresBuilderProvider,
                    providePolarisEventManagerProvider));
        // Memoized per session; the session activities and SessionService share it.
        this.provideOutGoingCallManagerProvider =
            DoubleCheck.provider(
                SessionModule_ProvideOutGoingCallManagerFactory.create(
                    sessionModuleParam, provideContextProvider));
        // Memoized chat model with no dependencies.
        this.provideChatModelProvider =
            DoubleCheck.provider(SessionModule_ProvideChatModelFactory.create(sessionModuleParam));
        // Assigned before the screen-sharing and video delegates, which capture it.
        this.provideFeatureUsePolarisEventBuilderProvider =
            DoubleCheck.provider(
                PolarisSessionEventsModule_ProvideFeatureUsePolarisEventBuilderFactory.create(
                    polarisSessionEventsModule,
                    providesGlobalEventMeasuresBuilderProvider,
                    providePolarisEventManagerProvider));
        // Captures the feature-use builder assigned just above and the unscoped permission helper.
        this.provideScreenSharingDelegateProvider =
            DoubleCheck.provider(
                SessionModule_ProvideScreenSharingDelegateFactory.create(
                    sessionModuleParam,
                    provideSessionProvider,
                    provideScreenSharingModelProvider,
                    provideBusProvider,
                    provideParticipantModelProvider,
                    provideSessionModelProvider,
                    getCrashReporterProvider,
                    provideFeatureUsePolarisEventBuilderProvider,
                    providePermissionHelperProvider));
        // Captures the unscoped join options provider as well as the two app-level Polaris
        // providers.
        this.provideJoinTimePolarisEventBuilderProvider =
            DoubleCheck.provider(
                PolarisSessionEventsModule_ProvideJoinTimePolarisEventBuilderFactory.create(
                    polarisSessionEventsModule,
                    providesGlobalEventMeasuresBuilderProvider,
                    providePolarisEventManagerProvider,
                    provideJoinOptionsProvider));
        // Captures nine providers, the feature-use builder among them.
        this.provideVideoDelegateProvider =
            DoubleCheck.provider(
                SessionModule_ProvideVideoDelegateFactory.create(
                    sessionModuleParam,
                    provideSessionProvider,
                    provideBusProvider,
                    provideSessionModelProvider,
                    provideVideoModelProvider,
                    provideSessionEventBuilderProvider,
                    getCrashReporterProvider,
                    getLoggerProvider,
                    provideNetworkUtilsProvider,
                    provideFeatureUsePolarisEventBuilderProvider));
        // Memoized; built from the session, screen-sharing model, bus and session event builder.
        this.provideScreenViewingDelegateProvider =
            DoubleCheck.provider(
                SessionModule_ProvideScreenViewingDelegateFactory.create(
                    sessionModuleParam,
                    provideSessionProvider,
                    provideScreenSharingModelProvider,
                    provideBusProvider,
                    provideSessionEventBuilderProvider));
        // Assigned after the screen-sharing, screen-viewing and video delegates, all of which it
        // captures.
        this.provideCommuterModeDelegateProvider =
            DoubleCheck.provider(
                SessionModule_ProvideCommuterModeDelegateFactory.create(
                    sessionModuleParam,
                    provideScreenSharingDelegateProvider,
                    provideScreenViewingDelegateProvider,
                    provideVideoDelegateProvider,
                    provideSessionModelProvider,
                    provideSessionEventBuilderProvider,
                    provideAudioDeviceManagerProvider,
                    provideBusProvider));
        // Memoized; captures the chat and participant models assigned above.
        this.provideChatDelegateProvider =
            DoubleCheck.provider(
                SessionModule_ProvideChatDelegateFactory.create(
                    sessionModuleParam,
                    provideSessionProvider,
                    provideSessionModelProvider,
                    provideChatModelProvider,
                    provideParticipantModelProvider,
                    provideBusProvider,
                    provideSessionEventBuilderProvider,
                    getLoggerProvider));
        // Memoized; only SessionService receives it.
        this.provideLeaveMeetingPolarisEventBuilderProvider =
            DoubleCheck.provider(
                PolarisSessionEventsModule_ProvideLeaveMeetingPolarisEventBuilderFactory.create(
                    polarisSessionEventsModule,
                    providesGlobalEventMeasuresBuilderProvider,
                    providePolarisEventManagerProvider));
        // Memoized; built from the logger and the bus.
        this.provideFreeUserLimitCountDownProvider =
            DoubleCheck.provider(
                SessionModule_ProvideFreeUserLimitCountDownFactory.create(
                    sessionModuleParam, getLoggerProvider, provideBusProvider));
        // Assigned before the floating widget delegate, which captures it.
        this.provideFloatingWidgetFactoryProvider =
            DoubleCheck.provider(
                SessionModule_ProvideFloatingWidgetFactoryFactory.create(sessionModuleParam));
        // Captures the screen-sharing delegate, so it follows that assignment.
        this.provideScreenSharingFloatingWidgetDelegateProvider =
            DoubleCheck.provider(
                SessionModule_ProvideScreenSharingFloatingWidgetDelegateFactory.create(
                    sessionModuleParam,
                    provideContextProvider,
                    provideFloatingWidgetFactoryProvider,
                    getLoggerProvider,
                    provideScreenSharingDelegateProvider,
                    provideBusProvider));
        // Reads the auth API provider of the authentication child that created this session child.
        this.provideStartCloudBasedRecordingTaskProvider =
            SessionModule_ProvideStartCloudBasedRecordingTaskFactory.create(
                sessionModuleParam,
                provideBusProvider,
                AuthenticationComponentImpl.this.provideAuthApiProvider,
                provideMeetingServiceApiProvider);
        // Unscoped, like the start task, and built from the same auth API provider.
        this.providePauseCloudBasedRecordingTaskProvider =
            SessionModule_ProvidePauseCloudBasedRecordingTaskFactory.create(
                sessionModuleParam,
                provideBusProvider,
                AuthenticationComponentImpl.this.provideAuthApiProvider,
                provideMeetingServiceApiProvider);
        // Captures both unscoped recording-task providers assigned just above.
        this.provideCloudBasedRecordingDelegateProvider =
            DoubleCheck.provider(
                SessionModule_ProvideCloudBasedRecordingDelegateFactory.create(
                    sessionModuleParam,
                    provideSessionProvider,
                    provideStartCloudBasedRecordingTaskProvider,
                    providePauseCloudBasedRecordingTaskProvider,
                    provideBusProvider,
                    provideSessionEventBuilderProvider));
        // Memoized; getFreeUserLimitToolTip() returns this one instance.
        this.provideFreeUserLimitToolTipProvider =
            DoubleCheck.provider(
                SessionModule_ProvideFreeUserLimitToolTipFactory.create(
                    sessionModuleParam, provideContextProvider, provideJoinOptionsProvider));
      }

      @Override
      public void inject(SessionActivity sessionActivity) {
        injectSessionActivity(sessionActivity);
      }

      @Override
      public void inject(SessionService sessionService) {
        injectSessionService(sessionService);
      }

      @Override
      public void inject(BaseSessionActivity baseSessionActivity) {
        injectBaseSessionActivity(baseSessionActivity);
      }

      @Override
      public void inject(BaseSessionFeatureFragment baseSessionFeatureFragment) {
        injectBaseSessionFeatureFragment(baseSessionFeatureFragment);
      }

      @Override
      public void inject(CommuterModeActivity commuterModeActivity) {
        injectCommuterModeActivity(commuterModeActivity);
      }

      @Override
      public void inject(WaitingRoomFragment waitingRoomFragment) {
        injectWaitingRoomFragment(waitingRoomFragment);
      }

      @Override
      public void inject(ScreenViewingFragment screenViewingFragment) {
        injectScreenViewingFragment(screenViewingFragment);
      }

      @Override
      public void inject(CameraViewingFragment cameraViewingFragment) {
        injectCameraViewingFragment(cameraViewingFragment);
      }

      @Override
      public void inject(AudioFragment audioFragment) {
        injectAudioFragment(audioFragment);
      }

      @Override
      public void inject(ChatFragment chatFragment) {
        injectChatFragment(chatFragment);
      }

      @Override
      public void inject(PhoneNumbersDialogFragment phoneNumbersDialogFragment) {
        injectPhoneNumbersDialogFragment(phoneNumbersDialogFragment);
      }

      @Override
      public void inject(ParticipantListFragment participantListFragment) {
        injectParticipantListFragment(participantListFragment);
      }

      @Override
      public void inject(ChatListFragment chatListFragment) {
        injectChatListFragment(chatListFragment);
      }

      @Override
      public void inject(ParticipantListActivity participantListActivity) {
        injectParticipantListActivity(participantListActivity);
      }

      @Override
      public void inject(PromoteAndLeaveDialogFragment promoteAndLeaveDialogFragment) {
        injectPromoteAndLeaveDialogFragment(promoteAndLeaveDialogFragment);
      }

      @Override
      public void inject(PrimaryControlFragment primaryControlFragment) {
        injectPrimaryControlFragment(primaryControlFragment);
      }

      /**
       * Returns the memoized tooltip, the same instance on every call for this session child.
       */
      @Override
      public FreeUserLimitToolTip getFreeUserLimitToolTip() {
        return provideFreeUserLimitToolTipProvider.get();
      }

      /**
       * The seventeen BaseSessionActivity members come first, then the audio device manager, then
       * SessionActivity's own members.
       */
      private SessionActivity injectSessionActivity(SessionActivity instance) {
        BaseSessionActivity_MembersInjector.injectBus(instance, DaggerAppComponent.this.provideBusProvider.get());
        BaseSessionActivity_MembersInjector.injectSessionDelegate(instance, provideSessionDelegateProvider.get());
        BaseSessionActivity_MembersInjector.injectSessionModel(instance, provideSessionModelProvider.get());
        BaseSessionActivity_MembersInjector.injectParticipantDelegate(instance, provideParticipantDelegateProvider.get());
        BaseSessionActivity_MembersInjector.injectParticipantModel(instance, provideParticipantModelProvider.get());
        BaseSessionActivity_MembersInjector.injectAudioDelegate(instance, provideAudioDelegateProvider.get());
        BaseSessionActivity_MembersInjector.injectAudioModel(instance, provideAudioModelProvider.get());
        // Join options come from a direct proxy call, not from provideJoinOptionsProvider.
        BaseSessionActivity_MembersInjector.injectJoinOptions(instance, SessionModule_ProvideJoinOptionsFactory.proxyProvideJoinOptions(sessionModule));
        BaseSessionActivity_MembersInjector.injectTelemetryManager(instance, Preconditions.checkNotNull(coreComponent.provideTelemetryManager(), "Cannot return null from a non-@Nullable component method"));
        BaseSessionActivity_MembersInjector.injectSessionEventBuilder(instance, provideSessionEventBuilderProvider.get());
        BaseSessionActivity_MembersInjector.injectScreenSharingModel(instance, provideScreenSharingModelProvider.get());
        BaseSessionActivity_MembersInjector.injectHomeScreenEventBuilder(instance, DaggerAppComponent.this.provideHomeScreenEventBuilderProvider.get());
        BaseSessionActivity_MembersInjector.injectAttentivenessPolarisEventBuilder(instance, provideStartAttentivePolarisEventBuilderProvider.get());
        BaseSessionActivity_MembersInjector.injectCrashReporter(instance, Preconditions.checkNotNull(coreComponent.getCrashReporter(), "Cannot return null from a non-@Nullable component method"));
        BaseSessionActivity_MembersInjector.injectAnalyticsManager(instance, DaggerAppComponent.this.provideAnalyticsManagerProvider.get());
        BaseSessionActivity_MembersInjector.injectEmailPreference(instance, DaggerAppComponent.this.provideEmailPreferenceProvider2.get());
        BaseSessionActivity_MembersInjector.injectOutGoingCallManager(instance, provideOutGoingCallManagerProvider.get());
        AudioSessionActivity_MembersInjector.injectAudioDeviceManager(instance, provideAudioDeviceManagerProvider.get());
        SessionActivity_MembersInjector.injectChatModel(instance, provideChatModelProvider.get());
        SessionActivity_MembersInjector.injectNamePreference(instance, DaggerAppComponent.this.provideUserNamePreferenceProvider.get());
        // A separate permission helper from getPermissionHelper().
        SessionActivity_MembersInjector.injectPermissionHelper(instance, DaggerAppComponent.this.getPermissionHelper());
        SessionActivity_MembersInjector.injectScreenSharingDelegate(instance, provideScreenSharingDelegateProvider.get());
        SessionActivity_MembersInjector.injectNetworkUtils(instance, DaggerAppComponent.this.provideNetworkUtilsProvider.get());
        SessionActivity_MembersInjector.injectJoinTimePolarisEventBuilder(instance, provideJoinTimePolarisEventBuilderProvider.get());
        SessionActivity_MembersInjector.injectVideoDelegate(instance, provideVideoDelegateProvider.get());
        SessionActivity_MembersInjector.injectVideoModel(instance, provideVideoModelProvider.get());
        // A new view model from getISessionViewModel().
        SessionActivity_MembersInjector.injectSessionActivityModel(instance, getISessionViewModel());
        SessionActivity_MembersInjector.injectFeatureUsePolarisEventBuilder(instance, provideFeatureUsePolarisEventBuilderProvider.get());
        SessionActivity_MembersInjector.injectLogger(instance, Preconditions.checkNotNull(coreComponent.getLogger(), "Cannot return null from a non-@Nullable component method"));
        SessionActivity_MembersInjector.injectCommuterModeDelegate(instance, provideCommuterModeDelegateProvider.get());
        return instance;
      }

      /**
       * Most members are memoized session objects; the notifier, join options and do-not-disturb
       * flag are obtained at this moment.
       */
      private SessionService injectSessionService(SessionService instance) {
        SessionService_MembersInjector.injectSessionModel(instance, provideSessionModelProvider.get());
        SessionService_MembersInjector.injectAppStateModel(instance, DaggerAppComponent.this.provideAppStateModelProvider.get());
        SessionService_MembersInjector.injectSessionDelegate(instance, provideSessionDelegateProvider.get());
        SessionService_MembersInjector.injectScreenViewingDelegate(instance, provideScreenViewingDelegateProvider.get());
        SessionService_MembersInjector.injectAudioDelegate(instance, provideAudioDelegateProvider.get());
        SessionService_MembersInjector.injectVideoDelegate(instance, provideVideoDelegateProvider.get());
        SessionService_MembersInjector.injectVideoModel(instance, provideVideoModelProvider.get());
        SessionService_MembersInjector.injectParticipantDelegate(instance, provideParticipantDelegateProvider.get());
        SessionService_MembersInjector.injectChatDelegate(instance, provideChatDelegateProvider.get());
        SessionService_MembersInjector.injectParticipantModel(instance, provideParticipantModelProvider.get());
        SessionService_MembersInjector.injectJoinOptions(instance, SessionModule_ProvideJoinOptionsFactory.proxyProvideJoinOptions(sessionModule));
        SessionService_MembersInjector.injectBus(instance, DaggerAppComponent.this.provideBusProvider.get());
        // A notifier obtained for this injection alone.
        SessionService_MembersInjector.injectNotifier(instance, getISessionNotifier());
        SessionService_MembersInjector.injectSessionEventBuilder(instance, provideSessionEventBuilderProvider.get());
        SessionService_MembersInjector.injectScreenSharingDelegate(instance, provideScreenSharingDelegateProvider.get());
        SessionService_MembersInjector.injectScreenSharingModel(instance, provideScreenSharingModelProvider.get());
        SessionService_MembersInjector.injectPolarisEventManager(instance, DaggerAppComponent.this.providePolarisEventManagerProvider.get());
        SessionService_MembersInjector.injectCrashReporter(instance, Preconditions.checkNotNull(coreComponent.getCrashReporter(), "Cannot return null from a non-@Nullable component method"));
        SessionService_MembersInjector.injectLeaveMeetingPolarisEventBuilder(instance, provideLeaveMeetingPolarisEventBuilderProvider.get());
        SessionService_MembersInjector.injectLogger(instance, Preconditions.checkNotNull(coreComponent.getLogger(), "Cannot return null from a non-@Nullable component method"));
        SessionService_MembersInjector.injectLogApi(instance, Preconditions.checkNotNull(coreComponent.getLogApi(), "Cannot return null from a non-@Nullable component method"));
        SessionService_MembersInjector.injectPolarisGlobalEventMeasuresBuilder(instance, DaggerAppComponent.this.providesGlobalEventMeasuresBuilderProvider.get());
        SessionService_MembersInjector.injectFreeUserLimitCountDown(instance, provideFreeUserLimitCountDownProvider.get());
        SessionService_MembersInjector.injectScreenSharingFloatingWidget(instance, provideScreenSharingFloatingWidgetDelegateProvider.get());
        // Both local file logging preferences come straight from CoreComponent and are
        // null-checked.
        SessionService_MembersInjector.injectLocalFileLogging(instance, Preconditions.checkNotNull(coreComponent.provideLocalFileLoggingPreference(), "Cannot return null from a non-@Nullable component method"));
        SessionService_MembersInjector.injectLocalFileLoggingName(instance, Preconditions.checkNotNull(coreComponent.provideLocalFileLoggingNamePreference(), "Cannot return null from a non-@Nullable component method"));
        SessionService_MembersInjector.injectDoNotDisturbModeDelegate(instance, DaggerAppComponent.this.provideDoNotDisturbModeDelegateProvider.get());
        // A boolean read from the do-not-disturb preference now.
        SessionService_MembersInjector.injectDoNotDisturbMode(instance, DaggerAppComponent.this.getNamedBoolean3());
        SessionService_MembersInjector.injectOutGoingCallManager(instance, provideOutGoingCallManagerProvider.get());
        return instance;
      }

      /**
       * Receives the same seventeen members that SessionActivity's base section sets.
       */
      private BaseSessionActivity injectBaseSessionActivity(BaseSessionActivity instance) {
        BaseSessionActivity_MembersInjector.injectBus(instance, DaggerAppComponent.this.provideBusProvider.get());
        BaseSessionActivity_MembersInjector.injectSessionDelegate(instance, provideSessionDelegateProvider.get());
        BaseSessionActivity_MembersInjector.injectSessionModel(instance, provideSessionModelProvider.get());
        BaseSessionActivity_MembersInjector.injectParticipantDelegate(instance, provideParticipantDelegateProvider.get());
        BaseSessionActivity_MembersInjector.injectParticipantModel(instance, provideParticipantModelProvider.get());
        BaseSessionActivity_MembersInjector.injectAudioDelegate(instance, provideAudioDelegateProvider.get());
        BaseSessionActivity_MembersInjector.injectAudioModel(instance, provideAudioModelProvider.get());
        BaseSessionActivity_MembersInjector.injectJoinOptions(instance, SessionModule_ProvideJoinOptionsFactory.proxyProvideJoinOptions(sessionModule));
        BaseSessionActivity_MembersInjector.injectTelemetryManager(instance, Preconditions.checkNotNull(coreComponent.provideTelemetryManager(), "Cannot return null from a non-@Nullable component method"));
        BaseSessionActivity_MembersInjector.injectSessionEventBuilder(instance, provideSessionEventBuilderProvider.get());
        BaseSessionActivity_MembersInjector.injectScreenSharingModel(instance, provideScreenSharingModelProvider.get());
        BaseSessionActivity_MembersInjector.injectHomeScreenEventBuilder(instance, DaggerAppComponent.this.provideHomeScreenEventBuilderProvider.get());
        BaseSessionActivity_MembersInjector.injectAttentivenessPolarisEventBuilder(instance, provideStartAttentivePolarisEventBuilderProvider.get());
        BaseSessionActivity_MembersInjector.injectCrashReporter(instance, Preconditions.checkNotNull(coreComponent.getCrashReporter(), "Cannot return null from a non-@Nullable component method"));
        BaseSessionActivity_MembersInjector.injectAnalyticsManager(instance, DaggerAppComponent.this.provideAnalyticsManagerProvider.get());
        BaseSessionActivity_MembersInjector.injectEmailPreference(instance, DaggerAppComponent.this.provideEmailPreferenceProvider2.get());
        BaseSessionActivity_MembersInjector.injectOutGoingCallManager(instance, provideOutGoingCallManagerProvider.get());
        return instance;
      }

      /**
       * Only the bus and session event builder; subclasses such as AudioFragment repeat these two
       * before their own members.
       */
      private BaseSessionFeatureFragment injectBaseSessionFeatureFragment(BaseSessionFeatureFragment instance) {
        BaseSessionFeatureFragment_MembersInjector.injectBus(instance, DaggerAppComponent.this.provideBusProvider.get());
        BaseSessionFeatureFragment_MembersInjector.injectSessionEventBuilder(instance, provideSessionEventBuilderProvider.get());
        return instance;
      }

      /**
       * The two base fragment members, then a presenter from getPrimaryControlPresenter().
       */
      private PrimaryControlFragment injectPrimaryControlFragment(
          PrimaryControlFragment instance) {
        BaseSessionFeatureFragment_MembersInjector.injectBus(instance,
            DaggerAppComponent.this.provideBusProvider.get());
        BaseSessionFeatureFragment_MembersInjector.injectSessionEventBuilder(instance,
            this.provideSessionEventBuilderProvider.get());
        PrimaryControlFragment_MembersInjector.injectPresenter(instance,
            getPrimaryControlPresenter());
        return instance;
      }

      /**
       * The seventeen base members, the audio device manager, then the screen-viewing, video and
       * commuter-mode delegates.
       */
      private CommuterModeActivity injectCommuterModeActivity(
          CommuterModeActivity instance) {
        BaseSessionActivity_MembersInjector.injectBus(instance,
            DaggerAppComponent.this.provideBusProvider.get());
        BaseSessionActivity_MembersInjector.injectSessionDelegate(instance,
            SessionComponentImpl.this.provideSessionDelegateProvider.get());
        BaseSessionActivity_MembersInjector.injectSessionModel(instance,
            SessionComponentImpl.this.provideSessionModelProvider.get());
        BaseSessionActivity_MembersInjector.injectParticipantDelegate(instance,
            SessionComponentImpl.this.provideParticipantDelegateProvider.get());
        BaseSessionActivity_MembersInjector.injectParticipantModel(instance,
            SessionComponentImpl.this.provideParticipantModelProvider.get());
        BaseSessionActivity_MembersInjector.injectAudioDelegate(instance,
            SessionComponentImpl.this.provideAudioDelegateProvider.get());
        BaseSessionActivity_MembersInjector.injectAudioModel(instance,
            SessionComponentImpl.this.provideAudioModelProvider.get());
        // Join options again come from a direct proxy call.
        BaseSessionActivity_MembersInjector.injectJoinOptions(instance,
            SessionModule_ProvideJoinOptionsFactory.proxyProvideJoinOptions(this.sessionModule));
        BaseSessionActivity_MembersInjector.injectTelemetryManager(instance,
            Preconditions.checkNotNull(DaggerAppComponent.this.coreComponent.provideTelemetryManager(), "Cannot return null from a non-@Nullable component method"));
        BaseSessionActivity_MembersInjector.injectSessionEventBuilder(instance,
            this.provideSessionEventBuilderProvider.get());
        BaseSessionActivity_MembersInjector.injectScreenSharingModel(instance,
            this.provideScreenSharingModelProvider.get());
        BaseSessionActivity_MembersInjector.injectHomeScreenEventBuilder(instance,
            DaggerAppComponent.this.provideHomeScreenEventBuilderProvider.get());
        BaseSessionActivity_MembersInjector.injectAttentivenessPolarisEventBuilder(instance,
            this.provideStartAttentivePolarisEventBuilderProvider.get());
        BaseSessionActivity_MembersInjector.injectCrashReporter(instance,
            Preconditions.checkNotNull(
                DaggerAppComponent.this.coreComponent.getCrashReporter(), "Cannot return null from a non-@Nullable component method"));
        BaseSessionActivity_MembersInjector.injectAnalyticsManager(instance,
            DaggerAppComponent.this.provideAnalyticsManagerProvider.get());
        BaseSessionActivity_MembersInjector.injectEmailPreference(instance,
            DaggerAppComponent.this.provideEmailPreferenceProvider2.get());
        BaseSessionActivity_MembersInjector.injectOutGoingCallManager(instance,
            this.provideOutGoingCallManagerProvider.get());
        AudioSessionActivity_MembersInjector.injectAudioDeviceManager(instance,
            SessionComponentImpl.this.provideAudioDeviceManagerProvider.get());
        CommuterModeActivity_MembersInjector.injectScreenViewingDelegate(instance,
            SessionComponentImpl.this.provideScreenViewingDelegateProvider.get());
        CommuterModeActivity_MembersInjector.injectVideoDelegate(instance,
            SessionComponentImpl.this.provideVideoDelegateProvider.get());
        CommuterModeActivity_MembersInjector.injectCommuterModeDelegate(instance,
            SessionComponentImpl.this.provideCommuterModeDelegateProvider.get());
        return instance;
      }

      /**
       * Only the seventeen BaseSessionActivity members.
       */
      private ParticipantListActivity injectParticipantListActivity(
          ParticipantListActivity instance) {
        BaseSessionActivity_MembersInjector.injectBus(instance,
            DaggerAppComponent.this.provideBusProvider.get());
        BaseSessionActivity_MembersInjector.injectSessionDelegate(instance,
            SessionComponentImpl.this.provideSessionDelegateProvider.get());
        BaseSessionActivity_MembersInjector.injectSessionModel(instance,
            SessionComponentImpl.this.provideSessionModelProvider.get());
        BaseSessionActivity_MembersInjector.injectParticipantDelegate(instance,
            SessionComponentImpl.this.provideParticipantDelegateProvider.get());
        BaseSessionActivity_MembersInjector.injectParticipantModel(instance,
            SessionComponentImpl.this.provideParticipantModelProvider.get());
        BaseSessionActivity_MembersInjector.injectAudioDelegate(instance,
            SessionComponentImpl.this.provideAudioDelegateProvider.get());
        BaseSessionActivity_MembersInjector.injectAudioModel(instance,
            SessionComponentImpl.this.provideAudioModelProvider.get());
        BaseSessionActivity_MembersInjector.injectJoinOptions(instance,
            SessionModule_ProvideJoinOptionsFactory.proxyProvideJoinOptions(this.sessionModule));
        BaseSessionActivity_MembersInjector.injectTelemetryManager(instance,
            Preconditions.checkNotNull(DaggerAppComponent.this.coreComponent.provideTelemetryManager(), "Cannot return null from a non-@Nullable component method"));
        BaseSessionActivity_MembersInjector.injectSessionEventBuilder(instance,
            this.provideSessionEventBuilderProvider.get());
        BaseSessionActivity_MembersInjector.injectScreenSharingModel(instance,
            this.provideScreenSharingModelProvider.get());
        BaseSessionActivity_MembersInjector.injectHomeScreenEventBuilder(instance,
            DaggerAppComponent.this.provideHomeScreenEventBuilderProvider.get());
        BaseSessionActivity_MembersInjector.injectAttentivenessPolarisEventBuilder(instance,
            this.provideStartAttentivePolarisEventBuilderProvider.get());
        BaseSessionActivity_MembersInjector.injectCrashReporter(instance,
            Preconditions.checkNotNull(
                DaggerAppComponent.this.coreComponent.getCrashReporter(), "Cannot return null from a non-@Nullable component method"));
        BaseSessionActivity_MembersInjector.injectAnalyticsManager(instance,
            DaggerAppComponent.this.provideAnalyticsManagerProvider.get());
        BaseSessionActivity_MembersInjector.injectEmailPreference(instance,
            DaggerAppComponent.this.provideEmailPreferenceProvider2.get());
        BaseSessionActivity_MembersInjector.injectOutGoingCallManager(instance,
            this.provideOutGoingCallManagerProvider.get());
        return instance;
      }

      /**
       * The two base fragment members, then audio, meeting details, network, permission, session
       * and feature-use members.
       */
      private AudioFragment injectAudioFragment(AudioFragment instance) {
        BaseSessionFeatureFragment_MembersInjector.injectBus(instance,
            DaggerAppComponent.this.provideBusProvider.get());
        BaseSessionFeatureFragment_MembersInjector.injectSessionEventBuilder(instance,
            this.provideSessionEventBuilderProvider.get());
        AudioFragment_MembersInjector.injectAudioDelegate(instance,
            SessionComponentImpl.this.provideAudioDelegateProvider.get());
        AudioFragment_MembersInjector.injectAudioModel(instance,
            SessionComponentImpl.this.provideAudioModelProvider.get());
        AudioFragment_MembersInjector.injectAudioDeviceManager(instance,
            SessionComponentImpl.this.provideAudioDeviceManagerProvider.get());
        // Meeting details come from a direct proxy call, as in the notifier getter.
        AudioFragment_MembersInjector.injectMeetingDetails(instance,
            SessionModule_ProvideMeetingDetailsFactory.proxyProvideMeetingDetails(this.sessionModule));
        AudioFragment_MembersInjector.injectNetworkUtils(instance,
            DaggerAppComponent.this.provideNetworkUtilsProvider.get());
        // A permission helper from a separate getPermissionHelper() call.
        AudioFragment_MembersInjector.injectPermissionHelper(instance,
            DaggerAppComponent.this.getPermissionHelper());
        AudioFragment_MembersInjector.injectSessionModel(instance,
            SessionComponentImpl.this.provideSessionModelProvider.get());
        AudioFragment_MembersInjector.injectFeatureUsePolarisEventBuilder(instance,
            SessionComponentImpl.this.provideFeatureUsePolarisEventBuilderProvider.get());
        return instance;
      }

      /**
       * Sets no bus and calls no BaseSessionFeatureFragment injector.
       */
      private PhoneNumbersDialogFragment injectPhoneNumbersDialogFragment(PhoneNumbersDialogFragment instance) {
        PhoneNumbersDialogFragment_MembersInjector.injectAudioDelegate(instance,
            SessionComponentImpl.this.provideAudioDelegateProvider.get());
        PhoneNumbersDialogFragment_MembersInjector.injectAudioModel(instance,
            SessionComponentImpl.this.provideAudioModelProvider.get());
        PhoneNumbersDialogFragment_MembersInjector.injectMeetingDetails(instance,
            SessionModule_ProvideMeetingDetailsFactory.proxyProvideMeetingDetails(this.sessionModule));
        PhoneNumbersDialogFragment_MembersInjector.injectNetworkUtils(instance,
            DaggerAppComponent.this.provideNetworkUtilsProvider.get());
        PhoneNumbersDialogFragment_MembersInjector.injectPermissionHelper(instance,
            DaggerAppComponent.this.getPermissionHelper());
        PhoneNumbersDialogFragment_MembersInjector.injectSessionEventBuilder(instance,
            SessionComponentImpl.this.provideSessionEventBuilderProvider.get());
        return instance;
      }

      /**
       * The two base members, then participant, session and audio objects shared within this
       * session child.
       */
      private ParticipantListFragment injectParticipantListFragment(ParticipantListFragment instance) {
        BaseSessionFeatureFragment_MembersInjector.injectBus(instance,
            DaggerAppComponent.this.provideBusProvider.get());
        BaseSessionFeatureFragment_MembersInjector.injectSessionEventBuilder(instance,
            this.provideSessionEventBuilderProvider.get());
        ParticipantListFragment_MembersInjector.injectParticipantModel(instance,
            SessionComponentImpl.this.provideParticipantModelProvider.get());
        ParticipantListFragment_MembersInjector.injectSessionModel(instance,
            SessionComponentImpl.this.provideSessionModelProvider.get());
        ParticipantListFragment_MembersInjector.injectAudioDelegate(instance,
            SessionComponentImpl.this.provideAudioDelegateProvider.get());
        ParticipantListFragment_MembersInjector.injectAudioModel(instance,
            SessionComponentImpl.this.provideAudioModelProvider.get());
        ParticipantListFragment_MembersInjector.injectParticipantDelegate(instance,
            SessionComponentImpl.this.provideParticipantDelegateProvider.get());
        return instance;
      }

      /**
       * The view model comes from its own getISessionViewModel() call.
       */
      private CameraViewingFragment injectCameraViewingFragment(CameraViewingFragment instance) {
        BaseSessionFeatureFragment_MembersInjector.injectBus(instance,
            DaggerAppComponent.this.provideBusProvider.get());
        BaseSessionFeatureFragment_MembersInjector.injectSessionEventBuilder(instance,
            this.provideSessionEventBuilderProvider.get());
        CameraViewingFragment_MembersInjector.injectVideoDelegate(instance,
            SessionComponentImpl.this.provideVideoDelegateProvider.get());
        CameraViewingFragment_MembersInjector.injectVideoModel(instance,
            SessionComponentImpl.this.provideVideoModelProvider.get());
        CameraViewingFragment_MembersInjector.injectSessionViewModel(instance,
            getISessionViewModel());
        return instance;
      }

      /**
       * All of its six own members are memoized session objects.
       */
      private ChatListFragment injectChatListFragment(ChatListFragment instance) {
        BaseSessionFeatureFragment_MembersInjector.injectBus(instance,
            DaggerAppComponent.this.provideBusProvider.get());
        BaseSessionFeatureFragment_MembersInjector.injectSessionEventBuilder(instance,
            this.provideSessionEventBuilderProvider.get());
        ChatListFragment_MembersInjector.injectParticipantModel(instance,
            SessionComponentImpl.this.provideParticipantModelProvider.get());
        ChatListFragment_MembersInjector.injectSessionModel(instance,
            SessionComponentImpl.this.provideSessionModelProvider.get());
        ChatListFragment_MembersInjector.injectChatModel(instance,
            SessionComponentImpl.this.provideChatModelProvider.get());
        ChatListFragment_MembersInjector.injectAudioDelegate(instance,
            SessionComponentImpl.this.provideAudioDelegateProvider.get());
        ChatListFragment_MembersInjector.injectAudioModel(instance,
            SessionComponentImpl.this.provideAudioModelProvider.get());
        ChatListFragment_MembersInjector.injectParticipantDelegate(instance,
            SessionComponentImpl.this.provideParticipantDelegateProvider.get());
        return instance;
      }

      /**
       * Seven members after the base pair, all memoized for this session child.
       */
      private ChatFragment injectChatFragment(ChatFragment instance) {
        BaseSessionFeatureFragment_MembersInjector.injectBus(instance,
            DaggerAppComponent.this.provideBusProvider.get());
        BaseSessionFeatureFragment_MembersInjector.injectSessionEventBuilder(instance,
            this.provideSessionEventBuilderProvider.get());
        ChatFragment_MembersInjector.injectChatModel(instance,
            SessionComponentImpl.this.provideChatModelProvider.get());
        ChatFragment_MembersInjector.injectChatDelegate(instance,
            SessionComponentImpl.this.provideChatDelegateProvider.get());
        ChatFragment_MembersInjector.injectParticipantModel(instance,
            SessionComponentImpl.this.provideParticipantModelProvider.get());
        ChatFragment_MembersInjector.injectSessionModel(instance,
            SessionComponentImpl.this.provideSessionModelProvider.get());
        ChatFragment_MembersInjector.injectAudioDelegate(instance,
            SessionComponentImpl.this.provideAudioDelegateProvider.get());
        ChatFragment_MembersInjector.injectParticipantDelegate(instance,
            SessionComponentImpl.this.provideParticipantDelegateProvider.get());
        ChatFragment_MembersInjector.injectFeatureUsePolarisEventBuilder(instance,
            SessionComponentImpl.this.provideFeatureUsePolarisEventBuilderProvider.get());
        return instance;
      }

      /**
       * Only the screen-viewing delegate beyond the base pair.
       */
      private ScreenViewingFragment injectScreenViewingFragment(ScreenViewingFragment instance) {
        BaseSessionFeatureFragment_MembersInjector.injectBus(instance,
            DaggerAppComponent.this.provideBusProvider.get());
        BaseSessionFeatureFragment_MembersInjector.injectSessionEventBuilder(instance,
            this.provideSessionEventBuilderProvider.get());
        ScreenViewingFragment_MembersInjector.injectScreenViewingDelegate(instance,
            SessionComponentImpl.this.provideScreenViewingDelegateProvider.get());
        return instance;
      }

      /**
       * Meeting details come from a direct proxy call.
       */
      private WaitingRoomFragment injectWaitingRoomFragment(WaitingRoomFragment instance) {
        BaseSessionFeatureFragment_MembersInjector.injectBus(instance,
            DaggerAppComponent.this.provideBusProvider.get());
        BaseSessionFeatureFragment_MembersInjector.injectSessionEventBuilder(instance,
            this.provideSessionEventBuilderProvider.get());
        WaitingRoomFragment_MembersInjector.injectMeetingDetails(instance,
            SessionModule_ProvideMeetingDetailsFactory.proxyProvideMeetingDetails(this.sessionModule));
        return instance;
      }

      /**
       * The bus and the shared participant delegate and model.
       */
      private PromoteAndLeaveDialogFragment injectPromoteAndLeaveDialogFragment(
          PromoteAndLeaveDialogFragment instance) {
        PromoteAndLeaveDialogFragment_MembersInjector.injectBus(instance,
            DaggerAppComponent.this.provideBusProvider.get());
        PromoteAndLeaveDialogFragment_MembersInjector.injectParticipantDelegate(instance,
            SessionComponentImpl.this.provideParticipantDelegateProvider.get());
        PromoteAndLeaveDialogFragment_MembersInjector.injectParticipantModel(instance,
            SessionComponentImpl.this.provideParticipantModelProvider.get());
        return instance;
      }
    }

    /**
     * Holds the authentication manager and meeting details task providers at profile level; no
     * injection method uses them here.
     *
     * Profile scope. Providers wrapped in DoubleCheck give one shared instance per
     * ProfileComponentImpl. All other bindings are rebuilt on each request.
     */
    private final class ProfileComponentImpl implements ProfileComponent {
      /**
       * Memoized per profile child; ProfileService receives it.
       */
      private Provider<AuthenticationManager> provideAuthenticationManagerProvider;

      /**
       * Unscoped; the start controller in StartMeetingComponentImpl captures it.
       */
      private Provider<IGetAuthenticatedMeetingDetailsTask> provideGetMeetingDetailsAuthTaskProvider;

      /**
       * Stored so the task getters can call ProfileModule at injection time.
       */
      private final ProfileModule profileModule;

      /**
       * Memoized. ProfileActivity, EditMeetingFragment, the organizer tasks and getProfileModel()
       * share it.
       */
      private Provider<IProfileModel> provideProfileModelProvider;

      /**
       * Memoized; ProfileActivity and the two meeting dialogs share it.
       */
      private Provider<ProfileEventBuilder> provideProfileEventBuilderProvider;

      /**
       * The field is set before initialize() so later getter calls find it.
       */
      private ProfileComponentImpl(ProfileModule profileModule) {
        this.profileModule = profileModule;
        initialize(profileModule);
      }

      /**
       * On every call, ProfileModule gets the auth API, a rebuilt meeting-service API and the bus.
       */
      private ICreateMeetingTask getICreateMeetingTask() {
        return ProfileModule_ProvideCreateMeetingTaskFactory.proxyProvideCreateMeetingTask(
            profileModule,
            provideAuthApiProvider.get(),
            getMeetingServiceApi(),
            provideBusProvider.get());
      }

      /**
       * Built on every call with the same inputs as the create task.
       */
      private IUpdateMeetingTask getIUpdateMeetingTask() {
        return ProfileModule_ProvideUpdateMeetingTaskFactory.proxyProvideUpdateMeetingTask(
            profileModule,
            provideAuthApiProvider.get(),
            getMeetingServiceApi(),
            provideBusProvider.get());
      }

      /**
       * Takes both rebuilt APIs and the memoized profile model, so the task and ProfileActivity
       * share the model.
       */
      private IGetMyProfileDetailsTask getIGetMyProfileDetailsTask() {
        return ProfileModule_ProvideGetOrganizerProfileDetailsTaskFactory.proxyProvideGetOrganizerProfileDetailsTask(
            profileModule,
            provideAuthApiProvider.get(),
            getMeetingServiceApi(),
            getGoToMeetMeApi(),
            provideProfileModelProvider.get(),
            provideBusProvider.get());
      }

      /**
       * Also receives the memoized profile model.
       */
      private IGetAccountSettingsTask getIGetAccountSettingsTask() {
        return ProfileModule_ProvideGetOrganizerSettingsTaskFactory.proxyProvideGetOrganizerSettingsTask(
            profileModule,
            provideAuthApiProvider.get(),
            getMeetingServiceApi(),
            provideProfileModelProvider.get(),
            provideBusProvider.get());
      }

      /**
       * Built with the bus and a rebuilt invitation-service API.
       */
      private IGetMeetingInviteTask getGetMeetingInviteIGetMeetingInviteTask() {
        return ProfileModule_ProvideGetMeetingInviteTaskFactory.proxyProvideGetMeetingInviteTask(
            profileModule, provideBusProvider.get(), getInvitationServiceApi());
      }

      /**
       * The profile path for end-meeting; the session child has a separate provider for it.
       */
      private IEndMeetingTask getIEndMeetingTask() {
        return ProfileModule_ProvideEndMeetingTaskFactory.proxyProvideEndMeetingTask(
            profileModule, provideBusProvider.get(), getMeetingServiceApi());
      }

      /**
       * Built on every call from a rebuilt meeting-service API and the auth API.
       */
      private IGetPlanDetailsTask getIGetPlanDetailsTask() {
        return ProfileModule_ProvideGetPlanDetailsTaskFactory.proxyProvideGetPlanDetailsTask(
            profileModule, getMeetingServiceApi(), provideAuthApiProvider.get(), provideBusProvider.get());
      }

      /**
       * Obtained from ProfileModule on every call; each ProfileActivity injection gets its own
       * invite presenter.
       */
      private BaseInviteContract.Presenter<BaseInviteContract.View> getPresenterOfView() {
        return ProfileModule_ProvideBaseInvitePresenterFactory.proxyProvideBaseInvitePresenter(
            profileModule, getInvitationServiceApi());
      }

      /**
       * Reads the enclosing authentication child's auth API provider, which that child assigned in
       * its constructor.
       */
      private void initialize(ProfileModule profileModule) {
        this.provideProfileModelProvider = DoubleCheck.provider(ProfileModule_ProvideProfileModelFactory.create(profileModule, provideProfileStateManagerProvider, provideTelemetryManagerProvider, providesUserIdentityManagerProvider, provideAnalyticsManagerProvider));
        this.provideAuthenticationManagerProvider = DoubleCheck.provider(ProfileModule_ProvideAuthenticationManagerFactory.create(profileModule, provideAuthApiProvider, getLoggerProvider));
        this.provideProfileEventBuilderProvider = DoubleCheck.provider(ProfileModule_ProvideProfileEventBuilderFactory.create(profileModule, provideTelemetryManagerProvider));
        this.provideGetMeetingDetailsAuthTaskProvider = ProfileModule_ProvideGetMeetingDetailsAuthTaskFactory.create(profileModule, provideMeetingServiceApiProvider, provideAuthApiProvider, provideBusProvider);
      }

      @Override
      public void inject(ProfileService profileService) {
        injectProfileService(profileService);
      }

      @Override
      public void inject(ProfileActivity profileActivity) {
        injectProfileActivity(profileActivity);
      }

      @Override
      public void inject(ScheduleMeetingDialogFragment scheduleMeetingDialogFragment) {
        injectScheduleMeetingDialogFragment(scheduleMeetingDialogFragment);
      }

      @Override
      public void inject(EditMeetingFragment editMeetingFragment) {
        injectEditMeetingFragment(editMeetingFragment);
      }

      /**
       * The same memoized model injected into ProfileActivity.
       */
      @Override
      public IProfileModel getProfileModel() {
        return provideProfileModelProvider.get();
      }

      /**
       * Both modules are null-checked. The second one is the ReleaseJoinModule that supplies the
       * start child's session factory.
       */
      @Override
      public StartMeetingComponent plus(StartMeetingModule module,
          ReleaseJoinModule joinModule) {
        Preconditions.checkNotNull(module);
        Preconditions.checkNotNull(joinModule);
        return new StartMeetingComponentImpl(module, joinModule);
      }

      /**
       * Each task comes from its own getter call; only the authentication manager is memoized.
       */
      private ProfileService injectProfileService(ProfileService profileService) {
        ProfileService_MembersInjector.injectCreateMeetingTask(profileService, getICreateMeetingTask());
        ProfileService_MembersInjector.injectUpdateMeetingTask(profileService, getIUpdateMeetingTask());
        ProfileService_MembersInjector.injectGetMyProfileTask(profileService, getIGetMyProfileDetailsTask());
        ProfileService_MembersInjector.injectGetAccountSettingsTask(profileService, getIGetAccountSettingsTask());
        ProfileService_MembersInjector.injectGetMeetingInviteTask(profileService, getGetMeetingInviteIGetMeetingInviteTask());
        ProfileService_MembersInjector.injectEndMeetingTask(profileService, getIEndMeetingTask());
        ProfileService_MembersInjector.injectAuthenticationManager(profileService, provideAuthenticationManagerProvider.get());
        ProfileService_MembersInjector.injectGetPlanDetailsTask(profileService, getIGetPlanDetailsTask());
        return profileService;
      }

      /**
       * Mixes the memoized profile model with per-call shortcut manager and invite presenter.
       */
      private ProfileActivity injectProfileActivity(ProfileActivity profileActivity) {
        ProfileActivity_MembersInjector.injectBus(profileActivity, provideBusProvider.get());
        ProfileActivity_MembersInjector.injectProfileModel(profileActivity, provideProfileModelProvider.get());
        ProfileActivity_MembersInjector.injectCrashReporter(profileActivity,
            Preconditions.checkNotNull(coreComponent.getCrashReporter(), "Cannot return null from a non-@Nullable component method"));
        ProfileActivity_MembersInjector.injectTelemetryManager(profileActivity,
            Preconditions.checkNotNull(coreComponent.provideTelemetryManager(), "Cannot return null from a non-@Nullable component method"));
        ProfileActivity_MembersInjector.injectProfileEventBuilder(profileActivity, provideProfileEventBuilderProvider.get());
        ProfileActivity_MembersInjector.injectHomeScreenEventBuilder(profileActivity, provideHomeScreenEventBuilderProvider.get());
        ProfileActivity_MembersInjector.injectNamePreference(profileActivity, provideUserNamePreferenceProvider.get());
        ProfileActivity_MembersInjector.injectEmailPreference(profileActivity, provideEmailPreferenceProvider2.get());
        ProfileActivity_MembersInjector.injectAnalyticsManager(profileActivity, provideAnalyticsManagerProvider.get());
        ProfileActivity_MembersInjector.injectLogger(profileActivity,
            Preconditions.checkNotNull(coreComponent.getLogger(), "Cannot return null from a non-@Nullable component method"));
        ProfileActivity_MembersInjector.injectRecurringMeetingsShortcutManager(profileActivity, getRecurringMeetingsShortcutManager());
        ProfileActivity_MembersInjector.injectPresenter(profileActivity, getPresenterOfView());
        return profileActivity;
      }

      /**
       * The add-to-calendar preference comes from a direct DataModule call.
       */
      private ScheduleMeetingDialogFragment injectScheduleMeetingDialogFragment(
          ScheduleMeetingDialogFragment scheduleMeetingDialogFragment) {
        ScheduleMeetingDialogFragment_MembersInjector.injectProfileEventBuilder(scheduleMeetingDialogFragment,
            provideProfileEventBuilderProvider.get());
        ScheduleMeetingDialogFragment_MembersInjector.injectProfileStateManager(scheduleMeetingDialogFragment,
            Preconditions.checkNotNull(coreComponent.provideProfileStateManager(), "Cannot return null from a non-@Nullable component method"));
        ScheduleMeetingDialogFragment_MembersInjector.injectBus(scheduleMeetingDialogFragment, provideBusProvider.get());
        ScheduleMeetingDialogFragment_MembersInjector.injectAddToCalendarUserPreference(scheduleMeetingDialogFragment,
            getNamedBooleanPreference());
        return scheduleMeetingDialogFragment;
      }

      /**
       * Shares the memoized profile model and event builder with ProfileActivity.
       */
      private EditMeetingFragment injectEditMeetingFragment(EditMeetingFragment editMeetingFragment) {
        EditMeetingFragment_MembersInjector.injectBus(editMeetingFragment, provideBusProvider.get());
        EditMeetingFragment_MembersInjector.injectProfileModel(editMeetingFragment, provideProfileModelProvider.get());
        EditMeetingFragment_MembersInjector.injectProfileEventBuilder(editMeetingFragment, provideProfileEventBuilderProvider.get());
        return editMeetingFragment;
      }

      /**
       * Start-meeting child of one profile child. It repeats the join child's task getters and
       * join providers with its own modules and adds a start controller.
       */
      private final class StartMeetingComponentImpl implements StartMeetingComponent {
        /**
         * Assigned a new JoinModule in the constructor, not the constructor's argument.
         */
        private final JoinModule joinModule;

        /**
         * A per-child instance, separate from any JoinComponentImpl's module.
         */
        private final PolarisJoinEventsModule polarisJoinEventsModule = new PolarisJoinEventsModule();

        private Provider<JoinFlowEventBuilder> provideJoinFlowEventBuilderProvider;

        /**
         * Memoized start controller built from the task below and the profile child's auth meeting
         * details task.
         */
        private Provider<IStartController> provideStartControllerProvider;

        private Provider<IJoinModel> provideJoinModelProvider;

        /**
         * Memoized per start child.
         */
        private Provider<IStartMyMeetingTask> providesStartMyMeetingTaskProvider;

        private Provider<JoinOptions> provideJoinOptionsProvider;

        private Provider<JoinTimeProperties> provideJoinTimePropertiesProvider;

        private Provider<ISessionFactory> provideSessionFactoryProvider;

        private Provider<JoinStartPolarisEventBuilder> provideJoinStartPolarisEventBuilderProvider;

        private Provider<PasswordTimePolarisEventBuilder> providePasswordTimePolarisEventBuilderProvider;

        private Provider<JoinSessionPolarisEventBuilder> provideJoinSessionPolarisEventBuilderProvider;

        /**
         * The argument named joinModule is a ReleaseJoinModule, passed on for the session factory,
         * while the field receives a new JoinModule. The StartMeetingModule is not stored.
         */
        private StartMeetingComponentImpl(StartMeetingModule module, ReleaseJoinModule joinModule) {
          this.joinModule = new JoinModule();
          initialize(module, joinModule);
        }

        /**
         * Same construction as the join child's getter, using this child's JoinModule.
         */
        private IGetMeetingDetailsTask getIGetMeetingDetailsTask() {
          return JoinModule_ProvideGetMeetingDetailsTaskFactory.proxyProvideGetMeetingDetailsTask(joinModule, getMeetingServiceApi(), provideBusProvider.get());
        }

        private IGetProfileDetailsTask getIGetProfileDetailsTask() {
          return JoinModule_ProvideGetProfileDetailsTaskFactory.proxyProvideGetProfileDetailsTask(joinModule, getGoToMeetMeApi(), provideBusProvider.get());
        }

        private IGetRoomDetailsTask getIGetRoomDetailsTask() {
          return JoinModule_ProvideGetRoomDetailsTaskFactory.proxyProvideGetRoomDetailsTask(joinModule, getGoToMeetMeApi(), provideBusProvider.get());
        }

        private IGetMeetingInviteTask getIGetMeetingInviteTask() {
          return JoinModule_ProvideGetMeetingInviteTaskFactory.proxyProvideGetMeetingInviteTask(joinModule, getInvitationServiceApi(), provideBusProvider.get());
        }

        /**
         * Builds four tasks and a controller on every call, as in the join child.
         */
        private IJoinController getIJoinController() {
          return JoinModule_ProvideJoinControllerFactory.proxyProvideJoinController(joinModule, getIGetMeetingDetailsTask(), getIGetProfileDetailsTask(), getIGetRoomDetailsTask(), getIGetMeetingInviteTask());
        }

        /**
         * Obtained from JoinModule on every call with a null-checked context.
         */
        private IHallwayNotifier getIHallwayNotifier() {
          return JoinModule_ProvideSessionNotifierFactory.proxyProvideSessionNotifier(joinModule, Preconditions.checkNotNull(coreComponent.provideContext(), "Cannot return null from a non-@Nullable component method"));
        }

        /**
         * Join time properties come before join options, and the start task before the start
         * controller that captures it.
         */
        private void initialize(
            final StartMeetingModule startMeetingModule,
            final ReleaseJoinModule releaseJoinModule) {
          this.provideJoinModelProvider = DoubleCheck.provider(JoinModule_ProvideJoinModelFactory.create(joinModule));
          this.provideSessionFactoryProvider = DoubleCheck.provider(ReleaseJoinModule_ProvideSessionFactoryFactory.create(releaseJoinModule));
          this.provideJoinFlowEventBuilderProvider = DoubleCheck.provider(JoinModule_ProvideJoinFlowEventBuilderFactory.create(joinModule, provideTelemetryManagerProvider));
          this.provideJoinTimePropertiesProvider = DoubleCheck.provider(JoinModule_ProvideJoinTimePropertiesFactory.create(joinModule));
          this.provideJoinOptionsProvider = DoubleCheck.provider(JoinModule_ProvideJoinOptionsFactory.create(joinModule, provideJoinTimePropertiesProvider));
          this.provideJoinSessionPolarisEventBuilderProvider = DoubleCheck.provider(PolarisJoinEventsModule_ProvideJoinSessionPolarisEventBuilderFactory.create(polarisJoinEventsModule, providesGlobalEventMeasuresBuilderProvider, providePolarisEventManagerProvider));
          this.providePasswordTimePolarisEventBuilderProvider = DoubleCheck.provider(PolarisJoinEventsModule_ProvidePasswordTimePolarisEventBuilderFactory.create(polarisJoinEventsModule, providesGlobalEventMeasuresBuilderProvider, providePolarisEventManagerProvider));
          this.provideJoinStartPolarisEventBuilderProvider = DoubleCheck.provider(PolarisJoinEventsModule_ProvideJoinStartPolarisEventBuilderFactory.create(polarisJoinEventsModule, providesGlobalEventMeasuresBuilderProvider, providePolarisEventManagerProvider));
          // Mixes the authentication child's auth API, the app-level meeting-service API provider,
          // the bus and the profile state manager.
          this.providesStartMyMeetingTaskProvider = DoubleCheck.provider(StartMeetingModule_ProvidesStartMyMeetingTaskFactory.create(startMeetingModule, provideAuthApiProvider, provideMeetingServiceApiProvider, DaggerAppComponent.this.provideBusProvider, DaggerAppComponent.this.provideProfileStateManagerProvider));
          // Captures the task above and the profile child's unscoped auth meeting details task.
          this.provideStartControllerProvider = DoubleCheck.provider(StartMeetingModule_ProvideStartControllerFactory.create(startMeetingModule, providesStartMyMeetingTaskProvider, provideGetMeetingDetailsAuthTaskProvider));
        }

        @Override
        public void inject(StartMeetingService startMeetingService) {
          injectStartMeetingService(startMeetingService);
        }

        @Override
        public void inject(StartMeetingDialogFragment startMeetingDialogFragment) {
          injectStartMeetingDialogFragment(startMeetingDialogFragment);
        }

        /**
         * JoinService's members are set first, then StartMeetingService's three. The join flow
         * builder is set in both groups from the same memoized instance.
         */
        private StartMeetingService injectStartMeetingService(
            StartMeetingService instance) {
          JoinService_MembersInjector.injectBus(instance, provideBusProvider.get());
          JoinService_MembersInjector.injectAppStateModel(instance, provideAppStateModelProvider.get());
          JoinService_MembersInjector.injectJoinModel(instance, provideJoinModelProvider.get());
          JoinService_MembersInjector.injectJoinController(instance, getIJoinController());
          JoinService_MembersInjector.injectSessionFactory(instance, provideSessionFactoryProvider
              .get());
          JoinService_MembersInjector.injectHallwayNotifier(instance, getIHallwayNotifier());
          JoinService_MembersInjector.injectJoinFlowEventBuilder(
              instance, provideJoinFlowEventBuilderProvider.get());
          JoinService_MembersInjector.injectRecentMeetingsStorageManager(
              instance, getRecentMeetingsStorageManager());
          JoinService_MembersInjector.injectNetworkUtils(instance, provideNetworkUtilsProvider.get());
          JoinService_MembersInjector.injectJoinOptions(instance, provideJoinOptionsProvider.get());
          // An AudioOption value taken at this moment, as for JoinService.
          JoinService_MembersInjector.injectAudioUserPreference(instance, getNamedAudioOption());
          JoinService_MembersInjector.injectCommuterModeUponJoinUserPreference(instance, getNamedBoolean());
          JoinService_MembersInjector.injectProfileStateManager(instance, Preconditions.checkNotNull(
              coreComponent.provideProfileStateManager(),
              "Cannot return null from a non-@Nullable component method"));
          JoinService_MembersInjector.injectCrashReporter(instance, Preconditions.checkNotNull(
              coreComponent.getCrashReporter(),
              "Cannot return null from a non-@Nullable component method"));
          JoinService_MembersInjector.injectPolarisGlobalEventMeasuresBuilder(
              instance, providesGlobalEventMeasuresBuilderProvider.get());
          JoinService_MembersInjector.injectJoinSessionPolarisEventBuilder(
              instance, provideJoinSessionPolarisEventBuilderProvider.get());
          JoinService_MembersInjector.injectPasswordTimePolarisEventBuilder(
              instance, providePasswordTimePolarisEventBuilderProvider.get());
          JoinService_MembersInjector.injectJoinStartPolarisEventBuilder(
              instance, provideJoinStartPolarisEventBuilderProvider.get());
          JoinService_MembersInjector.injectUserIdentityManager(
              instance, providesUserIdentityManagerProvider.get());
          JoinService_MembersInjector.injectAppErrorPolarisEvent(
              instance, provideAppErrorPolarisEventProvider.get());
          JoinService_MembersInjector.injectLogger(instance, Preconditions.checkNotNull(
              coreComponent.getLogger(), "Cannot return null from a non-@Nullable component method"));
          JoinService_MembersInjector.injectLogApi(instance, Preconditions.checkNotNull(
              coreComponent.getLogApi(), "Cannot return null from a non-@Nullable component method"));
          JoinService_MembersInjector.injectFreeUserLimitSecs(instance, provideFreeUserLimitSecsPreferenceProvider
              .get());
          JoinService_MembersInjector.injectNamePreference(instance, provideUserNamePreferenceProvider
              .get());
          JoinService_MembersInjector.injectEmailPreference(instance, provideEmailPreferenceProvider2
              .get());
          JoinService_MembersInjector.injectAnalyticsManager(instance, provideAnalyticsManagerProvider
              .get());
          StartMeetingService_MembersInjector.injectStartController(
              instance, provideStartControllerProvider.get());
          // A boolean read from the commuter-mode-upon-start preference now.
          StartMeetingService_MembersInjector.injectCommuterModeUponStartUserPreference(
              instance, getNamedBoolean2());
          StartMeetingService_MembersInjector.injectJoinFlowEventBuilder(
              instance, provideJoinFlowEventBuilderProvider.get());
          return instance;
        }

        /**
         * Shares join options and Polaris builders with StartMeetingService from the same start
         * child.
         */
        private StartMeetingDialogFragment injectStartMeetingDialogFragment(
            StartMeetingDialogFragment instance) {
          StartMeetingDialogFragment_MembersInjector.injectBus(instance, provideBusProvider.get());
          StartMeetingDialogFragment_MembersInjector.injectAppStateModel(
              instance, provideAppStateModelProvider.get());
          StartMeetingDialogFragment_MembersInjector.injectJoinFlowEventBuilder(
              instance, provideJoinFlowEventBuilderProvider.get());
          StartMeetingDialogFragment_MembersInjector.injectJoinOptions(
              instance, provideJoinOptionsProvider.get());
          StartMeetingDialogFragment_MembersInjector.injectPolarisGlobalEventMeasuresBuilder(
              instance, providesGlobalEventMeasuresBuilderProvider.get());
          StartMeetingDialogFragment_MembersInjector.injectJoinSessionPolarisEventBuilder(
              instance, provideJoinSessionPolarisEventBuilderProvider.get());
          StartMeetingDialogFragment_MembersInjector.injectJoinStartPolarisEventBuilder(
              instance, provideJoinStartPolarisEventBuilderProvider.get());
          StartMeetingDialogFragment_MembersInjector.injectCrashReporter(instance, Preconditions.checkNotNull(
              coreComponent.getCrashReporter(),
              "Cannot return null from a non-@Nullable component method"));
          StartMeetingDialogFragment_MembersInjector.injectLoggingService(instance, Preconditions.checkNotNull(
              coreComponent.getLogApi(), "Cannot return null from a non-@Nullable component method"));
          return instance;
        }
      }
    }
  }

  /**
   * Provider adapter that keeps only the CoreComponent reference. get() calls the accessor each
   * time and throws NullPointerException with the given message on null; it caches nothing.
   */
  private static class com_dalvalix_core_di_component_CoreComponent_provideEndpointPreference
      implements Provider<StringPreference> {
    private final CoreComponent coreComponent;

    com_dalvalix_core_di_component_CoreComponent_provideEndpointPreference(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    /**
     * No caching: a different preference returned by CoreComponent would reach the next consumer.
     */
    @Override
    public StringPreference get() {
      return Preconditions.checkNotNull(coreComponent.provideEndpointPreference(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter shape for the telemetry manager.
   */
  private static class com_dalvalix_core_di_component_CoreComponent_provideTelemetryManager
      implements Provider<ITelemetryManager> {
    private final CoreComponent coreComponent;

    com_dalvalix_core_di_component_CoreComponent_provideTelemetryManager(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public ITelemetryManager get() {
      return Preconditions.checkNotNull(coreComponent.provideTelemetryManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter shape for SharedPreferences; the DataModule preferences capture it.
   */
  private static class com_dalvalix_core_di_component_CoreComponent_provideSharedPreferences
      implements Provider<SharedPreferences> {
    private final CoreComponent coreComponent;

    com_dalvalix_core_di_component_CoreComponent_provideSharedPreferences(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public SharedPreferences get() {
      return Preconditions.checkNotNull(coreComponent.provideSharedPreferences(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Each setter rejects null with NullPointerException at call time, so a null module fails where
   * it is passed rather than later during graph setup. The private constructor means outside code
   * cannot create a Builder with new.
   *
   * Collects the component's modules, creates defaults for the ones left unset,
   * and builds the component. AppModule and CoreComponent are required.
   */
  public static final class Builder {
    /**
     * Required; build() does not supply a default for it.
     */
    private AppModule appModule;

    private BackendModule backendModule;

    private UiModule uiModule;

    private PolarisModule polarisModule;

    private TelemetryEventModule telemetryEventModule;

    private DataModule dataModule;

    private EventsModule eventsModule;

    private AuthModule authModule;

    private AnalyticsModule analyticsModule;

    private UserModule userModule;

    private ReleaseDataModule releaseDataModule;

    private ReleaseBackEndModule releaseBackEndModule;

    private CalendarModule calendarModule;

    /**
     * Required; build() fails when it is unset.
     */
    private CoreComponent coreComponent;

    private Builder() {
    }

    /**
     * A later call replaces an earlier value; the last module passed wins.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder uiModule(UiModule uiModule) {
      this.uiModule = Preconditions.checkNotNull(uiModule);
      return this;
    }

    public Builder releaseDataModule(ReleaseDataModule releaseDataModule) {
      this.releaseDataModule = Preconditions.checkNotNull(releaseDataModule);
      return this;
    }

    public Builder dataModule(DataModule dataModule) {
      this.dataModule = Preconditions.checkNotNull(dataModule);
      return this;
    }

    public Builder authModule(AuthModule authModule) {
      this.authModule = Preconditions.checkNotNull(authModule);
      return this;
    }

    public Builder calendarModule(CalendarModule calendarModule) {
      this.calendarModule = Preconditions.checkNotNull(calendarModule);
      return this;
    }

    public Builder eventsModule(EventsModule eventsModule) {
      this.eventsModule = Preconditions.checkNotNull(eventsModule);
      return this;
    }

    public Builder releaseBackEndModule(ReleaseBackEndModule releaseBackEndModule) {
      this.releaseBackEndModule = Preconditions.checkNotNull(releaseBackEndModule);
      return this;
    }

    public Builder backendModule(BackendModule backendModule) {
      this.backendModule = Preconditions.checkNotNull(backendModule);
      return this;
    }

    public Builder userModule(UserModule userModule) {
      this.userModule = Preconditions.checkNotNull(userModule);
      return this;
    }

    public Builder polarisModule(PolarisModule polarisModule) {
      this.polarisModule = Preconditions.checkNotNull(polarisModule);
      return this;
    }

    public Builder analyticsModule(AnalyticsModule analyticsModule) {
      this.analyticsModule = Preconditions.checkNotNull(analyticsModule);
      return this;
    }

    public Builder telemetryEventModule(TelemetryEventModule telemetryEventModule) {
      this.telemetryEventModule = Preconditions.checkNotNull(telemetryEventModule);
      return this;
    }

    /**
     * The CoreComponent every adapter and inject method reads from.
     */
    public Builder coreComponent(CoreComponent coreComponent) {
      this.coreComponent = Preconditions.checkNotNull(coreComponent);
      return this;
    }

    /**
     * Fills each unset optional module with a new instance and writes it back into this Builder,
     * so a second build() reuses those same module objects. It then fails if appModule or
     * coreComponent was never set.
     */
    public AppComponent build() {
      if (releaseDataModule == null) {
        this.releaseDataModule = new ReleaseDataModule();
      }
      if (dataModule == null) {
        this.dataModule = new DataModule();
      }
      if (userModule == null) {
        this.userModule = new UserModule();
      }
      if (polarisModule == null) {
        this.polarisModule = new PolarisModule();
      }
      if (calendarModule == null) {
        this.calendarModule = new CalendarModule();
      }
      if (eventsModule == null) {
        this.eventsModule = new EventsModule();
      }
      if (analyticsModule == null) {
        this.analyticsModule = new AnalyticsModule();
      }
      // Checked after the earlier defaults are created; a missing AppModule fails build() here.
      Preconditions.checkBuilderRequirement(appModule, AppModule.class);
      if (telemetryEventModule == null) {
        this.telemetryEventModule = new TelemetryEventModule();
      }
      if (authModule == null) {
        this.authModule = new AuthModule();
      }
      if (releaseBackEndModule == null) {
        this.releaseBackEndModule = new ReleaseBackEndModule();
      }
      if (backendModule == null) {
        this.backendModule = new BackendModule();
      }
      if (uiModule == null) {
        this.uiModule = new UiModule();
      }
      // The last check; CoreComponent has no default.
      Preconditions.checkBuilderRequirement(coreComponent, CoreComponent.class);
      // Argument order must match the private constructor's parameter list.
      return new DaggerAppComponent(releaseDataModule, dataModule, userModule, polarisModule, calendarModule, eventsModule, analyticsModule, appModule, telemetryEventModule, authModule, releaseBackEndModule, backendModule, uiModule, coreComponent);
    }
  }

  /**
   * Same adapter shape for the crash reporter.
   */
  private static class com_dalvalix_core_di_component_CoreComponent_getCrashReporter
      implements Provider<CrashReporterApi> {
    private final CoreComponent coreComponent;

    com_dalvalix_core_di_component_CoreComponent_getCrashReporter(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public CrashReporterApi get() {
      return Preconditions.checkNotNull(coreComponent.getCrashReporter(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter shape for the logger.
   */
  private static class com_dalvalix_core_di_component_CoreComponent_getLogger
      implements Provider<ILogger> {
    private final CoreComponent coreComponent;

    com_dalvalix_core_di_component_CoreComponent_getLogger(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public ILogger get() {
      return Preconditions.checkNotNull(coreComponent.getLogger(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter shape for the Context.
   */
  private static class com_dalvalix_core_di_component_CoreComponent_provideContext
      implements Provider<Context> {
    private final CoreComponent coreComponent;

    com_dalvalix_core_di_component_CoreComponent_provideContext(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public Context get() {
      return Preconditions.checkNotNull(coreComponent.provideContext(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter shape for the profile state manager.
   */
  private static class com_dalvalix_core_di_component_CoreComponent_provideProfileStateManager
      implements Provider<ProfileStateManager> {
    private final CoreComponent coreComponent;

    com_dalvalix_core_di_component_CoreComponent_provideProfileStateManager(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public ProfileStateManager get() {
      return Preconditions.checkNotNull(coreComponent.provideProfileStateManager(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * Same adapter shape for the meeting repository; only home-screen presenters capture it.
   */
  private static class com_dalvalix_core_di_component_CoreComponent_provideMeetingRepository
      implements Provider<IMeetingRepository> {
    private final CoreComponent coreComponent;

    com_dalvalix_core_di_component_CoreComponent_provideMeetingRepository(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public IMeetingRepository get() {
      return Preconditions.checkNotNull(coreComponent.provideMeetingRepository(),
          "Cannot return null from a non-@Nullable component method");
    }
  }
}
