/*
 * Dagger factory for ILogApi that resolves a LoggingServiceApi from its provider and hands it to
 * LoggingModule.provideLogApi on each get. It stores no result, so every get asks the module
 * again.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.logging.api.ILogApi;
import com.dalvalix.android.networking.external.LoggingServiceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class LoggingModule_ProvideLogApiFactory implements Factory<ILogApi> {
  private final LoggingModule module;

  private final Provider<LoggingServiceApi> loggingServiceApiProvider;

  public LoggingModule_ProvideLogApiFactory(
      LoggingModule module, Provider<LoggingServiceApi> loggingServiceApiProvider) {
    // These checks run only when Java assertions are enabled.
    assert module != null;
    this.module = module;
    assert loggingServiceApiProvider != null;
    this.loggingServiceApiProvider = loggingServiceApiProvider;
  }

  @Override
  public ILogApi get() {
    // Resolving the provider here may create a fresh LoggingServiceApi, because that binding is
    // unscoped in LoggingModule.
    return Preconditions.checkNotNull(
        module.provideLogApi(loggingServiceApiProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ILogApi> create(
      LoggingModule module, Provider<LoggingServiceApi> loggingServiceApiProvider) {
    return new LoggingModule_ProvideLogApiFactory(module, loggingServiceApiProvider);
  }

  /** Proxies {@link LoggingModule#provideLogApi(LoggingServiceApi)}. */
  public static ILogApi proxyProvideLogApi(
      LoggingModule instance, LoggingServiceApi loggingServiceApi) {
    return instance.provideLogApi(loggingServiceApi);
  }
}
