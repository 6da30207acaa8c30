/*
 * Dagger Factory for FeatureUsePolarisEventBuilder that calls
 * PolarisSessionEventsModule.provideFeatureUsePolarisEventBuilder. The constructor and the static
 * create() both just store the module and two providers. get() fetches a measures builder and an
 * event manager on each call and routes them through the static proxy, which can also be used on
 * its own when the dependencies are already at hand. Nothing is cached here, so each get() asks
 * the module for another builder.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.telemetry.polaris.FeatureUsePolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.api.IPolarisEventManager;
import com.dalvalix.android.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PolarisSessionEventsModule_ProvideFeatureUsePolarisEventBuilderFactory implements Factory<FeatureUsePolarisEventBuilder> {
  private final PolarisSessionEventsModule module;
  private final Provider<IPolarisGlobalEventMeasuresBuilder> globalEventMeasuresBuilderProvider;
  private final Provider<IPolarisEventManager> polarisEventManagerProvider;

  public PolarisSessionEventsModule_ProvideFeatureUsePolarisEventBuilderFactory(
      PolarisSessionEventsModule module,
      Provider<IPolarisGlobalEventMeasuresBuilder> globalEventMeasuresBuilderProvider,
      Provider<IPolarisEventManager> polarisEventManagerProvider) {
    this.module = module;
    this.globalEventMeasuresBuilderProvider = globalEventMeasuresBuilderProvider;
    this.polarisEventManagerProvider = polarisEventManagerProvider;
  }

  @Override
  public FeatureUsePolarisEventBuilder get() {
    // The measures builder goes first to match the module method, which then swaps the order for
    // FeatureUsePolarisEventBuilder's manager-first constructor.
    return proxyProvideFeatureUsePolarisEventBuilder(module, globalEventMeasuresBuilderProvider.get(), polarisEventManagerProvider.get());
  }

  public static PolarisSessionEventsModule_ProvideFeatureUsePolarisEventBuilderFactory create(
      PolarisSessionEventsModule module,
      Provider<IPolarisGlobalEventMeasuresBuilder> globalEventMeasuresBuilderProvider,
      Provider<IPolarisEventManager> polarisEventManagerProvider) {
    return new PolarisSessionEventsModule_ProvideFeatureUsePolarisEventBuilderFactory(module, globalEventMeasuresBuilderProvider, polarisEventManagerProvider);
  }

  public static FeatureUsePolarisEventBuilder proxyProvideFeatureUsePolarisEventBuilder(
      PolarisSessionEventsModule instance,
      IPolarisGlobalEventMeasuresBuilder eventMeasuresBuilder,
      IPolarisEventManager eventManager) {
    // The null check turns a null module result into a NullPointerException instead of injecting
    // null.
    return Preconditions.checkNotNull(instance.provideFeatureUsePolarisEventBuilder(eventMeasuresBuilder, eventManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
