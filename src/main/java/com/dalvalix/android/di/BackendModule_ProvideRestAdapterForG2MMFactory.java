/*
 * Dagger factory that makes a RestAdapter through BackendModule.provideRestAdapterForG2MM from an
 * endpoint and a log level. Unlike the other adapter factory, it supplies no request interceptor.
 */
package com.dalvalix.android.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.Endpoint;
import retrofit.RestAdapter;

public final class BackendModule_ProvideRestAdapterForG2MMFactory implements Factory<RestAdapter> {
  private final BackendModule module;
  private final Provider<Endpoint> endpointProvider;
  private final Provider<RestAdapter.LogLevel> logLevelProvider;

  public BackendModule_ProvideRestAdapterForG2MMFactory(BackendModule module, Provider<Endpoint> endpointProvider, Provider<RestAdapter.LogLevel> logLevelProvider) {  
    // These checks take effect only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert endpointProvider != null;
    this.endpointProvider = endpointProvider;
    assert logLevelProvider != null;
    this.logLevelProvider = logLevelProvider;
  }

  @Override public RestAdapter get() {  
    // Each call reads both providers and calls the module again; nothing is cached.
    RestAdapter provided = module.provideRestAdapterForG2MM(endpointProvider.get(), logLevelProvider.get());
    // A null from the module is turned into an exception, never returned.
    if (provided == null) {
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RestAdapter> create(BackendModule module, Provider<Endpoint> endpointProvider, Provider<RestAdapter.LogLevel> logLevelProvider) {  
    return new BackendModule_ProvideRestAdapterForG2MMFactory(module, endpointProvider, logLevelProvider);
  }
}
