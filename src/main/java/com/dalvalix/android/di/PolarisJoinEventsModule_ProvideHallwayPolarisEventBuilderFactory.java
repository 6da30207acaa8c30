/*
 * Supplies a HallwayPolarisEventBuilder on request. Each get() resolves the global event measures
 * builder and the event manager from their providers and passes them to
 * PolarisJoinEventsModule.provideHallwayPolarisEventBuilder. That method builds a new object from
 * them, and the helper here checks that the result is not null. This class caches nothing, so
 * every get() reaches the module method again.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.telemetry.polaris.HallwayPolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.api.IPolarisEventManager;
import com.dalvalix.android.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PolarisJoinEventsModule_ProvideHallwayPolarisEventBuilderFactory implements Factory<HallwayPolarisEventBuilder> {
  private final PolarisJoinEventsModule module;

  /**
   * Kept as a Provider, so the measures builder is fetched on each get() rather than once at
   * construction.
   */
  private final Provider<IPolarisGlobalEventMeasuresBuilder> polarisGlobalEventMeasuresBuilderProvider;

  /**
   * Also resolved per get(), after the measures builder, so the event manager lookup happens
   * second.
   */
  private final Provider<IPolarisEventManager> polarisEventManagerProvider;

  public PolarisJoinEventsModule_ProvideHallwayPolarisEventBuilderFactory(
      PolarisJoinEventsModule module,
      Provider<IPolarisGlobalEventMeasuresBuilder> polarisGlobalEventMeasuresBuilderProvider,
      Provider<IPolarisEventManager> polarisEventManagerProvider) {
    this.module = module;
    this.polarisGlobalEventMeasuresBuilderProvider = polarisGlobalEventMeasuresBuilderProvider;
    this.polarisEventManagerProvider = polarisEventManagerProvider;
  }

  @Override
  public HallwayPolarisEventBuilder get() {
    // Arguments are evaluated left to right. The measures provider runs first, then the manager
    // provider, and then the module method. An exception from either provider stops the call
    // before any builder exists.
    return proxyProvideHallwayPolarisEventBuilder(module, polarisGlobalEventMeasuresBuilderProvider.get(), polarisEventManagerProvider.get());
  }

  public static PolarisJoinEventsModule_ProvideHallwayPolarisEventBuilderFactory create(
      PolarisJoinEventsModule module,
      Provider<IPolarisGlobalEventMeasuresBuilder> polarisGlobalEventMeasuresBuilderProvider,
      Provider<IPolarisEventManager> polarisEventManagerProvider) {
    // Static entry point equivalent to the constructor. It stores the three references and does no
    // work until get() is called.
    return new PolarisJoinEventsModule_ProvideHallwayPolarisEventBuilderFactory(module, polarisGlobalEventMeasuresBuilderProvider, polarisEventManagerProvider);
  }

  /**
   * Public and static, so code in other classes can invoke the module's package-private method
   * through this helper. The argument order is measures, then manager, as the module method
   * expects.
   */
  public static HallwayPolarisEventBuilder proxyProvideHallwayPolarisEventBuilder(
      PolarisJoinEventsModule instance, IPolarisGlobalEventMeasuresBuilder measures,
      IPolarisEventManager manager) {
    // The module always returns a new object, so this check does not throw for the shown module.
    // It still guards against a null if that method changes.
    return Preconditions.checkNotNull(instance.provideHallwayPolarisEventBuilder(measures, manager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
