/*
 * Dagger members injector for the fifteen fields HallwayActivity declares itself. It holds one
 * provider per field. injectMembers asks each provider once, in declaration order, and hands the
 * value to the matching static setter, which writes the package-private field directly. The
 * constructor and create take the providers in the same fixed order. The static setters can also
 * be called alone with a value already at hand.
 */
package com.dalvalix.android.ui.activity;

import com.dalvalix.android.controller.api.IJoinController;
import com.dalvalix.android.model.JoinOptions;
import com.dalvalix.android.model.api.IJoinModel;
import com.dalvalix.android.networking.util.api.INetworkUtils;
import com.dalvalix.android.telemetry.HomeScreenEventBuilder;
import com.dalvalix.android.telemetry.JoinFlowEventBuilder;
import com.dalvalix.android.telemetry.analytics.api.AnalyticsManager;
import com.dalvalix.android.telemetry.polaris.HallwayPolarisEventBuilder;
import com.dalvalix.core.data.ProfileStateManager;
import com.dalvalix.core.logging.api.CrashReporterApi;
import com.dalvalix.core.logging.api.ILogger;
import com.dalvalix.core.preference.StringPreference;
import com.dalvalix.core.telemetry.ITelemetryManager;
import com.squareup.otto.Bus;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns each injected field of a HallwayActivity (its own, not those of its base classes, which
 * have their own injector). Android creates the object, so no constructor can take these; the
 * fields must stay non-private.
 */
public final class HallwayActivity_MembersInjector implements MembersInjector<HallwayActivity> {
  /**
   * Email and name preferences share the type StringPreference, so only their position in the
   * constructor and create tells them apart. Swapping those two arguments still compiles and would
   * store the name preference in emailPreference.
   */
  private final Provider<StringPreference> emailPreferenceProvider;

  private final Provider<StringPreference> namePreferenceProvider;

  private final Provider<JoinOptions> joinOptionsProvider;

  private final Provider<HallwayPolarisEventBuilder> hallwayPolarisEventBuilderProvider;

  private final Provider<ProfileStateManager> profileStateManagerProvider;

  private final Provider<JoinFlowEventBuilder> joinFlowEventBuilderProvider;

  private final Provider<HomeScreenEventBuilder> homeScreenEventBuilderProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<INetworkUtils> networkUtilsProvider;

  /**
   * The bus, telemetry manager and crash reporter are written through a HallwayActivity reference,
   * so they land in the fields of those names that are visible from that type.
   */
  private final Provider<Bus> busProvider;

  private final Provider<IJoinController> joinControllerProvider;

  private final Provider<IJoinModel> joinModelProvider;

  private final Provider<ITelemetryManager> telemetryManagerProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<CrashReporterApi> crashReporterProvider;

  /**
   * Parameter order matches field order, and create passes its arguments through in that same
   * order.
   */
  public HallwayActivity_MembersInjector(Provider<StringPreference> emailPreferenceProvider,
      Provider<StringPreference> namePreferenceProvider,
      Provider<JoinOptions> joinOptionsProvider,
      Provider<HallwayPolarisEventBuilder> hallwayPolarisEventBuilderProvider,
      Provider<ProfileStateManager> profileStateManagerProvider,
      Provider<JoinFlowEventBuilder> joinFlowEventBuilderProvider,
      Provider<HomeScreenEventBuilder> homeScreenEventBuilderProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<INetworkUtils> networkUtilsProvider,
      Provider<Bus> busProvider,
      Provider<IJoinController> joinControllerProvider,
      Provider<IJoinModel> joinModelProvider,
      Provider<ITelemetryManager> telemetryManagerProvider,
      Provider<ILogger> loggerProvider,
      Provider<CrashReporterApi> crashReporterProvider) {
    this.emailPreferenceProvider = emailPreferenceProvider;
    this.namePreferenceProvider = namePreferenceProvider;
    this.joinOptionsProvider = joinOptionsProvider;
    this.hallwayPolarisEventBuilderProvider = hallwayPolarisEventBuilderProvider;
    this.profileStateManagerProvider = profileStateManagerProvider;
    this.joinFlowEventBuilderProvider = joinFlowEventBuilderProvider;
    this.homeScreenEventBuilderProvider = homeScreenEventBuilderProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.busProvider = busProvider;
    this.joinControllerProvider = joinControllerProvider;
    this.joinModelProvider = joinModelProvider;
    this.telemetryManagerProvider = telemetryManagerProvider;
    this.loggerProvider = loggerProvider;
    this.crashReporterProvider = crashReporterProvider;
  }

  public static MembersInjector<HallwayActivity> create(Provider<StringPreference> emailPreferenceProvider,
      Provider<StringPreference> namePreferenceProvider,
      Provider<JoinOptions> joinOptionsProvider,
      Provider<HallwayPolarisEventBuilder> hallwayPolarisEventBuilderProvider,
      Provider<ProfileStateManager> profileStateManagerProvider,
      Provider<JoinFlowEventBuilder> joinFlowEventBuilderProvider,
      Provider<HomeScreenEventBuilder> homeScreenEventBuilderProvider,
      Provider<AnalyticsManager> analyticsManagerProvider,
      Provider<INetworkUtils> networkUtilsProvider,
      Provider<Bus> busProvider,
      Provider<IJoinController> joinControllerProvider,
      Provider<IJoinModel> joinModelProvider,
      Provider<ITelemetryManager> telemetryManagerProvider,
      Provider<ILogger> loggerProvider,
      Provider<CrashReporterApi> crashReporterProvider) {
    // create only forwards to the constructor and returns the injector typed as the
    // MembersInjector interface.
    return new HallwayActivity_MembersInjector(emailPreferenceProvider, namePreferenceProvider, joinOptionsProvider, hallwayPolarisEventBuilderProvider, profileStateManagerProvider, joinFlowEventBuilderProvider, homeScreenEventBuilderProvider, analyticsManagerProvider, networkUtilsProvider, busProvider, joinControllerProvider, joinModelProvider, telemetryManagerProvider, loggerProvider, crashReporterProvider);
  }

  @Override
  public void injectMembers(HallwayActivity instance) {
    // Every provider is asked once per call, top to bottom. If the join controller's provider
    // throws, every field from emailPreference through bus is already set. The join controller,
    // join model, telemetry manager, logger and crash reporter then stay as they were.
    injectEmailPreference(instance, emailPreferenceProvider.get());
    injectNamePreference(instance, namePreferenceProvider.get());
    injectJoinOptions(instance, joinOptionsProvider.get());
    injectHallwayPolarisEventBuilder(instance, hallwayPolarisEventBuilderProvider.get());
    injectProfileStateManager(instance, profileStateManagerProvider.get());
    injectJoinFlowEventBuilder(instance, joinFlowEventBuilderProvider.get());
    injectHomeScreenEventBuilder(instance, homeScreenEventBuilderProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectNetworkUtils(instance, networkUtilsProvider.get());
    injectBus(instance, busProvider.get());
    injectJoinController(instance, joinControllerProvider.get());
    injectJoinModel(instance, joinModelProvider.get());
    injectTelemetryManager(instance, telemetryManagerProvider.get());
    injectLogger(instance, loggerProvider.get());
    injectCrashReporter(instance, crashReporterProvider.get());
  }

  public static void injectEmailPreference(HallwayActivity instance, StringPreference emailPreference) {
    // Each setter is a bare assignment with no null check, so a null from a provider is stored as
    // is.
    instance.emailPreference = emailPreference;
  }

  public static void injectNamePreference(HallwayActivity instance, StringPreference namePreference) {
    // Must receive the name preference, not the email one; the type alone does not catch a mix-up.
    instance.namePreference = namePreference;
  }

  public static void injectJoinOptions(HallwayActivity instance, JoinOptions joinOptions) {
    instance.joinOptions = joinOptions;
  }

  public static void injectHallwayPolarisEventBuilder(HallwayActivity instance, HallwayPolarisEventBuilder hallwayPolarisEventBuilder) {
    instance.hallwayPolarisEventBuilder = hallwayPolarisEventBuilder;
  }

  public static void injectProfileStateManager(HallwayActivity instance, ProfileStateManager profileStateManager) {
    instance.profileStateManager = profileStateManager;
  }

  public static void injectJoinFlowEventBuilder(HallwayActivity instance, JoinFlowEventBuilder joinFlowEventBuilder) {
    instance.joinFlowEventBuilder = joinFlowEventBuilder;
  }

  public static void injectHomeScreenEventBuilder(HallwayActivity instance, HomeScreenEventBuilder homeScreenEventBuilder) {
    instance.homeScreenEventBuilder = homeScreenEventBuilder;
  }

  public static void injectAnalyticsManager(HallwayActivity instance, AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  public static void injectNetworkUtils(HallwayActivity instance, INetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }

  public static void injectBus(HallwayActivity instance, Bus bus) {
    // Compiles only because this class shares HallwayActivity's package and the fields are not
    // private.
    instance.bus = bus;
  }

  public static void injectJoinController(HallwayActivity instance, IJoinController joinController) {
    instance.joinController = joinController;
  }

  public static void injectJoinModel(HallwayActivity instance, IJoinModel joinModel) {
    instance.joinModel = joinModel;
  }

  public static void injectTelemetryManager(HallwayActivity instance, ITelemetryManager telemetryManager) {
    instance.telemetryManager = telemetryManager;
  }

  public static void injectLogger(HallwayActivity instance, ILogger logger) {
    instance.logger = logger;
  }

  public static void injectCrashReporter(HallwayActivity instance, CrashReporterApi crashReporter) {
    instance.crashReporter = crashReporter;
  }
}
