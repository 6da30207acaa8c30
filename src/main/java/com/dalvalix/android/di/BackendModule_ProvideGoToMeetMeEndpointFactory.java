/*
 * Supplies the GoToMeetMe-qualified Endpoint by taking the environment preference from its
 * provider on each get() and passing it to BackendModule.provideGoToMeetMeEndpoint, with a null
 * check on the result.
 */
package com.dalvalix.android.di;

import com.dalvalix.core.preference.StringPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.Endpoint;

public final class BackendModule_ProvideGoToMeetMeEndpointFactory implements Factory<Endpoint> {
  private final BackendModule module;

  private final Provider<StringPreference> endpointProvider;

  public BackendModule_ProvideGoToMeetMeEndpointFactory(BackendModule module, Provider<StringPreference> endpointProvider) {  
    this.module = module;
    this.endpointProvider = endpointProvider;
  }

  @Override public Endpoint get() {  
    return proxyProvideGoToMeetMeEndpoint(module, endpointProvider.get());
  }

  public static BackendModule_ProvideGoToMeetMeEndpointFactory create(BackendModule module, Provider<StringPreference> endpointProvider) {  
    return new BackendModule_ProvideGoToMeetMeEndpointFactory(module, endpointProvider);
  }

  public static Endpoint proxyProvideGoToMeetMeEndpoint(BackendModule module, StringPreference endpointPreference) {
    // Rejects a null from the module with a NullPointerException and this message, because the
    // binding is not declared nullable.
    return Preconditions.checkNotNull(module.provideGoToMeetMeEndpoint(endpointPreference), "Cannot return null from a non-@Nullable @Provides method");
  }
}
