/*
 * Turns a Retrofit RestAdapter into the LoggingServiceApi by calling
 * LoggingModule.provideLoggingServiceApi with the adapter taken from restAdapterProvider. The
 * adapter type matches what the rest-adapter factory builds from the logging Endpoint, and the
 * result type is the input of the log API factory.
 */
package com.dalvalix.core.logging.di.module;

import com.dalvalix.core.logging.networking.external.LoggingServiceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class LoggingModule_ProvideLoggingServiceApiFactory implements Factory<LoggingServiceApi> {
  private final LoggingModule module;
  private final Provider<RestAdapter> restAdapterProvider;

  public LoggingModule_ProvideLoggingServiceApiFactory(LoggingModule module,
      Provider<RestAdapter> restAdapterProvider) {
    this.module = module;
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override public LoggingServiceApi get() {
    // The adapter is fetched on every call, and the module method runs again each time.
    return proxyProvideLoggingServiceApi(module, restAdapterProvider.get());
  }

  public static LoggingModule_ProvideLoggingServiceApiFactory create(LoggingModule module,
      Provider<RestAdapter> restAdapterProvider) {
    return new LoggingModule_ProvideLoggingServiceApiFactory(module, restAdapterProvider);
  }

  public static LoggingServiceApi proxyProvideLoggingServiceApi(LoggingModule instance,
      RestAdapter restAdapter) {
    // checkNotNull turns a null service into a NullPointerException instead of returning it.
    return Preconditions.checkNotNull(instance.provideLoggingServiceApi(restAdapter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
