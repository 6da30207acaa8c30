package com.dalvalix.android.di.component;

import com.dalvalix.android.auth.AuthenticationManager;
import com.dalvalix.android.controller.api.IJoinController;
import com.dalvalix.android.controller.api.IStartController;
import com.dalvalix.android.di.JoinModule;
import com.dalvalix.android.di.JoinModule_ProvideGetMeetingDetailsTaskFactory;
import com.dalvalix.android.di.JoinModule_ProvideGetMeetingInviteTaskFactory;
import com.dalvalix.android.di.JoinModule_ProvideGetProfileDetailsTaskFactory;
import com.dalvalix.android.di.JoinModule_ProvideGetRoomDetailsTaskFactory;
import com.dalvalix.android.di.JoinModule_ProvideJoinControllerFactory;
import com.dalvalix.android.di.JoinModule_ProvideSessionNotifierFactory;
import com.dalvalix.android.di.PolarisJoinEventsModule;
import com.dalvalix.android.di.ProfileModule;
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
import com.dalvalix.android.di.ReleaseJoinModule;
import com.dalvalix.android.di.StartMeetingModule;
import com.dalvalix.android.factory.api.ISessionFactory;
import com.dalvalix.android.model.JoinOptions;
import com.dalvalix.android.model.api.IJoinModel;
import com.dalvalix.android.model.api.IProfileModel;
import com.dalvalix.android.networking.external.MeetingServiceApi;
import com.dalvalix.android.networking.task.api.ICreateMeetingTask;
import com.dalvalix.android.networking.task.api.IEndMeetingTask;
import com.dalvalix.android.networking.task.api.IGetAccountSettingsTask;
import com.dalvalix.android.networking.task.api.IGetAuthenticatedMeetingDetailsTask;
import com.dalvalix.android.networking.task.api.IGetMeetingDetailsTask;
import com.dalvalix.android.networking.task.api.IGetMeetingInviteTask;
import com.dalvalix.android.networking.task.api.IGetMyProfileDetailsTask;
import com.dalvalix.android.networking.task.api.IGetPlanDetailsTask;
import com.dalvalix.android.networking.task.api.IGetProfileDetailsTask;
import com.dalvalix.android.networking.task.api.IGetRoomDetailsTask;
import com.dalvalix.android.networking.task.api.IStartMyMeetingTask;
import com.dalvalix.android.networking.task.api.IUpdateMeetingTask;
import com.dalvalix.android.notification.api.IHallwayNotifier;
import com.dalvalix.android.presentation.base.BaseInviteContract;
import com.dalvalix.android.service.ProfileService;
import com.dalvalix.android.service.ProfileService_MembersInjector;
import com.dalvalix.android.telemetry.HomeScreenEventBuilder;
import com.dalvalix.android.telemetry.JoinFlowEventBuilder;
import com.dalvalix.android.telemetry.JoinTimeProperties;
import com.dalvalix.android.telemetry.ProfileEventBuilder;
import com.dalvalix.android.telemetry.analytics.api.AnalyticsManager;
import com.dalvalix.android.telemetry.polaris.JoinSessionPolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.JoinStartPolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.PasswordTimePolarisEventBuilder;
import com.dalvalix.android.ui.activity.ProfileActivity;
import com.dalvalix.android.ui.activity.ProfileActivity_MembersInjector;
import com.dalvalix.android.ui.fragment.EditMeetingFragment;
import com.dalvalix.android.ui.fragment.EditMeetingFragment_MembersInjector;
import com.dalvalix.android.ui.fragment.dialog.ScheduleMeetingDialogFragment;
import com.dalvalix.android.ui.fragment.dialog.ScheduleMeetingDialogFragment_MembersInjector;
import com.dalvalix.core.authentication.IAuthApi;
import com.dalvalix.core.data.ProfileStateManager;
import com.dalvalix.core.di.component.CoreComponent;
import com.dalvalix.core.logging.api.ILogger;
import com.dalvalix.core.preference.StringPreference;
import com.dalvalix.core.telemetry.ITelemetryManager;
import com.dalvalix.core.telemetry.IUserIdentityManager;
import com.squareup.otto.Bus;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Root object graph for the app. Provider fields here are reached directly by the nested component
 * classes, so each must be assigned before any nested component asks for it. Dependencies not
 * bound here come from coreComponent.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<IUserIdentityManager> providesUserIdentityManagerProvider;

  private Provider<StringPreference> provideUserNamePreferenceProvider;

  private Provider<StringPreference> provideEmailPreferenceProvider2;

  private Provider<HomeScreenEventBuilder> provideHomeScreenEventBuilderProvider;

  private Provider<AnalyticsManager> provideAnalyticsManagerProvider;

  private Provider<Bus> provideBusProvider;

  private Provider<ITelemetryManager> provideTelemetryManagerProvider;

  private Provider<ProfileStateManager> provideProfileStateManagerProvider;

  private Provider<MeetingServiceApi> provideMeetingServiceApiProvider;

  private Provider<ILogger> getLoggerProvider;

  /**
   * Every getter on coreComponent is wrapped in Preconditions.checkNotNull, so a null from any of
   * them throws NullPointerException at injection time rather than leaving a null field.
   */
  private final CoreComponent coreComponent;

  /**
   * Scope that adds the auth API. Both the profile and start-meeting scopes below read
   * provideAuthApiProvider from here.
   */
  private final class AuthenticationComponentImpl implements AuthenticationComponent {
    private Provider<IAuthApi> provideAuthApiProvider;

    /**
     * Profile scope. Providers wrapped in DoubleCheck give one shared instance per
     * ProfileComponentImpl. All other bindings are rebuilt on each request.
     */
    private final class ProfileComponentImpl implements ProfileComponent {
      private final ProfileModule profileModule;

      private Provider<IProfileModel> provideProfileModelProvider;

      private Provider<AuthenticationManager> provideAuthenticationManagerProvider;

      private Provider<ProfileEventBuilder> provideProfileEventBuilderProvider;

      private Provider<IGetAuthenticatedMeetingDetailsTask>
          provideGetMeetingDetailsAuthTaskProvider;

      /**
       * initialize must run in the constructor. The provider fields stay null until it does, and
       * any inject call before then would throw NullPointerException.
       */
      private ProfileComponentImpl(ProfileModule profileModule) {
        this.profileModule = profileModule;
        initialize(profileModule);
      }

      /**
       * The module method runs again on every call, with no caching here, so each injected target
       * gets the result of its own call.
       */
      private ICreateMeetingTask getICreateMeetingTask() {
        return ProfileModule_ProvideCreateMeetingTaskFactory.proxyProvideCreateMeetingTask(
            profileModule,
            provideAuthApiProvider.get(),
            getMeetingServiceApi(),
            provideBusProvider.get());
      }

      private IUpdateMeetingTask getIUpdateMeetingTask() {
        return ProfileModule_ProvideUpdateMeetingTaskFactory.proxyProvideUpdateMeetingTask(
            profileModule,
            provideAuthApiProvider.get(),
            getMeetingServiceApi(),
            provideBusProvider.get());
      }

      private IGetMyProfileDetailsTask getIGetMyProfileDetailsTask() {
        // Arguments are positional and must follow the module method's parameter order. Two values
        // of the same type in swapped places would still compile.
        return ProfileModule_ProvideGetOrganizerProfileDetailsTaskFactory.proxyProvideGetOrganizerProfileDetailsTask(
            profileModule,
            provideAuthApiProvider.get(),
            getMeetingServiceApi(),
            getGoToMeetMeApi(),
            provideProfileModelProvider.get(),
            provideBusProvider.get());
      }

      private IGetAccountSettingsTask getIGetAccountSettingsTask() {
        return ProfileModule_ProvideGetOrganizerSettingsTaskFactory.proxyProvideGetOrganizerSettingsTask(
            profileModule,
            provideAuthApiProvider.get(),
            getMeetingServiceApi(),
            provideProfileModelProvider.get(),
            provideBusProvider.get());
      }

      private IGetMeetingInviteTask getGetMeetingInviteIGetMeetingInviteTask() {
        return ProfileModule_ProvideGetMeetingInviteTaskFactory.proxyProvideGetMeetingInviteTask(
            profileModule, provideBusProvider.get(), getInvitationServiceApi());
      }

      private IEndMeetingTask getIEndMeetingTask() {
        return ProfileModule_ProvideEndMeetingTaskFactory.proxyProvideEndMeetingTask(
            profileModule, provideBusProvider.get(), getMeetingServiceApi());
      }

      private IGetPlanDetailsTask getIGetPlanDetailsTask() {
        return ProfileModule_ProvideGetPlanDetailsTaskFactory.proxyProvideGetPlanDetailsTask(
            profileModule, getMeetingServiceApi(), provideAuthApiProvider.get(), provideBusProvider.get());
      }

      /**
       * Built per call, like the task getters, so each ProfileActivity injection gets its own
       * presenter call.
       */
      private BaseInviteContract.Presenter<BaseInviteContract.View> getPresenterOfView() {
        return ProfileModule_ProvideBaseInvitePresenterFactory.proxyProvideBaseInvitePresenter(
            profileModule, getInvitationServiceApi());
      }

      private void initialize(ProfileModule profileModule) {
        // DoubleCheck.provider makes these lazy, thread-safe singletons for this component. The
        // profile model seen by ProfileActivity and EditMeetingFragment is the same object within
        // one ProfileComponentImpl.
        this.provideProfileModelProvider = DoubleCheck.provider(ProfileModule_ProvideProfileModelFactory.create(profileModule, provideProfileStateManagerProvider, provideTelemetryManagerProvider, providesUserIdentityManagerProvider, provideAnalyticsManagerProvider));
        this.provideAuthenticationManagerProvider = DoubleCheck.provider(ProfileModule_ProvideAuthenticationManagerFactory.create(profileModule, provideAuthApiProvider, getLoggerProvider));
        this.provideProfileEventBuilderProvider = DoubleCheck.provider(ProfileModule_ProvideProfileEventBuilderFactory.create(profileModule, provideTelemetryManagerProvider));
        // Not wrapped in DoubleCheck, so every get() calls the module again and yields a separate
        // task.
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
       * Opens the start-meeting scope under this profile scope. The new scope can read all
       * providers of the enclosing components.
       */
      @Override
      public StartMeetingComponent plus(StartMeetingModule module,
          ReleaseJoinModule joinModule) {
        // Null modules are rejected here with NullPointerException, before a half-built component
        // can exist.
        Preconditions.checkNotNull(module);
        Preconditions.checkNotNull(joinModule);
        return new StartMeetingComponentImpl(module, joinModule);
      }

      /**
       * Each task getter runs once per injection. Two ProfileService instances never receive tasks
       * from the same getter call.
       */
      private ProfileService injectProfileService(ProfileService profileService) {
        ProfileService_MembersInjector.injectCreateMeetingTask(profileService, getICreateMeetingTask());
        ProfileService_MembersInjector.injectUpdateMeetingTask(profileService, getIUpdateMeetingTask());
        ProfileService_MembersInjector.injectGetMyProfileTask(profileService, getIGetMyProfileDetailsTask());
        ProfileService_MembersInjector.injectGetAccountSettingsTask(profileService, getIGetAccountSettingsTask());
        ProfileService_MembersInjector.injectGetMeetingInviteTask(profileService, getGetMeetingInviteIGetMeetingInviteTask());
        ProfileService_MembersInjector.injectEndMeetingTask(profileService, getIEndMeetingTask());
        // Unlike the tasks, the authentication manager is the cached instance shared by everything
        // in this profile scope.
        ProfileService_MembersInjector.injectAuthenticationManager(profileService, provideAuthenticationManagerProvider.get());
        ProfileService_MembersInjector.injectGetPlanDetailsTask(profileService, getIGetPlanDetailsTask());
        return profileService;
      }

      private ProfileActivity injectProfileActivity(ProfileActivity profileActivity) {
        ProfileActivity_MembersInjector.injectBus(profileActivity, provideBusProvider.get());
        ProfileActivity_MembersInjector.injectProfileModel(profileActivity, provideProfileModelProvider.get());
        // The message is thrown as NullPointerException if the core component returns null for a
        // method not marked @Nullable.
        ProfileActivity_MembersInjector.injectCrashReporter(profileActivity,
            Preconditions.checkNotNull(coreComponent.getCrashReporter(), "Cannot return null from a non-@Nullable component method"));
        ProfileActivity_MembersInjector.injectTelemetryManager(profileActivity,
            Preconditions.checkNotNull(coreComponent.provideTelemetryManager(), "Cannot return null from a non-@Nullable component method"));
        ProfileActivity_MembersInjector.injectProfileEventBuilder(profileActivity, provideProfileEventBuilderProvider.get());
        ProfileActivity_MembersInjector.injectHomeScreenEventBuilder(profileActivity, provideHomeScreenEventBuilderProvider.get());
        // Name and email preferences come from providers on the root component. They are not
        // rebuilt per profile scope.
        ProfileActivity_MembersInjector.injectNamePreference(profileActivity, provideUserNamePreferenceProvider.get());
        ProfileActivity_MembersInjector.injectEmailPreference(profileActivity, provideEmailPreferenceProvider2.get());
        ProfileActivity_MembersInjector.injectAnalyticsManager(profileActivity, provideAnalyticsManagerProvider.get());
        ProfileActivity_MembersInjector.injectLogger(profileActivity,
            Preconditions.checkNotNull(coreComponent.getLogger(), "Cannot return null from a non-@Nullable component method"));
        ProfileActivity_MembersInjector.injectRecurringMeetingsShortcutManager(profileActivity, getRecurringMeetingsShortcutManager());
        ProfileActivity_MembersInjector.injectPresenter(profileActivity, getPresenterOfView());
        return profileActivity;
      }

      private ScheduleMeetingDialogFragment injectScheduleMeetingDialogFragment(
          ScheduleMeetingDialogFragment scheduleMeetingDialogFragment) {
        ScheduleMeetingDialogFragment_MembersInjector.injectProfileEventBuilder(scheduleMeetingDialogFragment,
            provideProfileEventBuilderProvider.get());
        ScheduleMeetingDialogFragment_MembersInjector.injectProfileStateManager(scheduleMeetingDialogFragment,
            Preconditions.checkNotNull(coreComponent.provideProfileStateManager(), "Cannot return null from a non-@Nullable component method"));
        ScheduleMeetingDialogFragment_MembersInjector.injectBus(scheduleMeetingDialogFragment, provideBusProvider.get());
        // getNamedBooleanPreference is called fresh for each injected fragment.
        ScheduleMeetingDialogFragment_MembersInjector.injectAddToCalendarUserPreference(scheduleMeetingDialogFragment,
            getNamedBooleanPreference());
        return scheduleMeetingDialogFragment;
      }

      /**
       * The bus, profile model and event builder are shared with ProfileActivity where the same
       * cached providers are used.
       */
      private EditMeetingFragment injectEditMeetingFragment(EditMeetingFragment editMeetingFragment) {
        EditMeetingFragment_MembersInjector.injectBus(editMeetingFragment, provideBusProvider.get());
        EditMeetingFragment_MembersInjector.injectProfileModel(editMeetingFragment, provideProfileModelProvider.get());
        EditMeetingFragment_MembersInjector.injectProfileEventBuilder(editMeetingFragment, provideProfileEventBuilderProvider.get());
        return editMeetingFragment;
      }

      /**
       * Start-meeting scope. Per instance it holds its own JoinModule and PolarisJoinEventsModule,
       * so module state does not cross between start-meeting components.
       */
      private final class StartMeetingComponentImpl implements StartMeetingComponent {
        private final JoinModule joinModule;

        /**
         * Created with the component instead of being passed in. Callers of plus cannot supply
         * their own PolarisJoinEventsModule.
         */
        private final PolarisJoinEventsModule polarisJoinEventsModule = new PolarisJoinEventsModule();

        private Provider<JoinFlowEventBuilder> provideJoinFlowEventBuilderProvider;

        private Provider<IStartController> provideStartControllerProvider;

        private Provider<IJoinModel> provideJoinModelProvider;

        private Provider<IStartMyMeetingTask> providesStartMyMeetingTaskProvider;

        private Provider<JoinOptions> provideJoinOptionsProvider;

        private Provider<JoinTimeProperties> provideJoinTimePropertiesProvider;

        private Provider<ISessionFactory> provideSessionFactoryProvider;

        private Provider<JoinStartPolarisEventBuilder> provideJoinStartPolarisEventBuilderProvider;

        private Provider<PasswordTimePolarisEventBuilder> providePasswordTimePolarisEventBuilderProvider;

        private Provider<JoinSessionPolarisEventBuilder> provideJoinSessionPolarisEventBuilderProvider;

        /**
         * The JoinModule used by the task getters below is always a fresh instance built here. The
         * ReleaseJoinModule argument is handed only to initialize.
         */
        private StartMeetingComponentImpl(StartMeetingModule module, ReleaseJoinModule joinModule) {
          this.joinModule = new JoinModule();
          initialize(module, joinModule);
        }

        /**
         * Each of these join tasks is rebuilt on every call and pulls the bus from the shared root
         * provider.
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
         * Every call builds four new tasks and a new controller from them. Two callers never share
         * tasks through this method.
         */
        private IJoinController getIJoinController() {
          return JoinModule_ProvideJoinControllerFactory.proxyProvideJoinController(joinModule, getIGetMeetingDetailsTask(), getIGetProfileDetailsTask(), getIGetRoomDetailsTask(), getIGetMeetingInviteTask());
        }

        private IHallwayNotifier getIHallwayNotifier() {
          // A null context from the core component throws NullPointerException here, before the
          // notifier is created.
          return JoinModule_ProvideSessionNotifierFactory.proxyProvideSessionNotifier(joinModule, Preconditions.checkNotNull(coreComponent.provideContext(), "Cannot return null from a non-@Nullable component method"));
        }
      }
    }
  }

}
