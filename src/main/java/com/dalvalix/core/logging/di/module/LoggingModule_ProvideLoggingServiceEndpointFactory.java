/*
 * Produces the Retrofit Endpoint for the logging service by passing a StringPreference, the
 * preference object rather than a value read from it, to
 * LoggingModule.provideLoggingServiceEndpoint. The resulting Endpoint is the type the rest-adapter
 * factory consumes.
 */
package com.dalvalix.core.logging.di.module;

import com.dalvalix.core.preference.StringPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.Endpoint;

public final class LoggingModule_ProvideLoggingServiceEndpointFactory implements Factory<Endpoint> {
  private final LoggingModule module;
  /**
   * The preference object itself is handed on, so the module code decides when the stored string
   * is read.
   */
  private final Provider<StringPreference> endPointProvider;

  public LoggingModule_ProvideLoggingServiceEndpointFactory(LoggingModule module,
      Provider<StringPreference> endPointProvider) {
    this.module = module;
    this.endPointProvider = endPointProvider;
  }

  @Override public Endpoint get() {
    // Resolves the preference and calls the module on each get(); no Endpoint is held here.
    return proxyProvideLoggingServiceEndpoint(module, endPointProvider.get());
  }

  public static LoggingModule_ProvideLoggingServiceEndpointFactory create(LoggingModule module,
      Provider<StringPreference> endPointProvider) {
    return new LoggingModule_ProvideLoggingServiceEndpointFactory(module, endPointProvider);
  }

  public static Endpoint proxyProvideLoggingServiceEndpoint(LoggingModule instance,
      StringPreference endPoint) {
    // A null Endpoint from the module raises a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideLoggingServiceEndpoint(endPoint), "Cannot return null from a non-@Nullable @Provides method");
  }
}
