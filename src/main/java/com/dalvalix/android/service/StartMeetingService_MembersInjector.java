/*
 * Fills every injected field of a StartMeetingService from Dagger providers. The constructor or
 * create() stores 28 providers and calls none of them. injectMembers then calls get() on each
 * provider: 26 values go to JoinService fields through JoinService_MembersInjector's static
 * setters, and three go to StartMeetingService's own fields through the setters below. The
 * joinFlowEventBuilder provider is read twice, once for the base field and once for the subclass
 * field. Arguments are matched by position, and several providers share a type, so argument order
 * carries meaning that the compiler does not check.
 */
package com.dalvalix.android.service;

import com.dalvalix.android.controller.api.IJoinController;
import com.dalvalix.android.controller.api.IStartController;
import com.dalvalix.android.data.RecentMeetingsStorageManager;
import com.dalvalix.android.factory.api.ISessionFactory;
import com.dalvalix.android.model.AudioOption;
import com.dalvalix.android.model.JoinOptions;
import com.dalvalix.android.model.api.IAppStateModel;
import com.dalvalix.android.model.api.IJoinModel;
import com.dalvalix.android.networking.util.api.INetworkUtils;
import com.dalvalix.android.notification.api.IHallwayNotifier;
import com.dalvalix.android.telemetry.JoinFlowEventBuilder;
import com.dalvalix.android.telemetry.analytics.api.AnalyticsManager;
import com.dalvalix.android.telemetry.polaris.AppErrorPolarisEvent;
import com.dalvalix.android.telemetry.polaris.JoinSessionPolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.JoinStartPolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.PasswordTimePolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder;
import com.dalvalix.core.data.ProfileStateManager;
import com.dalvalix.core.logging.api.CrashReporterApi;
import com.dalvalix.core.logging.api.ILogApi;
import com.dalvalix.core.logging.api.ILogger;
import com.dalvalix.core.preference.IntPreference;
import com.dalvalix.core.preference.StringPreference;
import com.dalvalix.core.telemetry.IUserIdentityManager;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Keeps no state except the providers, so one injector can fill any number of service instances,
 * with fresh get() calls for each.
 */
public final class StartMeetingService_MembersInjector implements MembersInjector<StartMeetingService> {
  /**
   * Providers from here through analyticsManagerProvider supply fields declared on JoinService;
   * only the last two providers serve StartMeetingService alone.
   */
  private final Provider<Bus> busProvider;

  private final Provider<IAppStateModel> appStateModelProvider;

  private final Provider<IJoinModel> joinModelProvider;

  private final Provider<IJoinController> joinControllerProvider;

  private final Provider<ISessionFactory> sessionFactoryProvider;

  private final Provider<IHallwayNotifier> hallwayNotifierProvider;

  /**
   * Shared by the base-class setter and this class's own setter, so injectMembers calls get() on
   * it twice.
   */
  private final Provider<JoinFlowEventBuilder> joinFlowEventBuilderProvider;

  private final Provider<RecentMeetingsStorageManager> recentMeetingsStorageManagerProvider;

  private final Provider<INetworkUtils> networkUtilsProvider;

  private final Provider<JoinOptions> joinOptionsProvider;

  private final Provider<AudioOption> audioUserPreferenceProvider;

  /**
   * Has the same Provider<Boolean> type as commuterModeUponStartUserPreferenceProvider, so only
   * constructor position tells the join preference apart from the start preference.
   */
  private final Provider<Boolean> commuterModeUponJoinUserPreferenceProvider;

  private final Provider<ProfileStateManager> profileStateManagerProvider;

  private final Provider<CrashReporterApi> crashReporterProvider;

  private final Provider<IPolarisGlobalEventMeasuresBuilder> polarisGlobalEventMeasuresBuilderProvider;

  private final Provider<JoinSessionPolarisEventBuilder> joinSessionPolarisEventBuilderProvider;

  private final Provider<PasswordTimePolarisEventBuilder> passwordTimePolarisEventBuilderProvider;

  private final Provider<JoinStartPolarisEventBuilder> joinStartPolarisEventBuilderProvider;

  private final Provider<IUserIdentityManager> userIdentityManagerProvider;

  private final Provider<AppErrorPolarisEvent> appErrorPolarisEventProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<ILogApi> logApiProvider;

  /**
   * Feeds the base field freeUserLimitSecs as an IntPreference; this injector does not read its
   * value.
   */
  private final Provider<IntPreference> freeUserLimitSecsProvider;

  /**
   * namePreferenceProvider and emailPreferenceProvider are both Provider<StringPreference>.
   * Swapping them in the argument list would still compile but would put the email preference in
   * the name field.
   */
  private final Provider<StringPreference> namePreferenceProvider;

  private final Provider<StringPreference> emailPreferenceProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Used only for StartMeetingService's startController field, which drives initiateJoin and the
   * meeting start.
   */
  private final Provider<IStartController> startControllerProvider;

  /**
   * Unboxed when passed to injectCommuterModeUponStartUserPreference, so a null from get() would
   * throw a NullPointerException during injection.
   */
  private final Provider<Boolean> commuterModeUponStartUserPreferenceProvider;

  /**
   * Only stores references; nothing is resolved until injectMembers runs, so building the injector
   * has no side effects on the bindings.
   */
  public StartMeetingService_MembersInjector(Provider<Bus> busProvider, Provider<IAppStateModel> appStateModelProvider, Provider<IJoinModel> joinModelProvider, Provider<IJoinController> joinControllerProvider, Provider<ISessionFactory> sessionFactoryProvider, Provider<IHallwayNotifier> hallwayNotifierProvider, Provider<JoinFlowEventBuilder> joinFlowEventBuilderProvider, Provider<RecentMeetingsStorageManager> recentMeetingsStorageManagerProvider, Provider<INetworkUtils> networkUtilsProvider, Provider<JoinOptions> joinOptionsProvider, Provider<AudioOption> audioUserPreferenceProvider, Provider<Boolean> commuterModeUponJoinUserPreferenceProvider, Provider<ProfileStateManager> profileStateManagerProvider, Provider<CrashReporterApi> crashReporterProvider, Provider<IPolarisGlobalEventMeasuresBuilder> polarisGlobalEventMeasuresBuilderProvider, Provider<JoinSessionPolarisEventBuilder> joinSessionPolarisEventBuilderProvider, Provider<PasswordTimePolarisEventBuilder> passwordTimePolarisEventBuilderProvider, Provider<JoinStartPolarisEventBuilder> joinStartPolarisEventBuilderProvider, Provider<IUserIdentityManager> userIdentityManagerProvider, Provider<AppErrorPolarisEvent> appErrorPolarisEventProvider, Provider<ILogger> loggerProvider, Provider<ILogApi> logApiProvider, Provider<IntPreference> freeUserLimitSecsProvider, Provider<StringPreference> namePreferenceProvider, Provider<StringPreference> emailPreferenceProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<IStartController> startControllerProvider, Provider<Boolean> commuterModeUponStartUserPreferenceProvider) {
    this.busProvider = busProvider;
    this.appStateModelProvider = appStateModelProvider;
    this.joinModelProvider = joinModelProvider;
    this.joinControllerProvider = joinControllerProvider;
    this.sessionFactoryProvider = sessionFactoryProvider;
    this.hallwayNotifierProvider = hallwayNotifierProvider;
    this.joinFlowEventBuilderProvider = joinFlowEventBuilderProvider;
    this.recentMeetingsStorageManagerProvider = recentMeetingsStorageManagerProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.joinOptionsProvider = joinOptionsProvider;
    this.audioUserPreferenceProvider = audioUserPreferenceProvider;
    this.commuterModeUponJoinUserPreferenceProvider = commuterModeUponJoinUserPreferenceProvider;
    this.profileStateManagerProvider = profileStateManagerProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.polarisGlobalEventMeasuresBuilderProvider = polarisGlobalEventMeasuresBuilderProvider;
    this.joinSessionPolarisEventBuilderProvider = joinSessionPolarisEventBuilderProvider;
    this.passwordTimePolarisEventBuilderProvider = passwordTimePolarisEventBuilderProvider;
    this.joinStartPolarisEventBuilderProvider = joinStartPolarisEventBuilderProvider;
    this.userIdentityManagerProvider = userIdentityManagerProvider;
    this.appErrorPolarisEventProvider = appErrorPolarisEventProvider;
    this.loggerProvider = loggerProvider;
    this.logApiProvider = logApiProvider;
    this.freeUserLimitSecsProvider = freeUserLimitSecsProvider;
    this.namePreferenceProvider = namePreferenceProvider;
    this.emailPreferenceProvider = emailPreferenceProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.startControllerProvider = startControllerProvider;
    this.commuterModeUponStartUserPreferenceProvider = commuterModeUponStartUserPreferenceProvider;
  }

  /**
   * Static factory with the same parameter order as the constructor; it returns the injector typed
   * as a plain MembersInjector.
   */
  public static MembersInjector<StartMeetingService> create(Provider<Bus> busProvider, Provider<IAppStateModel> appStateModelProvider, Provider<IJoinModel> joinModelProvider, Provider<IJoinController> joinControllerProvider, Provider<ISessionFactory> sessionFactoryProvider, Provider<IHallwayNotifier> hallwayNotifierProvider, Provider<JoinFlowEventBuilder> joinFlowEventBuilderProvider, Provider<RecentMeetingsStorageManager> recentMeetingsStorageManagerProvider, Provider<INetworkUtils> networkUtilsProvider, Provider<JoinOptions> joinOptionsProvider, Provider<AudioOption> audioUserPreferenceProvider, Provider<Boolean> commuterModeUponJoinUserPreferenceProvider, Provider<ProfileStateManager> profileStateManagerProvider, Provider<CrashReporterApi> crashReporterProvider, Provider<IPolarisGlobalEventMeasuresBuilder> polarisGlobalEventMeasuresBuilderProvider, Provider<JoinSessionPolarisEventBuilder> joinSessionPolarisEventBuilderProvider, Provider<PasswordTimePolarisEventBuilder> passwordTimePolarisEventBuilderProvider, Provider<JoinStartPolarisEventBuilder> joinStartPolarisEventBuilderProvider, Provider<IUserIdentityManager> userIdentityManagerProvider, Provider<AppErrorPolarisEvent> appErrorPolarisEventProvider, Provider<ILogger> loggerProvider, Provider<ILogApi> logApiProvider, Provider<IntPreference> freeUserLimitSecsProvider, Provider<StringPreference> namePreferenceProvider, Provider<StringPreference> emailPreferenceProvider, Provider<AnalyticsManager> analyticsManagerProvider, Provider<IStartController> startControllerProvider, Provider<Boolean> commuterModeUponStartUserPreferenceProvider) {
    return new StartMeetingService_MembersInjector(busProvider, appStateModelProvider, joinModelProvider, joinControllerProvider, sessionFactoryProvider, hallwayNotifierProvider, joinFlowEventBuilderProvider, recentMeetingsStorageManagerProvider, networkUtilsProvider, joinOptionsProvider, audioUserPreferenceProvider, commuterModeUponJoinUserPreferenceProvider, profileStateManagerProvider, crashReporterProvider, polarisGlobalEventMeasuresBuilderProvider, joinSessionPolarisEventBuilderProvider, passwordTimePolarisEventBuilderProvider, joinStartPolarisEventBuilderProvider, userIdentityManagerProvider, appErrorPolarisEventProvider, loggerProvider, logApiProvider, freeUserLimitSecsProvider, namePreferenceProvider, emailPreferenceProvider, analyticsManagerProvider, startControllerProvider, commuterModeUponStartUserPreferenceProvider);
  }

  @Override
  public void injectMembers(StartMeetingService instance) {
    // The static JoinService_MembersInjector setters write the base-class fields by name, so those
    // fields must stay reachable from this package.
    JoinService_MembersInjector.injectBus(instance, busProvider.get());
    JoinService_MembersInjector.injectAppStateModel(instance, appStateModelProvider.get());
    JoinService_MembersInjector.injectJoinModel(instance, joinModelProvider.get());
    JoinService_MembersInjector.injectJoinController(instance, joinControllerProvider.get());
    JoinService_MembersInjector.injectSessionFactory(instance, sessionFactoryProvider.get());
    JoinService_MembersInjector.injectHallwayNotifier(instance, hallwayNotifierProvider.get());
    JoinService_MembersInjector.injectJoinFlowEventBuilder(instance, joinFlowEventBuilderProvider.get());
    JoinService_MembersInjector.injectRecentMeetingsStorageManager(instance, recentMeetingsStorageManagerProvider.get());
    JoinService_MembersInjector.injectNetworkUtils(instance, networkUtilsProvider.get());
    JoinService_MembersInjector.injectJoinOptions(instance, joinOptionsProvider.get());
    JoinService_MembersInjector.injectAudioUserPreference(instance, audioUserPreferenceProvider.get());
    JoinService_MembersInjector.injectCommuterModeUponJoinUserPreference(instance, commuterModeUponJoinUserPreferenceProvider.get());
    JoinService_MembersInjector.injectProfileStateManager(instance, profileStateManagerProvider.get());
    JoinService_MembersInjector.injectCrashReporter(instance, crashReporterProvider.get());
    JoinService_MembersInjector.injectPolarisGlobalEventMeasuresBuilder(instance, polarisGlobalEventMeasuresBuilderProvider.get());
    JoinService_MembersInjector.injectJoinSessionPolarisEventBuilder(instance, joinSessionPolarisEventBuilderProvider.get());
    JoinService_MembersInjector.injectPasswordTimePolarisEventBuilder(instance, passwordTimePolarisEventBuilderProvider.get());
    JoinService_MembersInjector.injectJoinStartPolarisEventBuilder(instance, joinStartPolarisEventBuilderProvider.get());
    JoinService_MembersInjector.injectUserIdentityManager(instance, userIdentityManagerProvider.get());
    JoinService_MembersInjector.injectAppErrorPolarisEvent(instance, appErrorPolarisEventProvider.get());
    JoinService_MembersInjector.injectLogger(instance, loggerProvider.get());
    JoinService_MembersInjector.injectLogApi(instance, logApiProvider.get());
    JoinService_MembersInjector.injectFreeUserLimitSecs(instance, freeUserLimitSecsProvider.get());
    JoinService_MembersInjector.injectNamePreference(instance, namePreferenceProvider.get());
    JoinService_MembersInjector.injectEmailPreference(instance, emailPreferenceProvider.get());
    JoinService_MembersInjector.injectAnalyticsManager(instance, analyticsManagerProvider.get());
    // The three subclass setters run after all base setters and overwrite nothing the base setters
    // wrote, except that joinFlowEventBuilder exists separately on each class.
    injectStartController(instance, startControllerProvider.get());
    injectCommuterModeUponStartUserPreference(instance, commuterModeUponStartUserPreferenceProvider.get());
    // A second get() on the same provider; the subclass field and the base field refer to one
    // object only if that binding is scoped.
    injectJoinFlowEventBuilder(instance, joinFlowEventBuilderProvider.get());
  }

  /**
   * Public static so other injectors or tests can set this single field without building the whole
   * provider set.
   */
  public static void injectStartController(StartMeetingService instance, IStartController startController) {
    instance.startController = startController;
  }

  /**
   * Takes a primitive boolean, so the Boolean from the provider is unboxed at the call in
   * injectMembers.
   */
  public static void injectCommuterModeUponStartUserPreference(StartMeetingService instance,
      boolean commuterModeUponStartUserPreference) {
    instance.commuterModeUponStartUserPreference = commuterModeUponStartUserPreference;
  }

  /**
   * Writes only the field declared on StartMeetingService; the base-class field of the same name
   * is set separately through JoinService_MembersInjector.injectJoinFlowEventBuilder.
   */
  public static void injectJoinFlowEventBuilder(StartMeetingService instance,
      JoinFlowEventBuilder joinFlowEventBuilder) {
    instance.joinFlowEventBuilder = joinFlowEventBuilder;
  }
}
