/*
 * Dagger factory for AsyncTelemetryService, created by PolarisModule from a StringPreference
 * endpoint that the provider supplies on each get. This class caches nothing, so every get asks
 * the module for a service again.
 */
package com.dalvalix.android.di;

import com.pelvaro.telemetry.client.service.impl.AsyncTelemetryService;
import com.dalvalix.android.pref.StringPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PolarisModule_ProvideAsyncTelemetryServiceFactory
    implements Factory<AsyncTelemetryService> {
  private final PolarisModule module;

  private final Provider<StringPreference> endpointProvider;

  public PolarisModule_ProvideAsyncTelemetryServiceFactory(
      PolarisModule module, Provider<StringPreference> endpointProvider) {
    // The constructor asserts are active only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert endpointProvider != null;
    this.endpointProvider = endpointProvider;
  }

  @Override
  public AsyncTelemetryService get() {
    // A null service from the module raises NullPointerException carrying this message.
    return Preconditions.checkNotNull(
        module.provideAsyncTelemetryService(endpointProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<AsyncTelemetryService> create(
      PolarisModule module, Provider<StringPreference> endpointProvider) {
    return new PolarisModule_ProvideAsyncTelemetryServiceFactory(module, endpointProvider);
  }

  /**
   * Proxies {@link PolarisModule#provideAsyncTelemetryService(StringPreference)}.
   */
  public static AsyncTelemetryService proxyProvideAsyncTelemetryService(
      PolarisModule instance, StringPreference endpoint) {
    // Direct call for callers that already hold the endpoint preference.
    return instance.provideAsyncTelemetryService(endpoint);
  }
}
