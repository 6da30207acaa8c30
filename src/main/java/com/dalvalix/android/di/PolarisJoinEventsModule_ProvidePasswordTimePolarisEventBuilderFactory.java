/*
 * Supplies a PasswordTimePolarisEventBuilder on request. Each get() obtains the global event
 * measures builder and the event manager from their providers and hands them to
 * PolarisJoinEventsModule.providePasswordTimePolarisEventBuilder, which returns a new builder. The
 * static helper calls the module and guards against null. Since this class holds no built object,
 * every get() triggers the module method again.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.telemetry.polaris.PasswordTimePolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.api.IPolarisEventManager;
import com.dalvalix.android.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PolarisJoinEventsModule_ProvidePasswordTimePolarisEventBuilderFactory implements Factory<PasswordTimePolarisEventBuilder> {
  private final PolarisJoinEventsModule module;

  /**
   * Resolved through the provider each time get() runs, never captured at construction.
   */
  private final Provider<IPolarisGlobalEventMeasuresBuilder> polarisGlobalEventMeasuresBuilderProvider;

  /**
   * Requested on each get(), immediately after the measures builder has been obtained.
   */
  private final Provider<IPolarisEventManager> polarisEventManagerProvider;

  public PolarisJoinEventsModule_ProvidePasswordTimePolarisEventBuilderFactory(
      PolarisJoinEventsModule module,
      Provider<IPolarisGlobalEventMeasuresBuilder> polarisGlobalEventMeasuresBuilderProvider,
      Provider<IPolarisEventManager> polarisEventManagerProvider) {
    this.module = module;
    this.polarisGlobalEventMeasuresBuilderProvider = polarisGlobalEventMeasuresBuilderProvider;
    this.polarisEventManagerProvider = polarisEventManagerProvider;
  }

  @Override
  public PasswordTimePolarisEventBuilder get() {
    // Left-to-right evaluation means the measures provider is called first and the manager
    // provider second. Only when both succeed does the module method run.
    return proxyProvidePasswordTimePolarisEventBuilder(module, polarisGlobalEventMeasuresBuilderProvider.get(), polarisEventManagerProvider.get());
  }

  public static PolarisJoinEventsModule_ProvidePasswordTimePolarisEventBuilderFactory create(
      PolarisJoinEventsModule module,
      Provider<IPolarisGlobalEventMeasuresBuilder> polarisGlobalEventMeasuresBuilderProvider,
      Provider<IPolarisEventManager> polarisEventManagerProvider) {
    // Equivalent to the constructor. It keeps the module and both providers without calling any of
    // them.
    return new PolarisJoinEventsModule_ProvidePasswordTimePolarisEventBuilderFactory(module, polarisGlobalEventMeasuresBuilderProvider, polarisEventManagerProvider);
  }

  /**
   * Public and static so other classes can build this object through the module's package-private
   * method. The arguments follow the module's measures-then-manager order.
   */
  public static PasswordTimePolarisEventBuilder proxyProvidePasswordTimePolarisEventBuilder(
      PolarisJoinEventsModule instance, IPolarisGlobalEventMeasuresBuilder measures,
      IPolarisEventManager manager) {
    // With the module shown, the value is always a new object, so this check succeeds. A null
    // would fail fast here with a NullPointerException and this message.
    return Preconditions.checkNotNull(instance.providePasswordTimePolarisEventBuilder(measures, manager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
