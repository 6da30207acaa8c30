/*
 * Supplies a LeaveMeetingPolarisEventBuilder by calling
 * PolarisSessionEventsModule.provideLeaveMeetingPolarisEventBuilder with a global-measures builder
 * and an event manager. Both come from providers held since construction. Each get() resolves the
 * two providers and hands the values to the static proxy, which turns a null module result into an
 * exception. The factory keeps no built instance, so repeated get() calls reach the module method
 * each time.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.telemetry.polaris.LeaveMeetingPolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.api.IPolarisEventManager;
import com.dalvalix.android.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PolarisSessionEventsModule_ProvideLeaveMeetingPolarisEventBuilderFactory implements Factory<LeaveMeetingPolarisEventBuilder> {
  private final PolarisSessionEventsModule module;

  private final Provider<IPolarisGlobalEventMeasuresBuilder> globalEventMeasuresBuilderProvider;

  private final Provider<IPolarisEventManager> polarisEventManagerProvider;

  public PolarisSessionEventsModule_ProvideLeaveMeetingPolarisEventBuilderFactory(
      PolarisSessionEventsModule module,
      Provider<IPolarisGlobalEventMeasuresBuilder> globalEventMeasuresBuilderProvider,
      Provider<IPolarisEventManager> polarisEventManagerProvider) {
    this.module = module;
    this.globalEventMeasuresBuilderProvider = globalEventMeasuresBuilderProvider;
    this.polarisEventManagerProvider = polarisEventManagerProvider;
  }

  @Override
  public LeaveMeetingPolarisEventBuilder get() {
    // The global-measures provider is resolved before the event-manager provider, matching the
    // module method's argument order. Both are fetched on every call.
    return proxyProvideLeaveMeetingPolarisEventBuilder(
        module,
        globalEventMeasuresBuilderProvider.get(),
        polarisEventManagerProvider.get());
  }

  /**
   * Builds the factory without touching either provider, so construction has no side effects on
   * the graph.
   */
  public static PolarisSessionEventsModule_ProvideLeaveMeetingPolarisEventBuilderFactory create(
      PolarisSessionEventsModule module,
      Provider<IPolarisGlobalEventMeasuresBuilder> globalEventMeasuresBuilderProvider,
      Provider<IPolarisEventManager> polarisEventManagerProvider) {
    return new PolarisSessionEventsModule_ProvideLeaveMeetingPolarisEventBuilderFactory(
        module,
        globalEventMeasuresBuilderProvider,
        polarisEventManagerProvider);
  }

  /**
   * Throws a NullPointerException with the given message when the module method returns null. Any
   * builder that reaches a caller is therefore non-null.
   */
  public static LeaveMeetingPolarisEventBuilder proxyProvideLeaveMeetingPolarisEventBuilder(
      PolarisSessionEventsModule instance,
      IPolarisGlobalEventMeasuresBuilder globalEventMeasuresBuilder,
      IPolarisEventManager polarisEventManager) {
    return Preconditions.checkNotNull(instance.provideLeaveMeetingPolarisEventBuilder(globalEventMeasuresBuilder, polarisEventManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
