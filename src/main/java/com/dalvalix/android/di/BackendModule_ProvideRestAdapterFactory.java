/*
 * Dagger factory that makes a RestAdapter by passing the current endpoint, request interceptor and
 * log level from their providers to BackendModule.provideRestAdapter. The module and providers are
 * held from construction, and each get() reads them again.
 */
package com.dalvalix.android.di;

import dagger.internal.Factory;

import javax.inject.Provider;

import retrofit.Endpoint;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

public final class BackendModule_ProvideRestAdapterFactory implements Factory<RestAdapter> {
  private final BackendModule module;
  private final Provider<Endpoint> endpointProvider;
  private final Provider<RequestInterceptor> requestInterceptorProvider;
  private final Provider<RestAdapter.LogLevel> logLevelProvider;

  public BackendModule_ProvideRestAdapterFactory(BackendModule module, Provider<Endpoint> endpointProvider, Provider<RequestInterceptor> requestInterceptorProvider, Provider<RestAdapter.LogLevel> logLevelProvider) {  
    // These checks run only when Java assertions are enabled; otherwise a null argument shows up
    // later as a NullPointerException in get().
    assert module != null;
    this.module = module;
    assert endpointProvider != null;
    this.endpointProvider = endpointProvider;
    assert requestInterceptorProvider != null;
    this.requestInterceptorProvider = requestInterceptorProvider;
    assert logLevelProvider != null;
    this.logLevelProvider = logLevelProvider;
  }

  @Override public RestAdapter get() {  
    // Nothing is cached: each call reads all three providers and calls the module again.
    RestAdapter provided = module.provideRestAdapter(endpointProvider.get(), requestInterceptorProvider.get(), logLevelProvider.get());
    if (provided == null) {
      // The module method is not marked @Nullable, so a null result becomes an exception right
      // here instead of a null injection.
      throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
    }
    return provided;
  }

  public static Factory<RestAdapter> create(BackendModule module, Provider<Endpoint> endpointProvider, Provider<RequestInterceptor> requestInterceptorProvider, Provider<RestAdapter.LogLevel> logLevelProvider) {  
    return new BackendModule_ProvideRestAdapterFactory(module, endpointProvider, requestInterceptorProvider, logLevelProvider);
  }
}
