package com.dalvalix.android.di.component;

import com.pelvaro.commoncomponents.api.ISession;
import com.dalvalix.android.data.CalendarDataManager;
import com.dalvalix.android.data.RecurringMeetingsShortcutManager;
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
import com.dalvalix.android.di.HomeScreenModule;
import com.dalvalix.android.di.HomeScreenModule_ProvideBaseMeetingActionsPresenterFactory;
import com.dalvalix.android.di.HomeScreenModule_ProvideBaseMeetingsPresenterFactory;
import com.dalvalix.android.di.HomeScreenModule_ProvideCalendarPresenterFactory;
import com.dalvalix.android.di.HomeScreenModule_ProvideGetMeetingInviteTaskFactory;
import com.dalvalix.android.di.HomeScreenModule_ProvideHomeMeetingsPresenterFactory;
import com.dalvalix.android.di.HomeScreenModule_ProvideViewMeetingPresenterFactory;
import com.dalvalix.android.di.PolarisSessionEventsModule;
import com.dalvalix.android.di.SessionModule;
import com.dalvalix.android.di.SessionModule_ProvideMeetingDetailsFactory;
import com.dalvalix.android.di.SessionModule_ProvidePrimaryControlPresenterFactory;
import com.dalvalix.android.di.SessionModule_ProvideSessionActivityModelFactory;
import com.dalvalix.android.di.SessionModule_ProvideSessionNotifierFactory;
import com.dalvalix.android.hardware.api.IAudioDeviceManager;
import com.dalvalix.android.model.AudioConnectionId;
import com.dalvalix.android.model.JoinOptions;
import com.dalvalix.android.model.api.IAppStateModel;
import com.dalvalix.android.model.api.IAudioModel;
import com.dalvalix.android.model.api.IChatModel;
import com.dalvalix.android.model.api.IParticipantModel;
import com.dalvalix.android.model.api.IScreenSharingModel;
import com.dalvalix.android.model.api.ISessionModel;
import com.dalvalix.android.model.api.IVideoModel;
import com.dalvalix.android.networking.external.InvitationServiceApi;
import com.dalvalix.android.networking.task.MeetingInviteTask;
import com.dalvalix.android.networking.task.api.IEndMeetingTask;
import com.dalvalix.android.networking.task.api.IGetMeetingInviteTask;
import com.dalvalix.android.networking.task.api.IPauseCloudBasedRecordingTask;
import com.dalvalix.android.networking.task.api.IReportAttendeeTask;
import com.dalvalix.android.networking.task.api.IStartCloudBasedRecordingTask;
import com.dalvalix.android.notification.api.ISessionNotifier;
import com.dalvalix.android.presentation.home.HomeScreenActivity;
import com.dalvalix.android.presentation.home.HomeScreenActivity_MembersInjector;
import com.dalvalix.android.presentation.home.base.BaseMeetingActionsContract;
import com.dalvalix.android.presentation.home.base.BaseMeetingActionsFragment_MembersInjector;
import com.dalvalix.android.presentation.home.calendar.CalendarContract;
import com.dalvalix.android.presentation.home.calendar.CalendarFragment;
import com.dalvalix.android.presentation.home.calendar.CalendarFragment_MembersInjector;
import com.dalvalix.android.presentation.home.meetingdetails.MeetingDetailsContract;
import com.dalvalix.android.presentation.home.meetingdetails.MeetingDetailsFragment;
import com.dalvalix.android.presentation.home.meetingdetails.MeetingDetailsFragment_MembersInjector;
import com.dalvalix.android.presentation.home.meetings.MeetingsContract;
import com.dalvalix.android.presentation.home.meetings.MeetingsFragment;
import com.dalvalix.android.presentation.home.meetings.MeetingsFragment_MembersInjector;
import com.dalvalix.android.presentation.session.primarycontrol.PrimaryControlPresenter;
import com.dalvalix.android.service.util.FreeUserLimitCountDown;
import com.dalvalix.android.telemetry.AppLaunchEventBuilder;
import com.dalvalix.android.telemetry.HomeScreenEventBuilder;
import com.dalvalix.android.telemetry.SessionEventBuilder;
import com.dalvalix.android.telemetry.analytics.api.AnalyticsManager;
import com.dalvalix.android.telemetry.polaris.AppLaunchPolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.AttentivenessPolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.AudioConnectPolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.FeatureUsePolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.JoinTimePolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.LeaveMeetingPolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.StartOrStopTalkingPolarisEventBuilder;
import com.dalvalix.android.telephony.api.IOutGoingCallManager;
import com.dalvalix.android.ui.AppContainer;
import com.dalvalix.android.ui.api.IFloatingWidgetFactory;
import com.dalvalix.android.ui.api.IScreenSharingFloatingWidget;
import com.dalvalix.android.ui.model.api.ISessionViewModel;
import com.dalvalix.android.ui.util.api.IRateInPlayStoreFrequencyChecker;
import com.dalvalix.android.ui.view.CameraPreviewView;
import com.dalvalix.android.ui.view.FreeUserLimitToolTip;
import com.dalvalix.core.data.ProfileStateManager;
import com.dalvalix.core.di.component.CoreComponent;
import com.dalvalix.core.logging.api.CrashReporterApi;
import com.dalvalix.core.permission.PermissionHelper;
import com.dalvalix.core.repository.meeting.IMeetingRepository;
import com.dalvalix.core.repository.meeting.model.MeetingDetails;
import com.dalvalix.core.telemetry.ITelemetryManager;
import com.dalvalix.core.telemetry.IUserIdentityManager;
import com.dalvalix.presentation.meeting.BaseMeetingsContract;
import com.squareup.otto.Bus;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {

  /**
   * Providers shared by every nested component, so anything these return is as shared as the
   * provider's own scoping makes it.
   */
  private Provider<CrashReporterApi> getCrashReporterProvider;
  private Provider<AnalyticsManager> provideAnalyticsManagerProvider;
  private Provider<AppContainer> provideAppContainerProvider;
  private Provider<AppLaunchEventBuilder> provideAppLaunchEventBuilderProvider;
  private Provider<AppLaunchPolarisEventBuilder> provideAppLaunchPolarisEventBuilderProvider;
  private Provider<IAppStateModel> provideAppStateModelProvider;
  private Provider<Bus> provideBusProvider;
  private Provider<CalendarDataManager> provideCalendarDataManagerProvider;
  private Provider<HomeScreenEventBuilder> provideHomeScreenEventBuilderProvider;
  private Provider<InvitationServiceApi> provideInvitationServiceApiProvider;
  private Provider<IMeetingRepository> provideMeetingRepositoryProvider;
  private Provider<PermissionHelper> providePermissionHelperProvider;
  private Provider<ProfileStateManager> provideProfileStateManagerProvider;
  private Provider<IRateInPlayStoreFrequencyChecker> provideRateInPlayStoreFrequencyCheckerProvider;
  private Provider<RecurringMeetingsShortcutManager> provideRecurringMeetingsShortcutManagerProvider;
  private Provider<ITelemetryManager> provideTelemetryManagerProvider;
  private Provider<IUserIdentityManager> providesUserIdentityManagerProvider;

  private final CoreComponent coreComponent;

  /**
   * Non-static inner classes, so they reach the outer providers and coreComponent through
   * DaggerAppComponent.this.
   */
  private final class AuthenticationComponentImpl implements AuthenticationComponent {
    /**
     * Holds presenters cached for the lifetime of one instance; the home screen activity and its
     * fragments should be injected from the same instance to share them.
     */
    private final class HomeScreenComponentImpl implements HomeScreenComponent {
      private Provider<BaseMeetingsContract.Presenter> provideBaseMeetingsPresenterProvider;

      /**
       * Separate from the IGetMeetingInviteTask provider in SessionComponentImpl; the two
       * components never share an invite task.
       */
      private Provider<MeetingInviteTask> provideGetMeetingInviteTaskProvider;

      private Provider<BaseMeetingActionsContract.Presenter>
          provideBaseMeetingActionsPresenterProvider;

      private Provider<MeetingsContract.Presenter> provideHomeMeetingsPresenterProvider;

      private Provider<MeetingDetailsContract.Presenter> provideViewMeetingPresenterProvider;

      private Provider<CalendarContract.Presenter> provideCalendarPresenterProvider;

      /**
       * Reads the outer component's provider fields at call time. Those fields must already be set
       * when this runs, or the factories capture null.
       */
      private void initialize(final HomeScreenModule homeScreenModuleParam) {
        // DoubleCheck wraps each factory so the first get() builds the presenter and every later
        // get() on this component returns that same object, with thread-safe double-checked
        // locking. The cache lives in this HomeScreenComponentImpl, so a new
        // HomeScreenComponentImpl builds new presenters.
        this.provideBaseMeetingsPresenterProvider =
            DoubleCheck.provider(
                HomeScreenModule_ProvideBaseMeetingsPresenterFactory.create(
                    homeScreenModuleParam,
                    DaggerAppComponent.this.provideMeetingRepositoryProvider,
                    DaggerAppComponent.this.provideProfileStateManagerProvider));
        // Assigned before the actions presenter and the view-meeting presenter, because both
        // factories take this field's current value; moving it later would hand them a null
        // provider.
        this.provideGetMeetingInviteTaskProvider =
            DoubleCheck.provider(
                HomeScreenModule_ProvideGetMeetingInviteTaskFactory.create(
                    homeScreenModuleParam,
                    DaggerAppComponent.this.provideInvitationServiceApiProvider));
        this.provideBaseMeetingActionsPresenterProvider =
            DoubleCheck.provider(
                HomeScreenModule_ProvideBaseMeetingActionsPresenterFactory.create(
                    homeScreenModuleParam,
                    provideGetMeetingInviteTaskProvider,
                    DaggerAppComponent.this.provideMeetingRepositoryProvider,
                    DaggerAppComponent.this.getCrashReporterProvider,
                    DaggerAppComponent.this.provideProfileStateManagerProvider));
        this.provideHomeMeetingsPresenterProvider =
            DoubleCheck.provider(
                HomeScreenModule_ProvideHomeMeetingsPresenterFactory.create(
                    homeScreenModuleParam,
                    DaggerAppComponent.this.provideProfileStateManagerProvider,
                    DaggerAppComponent.this.provideRecurringMeetingsShortcutManagerProvider,
                    DaggerAppComponent.this.provideAppStateModelProvider));
        // Shares the cached invite task with the actions presenter, so both presenters see the
        // same MeetingInviteTask instance.
        this.provideViewMeetingPresenterProvider =
            DoubleCheck.provider(
                HomeScreenModule_ProvideViewMeetingPresenterFactory.create(
                    homeScreenModuleParam,
                    provideGetMeetingInviteTaskProvider,
                    DaggerAppComponent.this.provideMeetingRepositoryProvider));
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

      /**
       * Each inject overload only delegates. Adding a new injectable type needs a matching private
       * inject method.
       */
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
       * Each get() on an outer provider returns whatever that provider yields; only the providers'
       * own scoping decides whether activities share instances.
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
        // Taken straight from coreComponent on every injection instead of through a cached
        // provider. Preconditions.checkNotNull throws NullPointerException with the given message
        // if coreComponent returns null.
        HomeScreenActivity_MembersInjector.injectTelemetryManagerApi(
            instance,
            Preconditions.checkNotNull(
                DaggerAppComponent.this.coreComponent.provideTelemetryManager(),
                "Cannot return null from a non-@Nullable component method"));
        HomeScreenActivity_MembersInjector.injectBus(
            instance, DaggerAppComponent.this.provideBusProvider.get());
        // Same null rule as the telemetry manager: a null ProfileStateManager from coreComponent
        // fails injection here instead of leaving a null field.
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
        // Returns the same instance it was given; the public inject methods ignore the result.
        return instance;
      }

      /**
       * MeetingsFragment and CalendarFragment injected from one HomeScreenComponentImpl share the
       * same base-meetings and meeting-actions presenters, because both use the same DoubleCheck
       * providers.
       */
      private MeetingsFragment injectMeetingsFragment(MeetingsFragment instance) {
        // Fields declared by BaseMeetingActionsFragment are set first, then those of
        // MeetingsFragment. Every field is set before the instance is returned.
        BaseMeetingActionsFragment_MembersInjector.injectBasePresenter(
            instance, provideBaseMeetingsPresenterProvider.get());
        BaseMeetingActionsFragment_MembersInjector.injectActionsPresenter(
            instance, provideBaseMeetingActionsPresenterProvider.get());
        MeetingsFragment_MembersInjector.injectPresenter(
            instance, provideHomeMeetingsPresenterProvider.get());
        return instance;
      }

      private MeetingDetailsFragment injectMeetingDetailsFragment(
          MeetingDetailsFragment instance
      ) {
        MeetingDetailsFragment_MembersInjector.injectPresenter(
            instance, provideViewMeetingPresenterProvider.get());
        return instance;
      }

      /**
       * Same base-class injection order as MeetingsFragment, followed by the Bus and the calendar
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
     */
    private final class SessionComponentImpl implements SessionComponent {
      /**
       * Created once for each SessionComponentImpl; it takes no constructor arguments.
       */
      private final PolarisSessionEventsModule polarisSessionEventsModule =
          new PolarisSessionEventsModule();

      private final SessionModule sessionModule;

      private Provider<SwitchAudioConnectionTimeout> provideSwitchConnectionTimeoutProvider;

      private Provider<IAudioDelegate> provideAudioDelegateProvider;

      private Provider<IChatDelegate> provideChatDelegateProvider;

      private Provider<IParticipantDelegate> provideParticipantDelegateProvider;

      private Provider<IScreenSharingDelegate> provideScreenSharingDelegateProvider;

      private Provider<ISessionDelegate> provideSessionDelegateProvider;

      private Provider<IVideoDelegate> provideVideoDelegateProvider;

      private Provider<IScreenViewingDelegate> provideScreenViewingDelegateProvider;

      private Provider<ICloudBasedRecordingDelegate> provideCloudBasedRecordingDelegateProvider;

      private Provider<IAudioModel> provideAudioModelProvider;

      private Provider<ISessionModel> provideSessionModelProvider;

      private Provider<IVideoModel> provideVideoModelProvider;

      private Provider<ICommuterModeDelegate> provideCommuterModeDelegateProvider;

      private Provider<IScreenSharingModel> provideScreenSharingModelProvider;

      private Provider<IChatModel> provideChatModelProvider;

      private Provider<IParticipantModel> provideParticipantModelProvider;

      private Provider<JoinOptions> provideJoinOptionsProvider;

      private Provider<IAudioDelegateEventHandlerFactory>
          provideAudioDelegateEventHandlerFactoryProvider;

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

      private Provider<CameraPreviewView> provideSelfPreviewProvider;

      private Provider<FreeUserLimitToolTip> provideFreeUserLimitToolTipProvider;

      private Provider<IStartCloudBasedRecordingTask> provideStartCloudBasedRecordingTaskProvider;

      private Provider<IPauseCloudBasedRecordingTask> providePauseCloudBasedRecordingTaskProvider;

      private Provider<MeetingDetails> provideMeetingDetailsProvider;

      private Provider<IReportAttendeeTask> provideReportAttendeeTaskProvider;

      private Provider<FreeUserLimitCountDown> provideFreeUserLimitCountDownProvider;

      private Provider<IScreenSharingFloatingWidget> provideScreenSharingFloatingWidgetDelegateProvider;

      private Provider<IFloatingWidgetFactory> provideFloatingWidgetFactoryProvider;

      private Provider<AudioConnectionId> provideAudioConnectionIdProvider;

      private Provider<IEndMeetingTask> provideEndMeetingTaskProvider;

      private Provider<IGetMeetingInviteTask> provideGetMeetingInviteTaskProvider;

      /**
       * The module is stored before initialize runs, so any code in initialize that reads the
       * field sees it set.
       */
      private SessionComponentImpl(SessionModule sessionModule) {
        this.sessionModule = sessionModule;
        initialize(sessionModule);
      }

      /**
       * Calls the module method on every call; nothing here caches the returned view model. Its
       * two models come from the session's providers.
       */
      private ISessionViewModel getISessionViewModel() {
        return SessionModule_ProvideSessionActivityModelFactory.proxyProvideSessionActivityModel(
            sessionModule, provideScreenSharingModelProvider.get(), provideVideoModelProvider.get());
      }

      /**
       * Builds a new notifier on every call. MeetingDetails is read from the module directly, not
       * from provideMeetingDetailsProvider, so it does not go through that provider's caching. A
       * null Context from coreComponent throws NullPointerException before the module method is
       * called.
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
       * Not cached: each call passes the current provider values into the module method. The
       * ProfileStateManager is checked for null on every call, as in the home-screen injection.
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
    }
  }
}
