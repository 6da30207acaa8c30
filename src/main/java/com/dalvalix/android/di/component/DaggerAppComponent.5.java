package com.dalvalix.android.di.component;

import com.dalvalix.android.di.AuthenticationModule;
import com.dalvalix.android.di.AuthenticationModule_ProvideAuthenticateTaskFactory;
import com.dalvalix.android.di.AuthenticationModule_ProvideGetAccountStatusTaskFactory;
import com.dalvalix.android.di.AuthenticationModule_ProvidesAuthEnvironmentFactory;
import com.dalvalix.android.di.HomeScreenModule;
import com.dalvalix.android.di.ProfileModule;
import com.dalvalix.android.di.ReleaseAuthenticationModule;
import com.dalvalix.android.di.ReleaseAuthenticationModule_ProvideAuthApiFactory;
import com.dalvalix.android.di.SessionModule;
import com.dalvalix.android.environment.AuthEnvironments;
import com.dalvalix.android.factory.api.ISessionFactory;
import com.dalvalix.android.model.JoinOptions;
import com.dalvalix.android.model.api.IAppStateModel;
import com.dalvalix.android.model.api.IAuthModel;
import com.dalvalix.android.model.api.IJoinModel;
import com.dalvalix.android.networking.task.MeetingInviteTask;
import com.dalvalix.android.networking.task.api.IAuthenticateTask;
import com.dalvalix.android.networking.task.api.IGetAccountStatusTask;
import com.dalvalix.android.networking.util.api.INetworkUtils;
import com.dalvalix.android.presentation.home.base.BaseMeetingActionsContract;
import com.dalvalix.android.presentation.home.calendar.CalendarContract;
import com.dalvalix.android.presentation.home.meetingdetails.MeetingDetailsContract;
import com.dalvalix.android.presentation.home.meetings.MeetingsContract;
import com.dalvalix.android.presentation.inAppMessage.InAppMessagePresenter;
import com.dalvalix.android.service.AuthService;
import com.dalvalix.android.service.AuthService_MembersInjector;
import com.dalvalix.android.service.JoinService;
import com.dalvalix.android.service.JoinService_MembersInjector;
import com.dalvalix.android.telemetry.HomeScreenEventBuilder;
import com.dalvalix.android.telemetry.JoinFlowEventBuilder;
import com.dalvalix.android.telemetry.analytics.api.AnalyticsManager;
import com.dalvalix.android.telemetry.polaris.AppErrorPolarisEvent;
import com.dalvalix.android.telemetry.polaris.HallwayPolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.JoinSessionPolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.JoinStartPolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.PasswordTimePolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder;
import com.dalvalix.android.ui.activity.HallwayActivity;
import com.dalvalix.android.ui.activity.HallwayActivity_MembersInjector;
import com.dalvalix.android.ui.fragment.dialog.JoinDialogFragment;
import com.dalvalix.android.ui.fragment.dialog.JoinDialogFragment_MembersInjector;
import com.dalvalix.android.ui.fragment.dialog.LoginFragment;
import com.dalvalix.android.ui.fragment.dialog.LoginFragment_MembersInjector;
import com.dalvalix.core.authentication.IAuthApi;
import com.dalvalix.core.di.component.CoreComponent;
import com.dalvalix.core.logging.api.ILogger;
import com.dalvalix.core.preference.BytePreference;
import com.dalvalix.core.preference.IntPreference;
import com.dalvalix.core.preference.LongPreference;
import com.dalvalix.core.preference.StringPreference;
import com.dalvalix.core.telemetry.IUserIdentityManager;
import com.dalvalix.presentation.meeting.BaseMeetingsContract;
import com.squareup.otto.Bus;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  /**
   * Parent of shared core services such as logger, crash reporter, log API and telemetry. Every
   * value read from it below is null-checked where it is used rather than cached.
   */
  private final CoreComponent coreComponent;

  private Provider<Bus> provideBusProvider;

  private Provider<ILogger> getLoggerProvider;

  private Provider<IAppStateModel> provideAppStateModelProvider;

  private Provider<IAuthModel> provideAuthModel$mobile_productionReleaseProvider;

  private Provider<BytePreference> provideAuthPersistencePreferenceProvider;

  private Provider<StringPreference> provideEndpointPreferenceProvider;

  private Provider<HomeScreenEventBuilder> provideHomeScreenEventBuilderProvider;

  private Provider<INetworkUtils> provideNetworkUtilsProvider;

  private Provider<IntPreference> provideFreeUserLimitSecsPreferenceProvider;

  private Provider<StringPreference> provideUserNamePreferenceProvider;

  private Provider<StringPreference> provideEmailPreferenceProvider2;

  private Provider<IPolarisGlobalEventMeasuresBuilder> providesGlobalEventMeasuresBuilderProvider;

  private Provider<AppErrorPolarisEvent> provideAppErrorPolarisEventProvider;

  private Provider<AnalyticsManager> provideAnalyticsManagerProvider;

  private Provider<IntPreference> provideUpgradeMessageDisplayCountProvider;

  private Provider<LongPreference> provideUpgradeMessageTimestampProvider;

  private Provider<IUserIdentityManager> providesUserIdentityManagerProvider;

  /**
   * Inner, non-static class: it reads the enclosing component's providers (bus, app state,
   * preferences, analytics) directly. Its own providers cover only join-flow objects such as the
   * join model, join options and the Polaris builders.
   */
  private final class JoinComponentImpl implements JoinComponent {
    private Provider<HallwayPolarisEventBuilder> provideHallwayPolarisEventBuilderProvider;

    private Provider<JoinFlowEventBuilder> provideJoinFlowEventBuilderProvider;

    private Provider<IJoinModel> provideJoinModelProvider;

    private Provider<JoinOptions> provideJoinOptionsProvider;

    private Provider<JoinSessionPolarisEventBuilder> provideJoinSessionPolarisEventBuilderProvider;

    private Provider<JoinStartPolarisEventBuilder> provideJoinStartPolarisEventBuilderProvider;

    private Provider<PasswordTimePolarisEventBuilder> providePasswordTimePolarisEventBuilderProvider;

    private Provider<ISessionFactory> provideSessionFactoryProvider;

    /**
     * Sets every injectable member of an already constructed JoinService and returns that same
     * instance. Each get() yields whatever its provider supplies, shared or new, so two services
     * may or may not share a join model.
     */
    private JoinService injectJoinService(JoinService instance) {
      JoinService_MembersInjector.injectBus(instance, provideBusProvider.get());
      JoinService_MembersInjector.injectAppStateModel(
          instance, provideAppStateModelProvider.get());
      JoinService_MembersInjector.injectJoinModel(instance, provideJoinModelProvider.get());
      // Controller, hallway notifier, storage manager and the named audio and boolean preferences
      // come from helper methods rather than stored providers, so each call may build a fresh
      // object.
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
      JoinService_MembersInjector.injectAudioUserPreference(instance, getNamedAudioOption());
      JoinService_MembersInjector.injectCommuterModeUponJoinUserPreference(
          instance, getNamedBoolean());
      // The core component promises non-null results. A null here throws NullPointerException with
      // this message during injection, instead of leaving JoinService with a null field that fails
      // later.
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
     * Gets the same bus, join model and join options providers as JoinService, so within this
     * component both see the values those providers hand out.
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
      // The logging service member receives the core log API, the same object JoinService gets
      // through injectLogApi.
      JoinDialogFragment_MembersInjector.injectLoggingService(
          instance,
          Preconditions.checkNotNull(
              coreComponent.getLogApi(), "Cannot return null from a non-@Nullable component method"));
      return instance;
    }
  }

  private final class AuthenticationComponentImpl implements AuthenticationComponent {
    /**
     * Field initializers run before the constructor body, so this module already exists when
     * initialize() hands it to the factories. Each AuthenticationComponentImpl gets its own module
     * instance.
     */
    private final AuthenticationModule authenticationModule = new AuthenticationModule();

    private Provider<AuthEnvironments> providesAuthEnvironmentProvider;

    private Provider<IAuthApi> provideAuthApiProvider;

    private Provider<IAuthenticateTask> provideAuthenticateTaskProvider;

    private AuthenticationComponentImpl(ReleaseAuthenticationModule module) {
      initialize(module);
    }

    /**
     * Not memoized: every call builds a new account-status task. The bus and auth API passed in
     * come from the shared providers, so only the task object itself is new for each AuthService
     * injected.
     */
    private IGetAccountStatusTask getIGetAccountStatusTask() {
      return AuthenticationModule_ProvideGetAccountStatusTaskFactory
          .proxyProvideGetAccountStatusTask(
              authenticationModule, provideBusProvider.get(), provideAuthApiProvider.get(), getMeetingServiceApi());
    }

    /**
     * Each provider is wrapped in DoubleCheck so it builds its value once and returns that same
     * instance on every later get(), once per AuthenticationComponentImpl. The order matters: each
     * factory copies the provider fields it is given at create() time, so the auth environment
     * must be assigned before the auth API, and the auth API before the authenticate task, or a
     * factory would hold null and fail on first use.
     */
    @SuppressWarnings("unchecked")
    private void initialize(ReleaseAuthenticationModule module) {
      this.providesAuthEnvironmentProvider =
          DoubleCheck.provider(
              AuthenticationModule_ProvidesAuthEnvironmentFactory.create(
                  authenticationModule, provideEndpointPreferenceProvider));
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

    /**
     * Entry point for AuthService; all members are set in injectAuthService before this returns.
     */
    @Override
    public void inject(AuthService authService) {
      injectAuthService(authService);
    }

    @Override
    public void inject(LoginFragment fragment) {
      injectLoginFragment(fragment);
    }

    /**
     * Returns the memoized auth API, the same instance AuthService and the authenticate task
     * receive from this component.
     */
    @Override
    public IAuthApi getAuthApi() {
      return provideAuthApiProvider.get();
    }

    /**
     * A null module throws NullPointerException here. Every call creates a new subcomponent, so
     * anything held inside one is not shared with the next call.
     */
    @Override
    public ProfileComponent plus(ProfileModule profileModule) {
      Preconditions.checkNotNull(profileModule);
      return new ProfileComponentImpl(profileModule);
    }

    @Override
    public SessionComponent plus(SessionModule sessionModule) {
      Preconditions.checkNotNull(sessionModule);
      return new SessionComponentImpl(sessionModule);
    }

    @Override
    public HomeScreenComponent plus(HomeScreenModule homeScreenModule) {
      Preconditions.checkNotNull(homeScreenModule);
      return new HomeScreenComponentImpl(homeScreenModule);
    }

    /**
     * The auth model comes from the outer component's provider, while the auth API and
     * authenticate task are this component's memoized instances. Only the account-status task is
     * built new per call.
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
     * Needs no auth API. It reads only the bus, the auth model and the core logger, each of which
     * could be supplied without this component's auth providers.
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
     */
    private final class HomeScreenComponentImpl implements HomeScreenComponent {
      private Provider<BaseMeetingActionsContract.Presenter> provideBaseMeetingActionsPresenterProvider;

      private Provider<MeetingsContract.Presenter> provideHomeMeetingsPresenterProvider;

      private Provider<CalendarContract.Presenter> provideCalendarPresenterProvider;

      private Provider<MeetingDetailsContract.Presenter> provideViewMeetingPresenterProvider;

      private Provider<BaseMeetingsContract.Presenter> provideBaseMeetingsPresenterProvider;

      private Provider<MeetingInviteTask> provideGetMeetingInviteTaskProvider;

      private HomeScreenComponentImpl(HomeScreenModule homeScreenModule) {
        initialize(homeScreenModule);
      }

      /**
       * Builds a new presenter on every call. The two upgrade-message preferences supply the
       * display count and the timestamp, and telemetry must be non-null or construction throws
       * NullPointerException.
       */
      private InAppMessagePresenter getInAppMessagePresenter() {
        return new InAppMessagePresenter(
            getInAppMessageServiceApi(),
            Preconditions.checkNotNull(
                coreComponent.provideTelemetryManager(), "Cannot return null from a non-@Nullable component method"),
            provideUpgradeMessageDisplayCountProvider.get(),
            provideUpgradeMessageTimestampProvider.get());
      }
    }
  }
}
