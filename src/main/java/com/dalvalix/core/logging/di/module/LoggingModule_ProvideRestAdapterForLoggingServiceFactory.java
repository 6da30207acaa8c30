/*
 * Supplies the RestAdapter for the logging service by passing the Endpoint from endpointProvider
 * to LoggingModule.provideRestAdapterForLoggingService. It consumes the type the endpoint factory
 * yields and produces the type the LoggingServiceApi factory needs.
 */
package com.dalvalix.core.logging.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.Endpoint;
import retrofit.RestAdapter;

public final class LoggingModule_ProvideRestAdapterForLoggingServiceFactory implements Factory<RestAdapter> {
  private final LoggingModule module;
  private final Provider<Endpoint> endpointProvider;

  public LoggingModule_ProvideRestAdapterForLoggingServiceFactory(LoggingModule module,
      Provider<Endpoint> endpointProvider) {
    this.module = module;
    this.endpointProvider = endpointProvider;
  }

  @Override public RestAdapter get() {
    // The Endpoint is requested fresh on every get(), followed by a new call to the module.
    return proxyProvideRestAdapterForLoggingService(module, endpointProvider.get());
  }

  public static LoggingModule_ProvideRestAdapterForLoggingServiceFactory create(
      LoggingModule module, Provider<Endpoint> endpointProvider) {
    return new LoggingModule_ProvideRestAdapterForLoggingServiceFactory(module, endpointProvider);
  }

  public static RestAdapter proxyProvideRestAdapterForLoggingService(LoggingModule instance,
      Endpoint endpoint) {
    // checkNotNull rejects a null adapter with a NullPointerException.
    return Preconditions.checkNotNull(instance.provideRestAdapterForLoggingService(endpoint), "Cannot return null from a non-@Nullable @Provides method");
  }
}
