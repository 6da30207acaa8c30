/*
 * Dagger Factory for the AppLaunchPolarisEventBuilder binding, delegating to
 * PolarisModule.provideAppLaunchPolarisEventBuilder. The instance constructor only stores the
 * module and the two dependency providers, and create() is a static shortcut to it. Each get()
 * resolves both providers and routes them through the static proxy, which can also be called
 * directly with dependencies that are already built. The factory holds no built instance, so
 * repeated get() calls run the module method again.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.telemetry.polaris.AppLaunchPolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.api.IPolarisEventManager;
import com.dalvalix.android.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PolarisModule_ProvideAppLaunchPolarisEventBuilderFactory implements Factory<AppLaunchPolarisEventBuilder> {
  private final PolarisModule module;
  private final Provider<IPolarisGlobalEventMeasuresBuilder> polarisGlobalEventMeasuresBuilderProvider;
  private final Provider<IPolarisEventManager> polarisEventManagerProvider;

  public PolarisModule_ProvideAppLaunchPolarisEventBuilderFactory(
      PolarisModule module,
      Provider<IPolarisGlobalEventMeasuresBuilder> polarisGlobalEventMeasuresBuilderProvider,
      Provider<IPolarisEventManager> polarisEventManagerProvider) {
    this.module = module;
    this.polarisGlobalEventMeasuresBuilderProvider = polarisGlobalEventMeasuresBuilderProvider;
    this.polarisEventManagerProvider = polarisEventManagerProvider;
  }

  @Override
  public AppLaunchPolarisEventBuilder get() {
    // Both providers are resolved before the module method runs, so a failure in either one stops
    // construction.
    return proxyProvideAppLaunchPolarisEventBuilder(module, polarisGlobalEventMeasuresBuilderProvider.get(), polarisEventManagerProvider.get());
  }

  public static PolarisModule_ProvideAppLaunchPolarisEventBuilderFactory create(
      PolarisModule module,
      Provider<IPolarisGlobalEventMeasuresBuilder> polarisGlobalEventMeasuresBuilderProvider,
      Provider<IPolarisEventManager> polarisEventManagerProvider) {
    return new PolarisModule_ProvideAppLaunchPolarisEventBuilderFactory(module, polarisGlobalEventMeasuresBuilderProvider, polarisEventManagerProvider);
  }

  public static AppLaunchPolarisEventBuilder proxyProvideAppLaunchPolarisEventBuilder(
      PolarisModule instance,
      IPolarisGlobalEventMeasuresBuilder globalEventMeasuresBuilder,
      IPolarisEventManager polarisEventManager) {
    // A null from the module method is turned into a NullPointerException with the message below
    // instead of being returned.
    return Preconditions.checkNotNull(instance.provideAppLaunchPolarisEventBuilder(globalEventMeasuresBuilder, polarisEventManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
