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
import com.dalvalix.android.data.RecentMeetingsStorageManager;
import com.dalvalix.android.data.RecurringMeetingsShortcutManager;
import com.dalvalix.android.delegate.api.IDoNotDisturbModeDelegate;
import com.dalvalix.android.delegate.api.IRtcRuntimeDelegate;
import com.dalvalix.android.delegate.api.IRtcRuntimeEventHandlerFactory;
import com.dalvalix.android.di.AnalyticsModule;
import com.dalvalix.android.di.AppModule;
import com.dalvalix.android.di.AuthModule;
import com.dalvalix.android.di.BackendModule;
import com.dalvalix.android.di.BackendModule_ProvideGoToMeetMeEndpointFactory;
import com.dalvalix.android.di.BackendModule_ProvideGoToMeetMeRestAdapterFactory;
import com.dalvalix.android.di.BackendModule_ProvideInAppMessageServiceFactory;
import com.dalvalix.android.di.BackendModule_ProvideInvitationServiceEndpointFactory;
import com.dalvalix.android.di.BackendModule_ProvideMeetingServiceEndpointFactory;
import com.dalvalix.android.di.BackendModule_ProvideMeetingServiceRestAdapterFactory;
import com.dalvalix.android.di.BackendModule_ProvideRequestInterceptorFactory;
import com.dalvalix.android.di.BackendModule_ProvideRestAdapterForInvitationServiceFactory;
import com.dalvalix.android.di.CalendarModule;
import com.dalvalix.android.di.CalendarModule_ProvideReminderNotifierFactory;
import com.dalvalix.android.di.DataModule;
import com.dalvalix.android.di.DataModule_ProvideAddToCalendarPreferenceFactory;
import com.dalvalix.android.di.DataModule_ProvideCommuterModeUponJoinFactory;
import com.dalvalix.android.di.DataModule_ProvideCommuterModeUponJoinPreferenceFactory;
import com.dalvalix.android.di.DataModule_ProvideCommuterModeUponStartFactory;
import com.dalvalix.android.di.DataModule_ProvideCommuterModeUponStartPreferenceFactory;
import com.dalvalix.android.di.DataModule_ProvideDefaultAudioOptionFactory;
import com.dalvalix.android.di.DataModule_ProvideDefaultAudioPreferenceFactory;
import com.dalvalix.android.di.DataModule_ProvideDoNotDisturbFactory;
import com.dalvalix.android.di.DataModule_ProvideDoNotDisturbPreferenceFactory;
import com.dalvalix.android.di.DataModule_ProvidePermissionHelperFactory;
import com.dalvalix.android.di.DataModule_ProvideRecentMeetingStorageManagerFactory;
import com.dalvalix.android.di.DataModule_ProvideRecurringMeetingsShortcutManagerFactory;
import com.dalvalix.android.di.DataModule_ProvideReminderIntervalPreferenceFactory;
import com.dalvalix.android.di.EventsModule;
import com.dalvalix.android.di.PolarisModule;
import com.dalvalix.android.di.ReleaseBackEndModule;
import com.dalvalix.android.di.ReleaseBackEndModule_ProvideGoToMeetMeApiFactory;
import com.dalvalix.android.di.ReleaseBackEndModule_ProvideInvitationServiceApiFactory;
import com.dalvalix.android.di.ReleaseBackEndModule_ProvideLogLevelFactory;
import com.dalvalix.android.di.ReleaseBackEndModule_ProvideMeetingServiceApiFactory;
import com.dalvalix.android.di.ReleaseDataModule;
import com.dalvalix.android.di.TelemetryEventModule;
import com.dalvalix.android.di.UiModule;
import com.dalvalix.android.di.UserModule;
import com.dalvalix.android.environment.LoginEnvironments;
import com.dalvalix.android.model.AudioOption;
import com.dalvalix.android.model.api.IAppStateModel;
import com.dalvalix.android.model.api.IAuthModel;
import com.dalvalix.android.networking.external.GoToMeetMeApi;
import com.dalvalix.android.networking.external.InAppMessageServiceApi;
import com.dalvalix.android.networking.external.InvitationServiceApi;
import com.dalvalix.android.networking.external.MeetingServiceApi;
import com.dalvalix.android.networking.util.api.INetworkUtils;
import com.dalvalix.android.notification.MeetingReminderNotifier;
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
import com.dalvalix.android.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder;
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
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.Endpoint;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

/**
 * Generated component that wires the application's dependency graph: preferences, API endpoints,
 * REST adapters and managers are resolved from their provider modules.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * The $mobile_productionRelease part is part of the provider method's name as exposed to this
   * class. Renaming the field does not change which module method it binds to.
   */
  private Provider<LoginEnvironments> providesLoginEnvironment$mobile_productionReleaseProvider;

  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  private Provider<StringPreference> provideUserNamePreferenceProvider;

  private Provider<StringPreference> provideEmailPreferenceProvider;

  private Provider<BooleanPreference> provideNotificationPreferenceProvider;

  private Provider<BytePreference> provideAuthPersistencePreferenceProvider;

  private Provider<Account> provideAccountProvider;

  private Provider<IAuthModel> provideAuthModel$mobile_productionReleaseProvider;

  private Provider<Authenticator> provideAuthenticatorProvider;

  /**
   * A second SharedPreferences binding. The suffix keeps the field name unique beside
   * provideSharedPreferencesProvider; it does not rank the two.
   */
  private Provider<SharedPreferences> provideSharedPreferencesProvider2;

  private Provider<Context> provideContextProvider;

  private Provider<ITelemetryManager> provideTelemetryManagerProvider;

  private Provider<IUserIdentityManager> providesUserIdentityManagerProvider;

  private Provider<AsyncTelemetryClient> provideAsyncTelemetryClientProvider;

  private Provider<BatchAsyncTelemetryClient> provideBatchAsyncTelemetryClientProvider;

  private Provider<IAppStateModel> provideAppStateModelProvider;

  private Provider<IPolarisGlobalEventMeasuresBuilder> providesGlobalEventMeasuresBuilderProvider;

  private Provider<IPolarisEventManager> providePolarisEventManagerProvider;

  private Provider<AnalyticsManager> provideAnalyticsManagerProvider;

  private Provider<SettingsEventBuilder> provideSettingsEventBuilderProvider;

  private Provider<SupportEventBuilder> provideFaqEventBuilderProvider;

  private Provider<AppLaunchEventBuilder> provideAppLaunchEventBuilderProvider;

  private Provider<HomeScreenEventBuilder> provideHomeScreenEventBuilderProvider;

  private Provider<StringPreference> provideEndpointPreferenceProvider;

  /**
   * A second endpoint preference binding, separate from provideEndpointPreferenceProvider. The
   * getters below read the endpoint preference from coreComponent directly, not through either
   * field.
   */
  private Provider<StringPreference> provideEndpointPreferenceProvider2;

  private Provider<Bus> provideBusProvider;

  private Provider<RequestInterceptor> provideRequestInterceptorProvider;

  private Provider<RestAdapter.LogLevel> provideLogLevelProvider;

  private Provider<ICalendarJobManager> provideCalendarJobManagerProvider;

  private Provider<CalendarDataManager> provideCalendarDataManagerProvider;

  private Provider<CalendarSyncAdapter>
      provideCalendarSyncAdapterProvider;

  private Provider<RecurringMeetingsShortcutManager>
      provideRecurringMeetingsShortcutManagerProvider;

  private Provider<IRtcRuntimeEventHandlerFactory> provideRtcRuntimeEventHandlerFactoryProvider;

  private Provider<IRtcRuntimeDelegate> provideRtcRuntimeDelegateProvider;

  private Provider<IntPreference> provideSessionCountPreferenceProvider;

  private Provider<INetworkUtils> provideNetworkUtilsProvider;

  private Provider<BooleanPreference> provideShouldShowPlayStoreRatingProvider;

  private Provider<LongPreference> providePlayStoreDialogAppearTimestampProvider;

  private Provider<IRateInPlayStoreFrequencyChecker> provideRateInPlayStoreFrequencyCheckerProvider;

  private Provider<LongPreference> provideLastCrashTimestampProvider;

  /**
   * A second email preference binding, kept apart from provideEmailPreferenceProvider by the
   * suffix only.
   */
  private Provider<StringPreference> provideEmailPreferenceProvider2;

  private Provider<IMeetingRepository> provideMeetingRepositoryProvider;

  private Provider<IntPreference> provideApplicationVersionCodeProvider;

  private Provider<LongPreference> provideLastSessionTimestampProvider;

  private Provider<Endpoint> provideMeetingServiceEndpointProvider;

  private Provider<RestAdapter> provideMeetingServiceRestAdapterProvider;

  private Provider<MeetingServiceApi> provideMeetingServiceApiProvider;

  private Provider<IntPreference> provideFreeUserLimitSecsPreferenceProvider;

  private Provider<IntPreference> provideUpgradeMessageDisplayCountProvider;

  private Provider<LongPreference> provideUpgradeMessageTimestampProvider;

  private Provider<Endpoint> provideInvitationServiceEndpointProvider;

  private Provider<RestAdapter> provideRestAdapterForInvitationServiceProvider;

  private Provider<InvitationServiceApi> provideInvitationServiceApiProvider;

  private Provider<ILogger> getLoggerProvider;

  private Provider<PermissionHelper> providePermissionHelperProvider;

  private Provider<ProfileStateManager> provideProfileStateManagerProvider;

  private Provider<CrashReporterApi> getCrashReporterProvider;

  private Provider<AppContainer> provideAppContainerProvider;

  private Provider<ISystemUtils> provideSystemUtilsProvider;

  private Provider<Application> provideApplicationProvider;

  private Provider<CalendarScraper> provideCalendarScraperProvider;

  private Provider<AppLaunchPolarisEventBuilder> provideAppLaunchPolarisEventBuilderProvider;

  private Provider<AppErrorPolarisEvent> provideAppErrorPolarisEventProvider;

  private Provider<StringPreference> provideReminderIntervalPreferenceProvider;

  private Provider<IDoNotDisturbModeDelegate> provideDoNotDisturbModeDelegateProvider;

  /**
   * Source of Context, SharedPreferences and the endpoint preference for the getters below. Every
   * value taken from it is null-checked at use.
   */
  private final CoreComponent coreComponent;

  private final DataModule dataModule;

  private final CalendarModule calendarModule;

  private final BackendModule backendModule;

  private final ReleaseBackEndModule releaseBackEndModule;

  /**
   * Private, so builder() is the only way to obtain a component. The five modules stored as fields
   * are the ones the private getters below call on every request; the rest are handed only to
   * initialize.
   */
  private DaggerAppComponent(
      ReleaseDataModule releaseDataModule,
      DataModule dataModule,
      UserModule userModule,
      PolarisModule polarisModule,
      CalendarModule calendarModule,
      EventsModule eventsModule,
      AnalyticsModule analyticsModule,
      AppModule appModule,
      TelemetryEventModule telemetryEventModule,
      AuthModule authModule,
      ReleaseBackEndModule releaseBackEndModule,
      BackendModule backendModule,
      UiModule uiModule,
      CoreComponent coreComponent) {
    this.coreComponent = coreComponent;
    this.calendarModule = calendarModule;
    this.dataModule = dataModule;
    this.backendModule = backendModule;
    this.releaseBackEndModule = releaseBackEndModule;
    // Runs after the module and coreComponent fields are assigned. The Provider fields above are
    // not set in this constructor body and are left non-final so initialize can assign them.
    initialize(releaseDataModule, dataModule, userModule, polarisModule, calendarModule,
        eventsModule, analyticsModule, appModule, telemetryEventModule, authModule,
        releaseBackEndModule, backendModule, uiModule, coreComponent);
  }

  /**
   * Returns a fresh Builder each time; each build yields an independent graph.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Uses the calendar data manager provider's get. Whether that yields a shared instance depends
   * on how the provider field was set in initialize.
   */
  private MeetingReminderNotifier getMeetingReminderNotifier() {
    // Preconditions.checkNotNull throws NullPointerException with this message when coreComponent
    // returns null. That failure happens when this getter runs, not when the component is built.
    return CalendarModule_ProvideReminderNotifierFactory.proxyProvideReminderNotifier(
        calendarModule,
        Preconditions.checkNotNull(coreComponent.provideContext(),
            "Cannot return null from a non-@Nullable component method"),
        provideCalendarDataManagerProvider.get());
  }

  /**
   * Both this and getNamedStringPreference2 return StringPreference. The numeric suffix only tells
   * the two bindings apart: this one is the default audio preference, the other is the reminder
   * interval.
   */
  private StringPreference getNamedStringPreference() {
    return DataModule_ProvideDefaultAudioPreferenceFactory.proxyProvideDefaultAudioPreference(
        dataModule,
        Preconditions.checkNotNull(coreComponent.provideContext(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(coreComponent.provideSharedPreferences(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private StringPreference getNamedStringPreference2() {
    return DataModule_ProvideReminderIntervalPreferenceFactory.proxyProvideReminderIntervalPreference(
        dataModule,
        Preconditions.checkNotNull(coreComponent.provideContext(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(coreComponent.provideSharedPreferences(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The meeting service, GoToMeetMe, invitation and in-app message services all derive from the
   * same endpoint preference from coreComponent. Each call re-reads it, so an API resolved after
   * the preference changes targets the new environment, while one resolved earlier keeps its old
   * endpoint.
   */
  private Endpoint getMeetingServiceEndpoint() {
    return BackendModule_ProvideMeetingServiceEndpointFactory.proxyProvideMeetingServiceEndpoint(
        backendModule,
        Preconditions.checkNotNull(coreComponent.provideEndpointPreference(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The meeting service adapter is the only one here that receives the request interceptor. The
   * GoToMeetMe and invitation adapters are built with just an endpoint and a log level. Moving
   * headers or auth into the interceptor therefore reaches only meeting service calls.
   */
  private RestAdapter getMeetingServiceRestAdapter() {
    return BackendModule_ProvideMeetingServiceRestAdapterFactory.proxyProvideMeetingServiceRestAdapter(
        backendModule,
        getMeetingServiceEndpoint(),
        BackendModule_ProvideRequestInterceptorFactory.proxyProvideRequestInterceptor(backendModule),
        ReleaseBackEndModule_ProvideLogLevelFactory.proxyProvideLogLevel(releaseBackEndModule));
  }

  /**
   * Every call builds the full chain afresh: endpoint, then adapter, then API. Nothing in this
   * class keeps the result, so two callers can get distinct MeetingServiceApi instances unless the
   * module itself reuses one.
   */
  private MeetingServiceApi getMeetingServiceApi() {
    return ReleaseBackEndModule_ProvideMeetingServiceApiFactory.proxyProvideMeetingServiceApi(
        releaseBackEndModule, getMeetingServiceRestAdapter());
  }

  private Endpoint getGoToMeetMeEndpoint() {
    return BackendModule_ProvideGoToMeetMeEndpointFactory.proxyProvideGoToMeetMeEndpoint(
        backendModule,
        Preconditions.checkNotNull(coreComponent.provideEndpointPreference(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private RestAdapter getGoToMeetMeRestAdapter() {
    return BackendModule_ProvideGoToMeetMeRestAdapterFactory.proxyProvideGoToMeetMeRestAdapter(
        backendModule,
        getGoToMeetMeEndpoint(),
        ReleaseBackEndModule_ProvideLogLevelFactory.proxyProvideLogLevel(releaseBackEndModule));
  }

  /**
   * Same chain as the meeting service: the endpoint from the shared preference, then an adapter
   * with the release log level, then the API. There is no request interceptor in this chain.
   */
  private GoToMeetMeApi getGoToMeetMeApi() {
    return ReleaseBackEndModule_ProvideGoToMeetMeApiFactory.proxyProvideGoToMeetMeApi(
        releaseBackEndModule, getGoToMeetMeRestAdapter());
  }

  private Endpoint getInvitationServiceEndpoint() {
    return BackendModule_ProvideInvitationServiceEndpointFactory.proxyProvideInvitationServiceEndpoint(
        backendModule,
        Preconditions.checkNotNull(coreComponent.provideEndpointPreference(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private RestAdapter getInvitationServiceRestAdapter() {
    return BackendModule_ProvideRestAdapterForInvitationServiceFactory.proxyProvideRestAdapterForInvitationService(
        backendModule,
        getInvitationServiceEndpoint(),
        ReleaseBackEndModule_ProvideLogLevelFactory.proxyProvideLogLevel(releaseBackEndModule));
  }

  /**
   * The invitation chain follows the same order: the endpoint comes first because the adapter
   * factory takes it as an argument.
   */
  private InvitationServiceApi getInvitationServiceApi() {
    return ReleaseBackEndModule_ProvideInvitationServiceApiFactory.proxyProvideInvitationServiceApi(
        releaseBackEndModule, getInvitationServiceRestAdapter());
  }

  /**
   * Needs only a Context, so the only way this fails is coreComponent.provideContext returning
   * null.
   */
  private RecurringMeetingsShortcutManager getRecurringMeetingsShortcutManager() {
    return DataModule_ProvideRecurringMeetingsShortcutManagerFactory.proxyProvideRecurringMeetingsShortcutManager(
        dataModule,
        Preconditions.checkNotNull(coreComponent.provideContext(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * The numbered BooleanPreference getters are separated only by suffix. Here 1 is
   * add-to-calendar, 2 is commuter mode upon join, 3 is commuter mode upon start and 4 is
   * do-not-disturb.
   */
  private BooleanPreference getNamedBooleanPreference() {
    return DataModule_ProvideAddToCalendarPreferenceFactory.proxyProvideAddToCalendarPreference(
        dataModule,
        Preconditions.checkNotNull(coreComponent.provideContext(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(coreComponent.provideSharedPreferences(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private RecentMeetingsStorageManager getRecentMeetingsStorageManager() {
    return DataModule_ProvideRecentMeetingStorageManagerFactory.proxyProvideRecentMeetingStorageManager(
        dataModule,
        Preconditions.checkNotNull(coreComponent.provideContext(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Derived from the default audio preference returned by getNamedStringPreference. The option
   * reflects the stored value at the moment of the call, not a value fixed at component creation.
   */
  private AudioOption getNamedAudioOption() {
    return DataModule_ProvideDefaultAudioOptionFactory.proxyProvideDefaultAudioOption(
        dataModule, getNamedStringPreference());
  }

  private BooleanPreference getNamedBooleanPreference2() {
    return DataModule_ProvideCommuterModeUponJoinPreferenceFactory.proxyProvideCommuterModeUponJoinPreference(
        dataModule,
        Preconditions.checkNotNull(coreComponent.provideContext(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(coreComponent.provideSharedPreferences(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Returns a primitive read through the commuter-mode-on-join preference on each call. A consumer
   * that stores the boolean keeps a snapshot and will not see later changes.
   */
  private boolean getNamedBoolean() {
    return DataModule_ProvideCommuterModeUponJoinFactory.proxyProvideCommuterModeUponJoin(
        dataModule, getNamedBooleanPreference2());
  }

  private BooleanPreference getNamedBooleanPreference3() {
    return DataModule_ProvideCommuterModeUponStartPreferenceFactory.proxyProvideCommuterModeUponStartPreference(
        dataModule,
        Preconditions.checkNotNull(coreComponent.provideContext(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(coreComponent.provideSharedPreferences(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Same pattern as getNamedBoolean, but through the commuter-mode-on-start preference. Each call
   * reads the value anew.
   */
  private boolean getNamedBoolean2() {
    return DataModule_ProvideCommuterModeUponStartFactory.proxyProvideCommuterModeUponStart(
        dataModule, getNamedBooleanPreference3());
  }

  private PermissionHelper getPermissionHelper() {
    return DataModule_ProvidePermissionHelperFactory.proxyProvidePermissionHelper(dataModule,
        Preconditions.checkNotNull(coreComponent.provideContext(),
            "Cannot return null from a non-@Nullable component method"));
  }

  private BooleanPreference getNamedBooleanPreference4() {
    return DataModule_ProvideDoNotDisturbPreferenceFactory.proxyProvideDoNotDisturbPreference(
        dataModule,
        Preconditions.checkNotNull(coreComponent.provideContext(),
            "Cannot return null from a non-@Nullable component method"),
        Preconditions.checkNotNull(coreComponent.provideSharedPreferences(),
            "Cannot return null from a non-@Nullable component method"));
  }

  /**
   * Same pattern through the do-not-disturb preference. The boolean is read at call time, not held
   * in this class.
   */
  private boolean getNamedBoolean3() {
    return DataModule_ProvideDoNotDisturbFactory.proxyProvideDoNotDisturb(
        dataModule, getNamedBooleanPreference4());
  }

  /**
   * Unlike the other services, this one is built straight from the endpoint preference and log
   * level. There is no separate Endpoint or RestAdapter step here.
   */
  private InAppMessageServiceApi getInAppMessageServiceApi() {
    return BackendModule_ProvideInAppMessageServiceFactory.proxyProvideInAppMessageService(
        backendModule,
        Preconditions.checkNotNull(coreComponent.provideEndpointPreference(),
            "Cannot return null from a non-@Nullable component method"),
        ReleaseBackEndModule_ProvideLogLevelFactory.proxyProvideLogLevel(releaseBackEndModule));
  }
}
