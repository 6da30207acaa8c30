package com.dalvalix.android.di.component;

import android.content.SharedPreferences;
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
import com.dalvalix.android.di.PostSessionModule;
import com.dalvalix.android.di.PostSessionModule_ProvideLastNPSSurveySessionCountPreferenceFactory;
import com.dalvalix.android.di.PostSessionModule_ProvideLastNPSSurveyTimeStampPreferenceFactory;
import com.dalvalix.android.di.PostSessionModule_ProvideNPSSurveyFrequencyCheckerFactory;
import com.dalvalix.android.di.ReleaseJoinModule;
import com.dalvalix.android.di.ReleaseJoinModule_ProvideSessionFactoryFactory;
import com.dalvalix.android.factory.api.ISessionFactory;
import com.dalvalix.android.model.JoinOptions;
import com.dalvalix.android.model.api.IAppStateModel;
import com.dalvalix.android.model.api.IJoinModel;
import com.dalvalix.android.networking.task.api.IGetMeetingDetailsTask;
import com.dalvalix.android.networking.task.api.IGetMeetingInviteTask;
import com.dalvalix.android.networking.task.api.IGetProfileDetailsTask;
import com.dalvalix.android.networking.task.api.IGetRoomDetailsTask;
import com.dalvalix.android.notification.api.IHallwayNotifier;
import com.dalvalix.android.service.JoinService;
import com.dalvalix.android.service.LogoutService;
import com.dalvalix.android.service.LogoutService_MembersInjector;
import com.dalvalix.android.telemetry.AppLaunchEventBuilder;
import com.dalvalix.android.telemetry.JoinFlowEventBuilder;
import com.dalvalix.android.telemetry.JoinTimeProperties;
import com.dalvalix.android.telemetry.SupportEventBuilder;
import com.dalvalix.android.telemetry.polaris.AppLaunchPolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.HallwayPolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.JoinSessionPolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.JoinStartPolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.PasswordTimePolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.api.IPolarisEventManager;
import com.dalvalix.android.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder;
import com.dalvalix.android.ui.activity.BaseActivity;
import com.dalvalix.android.ui.activity.BaseActivity_MembersInjector;
import com.dalvalix.android.ui.activity.HallwayActivity;
import com.dalvalix.android.ui.activity.JoinUrlActivity_MembersInjector;
import com.dalvalix.android.ui.activity.LauncherServiceUrlActivity;
import com.dalvalix.android.ui.activity.PostSessionActivity;
import com.dalvalix.android.ui.activity.PostSessionActivity_MembersInjector;
import com.dalvalix.android.ui.activity.SupportActivity;
import com.dalvalix.android.ui.activity.SupportActivity_MembersInjector;
import com.dalvalix.android.ui.fragment.dialog.JoinDialogFragment;
import com.dalvalix.android.ui.fragment.dialog.RateAppInPlayStoreDialogFragment;
import com.dalvalix.android.ui.fragment.dialog.RateAppInPlayStoreDialogFragment_MembersInjector;
import com.dalvalix.android.ui.fragment.dialog.SupportPhoneNumbersDialog;
import com.dalvalix.android.ui.fragment.dialog.SupportPhoneNumbersDialog_MembersInjector;
import com.dalvalix.android.ui.util.NPSSurveyFrequencyChecker;
import com.dalvalix.android.ui.util.api.IRateInPlayStoreFrequencyChecker;
import com.dalvalix.core.di.component.CoreComponent;
import com.dalvalix.core.preference.BytePreference;
import com.dalvalix.core.preference.IntPreference;
import com.dalvalix.core.preference.LongPreference;
import com.dalvalix.core.telemetry.ITelemetryManager;
import com.dalvalix.core.telemetry.IUserIdentityManager;
import com.squareup.otto.Bus;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Component that builds and injects the app's objects and hands out the Join and PostSession child
 * components. Every Provider field is read when an injection or a child component needs it, so
 * each must be assigned before that first use.
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<IAppStateModel> provideAppStateModelProvider;

  private Provider<Bus> provideBusProvider;

  private Provider<ITelemetryManager> provideTelemetryManagerProvider;

  private Provider<AppLaunchEventBuilder> provideAppLaunchEventBuilderProvider;

  private Provider<AppLaunchPolarisEventBuilder> provideAppLaunchPolarisEventBuilderProvider;

  private Provider<IUserIdentityManager> providesUserIdentityManagerProvider;

  private Provider<IPolarisEventManager> providePolarisEventManagerProvider;

  private Provider<IPolarisGlobalEventMeasuresBuilder> providesGlobalEventMeasuresBuilderProvider;

  private Provider<BytePreference> provideAuthPersistencePreferenceProvider;

  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  private Provider<SupportEventBuilder> provideFaqEventBuilderProvider;

  private Provider<IntPreference> provideSessionCountPreferenceProvider;

  private Provider<IRateInPlayStoreFrequencyChecker>
      provideRateInPlayStoreFrequencyCheckerProvider;

  /**
   * Source of context, telemetry manager, profile state manager and crash reporter. These are
   * fetched again on every injection rather than cached here.
   */
  private final CoreComponent coreComponent;

  /**
   * Fills the JoinUrlActivity members of a LauncherServiceUrlActivity. Values from coreComponent
   * pass through checkNotNull, so a null throws NullPointerException during injection, not later
   * inside the activity. Returns the same instance it was given.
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

  /**
   * Injects only the BaseActivity members: bus, app state model, telemetry manager and crash
   * reporter. Subclasses with extra members, such as SupportActivity, use their own method that
   * repeats these four.
   */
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

  private LogoutService injectLogoutService(LogoutService instance) {
    LogoutService_MembersInjector.injectBus(instance, provideBusProvider.get());
    LogoutService_MembersInjector.injectAuthPersistence(
        instance, provideAuthPersistencePreferenceProvider.get());
    return instance;
  }

  /**
   * Repeats the four BaseActivity injections before the SupportActivity ones. If a member is added
   * to BaseActivity, it must be added here and in injectBaseActivity.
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
   * The dialog gets the same support event builder instance as SupportActivity whenever
   * provideFaqEventBuilderProvider caches its value.
   */
  private SupportPhoneNumbersDialog injectSupportPhoneNumbersDialog(
      SupportPhoneNumbersDialog instance) {
    SupportPhoneNumbersDialog_MembersInjector.injectSupportEventBuilder(
        instance, provideFaqEventBuilderProvider.get());
    return instance;
  }

  private RateAppInPlayStoreDialogFragment injectRateAppInPlayStoreDialogFragment(
      RateAppInPlayStoreDialogFragment instance) {
    RateAppInPlayStoreDialogFragment_MembersInjector.injectRateInPlayStoreFrequencyChecker(
        instance, provideRateInPlayStoreFrequencyCheckerProvider.get());
    return instance;
  }

  /**
   * Child component for the post-session screen. Being an inner class, it reads the outer
   * providers for shared preferences, session count and the rate-in-Play-Store checker. Those are
   * shared across every PostSessionComponentImpl, while its own three providers belong to one
   * instance.
   */
  private final class PostSessionComponentImpl implements PostSessionComponent {
    private Provider<IntPreference> provideLastNPSSurveySessionCountPreferenceProvider;

    private Provider<LongPreference> provideLastNPSSurveyTimeStampPreferenceProvider;

    private Provider<NPSSurveyFrequencyChecker> provideNPSSurveyFrequencyCheckerProvider;

    private PostSessionComponentImpl(PostSessionModule postSessionModule) {

      initialize(postSessionModule);
    }

    /**
     * Order matters. Each factory captures the Provider references that exist when create is
     * called. The frequency checker must come after both preference providers, or it would hold
     * null references. provideSharedPreferencesProvider must already be set on the outer component
     * when this runs.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final PostSessionModule postSessionModule) {

      // DoubleCheck builds the value once, on first get(), under a lock, then returns that cached
      // object. So each PostSessionComponentImpl keeps one session-count preference, one timestamp
      // preference and one checker.
      this.provideLastNPSSurveySessionCountPreferenceProvider =
          DoubleCheck.provider(
              PostSessionModule_ProvideLastNPSSurveySessionCountPreferenceFactory.create(
                  postSessionModule, provideSharedPreferencesProvider));

      this.provideLastNPSSurveyTimeStampPreferenceProvider =
          DoubleCheck.provider(
              PostSessionModule_ProvideLastNPSSurveyTimeStampPreferenceFactory.create(
                  postSessionModule, provideSharedPreferencesProvider));

      // The checker receives the two preference providers themselves, not their values. The
      // preferences are built only when the checker is.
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
     * Mixes scopes. The session count preference and rate checker come from the outer component,
     * while the NPS checker is the one cached by this child component.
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
   */
  private final class JoinComponentImpl implements JoinComponent {
    private Provider<IJoinModel> provideJoinModelProvider;

    private Provider<ISessionFactory> provideSessionFactoryProvider;

    private Provider<JoinFlowEventBuilder> provideJoinFlowEventBuilderProvider;

    private Provider<JoinTimeProperties> provideJoinTimePropertiesProvider;

    private Provider<JoinOptions> provideJoinOptionsProvider;

    private Provider<JoinSessionPolarisEventBuilder> provideJoinSessionPolarisEventBuilderProvider;

    private Provider<PasswordTimePolarisEventBuilder>
        providePasswordTimePolarisEventBuilderProvider;

    private Provider<JoinStartPolarisEventBuilder> provideJoinStartPolarisEventBuilderProvider;

    private Provider<HallwayPolarisEventBuilder> provideHallwayPolarisEventBuilderProvider;

    private final JoinModule joinModule = new JoinModule();

    private final PolarisJoinEventsModule polarisJoinEventsModule = new PolarisJoinEventsModule();

    /**
     * Only ReleaseJoinModule comes from outside. It is the one module whose session factory can
     * vary with what the caller passes.
     */
    private JoinComponentImpl(ReleaseJoinModule releaseJoinModule) {

      initialize(releaseJoinModule);
    }

    /**
     * Not cached. Each call builds a new task with whatever the API getter returns at that moment
     * and the current bus.
     */
    private IGetMeetingDetailsTask getIGetMeetingDetailsTask() {
      return JoinModule_ProvideGetMeetingDetailsTaskFactory.proxyProvideGetMeetingDetailsTask(
          joinModule, getMeetingServiceApi(), provideBusProvider.get());
    }

    private IGetProfileDetailsTask getIGetProfileDetailsTask() {
      return JoinModule_ProvideGetProfileDetailsTaskFactory.proxyProvideGetProfileDetailsTask(
          joinModule, getGoToMeetMeApi(), provideBusProvider.get());
    }

    private IGetRoomDetailsTask getIGetRoomDetailsTask() {
      return JoinModule_ProvideGetRoomDetailsTaskFactory.proxyProvideGetRoomDetailsTask(
          joinModule, getGoToMeetMeApi(), provideBusProvider.get());
    }

    private IGetMeetingInviteTask getIGetMeetingInviteTask() {
      return JoinModule_ProvideGetMeetingInviteTaskFactory.proxyProvideGetMeetingInviteTask(
          joinModule, getInvitationServiceApi(), provideBusProvider.get());
    }

    /**
     * Each call produces a new controller holding four newly built tasks. Two controllers from one
     * component therefore share no task objects.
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
     * The context is fetched from coreComponent on every call. A null throws NullPointerException
     * before the notifier is built.
     */
    private IHallwayNotifier getIHallwayNotifier() {
      return JoinModule_ProvideSessionNotifierFactory.proxyProvideSessionNotifier(
          joinModule,
          Preconditions.checkNotNull(
              DaggerAppComponent.this.coreComponent.provideContext(),
              "Cannot return null from a non-@Nullable component method"));
    }

    /**
     * Join time properties must be assigned before join options, because the options factory
     * captures that provider here. The Polaris builders read the outer global-measures and
     * event-manager providers, which must already be set.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ReleaseJoinModule releaseJoinModule) {

      this.provideJoinModelProvider =
          DoubleCheck.provider(JoinModule_ProvideJoinModelFactory.create(joinModule));

      this.provideSessionFactoryProvider =
          DoubleCheck.provider(
              ReleaseJoinModule_ProvideSessionFactoryFactory.create(releaseJoinModule));

      // Reads the outer provideTelemetryManagerProvider field, not coreComponent, so this builder
      // follows whatever that field holds when initialize runs.
      this.provideJoinFlowEventBuilderProvider =
          DoubleCheck.provider(
              JoinModule_ProvideJoinFlowEventBuilderFactory.create(
                  joinModule, DaggerAppComponent.this.provideTelemetryManagerProvider));

      this.provideJoinTimePropertiesProvider =
          DoubleCheck.provider(JoinModule_ProvideJoinTimePropertiesFactory.create(joinModule));

      // Join options depend on the join time properties provider. Within one component, both refer
      // to the same cached JoinTimeProperties.
      this.provideJoinOptionsProvider =
          DoubleCheck.provider(
              JoinModule_ProvideJoinOptionsFactory.create(
                  joinModule, provideJoinTimePropertiesProvider));

      // All four Polaris builders share the same global measures builder and event manager
      // providers. Only the builder objects themselves are cached separately.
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

    /**
     * The three inject overloads all use the providers of this JoinComponentImpl. Targets injected
     * through one instance see the same cached join model and builders.
     */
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
  }
}
