/*
 * Supplies the MeetingService-qualified Endpoint by reading the environment StringPreference from
 * its provider on each get() and passing it to BackendModule.provideMeetingServiceEndpoint, with a
 * null check on the result.
 */
package com.dalvalix.android.di;

import com.dalvalix.core.preference.StringPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.Endpoint;

public final class BackendModule_ProvideMeetingServiceEndpointFactory implements Factory<Endpoint> {
  private final BackendModule module;

  private final Provider<StringPreference> endpointProvider;

  public BackendModule_ProvideMeetingServiceEndpointFactory(BackendModule module, Provider<StringPreference> endpointProvider) {  
    this.module = module;
    this.endpointProvider = endpointProvider;
  }

  @Override public Endpoint get() {  
    return proxyProvideMeetingServiceEndpoint(module, endpointProvider.get());
  }

  public static BackendModule_ProvideMeetingServiceEndpointFactory create(BackendModule module, Provider<StringPreference> endpointProvider) {  
    return new BackendModule_ProvideMeetingServiceEndpointFactory(module, endpointProvider);
  }

  public static Endpoint proxyProvideMeetingServiceEndpoint(BackendModule module, StringPreference endpointPreference) {
    // A null endpoint from the module stops here as a NullPointerException with this message,
    // instead of reaching the meeting service adapter.
    return Preconditions.checkNotNull(module.provideMeetingServiceEndpoint(endpointPreference), "Cannot return null from a non-@Nullable @Provides method");
  }
}
