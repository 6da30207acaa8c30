package com.dalvalix.android.di.component;

import android.content.Context;
import android.content.SharedPreferences;
import com.dalvalix.android.controller.api.IStartController;
import com.dalvalix.android.di.AnalyticsModule;
import com.dalvalix.android.di.AppModule;
import com.dalvalix.android.di.AuthModule;
import com.dalvalix.android.di.BackendModule;
import com.dalvalix.android.di.CalendarModule;
import com.dalvalix.android.di.DataModule;
import com.dalvalix.android.di.EventsModule;
import com.dalvalix.android.di.JoinModule;
import com.dalvalix.android.di.JoinModule_ProvideJoinFlowEventBuilderFactory;
import com.dalvalix.android.di.JoinModule_ProvideJoinModelFactory;
import com.dalvalix.android.di.JoinModule_ProvideJoinOptionsFactory;
import com.dalvalix.android.di.JoinModule_ProvideJoinTimePropertiesFactory;
import com.dalvalix.android.di.PolarisJoinEventsModule;
import com.dalvalix.android.di.PolarisJoinEventsModule_ProvideJoinSessionPolarisEventBuilderFactory;
import com.dalvalix.android.di.PolarisJoinEventsModule_ProvideJoinStartPolarisEventBuilderFactory;
import com.dalvalix.android.di.PolarisJoinEventsModule_ProvidePasswordTimePolarisEventBuilderFactory;
import com.dalvalix.android.di.PolarisModule;
import com.dalvalix.android.di.ReleaseBackEndModule;
import com.dalvalix.android.di.ReleaseDataModule;
import com.dalvalix.android.di.ReleaseJoinModule;
import com.dalvalix.android.di.ReleaseJoinModule_ProvideSessionFactoryFactory;
import com.dalvalix.android.di.StartMeetingModule;
import com.dalvalix.android.di.StartMeetingModule_ProvideStartControllerFactory;
import com.dalvalix.android.di.StartMeetingModule_ProvidesStartMyMeetingTaskFactory;
import com.dalvalix.android.di.TelemetryEventModule;
import com.dalvalix.android.di.UiModule;
import com.dalvalix.android.di.UserModule;
import com.dalvalix.android.factory.api.ISessionFactory;
import com.dalvalix.android.model.JoinOptions;
import com.dalvalix.android.model.api.IAppStateModel;
import com.dalvalix.android.model.api.IJoinModel;
import com.dalvalix.android.networking.external.MeetingServiceApi;
import com.dalvalix.android.networking.task.api.IGetAuthenticatedMeetingDetailsTask;
import com.dalvalix.android.networking.task.api.IStartMyMeetingTask;
import com.dalvalix.android.networking.util.api.INetworkUtils;
import com.dalvalix.android.service.JoinService_MembersInjector;
import com.dalvalix.android.service.StartMeetingService;
import com.dalvalix.android.service.StartMeetingService_MembersInjector;
import com.dalvalix.android.telemetry.JoinFlowEventBuilder;
import com.dalvalix.android.telemetry.JoinTimeProperties;
import com.dalvalix.android.telemetry.analytics.api.AnalyticsManager;
import com.dalvalix.android.telemetry.polaris.AppErrorPolarisEvent;
import com.dalvalix.android.telemetry.polaris.JoinSessionPolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.JoinStartPolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.PasswordTimePolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.api.IPolarisEventManager;
import com.dalvalix.android.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder;
import com.dalvalix.android.ui.fragment.dialog.StartMeetingDialogFragment;
import com.dalvalix.android.ui.fragment.dialog.StartMeetingDialogFragment_MembersInjector;
import com.dalvalix.core.authentication.IAuthApi;
import com.dalvalix.core.data.ProfileStateManager;
import com.dalvalix.core.di.component.CoreComponent;
import com.dalvalix.core.logging.api.CrashReporterApi;
import com.dalvalix.core.logging.api.ILogger;
import com.dalvalix.core.preference.IntPreference;
import com.dalvalix.core.preference.StringPreference;
import com.dalvalix.core.repository.meeting.IMeetingRepository;
import com.dalvalix.core.telemetry.ITelemetryManager;
import com.dalvalix.core.telemetry.IUserIdentityManager;
import com.squareup.otto.Bus;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/*
 * Dagger component that wires up the start-meeting and join-service injection
 * graph and the provider helpers that fetch core dependencies from the CoreComponent.
 */
public final class DaggerAppComponent implements AppComponent {

  /**
   * Every core dependency is read through this reference, either directly in the inject methods or
   * through the adapter classes below.
   */
  private final CoreComponent coreComponent;

  private Provider<Bus> provideBusProvider;

  private Provider<IPolarisEventManager> providePolarisEventManagerProvider;

  private Provider<IAppStateModel> provideAppStateModelProvider;

  private Provider<MeetingServiceApi> provideMeetingServiceApiProvider;

  private Provider<INetworkUtils> provideNetworkUtilsProvider;

  private Provider<IPolarisGlobalEventMeasuresBuilder>
      providesGlobalEventMeasuresBuilderProvider;

  private Provider<AppErrorPolarisEvent> provideAppErrorPolarisEventProvider;

  private Provider<StringPreference> provideUserNamePreferenceProvider;

  private Provider<StringPreference> provideEmailPreferenceProvider2;

  private Provider<IntPreference> provideFreeUserLimitSecsPreferenceProvider;

  private Provider<ITelemetryManager> provideTelemetryManagerProvider;

  private Provider<IUserIdentityManager> providesUserIdentityManagerProvider;

  private Provider<AnalyticsManager> provideAnalyticsManagerProvider;

  private Provider<ProfileStateManager> provideProfileStateManagerProvider;

  /**
   * These are inner, non-static classes, so each nested component reads the providers of the
   * instance that encloses it. A StartMeetingComponentImpl is tied to one ProfileComponentImpl,
   * one AuthenticationComponentImpl and one DaggerAppComponent.
   */
  private final class AuthenticationComponentImpl implements AuthenticationComponent {
    private Provider<IAuthApi> provideAuthApiProvider;

    private final class ProfileComponentImpl implements ProfileComponent {
      private Provider<IGetAuthenticatedMeetingDetailsTask> provideGetMeetingDetailsAuthTaskProvider;

      private final class StartMeetingComponentImpl implements StartMeetingComponent {
        /**
         * Both modules are created here rather than passed in, unlike startMeetingModule and
         * releaseJoinModule. Each StartMeetingComponentImpl therefore gets its own instances of
         * them.
         */
        private final JoinModule joinModule = new JoinModule();

        private final PolarisJoinEventsModule polarisJoinEventsModule = new PolarisJoinEventsModule();

        private Provider<IJoinModel> provideJoinModelProvider;

        private Provider<ISessionFactory> provideSessionFactoryProvider;

        private Provider<JoinFlowEventBuilder> provideJoinFlowEventBuilderProvider;

        private Provider<JoinTimeProperties> provideJoinTimePropertiesProvider;

        private Provider<JoinOptions> provideJoinOptionsProvider;

        private Provider<JoinSessionPolarisEventBuilder>
            provideJoinSessionPolarisEventBuilderProvider;

        private Provider<PasswordTimePolarisEventBuilder>
            providePasswordTimePolarisEventBuilderProvider;

        private Provider<JoinStartPolarisEventBuilder>
            provideJoinStartPolarisEventBuilderProvider;

        private Provider<IStartMyMeetingTask> providesStartMyMeetingTaskProvider;

        private Provider<IStartController> provideStartControllerProvider;

        private void initialize(
            final StartMeetingModule startMeetingModule,
            final ReleaseJoinModule releaseJoinModule) {
          // Every provider assigned below is wrapped in DoubleCheck, so within one
          // StartMeetingComponentImpl each get() returns the same instance. The service and the
          // dialog fragment injected from the same component therefore share one join model, one
          // set of join options, the same event builders and one start controller.
          this.provideJoinModelProvider = DoubleCheck.provider(JoinModule_ProvideJoinModelFactory.create(joinModule));
          this.provideSessionFactoryProvider = DoubleCheck.provider(ReleaseJoinModule_ProvideSessionFactoryFactory.create(releaseJoinModule));
          // This reads the outer component's telemetry manager provider, so that field must be set
          // before this component is initialized.
          this.provideJoinFlowEventBuilderProvider = DoubleCheck.provider(JoinModule_ProvideJoinFlowEventBuilderFactory.create(joinModule, provideTelemetryManagerProvider));
          this.provideJoinTimePropertiesProvider = DoubleCheck.provider(JoinModule_ProvideJoinTimePropertiesFactory.create(joinModule));
          // provideJoinTimePropertiesProvider must be assigned on the line above, because the
          // field's current value is passed here. Putting this line first would hand the factory a
          // null provider.
          this.provideJoinOptionsProvider = DoubleCheck.provider(JoinModule_ProvideJoinOptionsFactory.create(joinModule, provideJoinTimePropertiesProvider));
          this.provideJoinSessionPolarisEventBuilderProvider = DoubleCheck.provider(PolarisJoinEventsModule_ProvideJoinSessionPolarisEventBuilderFactory.create(polarisJoinEventsModule, providesGlobalEventMeasuresBuilderProvider, providePolarisEventManagerProvider));
          this.providePasswordTimePolarisEventBuilderProvider = DoubleCheck.provider(PolarisJoinEventsModule_ProvidePasswordTimePolarisEventBuilderFactory.create(polarisJoinEventsModule, providesGlobalEventMeasuresBuilderProvider, providePolarisEventManagerProvider));
          this.provideJoinStartPolarisEventBuilderProvider = DoubleCheck.provider(PolarisJoinEventsModule_ProvideJoinStartPolarisEventBuilderFactory.create(polarisJoinEventsModule, providesGlobalEventMeasuresBuilderProvider, providePolarisEventManagerProvider));
          // The auth API provider comes from the enclosing AuthenticationComponentImpl, and the
          // bus and profile-state providers come from the outer component. Those fields must
          // already be set when initialize runs, because their values are captured now and not
          // looked up again later.
          this.providesStartMyMeetingTaskProvider = DoubleCheck.provider(StartMeetingModule_ProvidesStartMyMeetingTaskFactory.create(startMeetingModule, provideAuthApiProvider, provideMeetingServiceApiProvider, DaggerAppComponent.this.provideBusProvider, DaggerAppComponent.this.provideProfileStateManagerProvider));
          // The same ordering rule applies here. This needs providesStartMyMeetingTaskProvider
          // from the previous line and provideGetMeetingDetailsAuthTaskProvider from the enclosing
          // ProfileComponentImpl.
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
         * The members handled by JoinService_MembersInjector are set first, then those handled by
         * StartMeetingService_MembersInjector. The join flow event builder is set by both
         * injectors; because its provider is DoubleCheck-wrapped, both receive the same object.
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
          JoinService_MembersInjector.injectAudioUserPreference(instance, getNamedAudioOption());
          JoinService_MembersInjector.injectCommuterModeUponJoinUserPreference(instance, getNamedBoolean());
          // Values from the core component are fetched on every injection and not cached here. A
          // null result throws NullPointerException with the given message, which stops injection
          // partway and leaves the members set so far in place.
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
          StartMeetingService_MembersInjector.injectCommuterModeUponStartUserPreference(
              instance, getNamedBoolean2());
          // This sets the join flow event builder again, through the start-specific injector. It
          // is the same instance set above through JoinService_MembersInjector.
          StartMeetingService_MembersInjector.injectJoinFlowEventBuilder(
              instance, provideJoinFlowEventBuilderProvider.get());
          return instance;
        }

        /**
         * The fragment gets the same shared instances from this component as the service, but only
         * a subset of them. It receives no password-time event builder and no start controller,
         * and its logging service comes from getLogApi.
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
   * This adapts a core component method to a Provider so it can be handed to factories that expect
   * one. Each get() calls the core component again with no caching, and a null result throws
   * NullPointerException.
   */
  private static class com_dalvalix_core_di_component_CoreComponent_provideEndpointPreference
      implements Provider<StringPreference> {
    private final CoreComponent coreComponent;

    com_dalvalix_core_di_component_CoreComponent_provideEndpointPreference(CoreComponent coreComponent) {
      this.coreComponent = coreComponent;
    }

    @Override
    public StringPreference get() {
      return Preconditions.checkNotNull(coreComponent.provideEndpointPreference(),
          "Cannot return null from a non-@Nullable component method");
    }
  }

  /**
   * The telemetry manager is adapted the same way, with no caching and a NullPointerException on
   * null.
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
   * Shared preferences are adapted the same way, with a fresh lookup on every get() and no
   * caching.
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
   */
  public static final class Builder {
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
    private CoreComponent coreComponent;

    private Builder() {
    }

    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }

    public Builder uiModule(UiModule uiModule) {
      this.uiModule = Preconditions.checkNotNull(uiModule);
      return this;
    }
  }

  /**
   * This follows the same pattern; the crash reporter is fetched from the core component on every
   * get().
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
   * The logger is adapted the same way, with a NullPointerException on null.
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
   * The context is looked up again on each get() and is not held here.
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
   * The profile state manager is also injected directly in injectStartMeetingService through the
   * same core component call. Both paths get whatever the core component returns at that moment.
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
   * The meeting repository is adapted the same way, with no caching and a NullPointerException on
   * null.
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
