/*
 * Fills the dependency fields of a DalvaLixApp that already exists, using eighteen javax.inject
 * Providers. The providers are captured once, through the constructor or the static create
 * factory, and every field holding them is final. injectMembers pulls one value from each provider
 * and hands it to a matching static inject method, which writes a single field of the instance.
 * The static inject methods can also be called on their own to set one field without building an
 * injector. Fields are written in the order the providers are listed, so each provider's get runs
 * only after all earlier fields are already set.
 */
package com.dalvalix.android;

import com.dalvalix.android.data.CalendarDataManager;
import com.dalvalix.android.delegate.api.IDoNotDisturbModeDelegate;
import com.dalvalix.android.delegate.api.IRtcRuntimeDelegate;
import com.dalvalix.android.model.api.IAppStateModel;
import com.dalvalix.android.telemetry.analytics.api.AnalyticsManager;
import com.dalvalix.android.telemetry.polaris.api.IPolarisEventManager;
import com.dalvalix.android.ui.util.api.IRateInPlayStoreFrequencyChecker;
import com.dalvalix.core.data.ProfileStateManager;
import com.dalvalix.core.logging.api.CrashReporterApi;
import com.dalvalix.core.logging.api.ILogApi;
import com.dalvalix.core.logging.api.ILogger;
import com.dalvalix.core.preference.StringPreference;
import com.dalvalix.core.repository.meeting.IMeetingRepository;
import com.dalvalix.core.telemetry.ITelemetryManager;
import com.dalvalix.core.telemetry.IUserIdentityManager;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Sets the injected fields of a DalvaLixApp that has already been constructed. Each provider is
 * kept here and is asked for a value only when injectMembers runs.
 */
public final class DalvaLixApp_MembersInjector implements MembersInjector<DalvaLixApp> {
  private final Provider<IAppStateModel> appStateModelProvider;

  private final Provider<IUserIdentityManager> userIdentityManagerProvider;

  private final Provider<CrashReporterApi> crashReporterProvider;

  private final Provider<CalendarDataManager> calendarDataManagerProvider;

  private final Provider<ProfileStateManager> profileStateManagerProvider;

  private final Provider<IPolarisEventManager> polarisEventManagerProvider;

  private final Provider<AnalyticsManager> analyticsManagerProvider;

  private final Provider<ILogApi> logApiProvider;

  private final Provider<ILogger> loggerProvider;

  /**
   * Three providers here share the StringPreference type (email, name and environment), so only
   * their position in the constructor and create argument lists tells them apart. Swapping two of
   * them still compiles but puts the wrong preference into the wrong field.
   */
  private final Provider<StringPreference> emailPreferenceProvider;

  private final Provider<StringPreference> namePreferenceProvider;

  private final Provider<IRateInPlayStoreFrequencyChecker> rateInPlayStoreFrequencyCheckerProvider;

  private final Provider<StringPreference> environmentPreferencesProvider;

  private final Provider<IRtcRuntimeDelegate> rtcRuntimeDelegateProvider;

  private final Provider<IDoNotDisturbModeDelegate> doNotDisturbModeDelegateProvider;

  private final Provider<IMeetingRepository> meetingRepositoryProvider;

  private final Provider<ITelemetryManager> telemetryManagerProvider;

  private final Provider<Bus> busProvider;

  /**
   * The constructor stores each provider as given and checks none of them. A null provider is
   * accepted here and only fails later, with a NullPointerException, when injectMembers calls get
   * on it.
   */
  public DalvaLixApp_MembersInjector(
          Provider<IAppStateModel> appStateModelProvider,
          Provider<IUserIdentityManager> userIdentityManagerProvider,
          Provider<CrashReporterApi> crashReporterProvider,
          Provider<CalendarDataManager> calendarDataManagerProvider,
          Provider<ProfileStateManager> profileStateManagerProvider,
          Provider<IPolarisEventManager> polarisEventManagerProvider,
          Provider<AnalyticsManager> analyticsManagerProvider,
          Provider<ILogApi> logApiProvider,
          Provider<ILogger> loggerProvider,
          Provider<StringPreference> emailPreferenceProvider,
          Provider<StringPreference> namePreferenceProvider,
          Provider<IRateInPlayStoreFrequencyChecker> rateInPlayStoreFrequencyCheckerProvider,
          Provider<StringPreference> environmentPreferencesProvider,
          Provider<IRtcRuntimeDelegate> rtcRuntimeDelegateProvider,
          Provider<IDoNotDisturbModeDelegate> doNotDisturbModeDelegateProvider,
          Provider<IMeetingRepository> meetingRepositoryProvider,
          Provider<ITelemetryManager> telemetryManagerProvider,
          Provider<Bus> busProvider) {
    this.appStateModelProvider = appStateModelProvider;
    this.userIdentityManagerProvider = userIdentityManagerProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.calendarDataManagerProvider = calendarDataManagerProvider;
    this.profileStateManagerProvider = profileStateManagerProvider;
    this.polarisEventManagerProvider = polarisEventManagerProvider;
    this.analyticsManagerProvider = analyticsManagerProvider;
    this.logApiProvider = logApiProvider;
    this.loggerProvider = loggerProvider;
    this.emailPreferenceProvider = emailPreferenceProvider;
    this.namePreferenceProvider = namePreferenceProvider;
    this.rateInPlayStoreFrequencyCheckerProvider = rateInPlayStoreFrequencyCheckerProvider;
    this.environmentPreferencesProvider = environmentPreferencesProvider;
    this.rtcRuntimeDelegateProvider = rtcRuntimeDelegateProvider;
    this.doNotDisturbModeDelegateProvider = doNotDisturbModeDelegateProvider;
    this.meetingRepositoryProvider = meetingRepositoryProvider;
    this.telemetryManagerProvider = telemetryManagerProvider;
    this.busProvider = busProvider;
  }

  /**
   * Static factory that passes the same eighteen providers, in the same order, to the constructor.
   * It returns the result typed as dagger's MembersInjector interface, so callers depend only on
   * that interface.
   */
  public static MembersInjector<DalvaLixApp> create(
          Provider<IAppStateModel> appStateModelProvider,
          Provider<IUserIdentityManager> userIdentityManagerProvider,
          Provider<CrashReporterApi> crashReporterProvider,
          Provider<CalendarDataManager> calendarDataManagerProvider,
          Provider<ProfileStateManager> profileStateManagerProvider,
          Provider<IPolarisEventManager> polarisEventManagerProvider,
          Provider<AnalyticsManager> analyticsManagerProvider,
          Provider<ILogApi> logApiProvider,
          Provider<ILogger> loggerProvider,
          Provider<StringPreference> emailPreferenceProvider,
          Provider<StringPreference> namePreferenceProvider,
          Provider<IRateInPlayStoreFrequencyChecker> rateInPlayStoreFrequencyCheckerProvider,
          Provider<StringPreference> environmentPreferencesProvider,
          Provider<IRtcRuntimeDelegate> rtcRuntimeDelegateProvider,
          Provider<IDoNotDisturbModeDelegate> doNotDisturbModeDelegateProvider,
          Provider<IMeetingRepository> meetingRepositoryProvider,
          Provider<ITelemetryManager> telemetryManagerProvider,
          Provider<Bus> busProvider) {
    // The argument order must match the constructor's parameter order exactly. For the three
    // StringPreference arguments a mix-up is not caught by the compiler.
    return new DalvaLixApp_MembersInjector(appStateModelProvider, userIdentityManagerProvider, crashReporterProvider, calendarDataManagerProvider, profileStateManagerProvider, polarisEventManagerProvider, analyticsManagerProvider, logApiProvider, loggerProvider, emailPreferenceProvider, namePreferenceProvider, rateInPlayStoreFrequencyCheckerProvider, environmentPreferencesProvider, rtcRuntimeDelegateProvider, doNotDisturbModeDelegateProvider, meetingRepositoryProvider, telemetryManagerProvider, busProvider);
  }

    /**
     * Each call asks every provider for a value again. Running it twice on one instance overwrites
     * each field with whatever the second round of get calls returns.
     */
    @Override
  public void injectMembers(DalvaLixApp instance) {
    // appStateModel is fetched and set first and bus last. If any get throws, the fields before it
    // have already been written, and the fields after it keep whatever values they held before.
    injectAppStateModel(instance, appStateModelProvider.get());
    injectUserIdentityManager(instance, userIdentityManagerProvider.get());
    injectCrashReporter(instance, crashReporterProvider.get());
    injectCalendarDataManager(instance, calendarDataManagerProvider.get());
    injectProfileStateManager(instance, profileStateManagerProvider.get());
    injectPolarisEventManager(instance, polarisEventManagerProvider.get());
    injectAnalyticsManager(instance, analyticsManagerProvider.get());
    injectLogApi(instance, logApiProvider.get());
    injectLogger(instance, loggerProvider.get());
    // The email, name and environment preferences go through separate inject methods with the same
    // parameter type, so each one depends on being paired with its own provider on this line.
    injectEmailPreference(instance, emailPreferenceProvider.get());
    injectNamePreference(instance, namePreferenceProvider.get());
    injectRateInPlayStoreFrequencyChecker(instance, rateInPlayStoreFrequencyCheckerProvider.get());
    injectEnvironmentPreferences(instance, environmentPreferencesProvider.get());
    injectRtcRuntimeDelegate(instance, rtcRuntimeDelegateProvider.get());
    injectDoNotDisturbModeDelegate(instance, doNotDisturbModeDelegateProvider.get());
    injectMeetingRepository(instance, meetingRepositoryProvider.get());
    injectTelemetryManager(instance, telemetryManagerProvider.get());
    // After this last step all eighteen fields have been written for this call. Code in
    // DalvaLixApp that reads them is safe only once injectMembers has returned.
    injectBus(instance, busProvider.get());
  }

  /**
   * Each static inject method assigns one field directly and does no check on the value, so
   * passing null clears that field. Writing instance.appStateModel from this class requires the
   * field in DalvaLixApp to be visible within the package, which means it cannot be private.
   */
  public static void injectAppStateModel(DalvaLixApp instance, IAppStateModel appStateModel) {
    instance.appStateModel = appStateModel;
  }

  public static void injectUserIdentityManager(DalvaLixApp instance, IUserIdentityManager userIdentityManager) {
    instance.userIdentityManager = userIdentityManager;
  }

  /**
   * Same pattern as the method above. A caller can replace just the crash reporter on an instance
   * without touching the other seventeen fields.
   */
  public static void injectCrashReporter(DalvaLixApp instance, CrashReporterApi crashReporter) {
    instance.crashReporter = crashReporter;
  }

  public static void injectCalendarDataManager(DalvaLixApp instance,
          CalendarDataManager calendarDataManager) {
    instance.calendarDataManager = calendarDataManager;
  }

  public static void injectProfileStateManager(DalvaLixApp instance,
          ProfileStateManager profileStateManager) {
    instance.profileStateManager = profileStateManager;
  }

  public static void injectPolarisEventManager(DalvaLixApp instance,
          IPolarisEventManager polarisEventManager) {
    instance.polarisEventManager = polarisEventManager;
  }

  public static void injectAnalyticsManager(DalvaLixApp instance,
          AnalyticsManager analyticsManager) {
    instance.analyticsManager = analyticsManager;
  }

  public static void injectLogApi(DalvaLixApp instance, ILogApi logApi) {
    instance.logApi = logApi;
  }

  public static void injectLogger(DalvaLixApp instance, ILogger logger) {
    instance.logger = logger;
  }

  /**
   * The email, name and environment setters all take a StringPreference. The only thing that
   * decides which field is written is which method is called.
   */
  public static void injectEmailPreference(DalvaLixApp instance,
          StringPreference emailPreference) {
    instance.emailPreference = emailPreference;
  }

  public static void injectNamePreference(DalvaLixApp instance,
          StringPreference namePreference) {
    instance.namePreference = namePreference;
  }

  public static void injectRateInPlayStoreFrequencyChecker(DalvaLixApp instance,
          IRateInPlayStoreFrequencyChecker rateInPlayStoreFrequencyChecker) {
    instance.rateInPlayStoreFrequencyChecker = rateInPlayStoreFrequencyChecker;
  }

  public static void injectEnvironmentPreferences(DalvaLixApp instance,
          StringPreference environmentPreferences) {
    instance.environmentPreferences = environmentPreferences;
  }

  public static void injectRtcRuntimeDelegate(DalvaLixApp instance,
          IRtcRuntimeDelegate rtcRuntimeDelegate) {
    instance.rtcRuntimeDelegate = rtcRuntimeDelegate;
  }

  public static void injectDoNotDisturbModeDelegate(DalvaLixApp instance,
          IDoNotDisturbModeDelegate doNotDisturbModeDelegate) {
    instance.doNotDisturbModeDelegate = doNotDisturbModeDelegate;
  }

  public static void injectMeetingRepository(DalvaLixApp instance,
          IMeetingRepository meetingRepository) {
    instance.meetingRepository = meetingRepository;
  }

  public static void injectTelemetryManager(DalvaLixApp instance,
          ITelemetryManager telemetryManager) {
    instance.telemetryManager = telemetryManager;
  }

  /**
   * bus is the last field that injectMembers writes. Assigning it again later replaces the
   * reference the instance holds.
   */
  public static void injectBus(DalvaLixApp instance, Bus bus) {
    instance.bus = bus;
  }
}
