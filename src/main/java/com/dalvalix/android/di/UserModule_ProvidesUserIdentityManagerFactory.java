/*
 * Dagger factory that produces an IUserIdentityManager by pulling each dependency from its
 * Provider and passing them to UserModule.providesUserIdentityManager. The constructor and
 * create() only store the module and providers, so no dependency is fetched until get() runs.
 * get() delegates to the static proxy method, which calls the module and turns a null result into
 * an error. The factory keeps no result, so every get() call builds a new UserIdentityManager.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.telemetry.polaris.api.IPolarisEventManager;
import com.dalvalix.core.logging.api.CrashReporterApi;
import com.dalvalix.core.preference.StringPreference;
import com.dalvalix.core.telemetry.ITelemetryManager;
import com.dalvalix.core.telemetry.IUserIdentityManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvidesUserIdentityManagerFactory
    implements Factory<IUserIdentityManager> {
  private final UserModule module;

  private final Provider<StringPreference> uniqueIdProvider;

  private final Provider<ITelemetryManager> telemetryManagerProvider;

  private final Provider<CrashReporterApi> crashReporterProvider;

  private final Provider<IPolarisEventManager> polarisEventManagerProvider;

  public UserModule_ProvidesUserIdentityManagerFactory(
      UserModule module,
      Provider<StringPreference> uniqueIdProvider,
      Provider<ITelemetryManager> telemetryManagerProvider,
      Provider<CrashReporterApi> crashReporterProvider,
      Provider<IPolarisEventManager> polarisEventManagerProvider) {
    this.module = module;
    this.uniqueIdProvider = uniqueIdProvider;
    this.telemetryManagerProvider = telemetryManagerProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.polarisEventManagerProvider = polarisEventManagerProvider;
  }

  @Override
  public IUserIdentityManager get() {
    // Providers are read left to right on every call; if one throws, the module method is never
    // reached.
    return proxyProvidesUserIdentityManager(
        module,
        uniqueIdProvider.get(),
        telemetryManagerProvider.get(),
        crashReporterProvider.get(),
        polarisEventManagerProvider.get());
  }

  /**
   * Static entry point equivalent to calling the constructor with the same arguments.
   */
  public static UserModule_ProvidesUserIdentityManagerFactory create(
      UserModule module,
      Provider<StringPreference> uniqueIdProvider,
      Provider<ITelemetryManager> telemetryManagerProvider,
      Provider<CrashReporterApi> crashReporterProvider,
      Provider<IPolarisEventManager> polarisEventManagerProvider) {
    return new UserModule_ProvidesUserIdentityManagerFactory(
        module,
        uniqueIdProvider,
        telemetryManagerProvider,
        crashReporterProvider,
        polarisEventManagerProvider);
  }

  /**
   * Static path that needs no factory instance, only the module and already-resolved dependencies.
   */
  public static IUserIdentityManager proxyProvidesUserIdentityManager(
      UserModule instance,
      StringPreference uniqueIdPreference,
      ITelemetryManager telemetryManager,
      CrashReporterApi crashReporter,
      IPolarisEventManager polarisEventManager) {
    // Dagger's checkNotNull throws a NullPointerException with this message when the module
    // returns null, because the provides method is not marked @Nullable.
    return Preconditions.checkNotNull(
        instance.providesUserIdentityManager(
            uniqueIdPreference, telemetryManager, crashReporter, polarisEventManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
