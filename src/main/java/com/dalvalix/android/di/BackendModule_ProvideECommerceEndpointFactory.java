/*
 * Supplies the ECommerce-qualified Endpoint by reading the environment StringPreference from its
 * provider on each get() and passing it to BackendModule.provideECommerceEndpoint, with a null
 * check on the result.
 */
package com.dalvalix.android.di;

import com.dalvalix.core.preference.StringPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.Endpoint;

public final class BackendModule_ProvideECommerceEndpointFactory implements Factory<Endpoint> {
  private final BackendModule module;

  private final Provider<StringPreference> endpointProvider;

  public BackendModule_ProvideECommerceEndpointFactory(BackendModule module, Provider<StringPreference> endpointProvider) {  
    this.module = module;
    this.endpointProvider = endpointProvider;
  }

  @Override public Endpoint get() {  
    return proxyProvideECommerceEndpoint(module, endpointProvider.get());
  }

  public static BackendModule_ProvideECommerceEndpointFactory create(BackendModule module, Provider<StringPreference> endpointProvider) {  
    return new BackendModule_ProvideECommerceEndpointFactory(module, endpointProvider);
  }

  public static Endpoint proxyProvideECommerceEndpoint(BackendModule module, StringPreference endpointPreference) {
    // A null endpoint from the module fails here with a NullPointerException carrying this
    // message, so the fault shows up at injection time.
    return Preconditions.checkNotNull(module.provideECommerceEndpoint(endpointPreference), "Cannot return null from a non-@Nullable @Provides method");
  }
}
