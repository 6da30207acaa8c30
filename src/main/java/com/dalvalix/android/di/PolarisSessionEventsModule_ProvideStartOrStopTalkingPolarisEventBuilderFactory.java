/*
 * Supplies a StartOrStopTalkingPolarisEventBuilder by forwarding to
 * PolarisSessionEventsModule.provideStartOrStopTalkingPolarisEventBuilder. The factory keeps the
 * module plus providers for the global-measures builder and the event manager. A get() call
 * resolves both providers in parameter order, then routes the values through the static proxy,
 * which refuses a null builder. The class holds no result between calls, so any sharing of one
 * builder instance is decided by the module method or by whatever wraps this factory.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.telemetry.polaris.StartOrStopTalkingPolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.api.IPolarisEventManager;
import com.dalvalix.android.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PolarisSessionEventsModule_ProvideStartOrStopTalkingPolarisEventBuilderFactory implements Factory<StartOrStopTalkingPolarisEventBuilder> {
  private final PolarisSessionEventsModule module;

  private final Provider<IPolarisGlobalEventMeasuresBuilder> globalEventMeasuresBuilderProvider;

  private final Provider<IPolarisEventManager> polarisEventManagerProvider;

  public PolarisSessionEventsModule_ProvideStartOrStopTalkingPolarisEventBuilderFactory(
      PolarisSessionEventsModule module,
      Provider<IPolarisGlobalEventMeasuresBuilder> globalEventMeasuresBuilderProvider,
      Provider<IPolarisEventManager> polarisEventManagerProvider) {
    this.module = module;
    this.globalEventMeasuresBuilderProvider = globalEventMeasuresBuilderProvider;
    this.polarisEventManagerProvider = polarisEventManagerProvider;
  }

  @Override
  public StartOrStopTalkingPolarisEventBuilder get() {
    // Values are fetched from the providers at request time, so each builder receives whatever the
    // global-measures and event-manager providers hand out at that moment.
    return proxyProvideStartOrStopTalkingPolarisEventBuilder(
        module,
        globalEventMeasuresBuilderProvider.get(),
        polarisEventManagerProvider.get());
  }

  /**
   * Wraps the module and providers without calling them, keeping factory creation free of
   * dependency resolution.
   */
  public static PolarisSessionEventsModule_ProvideStartOrStopTalkingPolarisEventBuilderFactory create(
      PolarisSessionEventsModule module,
      Provider<IPolarisGlobalEventMeasuresBuilder> globalEventMeasuresBuilderProvider,
      Provider<IPolarisEventManager> polarisEventManagerProvider) {
    return new PolarisSessionEventsModule_ProvideStartOrStopTalkingPolarisEventBuilderFactory(
        module,
        globalEventMeasuresBuilderProvider,
        polarisEventManagerProvider);
  }

  /**
   * Module result is passed through Preconditions.checkNotNull. A null builder therefore throws a
   * NullPointerException with the message below instead of reaching an injection site.
   */
  public static StartOrStopTalkingPolarisEventBuilder proxyProvideStartOrStopTalkingPolarisEventBuilder(
      PolarisSessionEventsModule instance,
      IPolarisGlobalEventMeasuresBuilder globalEventMeasuresBuilder,
      IPolarisEventManager polarisEventManager) {
    return Preconditions.checkNotNull(instance.provideStartOrStopTalkingPolarisEventBuilder(globalEventMeasuresBuilder, polarisEventManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
