/*
 * Supplies the ECommerce RestAdapter by fetching an Endpoint and a log level from two providers on
 * every get() and passing them to BackendModule.provideECommerceRestAdapter. This class accepts
 * any Provider<Endpoint>, so whoever wires it must hand in the one bound to the ECommerce
 * qualifier.
 */
package com.dalvalix.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.Endpoint;
import retrofit.RestAdapter;

public final class BackendModule_ProvideECommerceRestAdapterFactory implements Factory<RestAdapter> {
  private final BackendModule module;

  private final Provider<Endpoint> endpointProvider;

  private final Provider<RestAdapter.LogLevel> logLevelProvider;

  public BackendModule_ProvideECommerceRestAdapterFactory(BackendModule module, Provider<Endpoint> endpointProvider, Provider<RestAdapter.LogLevel> logLevelProvider) {  
    this.module = module;
    this.endpointProvider = endpointProvider;
    this.logLevelProvider = logLevelProvider;
  }

  @Override public RestAdapter get() {  
    // Each call builds a fresh adapter with its own HTTP client, since nothing here keeps the
    // previous result.
    return proxyProvideECommerceRestAdapter(module, endpointProvider.get(), logLevelProvider.get());
  }

  public static BackendModule_ProvideECommerceRestAdapterFactory create(BackendModule module, Provider<Endpoint> endpointProvider, Provider<RestAdapter.LogLevel> logLevelProvider) {  
    return new BackendModule_ProvideECommerceRestAdapterFactory(module, endpointProvider, logLevelProvider);
  }

  public static RestAdapter proxyProvideECommerceRestAdapter(BackendModule module, Endpoint endpoint, RestAdapter.LogLevel logLevel) {
    return Preconditions.checkNotNull(module.provideECommerceRestAdapter(endpoint, logLevel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
