/*
 * Dagger Factory that produces the AppErrorPolarisEvent binding by calling
 * PolarisModule.provideAppErrorPolarisEvent. On each call, get() asks every dependency provider
 * for a value and passes the values through the static proxy method, which also rejects a null
 * result. The factory keeps no instance itself, so each get() runs the module method again.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.telemetry.polaris.AppErrorPolarisEvent;
import com.dalvalix.android.telemetry.polaris.api.IPolarisEventManager;
import com.dalvalix.android.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PolarisModule_ProvideAppErrorPolarisEventFactory implements Factory<AppErrorPolarisEvent> {
  private final PolarisModule module;
  private final Provider<IPolarisGlobalEventMeasuresBuilder> polarisGlobalEventMeasuresBuilderProvider;
  private final Provider<IPolarisEventManager> polarisEventManagerProvider;

  public PolarisModule_ProvideAppErrorPolarisEventFactory(
      PolarisModule module,
      Provider<IPolarisGlobalEventMeasuresBuilder> polarisGlobalEventMeasuresBuilderProvider,
      Provider<IPolarisEventManager> polarisEventManagerProvider) {
    this.module = module;
    this.polarisGlobalEventMeasuresBuilderProvider = polarisGlobalEventMeasuresBuilderProvider;
    this.polarisEventManagerProvider = polarisEventManagerProvider;
  }

  @Override
  public AppErrorPolarisEvent get() {
    // The providers are queried in the order of the module method's parameters: measures builder
    // first, then event manager.
    return proxyProvideAppErrorPolarisEvent(module, polarisGlobalEventMeasuresBuilderProvider.get(), polarisEventManagerProvider.get());
  }

  public static PolarisModule_ProvideAppErrorPolarisEventFactory create(
      PolarisModule module,
      Provider<IPolarisGlobalEventMeasuresBuilder> polarisGlobalEventMeasuresBuilderProvider,
      Provider<IPolarisEventManager> polarisEventManagerProvider) {
    return new PolarisModule_ProvideAppErrorPolarisEventFactory(module, polarisGlobalEventMeasuresBuilderProvider, polarisEventManagerProvider);
  }

  public static AppErrorPolarisEvent proxyProvideAppErrorPolarisEvent(
      PolarisModule instance,
      IPolarisGlobalEventMeasuresBuilder globalEventMeasuresBuilder,
      IPolarisEventManager polarisEventManager) {
    // If the module method returns null, checkNotNull throws a NullPointerException with this
    // message, so a null never reaches an injection site.
    return Preconditions.checkNotNull(instance.provideAppErrorPolarisEvent(globalEventMeasuresBuilder, polarisEventManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
