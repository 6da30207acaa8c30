/*
 * Dagger factory producing the logging-service Retrofit Endpoint by passing the StringPreference
 * from its provider to LoggingModule on each get. The module maps the stored value through
 * LoggingEnvironments into a fixed endpoint.
 */
package com.dalvalix.android.di;

import com.dalvalix.core.preference.StringPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.Endpoint;

public final class LoggingModule_ProvideLoggingServiceEndpointFactory implements Factory<Endpoint> {
  private final LoggingModule module;

  private final Provider<StringPreference> endPointProvider;

  public LoggingModule_ProvideLoggingServiceEndpointFactory(
      LoggingModule module, Provider<StringPreference> endPointProvider) {
    assert module != null;
    this.module = module;
    assert endPointProvider != null;
    this.endPointProvider = endPointProvider;
  }

  @Override
  public Endpoint get() {
    // Nothing is cached here, so each get rereads the preference through the module; a null
    // endpoint throws NullPointerException.
    return Preconditions.checkNotNull(
        module.provideLoggingServiceEndpoint(endPointProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Endpoint> create(
      LoggingModule module, Provider<StringPreference> endPointProvider) {
    return new LoggingModule_ProvideLoggingServiceEndpointFactory(module, endPointProvider);
  }

  /** Proxies {@link LoggingModule#provideLoggingServiceEndpoint(StringPreference)}. */
  public static Endpoint proxyProvideLoggingServiceEndpoint(
      LoggingModule instance, StringPreference endPoint) {
    // Skips the provider and uses the given preference directly.
    return instance.provideLoggingServiceEndpoint(endPoint);
  }
}
