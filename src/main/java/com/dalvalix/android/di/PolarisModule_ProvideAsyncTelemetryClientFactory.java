/*
 * Dagger Factory that builds the AsyncTelemetryClient binding through
 * PolarisModule.provideAsyncTelemetryClient, taking the endpoint StringPreference from its one
 * provider. get() keeps no instance, so each call fetches the preference from the provider and
 * builds a new client through the static proxy.
 */
package com.dalvalix.android.di;

import com.pelvaro.telemetry.client.service.impl.AsyncTelemetryClient;
import com.dalvalix.core.preference.StringPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PolarisModule_ProvideAsyncTelemetryClientFactory implements Factory<AsyncTelemetryClient> {
  private final PolarisModule module;
  private final Provider<StringPreference> endpointProvider;

  public PolarisModule_ProvideAsyncTelemetryClientFactory(
      PolarisModule module,
      Provider<StringPreference> endpointProvider) {
    this.module = module;
    this.endpointProvider = endpointProvider;
  }

  @Override
  public AsyncTelemetryClient get() {
    // The preference object is handed on, not its string value; the module method reads the value
    // itself.
    return proxyProvideAsyncTelemetryClient(module, endpointProvider.get());
  }

  public static PolarisModule_ProvideAsyncTelemetryClientFactory create(
      PolarisModule module,
      Provider<StringPreference> endpointProvider) {
    return new PolarisModule_ProvideAsyncTelemetryClientFactory(module, endpointProvider);
  }

  public static AsyncTelemetryClient proxyProvideAsyncTelemetryClient(
      PolarisModule instance, StringPreference endpoint) {
    // A null client from the module method becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideAsyncTelemetryClient(endpoint), "Cannot return null from a non-@Nullable @Provides method");
  }
}
