/*
 * Supplies a JoinStartPolarisEventBuilder on request. On each get(), it asks its two providers for
 * the global event measures builder and the event manager, then passes them to
 * PolarisJoinEventsModule.provideJoinStartPolarisEventBuilder, which creates a new builder. The
 * static helper makes that call and throws if null comes back. No instance is kept, so repeated
 * get() calls each reach the module.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.telemetry.polaris.JoinStartPolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.api.IPolarisEventManager;
import com.dalvalix.android.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PolarisJoinEventsModule_ProvideJoinStartPolarisEventBuilderFactory implements Factory<JoinStartPolarisEventBuilder> {
  private final PolarisJoinEventsModule module;

  /**
   * A Provider instead of a stored instance, so the measures builder is looked up lazily on every
   * get().
   */
  private final Provider<IPolarisGlobalEventMeasuresBuilder> polarisGlobalEventMeasuresBuilderProvider;

  /**
   * Looked up second on each get(), only after the measures provider has returned.
   */
  private final Provider<IPolarisEventManager> polarisEventManagerProvider;

  public PolarisJoinEventsModule_ProvideJoinStartPolarisEventBuilderFactory(
      PolarisJoinEventsModule module,
      Provider<IPolarisGlobalEventMeasuresBuilder> polarisGlobalEventMeasuresBuilderProvider,
      Provider<IPolarisEventManager> polarisEventManagerProvider) {
    this.module = module;
    this.polarisGlobalEventMeasuresBuilderProvider = polarisGlobalEventMeasuresBuilderProvider;
    this.polarisEventManagerProvider = polarisEventManagerProvider;
  }

  @Override
  public JoinStartPolarisEventBuilder get() {
    // Evaluation order is measures provider, then manager provider, then the module method through
    // the helper. An exception at any step ends get() with no builder made.
    return proxyProvideJoinStartPolarisEventBuilder(module, polarisGlobalEventMeasuresBuilderProvider.get(), polarisEventManagerProvider.get());
  }

  public static PolarisJoinEventsModule_ProvideJoinStartPolarisEventBuilderFactory create(
      PolarisJoinEventsModule module,
      Provider<IPolarisGlobalEventMeasuresBuilder> polarisGlobalEventMeasuresBuilderProvider,
      Provider<IPolarisEventManager> polarisEventManagerProvider) {
    // Same effect as the constructor. No dependency is resolved until get() runs.
    return new PolarisJoinEventsModule_ProvideJoinStartPolarisEventBuilderFactory(module, polarisGlobalEventMeasuresBuilderProvider, polarisEventManagerProvider);
  }

  /**
   * Gives public, static access to the module's package-private method. The measures-then-manager
   * parameter order mirrors that method.
   */
  public static JoinStartPolarisEventBuilder proxyProvideJoinStartPolarisEventBuilder(
      PolarisJoinEventsModule instance, IPolarisGlobalEventMeasuresBuilder measures,
      IPolarisEventManager manager) {
    // Because the module constructs a new object each time, this check passes for the code shown.
    // A null would raise a NullPointerException with the message here.
    return Preconditions.checkNotNull(instance.provideJoinStartPolarisEventBuilder(measures, manager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
