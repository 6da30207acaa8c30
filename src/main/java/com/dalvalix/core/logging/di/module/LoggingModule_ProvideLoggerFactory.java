/*
 * Assembles the ILogger from three inputs, a CrashReporterApi, an ILogApi and an ILocalLogger,
 * each pulled from its own provider and handed to LoggingModule.provideLogger. The three input
 * types are those produced by the crash reporter, log API and local logger factories, so one get()
 * here can call into each of their providers.
 */
package com.dalvalix.core.logging.di.module;

import com.dalvalix.core.logging.api.CrashReporterApi;
import com.dalvalix.core.logging.api.ILocalLogger;
import com.dalvalix.core.logging.api.ILogApi;
import com.dalvalix.core.logging.api.ILogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoggingModule_ProvideLoggerFactory implements Factory<ILogger> {
  private final LoggingModule module;
  private final Provider<CrashReporterApi> crashReporterApiProvider;
  /**
   * Despite its name, this supplies the ILogApi, not the raw LoggingServiceApi.
   */
  private final Provider<ILogApi> loggingServiceProvider;
  private final Provider<ILocalLogger> localLoggerProvider;

  public LoggingModule_ProvideLoggerFactory(LoggingModule module,
      Provider<CrashReporterApi> crashReporterApiProvider,
      Provider<ILogApi> loggingServiceProvider, Provider<ILocalLogger> localLoggerProvider) {
    this.module = module;
    this.crashReporterApiProvider = crashReporterApiProvider;
    this.loggingServiceProvider = loggingServiceProvider;
    this.localLoggerProvider = localLoggerProvider;
  }

  @Override public ILogger get() {
    // Java evaluates the arguments left to right, crash reporter first, so if one provider throws,
    // the providers after it are never asked.
    return proxyProvideLogger(module, crashReporterApiProvider.get(), loggingServiceProvider.get(), localLoggerProvider.get());
  }

  public static LoggingModule_ProvideLoggerFactory create(LoggingModule module,
      Provider<CrashReporterApi> crashReporterApiProvider,
      Provider<ILogApi> loggingServiceProvider, Provider<ILocalLogger> localLoggerProvider) {
    return new LoggingModule_ProvideLoggerFactory(module, crashReporterApiProvider, loggingServiceProvider, localLoggerProvider);
  }

  public static ILogger proxyProvideLogger(LoggingModule instance,
      CrashReporterApi crashReporterApi, ILogApi loggingService, ILocalLogger localLogger) {
    // The module's result is checked for null before it is returned; a null raises a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideLogger(crashReporterApi, loggingService, localLogger), "Cannot return null from a non-@Nullable @Provides method");
  }
}
