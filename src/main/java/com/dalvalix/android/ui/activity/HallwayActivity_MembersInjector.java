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

public final class HallwayActivity_MembersInjector implements MembersInjector<HallwayActivity> {
  private final Provider<Bus> busProvider;

  private final Provider<ITelemetryManager> telemetryManagerProvider;

  private final Provider<JoinFlowEventBuilder> joinFlowEventBuilderProvider;

  private final Provider<HomeScreenEventBuilder> homeScreenEventBuilderProvider;

  private final Provider<INetworkUtils> networkUtilsProvider;

  private final Provider<IJoinModel> joinModelProvider;

  private final Provider<JoinOptions> joinOptionsProvider;

  private final Provider<IJoinController> joinControllerProvider;

  private final Provider<CrashReporterApi> crashReporterProvider;

  private final Provider<HallwayPolarisEventBuilder> hallwayPolarisEventBuilderProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<ProfileStateManager> profileStateManagerProvider;

  private final Provider<StringPreference> namePreferenceProvider;

  private final Provider<StringPreference> emailPreferenceProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  public HallwayActivity_MembersInjector(
      Provider<Bus> busProvider,
      Provider<ITelemetryManager> telemetryManagerProvider,
      Provider<JoinFlowEventBuilder> joinFlowEventBuilderProvider,
      Provider<HomeScreenEventBuilder> homeScreenEventBuilderProvider,
      Provider<INetworkUtils> networkUtilsProvider,
      Provider<IJoinModel> joinModelProvider,
      Provider<JoinOptions> joinOptionsProvider,
      Provider<IJoinController> joinControllerProvider,
      Provider<CrashReporterApi> crashReporterProvider,
      Provider<HallwayPolarisEventBuilder> hallwayPolarisEventBuilderProvider,
      Provider<ILogger> loggerProvider,
      Provider<ProfileStateManager> profileStateManagerProvider,
      Provider<StringPreference> namePreferenceProvider,
      Provider<StringPreference> emailPreferenceProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    this.busProvider = busProvider;
    this.telemetryManagerProvider = telemetryManagerProvider;
    this.joinFlowEventBuilderProvider = joinFlowEventBuilderProvider;
    this.homeScreenEventBuilderProvider = homeScreenEventBuilderProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.joinModelProvider = joinModelProvider;
    this.joinOptionsProvider = joinOptionsProvider;
    this.joinControllerProvider = joinControllerProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.hallwayPolarisEventBuilderProvider = hallwayPolarisEventBuilderProvider;
    this.loggerProvider = loggerProvider;
    this.profileStateManagerProvider = profileStateManagerProvider;
    this.namePreferenceProvider = namePreferenceProvider;
    this.emailPreferenceProvider = emailPreferenceProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
  }

  public static MembersInjector<HallwayActivity> create(
      Provider<Bus> busProvider,
      Provider<ITelemetryManager> telemetryManagerProvider,
      Provider<JoinFlowEventBuilder> joinFlowEventBuilderProvider,
      Provider<HomeScreenEventBuilder> homeScreenEventBuilderProvider,
      Provider<INetworkUtils> networkUtilsProvider,
      Provider<IJoinModel> joinModelProvider,
      Provider<JoinOptions> joinOptionsProvider,
      Provider<IJoinController> joinControllerProvider,
      Provider<CrashReporterApi> crashReporterProvider,
      Provider<HallwayPolarisEventBuilder> hallwayPolarisEventBuilderProvider,
      Provider<ILogger> loggerProvider,
      Provider<ProfileStateManager> profileStateManagerProvider,
      Provider<StringPreference> namePreferenceProvider,
      Provider<StringPreference> emailPreferenceProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new HallwayActivity_MembersInjector(busProvider, telemetryManagerProvider, joinFlowEventBuilderProvider, homeScreenEventBuilderProvider, networkUtilsProvider, joinModelProvider, joinOptionsProvider, joinControllerProvider, crashReporterProvider, hallwayPolarisEventBuilderProvider, loggerProvider, profileStateManagerProvider, namePreferenceProvider, emailPreferenceProvider, analyticsManagerProvider);
  }

  @Override
  public void injectMembers(HallwayActivity instance) {
    injectBus(instance, busProvider.get());
    injectTelemetryManager(instance, telemetryManagerProvider.get());
    injectJoinFlowEventBuilder(instance, joinFlowEventBuilderProvider.get());
    injectHomeScreenEventBuilder(instance, homeScreenEventBuilderProvider.get());
    injectNetworkUtils(instance, networkUtilsProvider.get());
    injectJoinModel(instance, joinModelProvider.get());
    injectJoinOptions(instance, joinOptionsProvider.get());
    injectJoinController(instance, joinControllerProvider.get());
    injectCrashReporter(instance, crashReporterProvider.get());
    injectHallwayPolarisEventBuilder(instance, hallwayPolarisEventBuilderProvider.get());
    injectLogger(instance, loggerProvider.get());
    injectProfileStateManager(instance, profileStateManagerProvider.get());
    injectNamePreference(instance, namePreferenceProvider.get());
    injectEmailPreference(instance, emailPreferenceProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  public static void injectBus(HallwayActivity instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectTelemetryManager(HallwayActivity instance, ITelemetryManager telemetryManager) {
    instance.telemetryManager = telemetryManager;
  }

  public static void injectJoinFlowEventBuilder(HallwayActivity instance, JoinFlowEventBuilder joinFlowEventBuilder) {
    instance.joinFlowEventBuilder = joinFlowEventBuilder;
  }

  public static void injectHomeScreenEventBuilder(HallwayActivity instance, HomeScreenEventBuilder homeScreenEventBuilder) {
    instance.homeScreenEventBuilder = homeScreenEventBuilder;
  }

  public static void injectNetworkUtils(HallwayActivity instance, INetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }

  public static void injectJoinModel(HallwayActivity instance, IJoinModel joinModel) {
    instance.joinModel = joinModel;
  }

  public static void injectJoinOptions(HallwayActivity instance, JoinOptions joinOptions) {
    instance.joinOptions = joinOptions;
  }

  public static void injectJoinController(HallwayActivity instance, IJoinController joinController) {
    instance.joinController = joinController;
  }

  public static void injectCrashReporter(HallwayActivity instance, CrashReporterApi crashReporter) {
    instance.crashReporter = crashReporter;
  }

  public static void injectHallwayPolarisEventBuilder(HallwayActivity instance, HallwayPolarisEventBuilder hallwayPolarisEventBuilder) {
    instance.hallwayPolarisEventBuilder = hallwayPolarisEventBuilder;
  }

  public static void injectLogger(HallwayActivity instance, ILogger logger) {
    instance.logger = logger;
  }

  public static void injectProfileStateManager(HallwayActivity instance, ProfileStateManager profileStateManager) {
    instance.profileStateManager = profileStateManager;
  }

  public static void injectNamePreference(HallwayActivity instance, StringPreference namePreference) {
    instance.namePreference = namePreference;
  }

  public static void injectEmailPreference(HallwayActivity instance, StringPreference emailPreference) {
    instance.emailPreference = emailPreference;
  }

  public static void injectAnalyticsManager(HallwayActivity instance, AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
