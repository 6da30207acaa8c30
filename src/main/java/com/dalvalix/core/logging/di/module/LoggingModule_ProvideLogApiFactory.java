/*
 * Builds the ILogApi binding by taking a LoggingServiceApi from its provider and passing it to
 * LoggingModule.provideLogApi. Its input type is what the LoggingServiceApi factory produces, and
 * its output type is what the logger factory takes as its loggingService argument.
 */
package com.dalvalix.core.logging.di.module;

import com.dalvalix.core.logging.api.ILogApi;
import com.dalvalix.core.logging.networking.external.LoggingServiceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoggingModule_ProvideLogApiFactory implements Factory<ILogApi> {
  private final LoggingModule module;
  private final Provider<LoggingServiceApi> loggingServiceApiProvider;

  public LoggingModule_ProvideLogApiFactory(LoggingModule module,
      Provider<LoggingServiceApi> loggingServiceApiProvider) {
    this.module = module;
    this.loggingServiceApiProvider = loggingServiceApiProvider;
  }

  @Override public ILogApi get() {
    // The provider is resolved only when get() runs, so creating this factory builds no
    // LoggingServiceApi.
    return proxyProvideLogApi(module, loggingServiceApiProvider.get());
  }

  public static LoggingModule_ProvideLogApiFactory create(LoggingModule module,
      Provider<LoggingServiceApi> loggingServiceApiProvider) {
    return new LoggingModule_ProvideLogApiFactory(module, loggingServiceApiProvider);
  }

  public static ILogApi proxyProvideLogApi(LoggingModule instance,
      LoggingServiceApi loggingServiceApi) {
    // A null from provideLogApi is turned into a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideLogApi(loggingServiceApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
