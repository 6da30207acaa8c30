/*
 * Dagger factory building the logging RestAdapter: each get resolves an Endpoint from its provider
 * and calls LoggingModule, which creates a new adapter with an OkHttp client and logging turned
 * off.
 */
package com.dalvalix.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.Endpoint;
import retrofit.RestAdapter;

public final class LoggingModule_ProvideRestAdapterForLoggingServiceFactory
    implements Factory<RestAdapter> {
  private final LoggingModule module;

  private final Provider<Endpoint> endpointProvider;

  public LoggingModule_ProvideRestAdapterForLoggingServiceFactory(
      LoggingModule module, Provider<Endpoint> endpointProvider) {
    // These assertions are skipped unless the runtime enables them.
    assert module != null;
    this.module = module;
    assert endpointProvider != null;
    this.endpointProvider = endpointProvider;
  }

  @Override
  public RestAdapter get() {
    // Because nothing is stored, every get yields a separate adapter and client; a null adapter
    // throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideRestAdapterForLoggingService(endpointProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<RestAdapter> create(
      LoggingModule module, Provider<Endpoint> endpointProvider) {
    return new LoggingModule_ProvideRestAdapterForLoggingServiceFactory(module, endpointProvider);
  }

  /**
   * Proxies {@link LoggingModule#provideRestAdapterForLoggingService(Endpoint)}.
   */
  public static RestAdapter proxyProvideRestAdapterForLoggingService(
      LoggingModule instance, Endpoint endpoint) {
    // Same construction as get, but with an endpoint supplied by the caller.
    return instance.provideRestAdapterForLoggingService(endpoint);
  }
}
