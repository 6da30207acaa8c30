/*
 * Supplies a JoinTimePolarisEventBuilder to the dependency graph by delegating to
 * PolarisSessionEventsModule.provideJoinTimePolarisEventBuilder. The factory keeps the module
 * instance and three providers. Each get() asks every provider for a value, in the module method's
 * parameter order, and passes them to the static proxy. The proxy rejects a null result. The class
 * stores no built builder, so any reuse of one instance has to come from the module method or from
 * whatever wraps this factory.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.model.JoinOptions;
import com.dalvalix.android.telemetry.polaris.JoinTimePolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.api.IPolarisEventManager;
import com.dalvalix.android.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PolarisSessionEventsModule_ProvideJoinTimePolarisEventBuilderFactory implements Factory<JoinTimePolarisEventBuilder> {
  private final PolarisSessionEventsModule module;

  private final Provider<IPolarisGlobalEventMeasuresBuilder> globalEventMeasuresBuilderProvider;

  private final Provider<IPolarisEventManager> polarisEventManagerProvider;

  private final Provider<JoinOptions> joinOptionsProvider;

  public PolarisSessionEventsModule_ProvideJoinTimePolarisEventBuilderFactory(
      PolarisSessionEventsModule module,
      Provider<IPolarisGlobalEventMeasuresBuilder> globalEventMeasuresBuilderProvider,
      Provider<IPolarisEventManager> polarisEventManagerProvider,
      Provider<JoinOptions> joinOptionsProvider) {
    this.module = module;
    this.globalEventMeasuresBuilderProvider = globalEventMeasuresBuilderProvider;
    this.polarisEventManagerProvider = polarisEventManagerProvider;
    this.joinOptionsProvider = joinOptionsProvider;
  }

  @Override
  public JoinTimePolarisEventBuilder get() {
    // Dependencies are resolved when a builder is requested, not when the factory is built, so the
    // JoinOptions seen is whatever its provider yields at that moment.
    return proxyProvideJoinTimePolarisEventBuilder(
        module,
        globalEventMeasuresBuilderProvider.get(),
        polarisEventManagerProvider.get(),
        joinOptionsProvider.get());
  }

  /**
   * Only wraps the arguments and calls no provider, so the graph can be wired before any
   * dependency exists.
   */
  public static PolarisSessionEventsModule_ProvideJoinTimePolarisEventBuilderFactory create(
      PolarisSessionEventsModule module,
      Provider<IPolarisGlobalEventMeasuresBuilder> globalEventMeasuresBuilderProvider,
      Provider<IPolarisEventManager> polarisEventManagerProvider,
      Provider<JoinOptions> joinOptionsProvider) {
    return new PolarisSessionEventsModule_ProvideJoinTimePolarisEventBuilderFactory(
        module,
        globalEventMeasuresBuilderProvider,
        polarisEventManagerProvider,
        joinOptionsProvider);
  }

  public static JoinTimePolarisEventBuilder proxyProvideJoinTimePolarisEventBuilder(
      PolarisSessionEventsModule instance,
      IPolarisGlobalEventMeasuresBuilder globalEventMeasuresBuilder,
      IPolarisEventManager polarisEventManager,
      JoinOptions joinOptions) {
    return Preconditions.checkNotNull(instance.provideJoinTimePolarisEventBuilder(
        globalEventMeasuresBuilder,
        polarisEventManager, joinOptions), "Cannot return null from a non-@Nullable @Provides method");
  }
}
