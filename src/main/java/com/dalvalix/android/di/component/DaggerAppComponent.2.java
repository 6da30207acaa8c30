package com.dalvalix.android.di.component;

import android.accounts.Account;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import com.pelvaro.telemetry.client.service.impl.AsyncTelemetryClient;
import com.pelvaro.telemetry.client.service.impl.BatchAsyncTelemetryClient;
import com.dalvalix.android.account.Authenticator;
import com.dalvalix.android.data.CalendarDataManager;
import com.dalvalix.android.data.CalendarScraper;
import com.dalvalix.android.data.RecurringMeetingsShortcutManager;
import com.dalvalix.android.delegate.api.IDoNotDisturbModeDelegate;
import com.dalvalix.android.delegate.api.IRtcRuntimeDelegate;
import com.dalvalix.android.delegate.api.IRtcRuntimeEventHandlerFactory;
import com.dalvalix.android.di.AnalyticsModule;
import com.dalvalix.android.di.AnalyticsModule_ProvideAnalyticsManagerFactory;
import com.dalvalix.android.di.AppModule;
import com.dalvalix.android.di.AppModule_ProvideApplicationFactory;
import com.dalvalix.android.di.AppModule_ProvideDoNotDisturbModeDelegateFactory;
import com.dalvalix.android.di.AppModule_ProvideRtcRuntimeDelegateFactory;
import com.dalvalix.android.di.AppModule_ProvideRtcRuntimeEventHandlerFactoryFactory;
import com.dalvalix.android.di.AuthModule;
import com.dalvalix.android.di.AuthModule_ProvideAuthModel$mobile_productionReleaseFactory;
import com.dalvalix.android.di.AuthModule_ProvidesLoginEnvironment$mobile_productionReleaseFactory;
import com.dalvalix.android.di.BackendModule;
import com.dalvalix.android.di.BackendModule_ProvideInvitationServiceEndpointFactory;
import com.dalvalix.android.di.BackendModule_ProvideMeetingServiceEndpointFactory;
import com.dalvalix.android.di.BackendModule_ProvideMeetingServiceRestAdapterFactory;
import com.dalvalix.android.di.BackendModule_ProvideRequestInterceptorFactory;
import com.dalvalix.android.di.BackendModule_ProvideRestAdapterForInvitationServiceFactory;
import com.dalvalix.android.di.CalendarModule;
import com.dalvalix.android.di.CalendarModule_ProvideCalendarDataManagerFactory;
import com.dalvalix.android.di.CalendarModule_ProvideCalendarJobManagerFactory;
import com.dalvalix.android.di.CalendarModule_ProvideCalendarScraperFactory;
import com.dalvalix.android.di.CalendarModule_ProvideCalendarSyncAdapterFactory;
import com.dalvalix.android.di.CalendarModule_ProvideEndpointPreferenceFactory;
import com.dalvalix.android.di.CalendarModule_ProvideSharedPreferencesFactory;
import com.dalvalix.android.di.DataModule;
import com.dalvalix.android.di.DataModule_ProvideAccountFactory;
import com.dalvalix.android.di.DataModule_ProvideApplicationVersionCodeFactory;
import com.dalvalix.android.di.DataModule_ProvideAuthPersistencePreferenceFactory;
import com.dalvalix.android.di.DataModule_ProvideAuthenticatorFactory;
import com.dalvalix.android.di.DataModule_ProvideEmailPreferenceFactory;
import com.dalvalix.android.di.DataModule_ProvideFreeUserLimitSecsPreferenceFactory;
import com.dalvalix.android.di.DataModule_ProvideLastCrashTimestampFactory;
import com.dalvalix.android.di.DataModule_ProvideLastSessionTimestampFactory;
import com.dalvalix.android.di.DataModule_ProvideNetworkUtilsFactory;
import com.dalvalix.android.di.DataModule_ProvideNotificationPreferenceFactory;
import com.dalvalix.android.di.DataModule_ProvidePermissionHelperFactory;
import com.dalvalix.android.di.DataModule_ProvidePlayStoreDialogAppearTimestampFactory;
import com.dalvalix.android.di.DataModule_ProvideRecurringMeetingsShortcutManagerFactory;
import com.dalvalix.android.di.DataModule_ProvideReminderIntervalPreferenceFactory;
import com.dalvalix.android.di.DataModule_ProvideSessionCountPreferenceFactory;
import com.dalvalix.android.di.DataModule_ProvideShouldShowPlayStoreRatingFactory;
import com.dalvalix.android.di.DataModule_ProvideSystemUtilsFactory;
import com.dalvalix.android.di.DataModule_ProvideUpgradeMessageDisplayCountFactory;
import com.dalvalix.android.di.DataModule_ProvideUpgradeMessageTimestampFactory;
import com.dalvalix.android.di.DataModule_ProvideUserNamePreferenceFactory;
import com.dalvalix.android.di.EventsModule;
import com.dalvalix.android.di.EventsModule_ProvideBusFactory;
import com.dalvalix.android.di.PolarisModule;
import com.dalvalix.android.di.PolarisModule_ProvideAppErrorPolarisEventFactory;
import com.dalvalix.android.di.PolarisModule_ProvideAppLaunchPolarisEventBuilderFactory;
import com.dalvalix.android.di.PolarisModule_ProvideAsyncTelemetryClientFactory;
import com.dalvalix.android.di.PolarisModule_ProvideBatchAsyncTelemetryClientFactory;
import com.dalvalix.android.di.PolarisModule_ProvidePolarisEventManagerFactory;
import com.dalvalix.android.di.PolarisModule_ProvidesGlobalEventMeasuresBuilderFactory;
import com.dalvalix.android.di.ReleaseBackEndModule;
import com.dalvalix.android.di.ReleaseBackEndModule_ProvideInvitationServiceApiFactory;
import com.dalvalix.android.di.ReleaseBackEndModule_ProvideLogLevelFactory;
import com.dalvalix.android.di.ReleaseBackEndModule_ProvideMeetingServiceApiFactory;
import com.dalvalix.android.di.ReleaseDataModule;
import com.dalvalix.android.di.ReleaseDataModule_ProvideAppStateModelFactory;
import com.dalvalix.android.di.ReleaseDataModule_ProvideRateInPlayStoreFrequencyCheckerFactory;
import com.dalvalix.android.di.TelemetryEventModule;
import com.dalvalix.android.di.TelemetryEventModule_ProvideAppLaunchEventBuilderFactory;
import com.dalvalix.android.di.TelemetryEventModule_ProvideFaqEventBuilderFactory;
import com.dalvalix.android.di.TelemetryEventModule_ProvideHomeScreenEventBuilderFactory;
import com.dalvalix.android.di.TelemetryEventModule_ProvideSettingsEventBuilderFactory;
import com.dalvalix.android.di.UiModule;
import com.dalvalix.android.di.UiModule_ProvideAppContainerFactory;
import com.dalvalix.android.di.UserModule;
import com.dalvalix.android.di.UserModule_ProvideEmailPreferenceFactory;
import com.dalvalix.android.di.UserModule_ProvidesUserIdentityManagerFactory;
import com.dalvalix.android.model.api.IAppStateModel;
import com.dalvalix.android.model.api.IAuthModel;
import com.dalvalix.android.networking.external.InvitationServiceApi;
import com.dalvalix.android.networking.external.MeetingServiceApi;
import com.dalvalix.android.networking.util.api.INetworkUtils;
import com.dalvalix.android.sync.CalendarSyncAdapter;
import com.dalvalix.android.sync.api.ICalendarJobManager;
import com.dalvalix.android.telemetry.AppLaunchEventBuilder;
import com.dalvalix.android.telemetry.HomeScreenEventBuilder;
import com.dalvalix.android.telemetry.SettingsEventBuilder;
import com.dalvalix.android.telemetry.SupportEventBuilder;
import com.dalvalix.android.telemetry.analytics.api.AnalyticsManager;
import com.dalvalix.android.telemetry.polaris.AppErrorPolarisEvent;
import com.dalvalix.android.telemetry.polaris.AppLaunchPolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.api.IPolarisEventManager;
import com.dalvalix.android.ui.AppContainer;
import com.dalvalix.android.ui.util.api.IRateInPlayStoreFrequencyChecker;
import com.dalvalix.android.util.api.ISystemUtils;
import com.dalvalix.core.data.ProfileStateManager;
import com.dalvalix.core.di.component.CoreComponent;
import com.dalvalix.core.logging.api.CrashReporterApi;
import com.dalvalix.core.logging.api.ILogger;
import com.dalvalix.core.permission.PermissionHelper;
import com.dalvalix.core.preference.BooleanPreference;
import com.dalvalix.core.preference.BytePreference;
import com.dalvalix.core.preference.IntPreference;
import com.dalvalix.core.preference.LongPreference;
import com.dalvalix.core.preference.StringPreference;
import com.dalvalix.core.repository.meeting.IMeetingRepository;
import com.dalvalix.core.telemetry.ITelemetryManager;
import com.dalvalix.core.telemetry.IUserIdentityManager;
import com.squareup.otto.Bus;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import retrofit.Endpoint;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

/**
 * Object graph for the app: each field is a provider, and initialize() only wires them together.
 * No instance is built until some get() is called. Providers wrapped in DoubleCheck.provider
 * return the same instance on every get(). Unwrapped module factories call their module method
 * again on each get().
 */
public final class DaggerAppComponent implements AppComponent {
  private Provider<Application> provideApplicationProvider;
  private Provider<Authenticator> provideAuthenticatorProvider;
  private Provider<CalendarSyncAdapter> provideCalendarSyncAdapterProvider;
  private Provider<CalendarDataManager> provideCalendarDataManagerProvider;
  private Provider<AnalyticsManager> provideAnalyticsManagerProvider;
  private Provider<Context> provideContextProvider;
  private Provider<Account> provideAccountProvider;
  private Provider<PermissionHelper> providePermissionHelperProvider;
  private Provider<StringPreference> provideEndpointPreferenceProvider;
  private Provider<BooleanPreference> provideNotificationPreferenceProvider;
  private Provider<StringPreference> provideReminderIntervalPreferenceProvider;
  private Provider<Bus> provideBusProvider;
  private Provider<ICalendarJobManager> provideCalendarJobManagerProvider;
  private Provider<IRtcRuntimeEventHandlerFactory> provideRtcRuntimeEventHandlerFactoryProvider;
  private Provider<IRtcRuntimeDelegate> provideRtcRuntimeDelegateProvider;
  private Provider<IDoNotDisturbModeDelegate> provideDoNotDisturbModeDelegateProvider;
  private Provider<CalendarScraper> provideCalendarScraperProvider;
  private Provider<IPolarisEventManager> providePolarisEventManagerProvider;
  /**
   * Second endpoint preference, built by CalendarModule from the calendar's own SharedPreferences.
   * It is distinct from provideEndpointPreferenceProvider, which comes from CoreComponent.
   */
  private Provider<StringPreference> provideEndpointPreferenceProvider2;
  private Provider<LongPreference> provideLastCrashTimestampProvider;
  private Provider<LongPreference> provideLastSessionTimestampProvider;
  private Provider<IntPreference> provideApplicationVersionCodeProvider;
  private Provider<LongPreference> providePlayStoreDialogAppearTimestampProvider;
  private Provider<BooleanPreference> provideShouldShowPlayStoreRatingProvider;
  private Provider<IRateInPlayStoreFrequencyChecker> provideRateInPlayStoreFrequencyCheckerProvider;
  private Provider<IAuthModel> provideAuthModel$mobile_productionReleaseProvider;
  private Provider<IntPreference> provideFreeUserLimitSecsPreferenceProvider;
  private Provider<RecurringMeetingsShortcutManager> provideRecurringMeetingsShortcutManagerProvider;
  private Provider<StringPreference> provideUserNamePreferenceProvider;
  private Provider<BytePreference> provideAuthPersistencePreferenceProvider;
  private Provider<IAppStateModel> provideAppStateModelProvider;
  private Provider<StringPreference> provideEmailPreferenceProvider;
  /**
   * Second email preference, built by DataModule. It reads the same CoreComponent
   * SharedPreferences as provideEmailPreferenceProvider but is a separately memoized instance.
   */
  private Provider<StringPreference> provideEmailPreferenceProvider2;
  private Provider<SharedPreferences> provideSharedPreferencesProvider;
  /**
   * SharedPreferences from CalendarModule, created from the context. This is not the CoreComponent
   * instance held in provideSharedPreferencesProvider.
   */
  private Provider<SharedPreferences> provideSharedPreferencesProvider2;
  private Provider<ITelemetryManager> provideTelemetryManagerProvider;
  private Provider<CrashReporterApi> getCrashReporterProvider;
  private Provider<AsyncTelemetryClient> provideAsyncTelemetryClientProvider;
  private Provider<BatchAsyncTelemetryClient> provideBatchAsyncTelemetryClientProvider;
  private Provider<ILogger> getLoggerProvider;
  private Provider<IUserIdentityManager> providesUserIdentityManagerProvider;
  private Provider<ProfileStateManager> provideProfileStateManagerProvider;
  private Provider<Endpoint> provideMeetingServiceEndpointProvider;
  private Provider<RequestInterceptor> provideRequestInterceptorProvider;
  private Provider<RestAdapter.LogLevel> provideLogLevelProvider;
  private Provider<RestAdapter> provideMeetingServiceRestAdapterProvider;
  private Provider<MeetingServiceApi> provideMeetingServiceApiProvider;
  private Provider<ISystemUtils> provideSystemUtilsProvider;
  private Provider<AppErrorPolarisEvent> provideAppErrorPolarisEventProvider;
  private Provider<INetworkUtils> provideNetworkUtilsProvider;
  private Provider<Endpoint> provideInvitationServiceEndpointProvider;
  private Provider<RestAdapter> provideRestAdapterForInvitationServiceProvider;
  private Provider<InvitationServiceApi> provideInvitationServiceApiProvider;
  private Provider<SettingsEventBuilder> provideSettingsEventBuilderProvider;
  private Provider<HomeScreenEventBuilder> provideHomeScreenEventBuilderProvider;
  private Provider<AppLaunchEventBuilder> provideAppLaunchEventBuilderProvider;
  private Provider<AppLaunchPolarisEventBuilder> provideAppLaunchPolarisEventBuilderProvider;
  private Provider<SupportEventBuilder> provideFaqEventBuilderProvider;
  private Provider<AppContainer> provideAppContainerProvider;
  private Provider<IntPreference> provideUpgradeMessageDisplayCountProvider;
  private Provider<LongPreference> provideUpgradeMessageTimestampProvider;
  private Provider<IMeetingRepository> provideMeetingRepositoryProvider;
  private Provider<IntPreference> provideSessionCountPreferenceProvider;

  /**
   * Wires every provider in dependency order. Each line reads fields assigned on earlier lines, so
   * reordering can hand a still-null field to a factory. That shows up only when get() is first
   * called. The modules and coreComponent are kept by the factories and used on every unmemoized
   * get().
   */
  private void initialize(final ReleaseDataModule releaseDataModule, final DataModule dataModule, final UserModule userModule, final PolarisModule polarisModule, final CalendarModule calendarModule, final EventsModule eventsModule, final AnalyticsModule analyticsModule, final AppModule appModule, final TelemetryEventModule telemetryEventModule, final AuthModule authModule, final ReleaseBackEndModule releaseBackEndModule, final BackendModule backendModule, final UiModule uiModule, final CoreComponent coreComponent) {
    // Comes first because most DataModule preferences below read it. Each get() delegates to
    // coreComponent, so any sharing of the instance is decided there, not here.
    this.provideSharedPreferencesProvider = new com_dalvalix_core_di_component_CoreComponent_provideSharedPreferences(coreComponent);
    // Memoized, so the app-state model on the next line and any other consumer share one auth
    // persistence preference.
    this.provideAuthPersistencePreferenceProvider = DoubleCheck.provider(DataModule_ProvideAuthPersistencePreferenceFactory.create(dataModule, provideSharedPreferencesProvider));
    this.provideAppStateModelProvider = DoubleCheck.provider(ReleaseDataModule_ProvideAppStateModelFactory.create(releaseDataModule, provideAuthPersistencePreferenceProvider));
    this.provideEmailPreferenceProvider = DoubleCheck.provider(UserModule_ProvideEmailPreferenceFactory.create(userModule, provideSharedPreferencesProvider));
    // These CoreComponent wrappers are not memoized here. Every get() asks coreComponent again.
    this.provideTelemetryManagerProvider = new com_dalvalix_core_di_component_CoreComponent_provideTelemetryManager(coreComponent);
    this.getCrashReporterProvider = new com_dalvalix_core_di_component_CoreComponent_getCrashReporter(coreComponent);
    this.provideEndpointPreferenceProvider = new com_dalvalix_core_di_component_CoreComponent_provideEndpointPreference(coreComponent);
    this.provideAsyncTelemetryClientProvider = DoubleCheck.provider(PolarisModule_ProvideAsyncTelemetryClientFactory.create(polarisModule, provideEndpointPreferenceProvider));
    this.provideBatchAsyncTelemetryClientProvider = DoubleCheck.provider(PolarisModule_ProvideBatchAsyncTelemetryClientFactory.create(polarisModule, provideEndpointPreferenceProvider));
    this.getLoggerProvider = new com_dalvalix_core_di_component_CoreComponent_getLogger(coreComponent);
    this.providePolarisEventManagerProvider = DoubleCheck.provider(PolarisModule_ProvidePolarisEventManagerFactory.create(polarisModule, provideAsyncTelemetryClientProvider, provideBatchAsyncTelemetryClientProvider, getLoggerProvider));
    this.providesUserIdentityManagerProvider = DoubleCheck.provider(UserModule_ProvidesUserIdentityManagerFactory.create(userModule, provideEmailPreferenceProvider, provideTelemetryManagerProvider, getCrashReporterProvider, providePolarisEventManagerProvider));
    // The context wrapper must exist before the account, permission, calendar and utility
    // providers below, which all take it.
    this.provideContextProvider = new com_dalvalix_core_di_component_CoreComponent_provideContext(coreComponent);
    this.provideAccountProvider = DoubleCheck.provider(DataModule_ProvideAccountFactory.create(dataModule, provideContextProvider));
    // Not memoized: every get() builds a new PermissionHelper from the context.
    this.providePermissionHelperProvider = DataModule_ProvidePermissionHelperFactory.create(dataModule, provideContextProvider);
    // The calendar endpoint preference on the next line depends on this second SharedPreferences,
    // so the two lines must stay in this order.
    this.provideSharedPreferencesProvider2 = DoubleCheck.provider(CalendarModule_ProvideSharedPreferencesFactory.create(calendarModule, provideContextProvider));
    this.provideEndpointPreferenceProvider2 = DoubleCheck.provider(CalendarModule_ProvideEndpointPreferenceFactory.create(calendarModule, provideSharedPreferencesProvider2));
    // The notification and reminder-interval preferences are not memoized. Every get() produces a
    // new preference object over the CoreComponent SharedPreferences.
    this.provideNotificationPreferenceProvider = DataModule_ProvideNotificationPreferenceFactory.create(dataModule, provideContextProvider, provideSharedPreferencesProvider);
    this.provideReminderIntervalPreferenceProvider = DataModule_ProvideReminderIntervalPreferenceFactory.create(dataModule, provideContextProvider, provideSharedPreferencesProvider);
    // Single event bus for the whole graph. It is memoized because posting and subscribing only
    // meet on the same Bus instance.
    this.provideBusProvider = DoubleCheck.provider(EventsModule_ProvideBusFactory.create(eventsModule));
    this.provideCalendarJobManagerProvider = DoubleCheck.provider(CalendarModule_ProvideCalendarJobManagerFactory.create(calendarModule, provideContextProvider));
    // Takes ten providers, all assigned above. It receives both SharedPreferences sources: the
    // CoreComponent one directly, and the calendar one through the calendar endpoint preference.
    this.provideCalendarDataManagerProvider = DoubleCheck.provider(CalendarModule_ProvideCalendarDataManagerFactory.create(calendarModule, provideContextProvider, provideAccountProvider, providePermissionHelperProvider, provideSharedPreferencesProvider, provideEndpointPreferenceProvider2, provideNotificationPreferenceProvider, provideReminderIntervalPreferenceProvider, provideBusProvider, provideCalendarJobManagerProvider));
    this.provideApplicationProvider = DoubleCheck.provider(AppModule_ProvideApplicationFactory.create(appModule));
    this.provideAnalyticsManagerProvider = DoubleCheck.provider(AnalyticsModule_ProvideAnalyticsManagerFactory.create(analyticsModule, provideApplicationProvider, provideSharedPreferencesProvider));
    // The email, user name, timestamp, rating and version-code preferences below are each
    // memoized. Two injections of the same type therefore see one preference object.
    this.provideEmailPreferenceProvider2 = DoubleCheck.provider(DataModule_ProvideEmailPreferenceFactory.create(dataModule, provideSharedPreferencesProvider));
    this.provideUserNamePreferenceProvider = DoubleCheck.provider(DataModule_ProvideUserNamePreferenceFactory.create(dataModule, provideSharedPreferencesProvider));
    this.provideLastCrashTimestampProvider = DoubleCheck.provider(DataModule_ProvideLastCrashTimestampFactory.create(dataModule, provideSharedPreferencesProvider));
    this.providePlayStoreDialogAppearTimestampProvider = DoubleCheck.provider(DataModule_ProvidePlayStoreDialogAppearTimestampFactory.create(dataModule, provideSharedPreferencesProvider));
    this.provideShouldShowPlayStoreRatingProvider = DoubleCheck.provider(DataModule_ProvideShouldShowPlayStoreRatingFactory.create(dataModule, provideSharedPreferencesProvider));
    this.provideLastSessionTimestampProvider = DoubleCheck.provider(DataModule_ProvideLastSessionTimestampFactory.create(dataModule, provideSharedPreferencesProvider));
    this.provideApplicationVersionCodeProvider = DoubleCheck.provider(DataModule_ProvideApplicationVersionCodeFactory.create(dataModule, provideSharedPreferencesProvider));
    this.provideRateInPlayStoreFrequencyCheckerProvider = DoubleCheck.provider(ReleaseDataModule_ProvideRateInPlayStoreFrequencyCheckerFactory.create(releaseDataModule, provideLastCrashTimestampProvider, providePlayStoreDialogAppearTimestampProvider, provideShouldShowPlayStoreRatingProvider, provideLastSessionTimestampProvider, provideApplicationVersionCodeProvider));
    this.provideRtcRuntimeEventHandlerFactoryProvider = DoubleCheck.provider(AppModule_ProvideRtcRuntimeEventHandlerFactoryFactory.create(appModule, getLoggerProvider));
    // The RTC delegate is built from the memoized handler factory on the previous line, so all
    // delegates share one handler factory.
    this.provideRtcRuntimeDelegateProvider = DoubleCheck.provider(AppModule_ProvideRtcRuntimeDelegateFactory.create(appModule, provideRtcRuntimeEventHandlerFactoryProvider));
    this.provideDoNotDisturbModeDelegateProvider = DoubleCheck.provider(AppModule_ProvideDoNotDisturbModeDelegateFactory.create(appModule, provideContextProvider, getCrashReporterProvider));
    // Not memoized: every get() creates a new CalendarScraper. The sync adapter on the next line
    // holds this provider, not a single scraper.
    this.provideCalendarScraperProvider = CalendarModule_ProvideCalendarScraperFactory.create(calendarModule, provideContextProvider);
    this.provideCalendarSyncAdapterProvider = DoubleCheck.provider(CalendarModule_ProvideCalendarSyncAdapterFactory.create(calendarModule, provideContextProvider, provideCalendarDataManagerProvider, provideCalendarScraperProvider, provideNotificationPreferenceProvider));
    this.provideAuthenticatorProvider = DoubleCheck.provider(DataModule_ProvideAuthenticatorFactory.create(dataModule, provideContextProvider));
    this.provideSettingsEventBuilderProvider = DoubleCheck.provider(TelemetryEventModule_ProvideSettingsEventBuilderFactory.create(telemetryEventModule, provideTelemetryManagerProvider));
    this.provideHomeScreenEventBuilderProvider = DoubleCheck.provider(TelemetryEventModule_ProvideHomeScreenEventBuilderFactory.create(telemetryEventModule, provideTelemetryManagerProvider));
    this.provideAppLaunchEventBuilderProvider = DoubleCheck.provider(TelemetryEventModule_ProvideAppLaunchEventBuilderFactory.create(telemetryEventModule, provideTelemetryManagerProvider));
    this.provideNetworkUtilsProvider = DoubleCheck.provider(DataModule_ProvideNetworkUtilsFactory.create(dataModule, provideContextProvider));
    // The global event measures builder needs the network utils from the line above. It is shared
    // by the app-launch builder and the app-error event that follow.
    this.providesGlobalEventMeasuresBuilderProvider = DoubleCheck.provider(PolarisModule_ProvidesGlobalEventMeasuresBuilderFactory.create(polarisModule, provideContextProvider, provideNetworkUtilsProvider, getLoggerProvider));
    this.provideAppLaunchPolarisEventBuilderProvider = DoubleCheck.provider(PolarisModule_ProvideAppLaunchPolarisEventBuilderFactory.create(polarisModule, providesGlobalEventMeasuresBuilderProvider, providePolarisEventManagerProvider));
    this.provideFaqEventBuilderProvider = DoubleCheck.provider(TelemetryEventModule_ProvideFaqEventBuilderFactory.create(telemetryEventModule, provideTelemetryManagerProvider));
    // The login environment is not memoized and reads the CoreComponent endpoint preference. Only
    // the auth model on the next line is held as a single instance.
    this.providesLoginEnvironment$mobile_productionReleaseProvider = AuthModule_ProvidesLoginEnvironment$mobile_productionReleaseFactory.create(authModule, provideEndpointPreferenceProvider);
    this.provideAuthModel$mobile_productionReleaseProvider = DoubleCheck.provider(AuthModule_ProvideAuthModel$mobile_productionReleaseFactory.create(authModule, providesLoginEnvironment$mobile_productionReleaseProvider));
    this.provideProfileStateManagerProvider = new com_dalvalix_core_di_component_CoreComponent_provideProfileStateManager(coreComponent);
    // Memoized, so the graph hands out one AppErrorPolarisEvent for every injection rather than a
    // fresh event each time.
    this.provideAppErrorPolarisEventProvider = DoubleCheck.provider(PolarisModule_ProvideAppErrorPolarisEventFactory.create(polarisModule, providesGlobalEventMeasuresBuilderProvider, providePolarisEventManagerProvider));
    this.provideFreeUserLimitSecsPreferenceProvider = DoubleCheck.provider(DataModule_ProvideFreeUserLimitSecsPreferenceFactory.create(dataModule, provideSharedPreferencesProvider));
    this.provideMeetingServiceEndpointProvider = BackendModule_ProvideMeetingServiceEndpointFactory.create(backendModule, provideEndpointPreferenceProvider);
    this.provideRequestInterceptorProvider = BackendModule_ProvideRequestInterceptorFactory.create(backendModule);
    // A single log-level provider is shared by both REST adapters. Changing it affects the meeting
    // and invitation services alike.
    this.provideLogLevelProvider = ReleaseBackEndModule_ProvideLogLevelFactory.create(releaseBackEndModule);
    // The request interceptor, log level and endpoint must be assigned above, since the adapter
    // factory reads all three.
    this.provideMeetingServiceRestAdapterProvider = BackendModule_ProvideMeetingServiceRestAdapterFactory.create(backendModule, provideMeetingServiceEndpointProvider, provideRequestInterceptorProvider, provideLogLevelProvider);
    this.provideMeetingServiceApiProvider = ReleaseBackEndModule_ProvideMeetingServiceApiFactory.create(releaseBackEndModule, provideMeetingServiceRestAdapterProvider);
    this.provideSystemUtilsProvider = DoubleCheck.provider(DataModule_ProvideSystemUtilsFactory.create(dataModule));
    this.provideInvitationServiceEndpointProvider = BackendModule_ProvideInvitationServiceEndpointFactory.create(backendModule, provideEndpointPreferenceProvider);
    // Unlike the meeting-service adapter, the invitation adapter gets no request interceptor. Only
    // the endpoint and log level are passed.
    this.provideRestAdapterForInvitationServiceProvider = BackendModule_ProvideRestAdapterForInvitationServiceFactory.create(backendModule, provideInvitationServiceEndpointProvider, provideLogLevelProvider);
    // Not memoized: each get() builds a new InvitationServiceApi over a new RestAdapter.
    this.provideInvitationServiceApiProvider = ReleaseBackEndModule_ProvideInvitationServiceApiFactory.create(releaseBackEndModule, provideRestAdapterForInvitationServiceProvider);
    this.provideAppContainerProvider = DoubleCheck.provider(UiModule_ProvideAppContainerFactory.create(uiModule));
    this.provideUpgradeMessageDisplayCountProvider = DoubleCheck.provider(DataModule_ProvideUpgradeMessageDisplayCountFactory.create(dataModule, provideSharedPreferencesProvider));
    this.provideUpgradeMessageTimestampProvider = DoubleCheck.provider(DataModule_ProvideUpgradeMessageTimestampFactory.create(dataModule, provideSharedPreferencesProvider));
    this.provideMeetingRepositoryProvider = new com_dalvalix_core_di_component_CoreComponent_provideMeetingRepository(coreComponent);
    // Not memoized: every get() creates a new RecurringMeetingsShortcutManager from the context.
    this.provideRecurringMeetingsShortcutManagerProvider = DataModule_ProvideRecurringMeetingsShortcutManagerFactory.create(dataModule, provideContextProvider);
    this.provideSessionCountPreferenceProvider = DoubleCheck.provider(DataModule_ProvideSessionCountPreferenceFactory.create(dataModule, provideSharedPreferencesProvider));
  }
}
