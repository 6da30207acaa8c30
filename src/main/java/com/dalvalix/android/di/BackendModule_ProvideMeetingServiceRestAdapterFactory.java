/*
 * Supplies the MeetingService RestAdapter by pulling an Endpoint, a RequestInterceptor and a log
 * level from three providers on each get() and passing them to
 * BackendModule.provideMeetingServiceRestAdapter. It is the only adapter factory here that takes
 * an interceptor. The Endpoint provider must be the MeetingService-qualified one, since this class
 * accepts any Provider<Endpoint>.
 */
package com.dalvalix.android.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.Endpoint;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;

public final class BackendModule_ProvideMeetingServiceRestAdapterFactory implements Factory<RestAdapter> {
  private final BackendModule module;

  private final Provider<Endpoint> endpointProvider;

  private final Provider<RequestInterceptor> requestInterceptorProvider;

  private final Provider<RestAdapter.LogLevel> logLevelProvider;

  public BackendModule_ProvideMeetingServiceRestAdapterFactory(BackendModule module, Provider<Endpoint> endpointProvider, Provider<RequestInterceptor> requestInterceptorProvider, Provider<RestAdapter.LogLevel> logLevelProvider) {  
    this.module = module;
    this.endpointProvider = endpointProvider;
    this.requestInterceptorProvider = requestInterceptorProvider;
    this.logLevelProvider = logLevelProvider;
  }

  @Override public RestAdapter get() {  
    // All three providers are read in argument order on every call and nothing is cached, so each
    // call gets a new adapter; the interceptor binding is unscoped, so each adapter also gets a
    // new interceptor.
    return proxyProvideMeetingServiceRestAdapter(module, endpointProvider.get(), requestInterceptorProvider.get(), logLevelProvider.get());
  }

  public static BackendModule_ProvideMeetingServiceRestAdapterFactory create(BackendModule module, Provider<Endpoint> endpointProvider, Provider<RequestInterceptor> requestInterceptorProvider, Provider<RestAdapter.LogLevel> logLevelProvider) {  
    return new BackendModule_ProvideMeetingServiceRestAdapterFactory(module, endpointProvider, requestInterceptorProvider, logLevelProvider);
  }

  public static RestAdapter proxyProvideMeetingServiceRestAdapter(BackendModule module, Endpoint endpoint, RequestInterceptor requestInterceptor, RestAdapter.LogLevel logLevel) {
    // Throws NullPointerException with this message if the module returns null, because the
    // binding is not marked nullable.
    return Preconditions.checkNotNull(module.provideMeetingServiceRestAdapter(endpoint, requestInterceptor, logLevel), "Cannot return null from a non-@Nullable @Provides method");
  }
}
