/*
 * Supplies an AttentivenessPolarisEventBuilder by calling
 * PolarisSessionEventsModule.provideStartAttentivePolarisEventBuilder, so the binding's type and
 * the module method's name differ. The factory holds the module and providers for the
 * global-measures builder and the event manager. Each get() resolves both providers and passes the
 * values through the static proxy, which fails fast on a null result. Nothing is cached here, so
 * every request reaches the module method.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.telemetry.polaris.AttentivenessPolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.api.IPolarisEventManager;
import com.dalvalix.android.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PolarisSessionEventsModule_ProvideStartAttentivePolarisEventBuilderFactory implements Factory<AttentivenessPolarisEventBuilder> {
  private final PolarisSessionEventsModule module;

  private final Provider<IPolarisGlobalEventMeasuresBuilder> globalEventMeasuresBuilderProvider;

  private final Provider<IPolarisEventManager> polarisEventManagerProvider;

  public PolarisSessionEventsModule_ProvideStartAttentivePolarisEventBuilderFactory(
      PolarisSessionEventsModule module,
      Provider<IPolarisGlobalEventMeasuresBuilder> globalEventMeasuresBuilderProvider,
      Provider<IPolarisEventManager> polarisEventManagerProvider) {
    this.module = module;
    this.globalEventMeasuresBuilderProvider = globalEventMeasuresBuilderProvider;
    this.polarisEventManagerProvider = polarisEventManagerProvider;
  }

  @Override
  public AttentivenessPolarisEventBuilder get() {
    // Both providers are queried on every request, global-measures first, in the same order as the
    // module method's parameters.
    return proxyProvideStartAttentivePolarisEventBuilder(
        module,
        globalEventMeasuresBuilderProvider.get(),
        polarisEventManagerProvider.get());
  }

  /**
   * Only stores references. No provider is invoked until get() runs, so creating the factory early
   * is harmless to the graph.
   */
  public static PolarisSessionEventsModule_ProvideStartAttentivePolarisEventBuilderFactory create(
      PolarisSessionEventsModule module,
      Provider<IPolarisGlobalEventMeasuresBuilder> globalEventMeasuresBuilderProvider,
      Provider<IPolarisEventManager> polarisEventManagerProvider) {
    return new PolarisSessionEventsModule_ProvideStartAttentivePolarisEventBuilderFactory(
        module,
        globalEventMeasuresBuilderProvider,
        polarisEventManagerProvider);
  }

  public static AttentivenessPolarisEventBuilder proxyProvideStartAttentivePolarisEventBuilder(
      PolarisSessionEventsModule instance,
      IPolarisGlobalEventMeasuresBuilder globalEventMeasuresBuilder,
      IPolarisEventManager polarisEventManager) {
    return Preconditions.checkNotNull(instance.provideStartAttentivePolarisEventBuilder(globalEventMeasuresBuilder, polarisEventManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
