/*
 * Supplies a JoinSessionPolarisEventBuilder on request. Each get() resolves the global event
 * measures builder and the event manager from their providers and forwards them to
 * PolarisJoinEventsModule.provideJoinSessionPolarisEventBuilder, which constructs a new builder.
 * The static helper performs that call and rejects a null result. Nothing is cached here, so each
 * get() calls the module again.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.telemetry.polaris.JoinSessionPolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.api.IPolarisEventManager;
import com.dalvalix.android.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PolarisJoinEventsModule_ProvideJoinSessionPolarisEventBuilderFactory implements Factory<JoinSessionPolarisEventBuilder> {
  private final PolarisJoinEventsModule module;

  /**
   * Fetched through the provider on each get(), so this factory does not decide whether builders
   * share one measures instance.
   */
  private final Provider<IPolarisGlobalEventMeasuresBuilder> polarisGlobalEventMeasuresBuilderProvider;

  /**
   * Resolved on each get() after the measures builder, because it is the second argument.
   */
  private final Provider<IPolarisEventManager> polarisEventManagerProvider;

  public PolarisJoinEventsModule_ProvideJoinSessionPolarisEventBuilderFactory(
      PolarisJoinEventsModule module,
      Provider<IPolarisGlobalEventMeasuresBuilder> polarisGlobalEventMeasuresBuilderProvider,
      Provider<IPolarisEventManager> polarisEventManagerProvider) {
    this.module = module;
    this.polarisGlobalEventMeasuresBuilderProvider = polarisGlobalEventMeasuresBuilderProvider;
    this.polarisEventManagerProvider = polarisEventManagerProvider;
  }

  @Override
  public JoinSessionPolarisEventBuilder get() {
    // Both dependencies are obtained before the module is called, in left-to-right order. A
    // failure in the first provider means the second is never asked.
    return proxyProvideJoinSessionPolarisEventBuilder(module, polarisGlobalEventMeasuresBuilderProvider.get(), polarisEventManagerProvider.get());
  }

  public static PolarisJoinEventsModule_ProvideJoinSessionPolarisEventBuilderFactory create(
      PolarisJoinEventsModule module,
      Provider<IPolarisGlobalEventMeasuresBuilder> polarisGlobalEventMeasuresBuilderProvider,
      Provider<IPolarisEventManager> polarisEventManagerProvider) {
    // Equivalent to calling the constructor. It only stores the references and defers all
    // dependency resolution to get().
    return new PolarisJoinEventsModule_ProvideJoinSessionPolarisEventBuilderFactory(module, polarisGlobalEventMeasuresBuilderProvider, polarisEventManagerProvider);
  }

  /**
   * Public and static so callers outside the module can reach its package-private provide method.
   * The parameters must stay in the module method's order: measures, then manager.
   */
  public static JoinSessionPolarisEventBuilder proxyProvideJoinSessionPolarisEventBuilder(
      PolarisJoinEventsModule instance, IPolarisGlobalEventMeasuresBuilder measures,
      IPolarisEventManager manager) {
    // Turns a null result into a NullPointerException with this message. With the module shown,
    // the result is always a new object, so the check passes.
    return Preconditions.checkNotNull(instance.provideJoinSessionPolarisEventBuilder(measures, manager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
