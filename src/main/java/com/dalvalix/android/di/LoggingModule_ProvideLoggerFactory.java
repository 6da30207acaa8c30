package com.dalvalix.android.di;

import com.dalvalix.android.crash.api.CrashReporterApi;
import com.dalvalix.android.logging.api.ILocalLogger;
import com.dalvalix.android.logging.api.ILogApi;
import com.dalvalix.android.logging.api.ILogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoggingModule_ProvideLoggerFactory implements Factory<ILogger> {
  private final LoggingModule module;

  private final Provider<CrashReporterApi> crashReporterApiProvider;

  private final Provider<ILogApi> loggingServiceProvider;

  private final Provider<ILocalLogger> localLoggerProvider;

  public LoggingModule_ProvideLoggerFactory(
      LoggingModule module,
      Provider<CrashReporterApi> crashReporterApiProvider,
      Provider<ILogApi> loggingServiceProvider,
      Provider<ILocalLogger> localLoggerProvider) {
    // Null checks on the four arguments depend on assertions being enabled.
    assert module != null;
    this.module = module;
    assert crashReporterApiProvider != null;
    this.crashReporterApiProvider = crashReporterApiProvider;
    assert loggingServiceProvider != null;
    this.loggingServiceProvider = loggingServiceProvider;
    assert localLoggerProvider != null;
    this.localLoggerProvider = localLoggerProvider;
  }

  @Override
  public ILogger get() {
    // Providers are resolved in argument order: crash reporter, then log API, then local logger; a
    // null logger triggers NullPointerException.
    return Preconditions.checkNotNull(
        module.ProvideLogger(
            crashReporterApiProvider.get(), loggingServiceProvider.get(), localLoggerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static construction path that returns the factory through its Factory interface.
   */
  public static Factory<ILogger> create(
      LoggingModule module,
      Provider<CrashReporterApi> crashReporterApiProvider,
      Provider<ILogApi> loggingServiceProvider,
      Provider<ILocalLogger> localLoggerProvider) {
    return new LoggingModule_ProvideLoggerFactory(
        module, crashReporterApiProvider, loggingServiceProvider, localLoggerProvider);
  }

  /**
   * Proxies {@link LoggingModule#ProvideLogger(CrashReporterApi, ILogApi, ILocalLogger)}.
   */
  public static ILogger proxyProvideLogger(
      LoggingModule instance,
      CrashReporterApi apiCrashReporter,
      ILogApi loggingService,
      ILocalLogger localLogger) {
    // Forwards already-resolved dependencies straight to the module method.
    return instance.ProvideLogger(apiCrashReporter, loggingService, localLogger);
  }
}
