/*
 * Supplies the InvitationService-qualified Endpoint by reading the environment StringPreference
 * from its provider on each get() and passing it to
 * BackendModule.provideInvitationServiceEndpoint, with a null check on the result.
 */
package com.dalvalix.android.di;

import com.dalvalix.core.preference.StringPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.Endpoint;

public final class BackendModule_ProvideInvitationServiceEndpointFactory implements Factory<Endpoint> {
  private final BackendModule module;

  private final Provider<StringPreference> endpointProvider;

  public BackendModule_ProvideInvitationServiceEndpointFactory(BackendModule module, Provider<StringPreference> endpointProvider) {  
    this.module = module;
    this.endpointProvider = endpointProvider;
  }

  @Override public Endpoint get() {  
    return proxyProvideInvitationServiceEndpoint(module, endpointProvider.get());
  }

  public static BackendModule_ProvideInvitationServiceEndpointFactory create(BackendModule module, Provider<StringPreference> endpointProvider) {  
    return new BackendModule_ProvideInvitationServiceEndpointFactory(module, endpointProvider);
  }

  public static Endpoint proxyProvideInvitationServiceEndpoint(BackendModule module, StringPreference endpointPreference) {
    // A null endpoint from the module stops here as a NullPointerException with this message,
    // instead of reaching the invitation adapter.
    return Preconditions.checkNotNull(module.provideInvitationServiceEndpoint(endpointPreference), "Cannot return null from a non-@Nullable @Provides method");
  }
}
