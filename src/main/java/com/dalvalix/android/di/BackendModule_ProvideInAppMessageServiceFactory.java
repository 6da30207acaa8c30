/*
 * Supplies the InAppMessageServiceApi by reading the environment preference and log level from
 * their providers on each get() and passing both to BackendModule.provideInAppMessageService,
 * which builds its own adapter from them. Unlike the adapter factories, it takes no Endpoint
 * provider, because the module derives the endpoint itself.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.networking.external.InAppMessageServiceApi;
import com.dalvalix.core.preference.StringPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class BackendModule_ProvideInAppMessageServiceFactory implements Factory<InAppMessageServiceApi> {
  private final BackendModule module;

  private final Provider<StringPreference> endpointProvider;

  private final Provider<RestAdapter.LogLevel> logLevelProvider;

  public BackendModule_ProvideInAppMessageServiceFactory(BackendModule module, Provider<StringPreference> endpointProvider, Provider<RestAdapter.LogLevel> logLevelProvider) {  
    this.module = module;
    this.endpointProvider = endpointProvider;
    this.logLevelProvider = logLevelProvider;
  }

  @Override public InAppMessageServiceApi get() {  
    // Every call makes a new adapter and API proxy, because neither this class nor the module
    // method keeps the result.
    return proxyProvideInAppMessageService(module, endpointProvider.get(), logLevelProvider.get());
  }

  public static BackendModule_ProvideInAppMessageServiceFactory create(BackendModule module, Provider<StringPreference> endpointProvider, Provider<RestAdapter.LogLevel> logLevelProvider) {  
    return new BackendModule_ProvideInAppMessageServiceFactory(module, endpointProvider, logLevelProvider);
  }

  public static InAppMessageServiceApi proxyProvideInAppMessageService(BackendModule module, StringPreference endpointPreference, RestAdapter.LogLevel logLevel) {
    return Preconditions.checkNotNull(module.provideInAppMessageService(endpointPreference, logLevel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
