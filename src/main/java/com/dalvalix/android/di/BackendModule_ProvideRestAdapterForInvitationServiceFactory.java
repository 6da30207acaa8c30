/*
 * Supplies the InvitationService RestAdapter by fetching an Endpoint and a log level from their
 * providers on each get() and passing them to
 * BackendModule.provideRestAdapterForInvitationService. Any Provider<Endpoint> is accepted, so the
 * one bound to the InvitationService qualifier has to be passed in by whoever wires this factory.
 */
package com.dalvalix.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.Endpoint;
import retrofit.RestAdapter;

public final class BackendModule_ProvideRestAdapterForInvitationServiceFactory implements Factory<RestAdapter> {
  private final BackendModule module;

  private final Provider<Endpoint> endpointProvider;

  private final Provider<RestAdapter.LogLevel> logLevelProvider;

  public BackendModule_ProvideRestAdapterForInvitationServiceFactory(BackendModule module, Provider<Endpoint> endpointProvider, Provider<RestAdapter.LogLevel> logLevelProvider) {  
    this.module = module;
    this.endpointProvider = endpointProvider;
    this.logLevelProvider = logLevelProvider;
  }

  @Override public RestAdapter get() {  
    // Nothing is kept between calls, so each call produces a new adapter with its own HTTP client.
    return proxyProvideRestAdapterForInvitationService(module, endpointProvider.get(), logLevelProvider.get());
  }

  public static BackendModule_ProvideRestAdapterForInvitationServiceFactory create(BackendModule module, Provider<Endpoint> endpointProvider, Provider<RestAdapter.LogLevel> logLevelProvider) {  
    return new BackendModule_ProvideRestAdapterForInvitationServiceFactory(module, endpointProvider, logLevelProvider);
  }

  public static RestAdapter proxyProvideRestAdapterForInvitationService(BackendModule module, Endpoint endpoint, RestAdapter.LogLevel logLevel) {
    // A null adapter from the module fails here as a NullPointerException with this message, since
    // the binding is not declared nullable.
    return Preconditions.checkNotNull(module.provideRestAdapterForInvitationService(endpoint, logLevel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
