/*
 * Builds and holds the core service object graph: context, preferences, logging, crash reporting,
 * meetings, telemetry and profile state. Builder collects module instances, requires only
 * CoreModule and creates the rest with defaults; build then runs initialize, which wires providers
 * in dependency order. Most providers are wrapped in DoubleCheck, so each object is created on its
 * first get and the same instance is returned afterwards. The local-file-logging preferences, the
 * preference name and every profile-state object skip those providers and call the module on each
 * request. Those results are therefore not held by this component between calls.
 */
package com.dalvalix.core.di.component;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvalix.core.data.ProfileStateManager;
import com.dalvalix.core.di.module.CoreModule;
import com.dalvalix.core.di.module.CoreModule_ProvideContextFactory;
import com.dalvalix.core.di.module.CoreModule_ProvideIsMockModeFactory;
import com.dalvalix.core.di.module.ProfileStateModule;
import com.dalvalix.core.di.module.ProfileStateModule_ProvideProfileIdFactory;
import com.dalvalix.core.di.module.ProfileStateModule_ProvideProfileMeetingIdFactory;
import com.dalvalix.core.di.module.ProfileStateModule_ProvideProfileMeetingsFactory;
import com.dalvalix.core.di.module.ProfileStateModule_ProvideProfileStateManagerFactory;
import com.dalvalix.core.di.module.ProfileStateModule_ProvideProfileUserKeyFactory;
import com.dalvalix.core.di.module.ProfileStateModule_ProvideSharedPreferencesFactory;
import com.dalvalix.core.logging.api.CrashReporterApi;
import com.dalvalix.core.logging.api.ILocalLogger;
import com.dalvalix.core.logging.api.ILogApi;
import com.dalvalix.core.logging.api.ILogger;
import com.dalvalix.core.logging.di.module.CrashReporterModule;
import com.dalvalix.core.logging.di.module.CrashReporterModule_ProvideCrashReporterFactory;
import com.dalvalix.core.logging.di.module.LoggingModule;
import com.dalvalix.core.logging.di.module.LoggingModule_ProvideLocalLoggerFactory;
import com.dalvalix.core.logging.di.module.LoggingModule_ProvideLogApiFactory;
import com.dalvalix.core.logging.di.module.LoggingModule_ProvideLoggerFactory;
import com.dalvalix.core.logging.di.module.LoggingModule_ProvideLoggingServiceApiFactory;
import com.dalvalix.core.logging.di.module.LoggingModule_ProvideLoggingServiceEndpointFactory;
import com.dalvalix.core.logging.di.module.LoggingModule_ProvideRestAdapterForLoggingServiceFactory;
import com.dalvalix.core.logging.networking.external.LoggingServiceApi;
import com.dalvalix.core.preference.BooleanPreference;
import com.dalvalix.core.preference.StringPreference;
import com.dalvalix.core.preference.StringSetPreference;
import com.dalvalix.core.preference.di.module.PreferenceModule;
import com.dalvalix.core.preference.di.module.PreferenceModule_ProvideAppCrashedPreferenceFactory;
import com.dalvalix.core.preference.di.module.PreferenceModule_ProvideEndpointPreferenceFactory;
import com.dalvalix.core.preference.di.module.PreferenceModule_ProvideLocalFileLoggingNamePreferenceFactory;
import com.dalvalix.core.preference.di.module.PreferenceModule_ProvideLocalFileLoggingPreferenceFactory;
import com.dalvalix.core.preference.di.module.PreferenceModule_ProvideSharedPreferenceNameFactory;
import com.dalvalix.core.preference.di.module.PreferenceModule_ProvideSharedPreferencesFactory;
import com.dalvalix.core.repository.meeting.IMeetingRepository;
import com.dalvalix.core.repository.meeting.di.module.MeetingModule;
import com.dalvalix.core.repository.meeting.di.module.MeetingModule_ProvideMeetingRepositoryFactory;
import com.dalvalix.core.repository.meeting.di.module.MeetingModule_ProvideMeetingServiceRestApiFactory;
import com.dalvalix.core.repository.meeting.network.api.MeetingServiceRestApi;
import com.dalvalix.core.telemetry.ITelemetryManager;
import com.dalvalix.core.telemetry.di.module.TelemetryModule;
import com.dalvalix.core.telemetry.di.module.TelemetryModule_ProvideTelemetryManagerFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.Endpoint;
import retrofit.RestAdapter;

/**
 * Each accessor either reads a cached provider or calls a module method directly; the choice
 * decides whether callers share one instance.
 */
public final class DaggerCoreComponent implements CoreComponent {
  /**
   * Provider fields are set once in initialize and only read afterwards.
   */
  private Provider<Context> provideContextProvider;

  private Provider<SharedPreferences> provideSharedPreferencesProvider;

  private Provider<StringPreference> provideEndpointPreferenceProvider;

  private Provider<Endpoint> provideLoggingServiceEndpointProvider;

  private Provider<RestAdapter> provideRestAdapterForLoggingServiceProvider;

  private Provider<LoggingServiceApi> provideLoggingServiceApiProvider;

  private Provider<ILogApi> provideLogApiProvider;

  private Provider<BooleanPreference> provideAppCrashedPreferenceProvider;

  private Provider<CrashReporterApi> provideCrashReporterProvider;

  private Provider<ILocalLogger> provideLocalLoggerProvider;

  private Provider<ILogger> provideLoggerProvider;

  private Provider<Boolean> provideIsMockModeProvider;

  private Provider<MeetingServiceRestApi> provideMeetingServiceRestApiProvider;

  private Provider<IMeetingRepository> provideMeetingRepositoryProvider;

  private Provider<ITelemetryManager> provideTelemetryManagerProvider;

  /**
   * These two modules are kept as fields because the uncached accessors below call their methods
   * directly on every request.
   */
  private PreferenceModule preferenceModule;

  private ProfileStateModule profileStateModule;

  /**
   * Reachable only through Builder.build, which has filled every module field before this runs.
   */
  private DaggerCoreComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Not cached: each call asks the profile-state module for SharedPreferences from the shared
   * Context. Each profile preference getter below therefore triggers its own lookup.
   */
  @SuppressWarnings("unchecked")
  private SharedPreferences getProfileStatePreferenceSharedPreferences() {
    return ProfileStateModule_ProvideSharedPreferencesFactory.proxyProvideSharedPreferences(
        profileStateModule, provideContextProvider.get());
  }

  /**
   * Like the other three profile preference getters, this goes back to the module on every call
   * with freshly fetched profile-state preferences.
   */
  @SuppressWarnings("unchecked")
  private StringPreference getProfileIdPreference() {
    return ProfileStateModule_ProvideProfileIdFactory.proxyProvideProfileId(
        profileStateModule, getProfileStatePreferenceSharedPreferences());
  }

  @SuppressWarnings("unchecked")
  private StringPreference getProfileMeetingIdPreference() {
    return ProfileStateModule_ProvideProfileMeetingIdFactory.proxyProvideProfileMeetingId(
        profileStateModule, getProfileStatePreferenceSharedPreferences());
  }

  @SuppressWarnings("unchecked")
  private StringSetPreference getProfileMeetingsPreference() {
    return ProfileStateModule_ProvideProfileMeetingsFactory.proxyProvideProfileMeetings(
        profileStateModule, getProfileStatePreferenceSharedPreferences());
  }

  @SuppressWarnings("unchecked")
  private StringPreference getProfileUserKeyPreference() {
    return ProfileStateModule_ProvideProfileUserKeyFactory.proxyProvideProfileUserKey(
        profileStateModule, getProfileStatePreferenceSharedPreferences());
  }

  /**
   * Order matters: a factory receives the Provider field itself, so a provider must be assigned
   * before any factory that takes it. Moving a line above its dependencies would hand that factory
   * null.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The Context provider is the root: shared preferences, the meeting repository, telemetry and
    // the profile-state preferences all draw on it.
    this.provideContextProvider =
        DoubleCheck.provider(
            CoreModule_ProvideContextFactory.create(builder.coreModule));

    this.provideSharedPreferencesProvider =
        DoubleCheck.provider(
            PreferenceModule_ProvideSharedPreferencesFactory.create(
                builder.preferenceModule, provideContextProvider));

    // The endpoint preference feeds three consumers: the logging service endpoint, the mock-mode
    // flag and the meeting REST API.
    this.provideEndpointPreferenceProvider =
        DoubleCheck.provider(
            PreferenceModule_ProvideEndpointPreferenceFactory.create(
                builder.preferenceModule, provideSharedPreferencesProvider));

    this.provideLoggingServiceEndpointProvider =
        DoubleCheck.provider(
            LoggingModule_ProvideLoggingServiceEndpointFactory.create(
                builder.loggingModule, provideEndpointPreferenceProvider));

    // Not wrapped in DoubleCheck, so this provider does not cache. Its only reader here is the
    // logging service API provider, which in turn is read only by the cached log API provider.
    this.provideRestAdapterForLoggingServiceProvider =
        LoggingModule_ProvideRestAdapterForLoggingServiceFactory.create(
            builder.loggingModule, provideLoggingServiceEndpointProvider);

    this.provideLoggingServiceApiProvider =
        LoggingModule_ProvideLoggingServiceApiFactory.create(
            builder.loggingModule, provideRestAdapterForLoggingServiceProvider);

    // Caching here makes the log API, and whatever the chain above builds for it, come into being
    // once per component on first request.
    this.provideLogApiProvider =
        DoubleCheck.provider(
            LoggingModule_ProvideLogApiFactory.create(
                builder.loggingModule, provideLoggingServiceApiProvider));

    this.provideAppCrashedPreferenceProvider =
        DoubleCheck.provider(
            PreferenceModule_ProvideAppCrashedPreferenceFactory.create(
                builder.preferenceModule, provideSharedPreferencesProvider));

    this.provideCrashReporterProvider =
        DoubleCheck.provider(
            CrashReporterModule_ProvideCrashReporterFactory.create(
                builder.crashReporterModule, provideAppCrashedPreferenceProvider));

    this.provideLocalLoggerProvider =
        DoubleCheck.provider(
            LoggingModule_ProvideLocalLoggerFactory.create(builder.loggingModule));

    // The logger takes providers for the crash reporter, remote log API and local logger, so
    // requesting it can pull all three into existence.
    this.provideLoggerProvider =
        DoubleCheck.provider(
            LoggingModule_ProvideLoggerFactory.create(
                builder.loggingModule,
                provideCrashReporterProvider,
                provideLogApiProvider,
                provideLocalLoggerProvider));

    // Mock mode is derived from the endpoint preference and then cached, so a later endpoint
    // change is not reflected in this component's value.
    this.provideIsMockModeProvider =
        DoubleCheck.provider(
            CoreModule_ProvideIsMockModeFactory.create(
                builder.coreModule, provideEndpointPreferenceProvider));

    this.provideMeetingServiceRestApiProvider =
        DoubleCheck.provider(
            MeetingModule_ProvideMeetingServiceRestApiFactory.create(
                builder.meetingModule, provideEndpointPreferenceProvider));

    // The meeting repository combines the cached REST API, the shared logger and the Context.
    this.provideMeetingRepositoryProvider =
        DoubleCheck.provider(
            MeetingModule_ProvideMeetingRepositoryFactory.create(
                builder.meetingModule,
                provideMeetingServiceRestApiProvider,
                provideLoggerProvider,
                provideContextProvider));

    this.provideTelemetryManagerProvider =
        DoubleCheck.provider(
            TelemetryModule_ProvideTelemetryManagerFactory.create(
                builder.telemetryModule, provideContextProvider));
    // Stored after the providers because the uncached accessors below use these module instances
    // directly.
    this.preferenceModule = builder.preferenceModule;
    this.profileStateModule = builder.profileStateModule;
  }

  @SuppressWarnings("unchecked")
  @Override
  public Context provideContext() {
    return provideContextProvider.get();
  }

  @SuppressWarnings("unchecked")
  @Override
  public ILogApi getLogApi() {
    return provideLogApiProvider.get();
  }

  @SuppressWarnings("unchecked")
  @Override
  public ILogger getLogger() {
    return provideLoggerProvider.get();
  }

  @SuppressWarnings("unchecked")
  @Override
  public CrashReporterApi getCrashReporter() {
    return provideCrashReporterProvider.get();
  }

  @SuppressWarnings("unchecked")
  @Override
  public String provideSharedPreferenceName() {
    // The module method runs on each call; nothing is cached.
    return PreferenceModule_ProvideSharedPreferenceNameFactory
        .proxyProvideSharedPreferenceName(preferenceModule);
  }

  @SuppressWarnings("unchecked")
  @Override
  public SharedPreferences provideSharedPreferences() {
    return provideSharedPreferencesProvider.get();
  }

  @SuppressWarnings("unchecked")
  @Override
  public StringPreference provideEndpointPreference() {
    return provideEndpointPreferenceProvider.get();
  }

  @SuppressWarnings("unchecked")
  @Override
  public BooleanPreference provideLocalFileLoggingPreference() {
    // Built from the cached shared preferences on every call, unlike the endpoint preference,
    // which a provider holds.
    return PreferenceModule_ProvideLocalFileLoggingPreferenceFactory
        .proxyProvideLocalFileLoggingPreference(
            preferenceModule, provideSharedPreferencesProvider.get());
  }

  @SuppressWarnings("unchecked")
  @Override
  public StringPreference provideLocalFileLoggingNamePreference() {
    return PreferenceModule_ProvideLocalFileLoggingNamePreferenceFactory
        .proxyProvideLocalFileLoggingNamePreference(
            preferenceModule, provideSharedPreferencesProvider.get());
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean provideIsMockMode() {
    // Returns the cached Boolean computed once from the endpoint preference.
    return provideIsMockModeProvider.get();
  }

  @SuppressWarnings("unchecked")
  @Override
  public IMeetingRepository provideMeetingRepository() {
    return provideMeetingRepositoryProvider.get();
  }

  @SuppressWarnings("unchecked")
  @Override
  public ITelemetryManager provideTelemetryManager() {
    return provideTelemetryManagerProvider.get();
  }

  @SuppressWarnings("unchecked")
  @Override
  public ProfileStateManager provideProfileStateManager() {
    // Not cached: each call passes freshly fetched profile-state preferences and four new
    // preference lookups to the module. Any sharing of the manager between calls depends on the
    // module.
    return ProfileStateModule_ProvideProfileStateManagerFactory.proxyProvideProfileStateManager(
            profileStateModule,
            getProfileStatePreferenceSharedPreferences(),
            getProfileIdPreference(),
            getProfileMeetingIdPreference(),
            getProfileMeetingsPreference(),
            getProfileUserKeyPreference());
  }

  /**
   * Collects module instances. Every setter rejects null through checkNotNull, and build supplies
   * defaults for every module except CoreModule.
   */
  public static final class Builder {
    private CoreModule coreModule;

    private LoggingModule loggingModule;

    private PreferenceModule preferenceModule;

    private CrashReporterModule crashReporterModule;

    private MeetingModule meetingModule;

    private TelemetryModule telemetryModule;

    private ProfileStateModule profileStateModule;

    private Builder() {}

    public CoreComponent build() {
      // CoreModule has no default because it supplies the Context, so build throws here if
      // coreModule was never set.
      Preconditions.checkBuilderRequirement(coreModule, CoreModule.class);
      // Each remaining module is created with its no-argument constructor only when the caller
      // passed none, so a caller-supplied module always wins.
      if (loggingModule == null) {
        this.loggingModule = new LoggingModule();
      }
      if (preferenceModule == null) {
        this.preferenceModule = new PreferenceModule();
      }
      if (crashReporterModule == null) {
        this.crashReporterModule = new CrashReporterModule();
      }
      if (meetingModule == null) {
        this.meetingModule = new MeetingModule();
      }
      if (telemetryModule == null) {
        this.telemetryModule = new TelemetryModule();
      }
      if (profileStateModule == null) {
        this.profileStateModule = new ProfileStateModule();
      }
      // The constructor runs initialize, so every provider exists before the component is
      // returned.
      return new DaggerCoreComponent(this);
    }

    /**
     * Setters may be called in any order and repeated; the last value set is the one build uses.
     */
    public Builder coreModule(CoreModule coreModule) {
      this.coreModule = Preconditions.checkNotNull(coreModule);
      return this;
    }

    public Builder loggingModule(LoggingModule loggingModule) {
      this.loggingModule = Preconditions.checkNotNull(loggingModule);
      return this;
    }

    public Builder crashReporterModule(CrashReporterModule crashReporterModule) {
      this.crashReporterModule = Preconditions.checkNotNull(crashReporterModule);
      return this;
    }

    public Builder preferenceModule(PreferenceModule preferenceModule) {
      this.preferenceModule = Preconditions.checkNotNull(preferenceModule);
      return this;
    }

    public Builder meetingModule(MeetingModule meetingModule) {
      this.meetingModule = Preconditions.checkNotNull(meetingModule);
      return this;
    }

    public Builder telemetryModule(TelemetryModule telemetryModule) {
      this.telemetryModule = Preconditions.checkNotNull(telemetryModule);
      return this;
    }

    public Builder profileStateModule(ProfileStateModule profileStateModule) {
      this.profileStateModule = Preconditions.checkNotNull(profileStateModule);
      return this;
    }
  }
}
