/*
 * Supplies the GoToMeetMe RestAdapter by pulling an Endpoint and a log level from their providers
 * on each get() and handing them to BackendModule.provideGoToMeetMeRestAdapter. Any
 * Provider<Endpoint> is accepted, so the GoToMeetMe-qualified one has to be supplied by whoever
 * wires this factory.
 */
package com.dalvalix.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.Endpoint;
import retrofit.RestAdapter;

public final class BackendModule_ProvideGoToMeetMeRestAdapterFactory implements Factory<RestAdapter> {
  private final BackendModule module;

  private final Provider<Endpoint> endpointProvider;

  private final Provider<RestAdapter.LogLevel> logLevelProvider;

  public BackendModule_ProvideGoToMeetMeRestAdapterFactory(BackendModule module, Provider<Endpoint> endpointProvider, Provider<RestAdapter.LogLevel> logLevelProvider) {  
    this.module = module;
    this.endpointProvider = endpointProvider;
    this.logLevelProvider = logLevelProvider;
  }

  @Override public RestAdapter get() {  
    // Nothing is cached, so every call yields a new adapter backed by its own OkHttpClient.
    return proxyProvideGoToMeetMeRestAdapter(module, endpointProvider.get(), logLevelProvider.get());
  }

  public static BackendModule_ProvideGoToMeetMeRestAdapterFactory create(BackendModule module, Provider<Endpoint> endpointProvider, Provider<RestAdapter.LogLevel> logLevelProvider) {  
    return new BackendModule_ProvideGoToMeetMeRestAdapterFactory(module, endpointProvider, logLevelProvider);
  }

  public static RestAdapter proxyProvideGoToMeetMeRestAdapter(BackendModule module, Endpoint endpoint, RestAdapter.LogLevel logLevel) {
    return Preconditions.checkNotNull(module.provideGoToMeetMeRestAdapter(endpoint, logLevel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
