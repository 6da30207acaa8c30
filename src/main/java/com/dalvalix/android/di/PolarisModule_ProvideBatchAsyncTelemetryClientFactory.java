/*
 * Dagger Factory for the BatchAsyncTelemetryClient binding. It holds the module and an
 * endpoint-preference provider and calls PolarisModule.provideBatchAsyncTelemetryClient. The
 * static create() and the constructor do the same job. get() fetches the preference on each call
 * and passes it through the static proxy, which throws a NullPointerException if the module
 * returns null.
 */
package com.dalvalix.android.di;

import com.pelvaro.telemetry.client.service.impl.BatchAsyncTelemetryClient;
import com.dalvalix.core.preference.StringPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PolarisModule_ProvideBatchAsyncTelemetryClientFactory implements Factory<BatchAsyncTelemetryClient> {
  private final PolarisModule module;
  private final Provider<StringPreference> endpointProvider;

  public PolarisModule_ProvideBatchAsyncTelemetryClientFactory(
      PolarisModule module,
      Provider<StringPreference> endpointProvider) {
    this.module = module;
    this.endpointProvider = endpointProvider;
  }

  @Override
  public BatchAsyncTelemetryClient get() {
    // Nothing is cached here, so every get() builds another batch client.
    return proxyProvideBatchAsyncTelemetryClient(module, endpointProvider.get());
  }

  public static PolarisModule_ProvideBatchAsyncTelemetryClientFactory create(
      PolarisModule module,
      Provider<StringPreference> endpointProvider) {
    return new PolarisModule_ProvideBatchAsyncTelemetryClientFactory(module, endpointProvider);
  }

  public static BatchAsyncTelemetryClient proxyProvideBatchAsyncTelemetryClient(
      PolarisModule instance, StringPreference endpoint) {
    return Preconditions.checkNotNull(instance.provideBatchAsyncTelemetryClient(endpoint), "Cannot return null from a non-@Nullable @Provides method");
  }
}
