/*
 * Sets the eight injected fields of a JoinUrlActivity from Dagger providers. The component hands
 * one Provider per dependency to create or to the constructor, which keeps them in final fields.
 * Later, injectMembers asks each provider for a value and passes it to the matching static setter,
 * which writes the activity's field directly. The injector holds nothing but the providers, so one
 * instance can serve any number of activities. injectMembers must run on an activity before the
 * activity reads any of these fields.
 */
package com.dalvalix.android.ui.activity;

import com.dalvalix.android.model.api.IAppStateModel;
import com.dalvalix.android.telemetry.AppLaunchEventBuilder;
import com.dalvalix.android.telemetry.polaris.AppLaunchPolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder;
import com.dalvalix.core.data.ProfileStateManager;
import com.dalvalix.core.logging.api.CrashReporterApi;
import com.dalvalix.core.telemetry.ITelemetryManager;
import com.squareup.otto.Bus;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns each injected field of a JoinUrlActivity (its own, not those of its base classes, which
 * have their own injector). Android creates the object, so no constructor can take these; the
 * fields must stay non-private.
 */
public final class JoinUrlActivity_MembersInjector implements MembersInjector<JoinUrlActivity> {
  /**
   * Each provider is asked again on every injectMembers call, so whether two activities share one
   * object depends on the provider's binding, not on this class.
   */
  private final Provider<IAppStateModel> appStateModelProvider;

  private final Provider<AppLaunchEventBuilder> appLaunchEventBuilderProvider;

  private final Provider<Bus> busProvider;

  private final Provider<ITelemetryManager> telemetryManagerProvider;

  private final Provider<ProfileStateManager> profileStateManagerProvider;

  private final Provider<AppLaunchPolarisEventBuilder> appLaunchPolarisEventBuilderProvider;

  private final Provider<IPolarisGlobalEventMeasuresBuilder> polarisGlobalEventMeasuresBuilderProvider;

  private final Provider<CrashReporterApi> crashReporterProvider;

  /**
   * Keeps the providers as given without checking them; a null provider fails only later, when
   * injectMembers calls get on it.
   */
  public JoinUrlActivity_MembersInjector(Provider<IAppStateModel> appStateModelProvider,
      Provider<AppLaunchEventBuilder> appLaunchEventBuilderProvider,
      Provider<Bus> busProvider,
      Provider<ITelemetryManager> telemetryManagerProvider,
      Provider<ProfileStateManager> profileStateManagerProvider,
      Provider<AppLaunchPolarisEventBuilder> appLaunchPolarisEventBuilderProvider,
      Provider<IPolarisGlobalEventMeasuresBuilder> polarisGlobalEventMeasuresBuilderProvider,
      Provider<CrashReporterApi> crashReporterProvider) {
    this.appStateModelProvider = appStateModelProvider;
    this.appLaunchEventBuilderProvider = appLaunchEventBuilderProvider;
    this.busProvider = busProvider;
    this.telemetryManagerProvider = telemetryManagerProvider;
    this.profileStateManagerProvider = profileStateManagerProvider;
    this.appLaunchPolarisEventBuilderProvider = appLaunchPolarisEventBuilderProvider;
    this.polarisGlobalEventMeasuresBuilderProvider = polarisGlobalEventMeasuresBuilderProvider;
    this.crashReporterProvider = crashReporterProvider;
  }

  /**
   * Does the same as the constructor. The arguments must come in this order, and since every
   * Provider has a different type argument, a swapped pair would not compile.
   */
  public static MembersInjector<JoinUrlActivity> create(Provider<IAppStateModel> appStateModelProvider,
      Provider<AppLaunchEventBuilder> appLaunchEventBuilderProvider,
      Provider<Bus> busProvider,
      Provider<ITelemetryManager> telemetryManagerProvider,
      Provider<ProfileStateManager> profileStateManagerProvider,
      Provider<AppLaunchPolarisEventBuilder> appLaunchPolarisEventBuilderProvider,
      Provider<IPolarisGlobalEventMeasuresBuilder> polarisGlobalEventMeasuresBuilderProvider,
      Provider<CrashReporterApi> crashReporterProvider) {
    return new JoinUrlActivity_MembersInjector(appStateModelProvider, appLaunchEventBuilderProvider, busProvider, telemetryManagerProvider, profileStateManagerProvider, appLaunchPolarisEventBuilderProvider, polarisGlobalEventMeasuresBuilderProvider, crashReporterProvider);
  }

  /**
   * Calls get on the providers one after another in field order and assigns each result at once.
   * If a get throws, the fields before it are already set and those after it stay unassigned.
   */
  @Override
  public void injectMembers(JoinUrlActivity instance) {
    // appStateModel is set first; LauncherServiceUrlActivity reads it in initiateJoin to choose
    // between starting the meeting and opening ProfilePlaceholderActivity.
    injectAppStateModel(instance, appStateModelProvider.get());
    injectAppLaunchEventBuilder(instance, appLaunchEventBuilderProvider.get());
    injectBus(instance, busProvider.get());
    injectTelemetryManager(instance, telemetryManagerProvider.get());
    injectProfileStateManager(instance, profileStateManagerProvider.get());
    injectAppLaunchPolarisEventBuilder(instance, appLaunchPolarisEventBuilderProvider.get());
    injectPolarisGlobalEventMeasuresBuilder(instance, polarisGlobalEventMeasuresBuilderProvider.get());
    injectCrashReporter(instance, crashReporterProvider.get());
  }

  /**
   * Each setter is a plain field write with no check, so a null value is stored as is. Being
   * static, each setter can also be called on its own, without an injector instance.
   */
  public static void injectAppStateModel(JoinUrlActivity instance, IAppStateModel appStateModel) {
    instance.appStateModel = appStateModel;
  }

  public static void injectAppLaunchEventBuilder(JoinUrlActivity instance, AppLaunchEventBuilder appLaunchEventBuilder) {
    instance.appLaunchEventBuilder = appLaunchEventBuilder;
  }

  public static void injectBus(JoinUrlActivity instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectTelemetryManager(JoinUrlActivity instance, ITelemetryManager telemetryManager) {
    instance.telemetryManager = telemetryManager;
  }

  public static void injectProfileStateManager(JoinUrlActivity instance, ProfileStateManager profileStateManager) {
    instance.profileStateManager = profileStateManager;
  }

  public static void injectAppLaunchPolarisEventBuilder(JoinUrlActivity instance, AppLaunchPolarisEventBuilder appLaunchPolarisEventBuilder) {
    instance.appLaunchPolarisEventBuilder = appLaunchPolarisEventBuilder;
  }

  public static void injectPolarisGlobalEventMeasuresBuilder(JoinUrlActivity instance, IPolarisGlobalEventMeasuresBuilder polarisGlobalEventMeasuresBuilder) {
    instance.polarisGlobalEventMeasuresBuilder = polarisGlobalEventMeasuresBuilder;
  }

  public static void injectCrashReporter(JoinUrlActivity instance, CrashReporterApi crashReporter) {
    instance.crashReporter = crashReporter;
  }
}
