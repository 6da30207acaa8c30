/*
 * Fills the injectable fields of an existing JoinService from twenty-six javax.inject Providers,
 * as a Dagger MembersInjector. The providers are handed over once, through create or the
 * constructor, and are kept without being called. Each injectMembers call then asks every provider
 * for a value and writes it straight into the matching JoinService field through a static setter.
 * The static setters can also be called on their own to set one field without an injector. The
 * JoinService fields must be reachable from this package, because the setters assign them directly
 * rather than through methods.
 */
package com.dalvalix.android.service;

import com.dalvalix.android.controller.api.IJoinController;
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
 * Keeps providers rather than values, so nothing is built when the injector is made. Whether two
 * JoinService instances end up sharing an object depends on how each binding is scoped, not on
 * this class.
 */
public final class JoinService_MembersInjector implements MembersInjector<JoinService> {
  /**
   * Each provider field feeds exactly one JoinService field. The pairing comes from the order of
   * constructor arguments, so a mix-up between providers of the same type is not caught at compile
   * time.
   */
  private final Provider<Bus> busProvider;

  private final Provider<IAppStateModel> appStateModelProvider;

  private final Provider<IJoinModel> joinModelProvider;

  private final Provider<IJoinController> joinControllerProvider;

  private final Provider<ISessionFactory> sessionFactoryProvider;

  private final Provider<IHallwayNotifier> hallwayNotifierProvider;

  private final Provider<JoinFlowEventBuilder> joinFlowEventBuilderProvider;

  private final Provider<RecentMeetingsStorageManager> recentMeetingsStorageManagerProvider;

  private final Provider<INetworkUtils> networkUtilsProvider;

  /**
   * Supplies a JoinOptions object that injectJoinOptions stores as is; JoinService gets whatever
   * the binding returns at injection time.
   */
  private final Provider<JoinOptions> joinOptionsProvider;

  private final Provider<AudioOption> audioUserPreferenceProvider;

  /**
   * Yields a boxed Boolean that is unboxed into a primitive boolean field during injection. A null
   * from this provider would throw NullPointerException inside injectMembers and stop the
   * remaining assignments.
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
   * Supplies an IntPreference holder, not a plain int; no seconds value is read or checked here.
   */
  private final Provider<IntPreference> freeUserLimitSecsProvider;

  /**
   * The name and email providers share the type StringPreference, so swapping them compiles
   * without error. Only their position in the constructor and create argument lists keeps them
   * apart.
   */
  private final Provider<StringPreference> namePreferenceProvider;

  private final Provider<StringPreference> emailPreferenceProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  /**
   * Stores all providers without calling get(), so no dependency is created until injectMembers
   * runs. The argument order must match the assignments below, which matters most for the two
   * StringPreference providers that the type system cannot tell apart.
   */
  public JoinService_MembersInjector(
      Provider<Bus> busProvider,
      Provider<IAppStateModel> appStateModelProvider,
      Provider<IJoinModel> joinModelProvider,
      Provider<IJoinController> joinControllerProvider,
      Provider<ISessionFactory> sessionFactoryProvider,
      Provider<IHallwayNotifier> hallwayNotifierProvider,
      Provider<JoinFlowEventBuilder> joinFlowEventBuilderProvider,
      Provider<RecentMeetingsStorageManager> recentMeetingsStorageManagerProvider,
      Provider<INetworkUtils> networkUtilsProvider,
      Provider<JoinOptions> joinOptionsProvider,
      Provider<AudioOption> audioUserPreferenceProvider,
      Provider<Boolean> commuterModeUponJoinUserPreferenceProvider,
      Provider<ProfileStateManager> profileStateManagerProvider,
      Provider<CrashReporterApi> crashReporterProvider,
      Provider<IPolarisGlobalEventMeasuresBuilder> polarisGlobalEventMeasuresBuilderProvider,
      Provider<JoinSessionPolarisEventBuilder> joinSessionPolarisEventBuilderProvider,
      Provider<PasswordTimePolarisEventBuilder> passwordTimePolarisEventBuilderProvider,
      Provider<JoinStartPolarisEventBuilder> joinStartPolarisEventBuilderProvider,
      Provider<IUserIdentityManager> userIdentityManagerProvider,
      Provider<AppErrorPolarisEvent> appErrorPolarisEventProvider,
      Provider<ILogger> loggerProvider,
      Provider<ILogApi> logApiProvider,
      Provider<IntPreference> freeUserLimitSecsProvider,
      Provider<StringPreference> namePreferenceProvider,
      Provider<StringPreference> emailPreferenceProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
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
  }

  /**
   * Static entry point that forwards all twenty-six providers unchanged and in the same order to
   * the constructor. Adding a dependency means changing the field list, the constructor, this
   * method and injectMembers together, or the new field is never set.
   */
  public static MembersInjector<JoinService> create(
      Provider<Bus> busProvider,
      Provider<IAppStateModel> appStateModelProvider,
      Provider<IJoinModel> joinModelProvider,
      Provider<IJoinController> joinControllerProvider,
      Provider<ISessionFactory> sessionFactoryProvider,
      Provider<IHallwayNotifier> hallwayNotifierProvider,
      Provider<JoinFlowEventBuilder> joinFlowEventBuilderProvider,
      Provider<RecentMeetingsStorageManager> recentMeetingsStorageManagerProvider,
      Provider<INetworkUtils> networkUtilsProvider,
      Provider<JoinOptions> joinOptionsProvider,
      Provider<AudioOption> audioUserPreferenceProvider,
      Provider<Boolean> commuterModeUponJoinUserPreferenceProvider,
      Provider<ProfileStateManager> profileStateManagerProvider,
      Provider<CrashReporterApi> crashReporterProvider,
      Provider<IPolarisGlobalEventMeasuresBuilder> polarisGlobalEventMeasuresBuilderProvider,
      Provider<JoinSessionPolarisEventBuilder> joinSessionPolarisEventBuilderProvider,
      Provider<PasswordTimePolarisEventBuilder> passwordTimePolarisEventBuilderProvider,
      Provider<JoinStartPolarisEventBuilder> joinStartPolarisEventBuilderProvider,
      Provider<IUserIdentityManager> userIdentityManagerProvider,
      Provider<AppErrorPolarisEvent> appErrorPolarisEventProvider,
      Provider<ILogger> loggerProvider,
      Provider<ILogApi> logApiProvider,
      Provider<IntPreference> freeUserLimitSecsProvider,
      Provider<StringPreference> namePreferenceProvider,
      Provider<StringPreference> emailPreferenceProvider,
      Provider<AnalyticsManager> analyticsManagerProvider) {
    return new JoinService_MembersInjector(busProvider, appStateModelProvider, joinModelProvider, joinControllerProvider, sessionFactoryProvider, hallwayNotifierProvider, joinFlowEventBuilderProvider, recentMeetingsStorageManagerProvider, networkUtilsProvider, joinOptionsProvider, audioUserPreferenceProvider, commuterModeUponJoinUserPreferenceProvider, profileStateManagerProvider, crashReporterProvider, polarisGlobalEventMeasuresBuilderProvider, joinSessionPolarisEventBuilderProvider, passwordTimePolarisEventBuilderProvider, joinStartPolarisEventBuilderProvider, userIdentityManagerProvider, appErrorPolarisEventProvider, loggerProvider, logApiProvider, freeUserLimitSecsProvider, namePreferenceProvider, emailPreferenceProvider, analyticsManagerProvider);
  }

  /**
   * Calls get() on each provider in turn and assigns the result at once. If one provider throws,
   * every field after it stays as it was, while the earlier ones already hold new values. Calling
   * this twice on the same service replaces every field with fresh get() results.
   */
  @Override
  public void injectMembers(JoinService instance) {
    // The bus is assigned first; nothing in this method subscribes or registers it, so any
    // registration has to happen in JoinService after injection.
    injectBus(instance, busProvider.get());
    injectAppStateModel(instance, appStateModelProvider.get());
    injectJoinModel(instance, joinModelProvider.get());
    injectJoinController(instance, joinControllerProvider.get());
    injectSessionFactory(instance, sessionFactoryProvider.get());
    injectHallwayNotifier(instance, hallwayNotifierProvider.get());
    injectJoinFlowEventBuilder(instance, joinFlowEventBuilderProvider.get());
    injectRecentMeetingsStorageManager(instance, recentMeetingsStorageManagerProvider.get());
    injectNetworkUtils(instance, networkUtilsProvider.get());
    injectJoinOptions(instance, joinOptionsProvider.get());
    injectAudioUserPreference(instance, audioUserPreferenceProvider.get());
    // The Boolean from get() is auto-unboxed when it is passed to the primitive boolean parameter
    // of the setter.
    injectCommuterModeUponJoinUserPreference(instance, commuterModeUponJoinUserPreferenceProvider.get());
    injectProfileStateManager(instance, profileStateManagerProvider.get());
    injectCrashReporter(instance, crashReporterProvider.get());
    injectPolarisGlobalEventMeasuresBuilder(instance, polarisGlobalEventMeasuresBuilderProvider.get());
    injectJoinSessionPolarisEventBuilder(instance, joinSessionPolarisEventBuilderProvider.get());
    injectPasswordTimePolarisEventBuilder(instance, passwordTimePolarisEventBuilderProvider.get());
    injectJoinStartPolarisEventBuilder(instance, joinStartPolarisEventBuilderProvider.get());
    injectUserIdentityManager(instance, userIdentityManagerProvider.get());
    injectAppErrorPolarisEvent(instance, appErrorPolarisEventProvider.get());
    injectLogger(instance, loggerProvider.get());
    injectLogApi(instance, logApiProvider.get());
    // Passes the IntPreference object itself, so the stored seconds value is not copied into
    // JoinService here.
    injectFreeUserLimitSecs(instance, freeUserLimitSecsProvider.get());
    // Name and email are injected one after another from separate providers of the same type;
    // their order here has no effect on which field each value lands in.
    injectNamePreference(instance, namePreferenceProvider.get());
    injectEmailPreference(instance, emailPreferenceProvider.get());
    // Last assignment; after this returns, all twenty-six JoinService fields hold provider results
    // unless a provider returned null.
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
  }

  /**
   * Each static setter assigns its field with no null or type check. Passing null leaves that
   * field null, and calling a setter again simply overwrites the earlier value.
   */
  public static void injectBus(JoinService instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectAppStateModel(JoinService instance, IAppStateModel appStateModel) {
    instance.appStateModel = appStateModel;
  }

  public static void injectJoinModel(JoinService instance, IJoinModel joinModel) {
    instance.joinModel = joinModel;
  }

  public static void injectJoinController(JoinService instance, IJoinController joinController) {
    instance.joinController = joinController;
  }

  public static void injectSessionFactory(JoinService instance, ISessionFactory sessionFactory) {
    instance.sessionFactory = sessionFactory;
  }

  public static void injectHallwayNotifier(JoinService instance, IHallwayNotifier hallwayNotifier) {
    instance.hallwayNotifier = hallwayNotifier;
  }

  public static void injectJoinFlowEventBuilder(JoinService instance,
      JoinFlowEventBuilder joinFlowEventBuilder) {
    instance.joinFlowEventBuilder = joinFlowEventBuilder;
  }

  public static void injectRecentMeetingsStorageManager(JoinService instance,
      RecentMeetingsStorageManager recentMeetingsStorageManager) {
    instance.recentMeetingsStorageManager = recentMeetingsStorageManager;
  }

  public static void injectNetworkUtils(JoinService instance, INetworkUtils networkUtils) {
    instance.networkUtils = networkUtils;
  }

  /**
   * Stores the supplied JoinOptions in place; any changes JoinService makes affect that same
   * object, and whether other holders see them depends on the binding's scope.
   */
  public static void injectJoinOptions(JoinService instance, JoinOptions joinOptions) {
    instance.joinOptions = joinOptions;
  }

  public static void injectAudioUserPreference(JoinService instance, AudioOption audioUserPreference) {
    instance.audioUserPreference = audioUserPreference;
  }

  /**
   * Takes a primitive boolean, so a caller holding a Boolean must unbox it first, and a null
   * Boolean fails before this setter is entered.
   */
  public static void injectCommuterModeUponJoinUserPreference(JoinService instance,
      boolean commuterModeUponJoinUserPreference) {
    instance.commuterModeUponJoinUserPreference = commuterModeUponJoinUserPreference;
  }

  public static void injectProfileStateManager(JoinService instance,
      ProfileStateManager profileStateManager) {
    instance.profileStateManager = profileStateManager;
  }

  public static void injectCrashReporter(JoinService instance, CrashReporterApi crashReporter) {
    instance.crashReporter = crashReporter;
  }

  public static void injectPolarisGlobalEventMeasuresBuilder(JoinService instance,
      IPolarisGlobalEventMeasuresBuilder polarisGlobalEventMeasuresBuilder) {
    instance.polarisGlobalEventMeasuresBuilder = polarisGlobalEventMeasuresBuilder;
  }

  public static void injectJoinSessionPolarisEventBuilder(JoinService instance,
      JoinSessionPolarisEventBuilder joinSessionPolarisEventBuilder) {
    instance.joinSessionPolarisEventBuilder = joinSessionPolarisEventBuilder;
  }

  public static void injectPasswordTimePolarisEventBuilder(JoinService instance,
      PasswordTimePolarisEventBuilder passwordTimePolarisEventBuilder) {
    instance.passwordTimePolarisEventBuilder = passwordTimePolarisEventBuilder;
  }

  public static void injectJoinStartPolarisEventBuilder(JoinService instance,
      JoinStartPolarisEventBuilder joinStartPolarisEventBuilder) {
    instance.joinStartPolarisEventBuilder = joinStartPolarisEventBuilder;
  }

  public static void injectUserIdentityManager(JoinService instance,
      IUserIdentityManager userIdentityManager) {
    instance.userIdentityManager = userIdentityManager;
  }

  public static void injectAppErrorPolarisEvent(JoinService instance,
      AppErrorPolarisEvent appErrorPolarisEvent) {
    instance.appErrorPolarisEvent = appErrorPolarisEvent;
  }

  public static void injectLogger(JoinService instance, ILogger logger) {
    instance.logger = logger;
  }

  public static void injectLogApi(JoinService instance, ILogApi logApi) {
    instance.logApi = logApi;
  }

  /**
   * Stores the preference holder, so JoinService reads the limit from the holder rather than
   * receiving a number at injection.
   */
  public static void injectFreeUserLimitSecs(JoinService instance,
      IntPreference freeUserLimitSecs) {
    instance.freeUserLimitSecs = freeUserLimitSecs;
  }

  /**
   * Takes the same StringPreference type as injectEmailPreference; calling the wrong one of the
   * two compiles fine and puts the value in the other field.
   */
  public static void injectNamePreference(JoinService instance, StringPreference namePreference) {
    instance.namePreference = namePreference;
  }

  public static void injectEmailPreference(JoinService instance, StringPreference emailPreference) {
    instance.emailPreference = emailPreference;
  }

  public static void injectAnalyticsManager(JoinService instance,
      AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }
}
