/*
 * Dagger Factory for IPolarisEventManager that wires the two telemetry clients and a logger into
 * PolarisModule.providePolarisEventManager. It stores one provider per dependency. get() resolves
 * them in declaration order (async client, batch client, logger) and passes the results through
 * the static proxy. The proxy enforces the non-null rule, so a module method that returns null
 * fails as a NullPointerException at injection time rather than later inside event code.
 */
package com.dalvalix.android.di;

import com.pelvaro.telemetry.client.service.impl.AsyncTelemetryClient;
import com.pelvaro.telemetry.client.service.impl.BatchAsyncTelemetryClient;
import com.dalvalix.android.telemetry.polaris.api.IPolarisEventManager;
import com.dalvalix.core.logging.api.ILogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PolarisModule_ProvidePolarisEventManagerFactory implements Factory<IPolarisEventManager> {
  private final PolarisModule module;
  private final Provider<AsyncTelemetryClient> asyncTelemetryClientProvider;
  private final Provider<BatchAsyncTelemetryClient> batchAsyncTelemetryClientProvider;
  private final Provider<ILogger> loggerProvider;

  public PolarisModule_ProvidePolarisEventManagerFactory(
      PolarisModule module,
      Provider<AsyncTelemetryClient> asyncTelemetryClientProvider,
      Provider<BatchAsyncTelemetryClient> batchAsyncTelemetryClientProvider,
      Provider<ILogger> loggerProvider) {
    this.module = module;
    this.asyncTelemetryClientProvider = asyncTelemetryClientProvider;
    this.batchAsyncTelemetryClientProvider = batchAsyncTelemetryClientProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public IPolarisEventManager get() {
    // Resolving the client providers here may trigger building those clients, which reads the
    // endpoint preference.
    return proxyProvidePolarisEventManager(module, asyncTelemetryClientProvider.get(), batchAsyncTelemetryClientProvider.get(), loggerProvider.get());
  }

  public static PolarisModule_ProvidePolarisEventManagerFactory create(
      PolarisModule module,
      Provider<AsyncTelemetryClient> asyncTelemetryClientProvider,
      Provider<BatchAsyncTelemetryClient> batchAsyncTelemetryClientProvider,
      Provider<ILogger> loggerProvider) {
    return new PolarisModule_ProvidePolarisEventManagerFactory(module, asyncTelemetryClientProvider, batchAsyncTelemetryClientProvider, loggerProvider);
  }

  public static IPolarisEventManager proxyProvidePolarisEventManager(
      PolarisModule instance,
      AsyncTelemetryClient asyncTelemetryClient,
      BatchAsyncTelemetryClient batchAsyncTelemetryClient,
      ILogger logger) {
    // The module method is called on the instance first; only its result is null-checked.
    return Preconditions.checkNotNull(instance.providePolarisEventManager(asyncTelemetryClient, batchAsyncTelemetryClient, logger), "Cannot return null from a non-@Nullable @Provides method");
  }
}
