/*
 * Supplies the HomeScreenEventBuilder by resolving an ITelemetryManager and handing it to
 * TelemetryEventModule.provideHomeScreenEventBuilder through the static proxy. The factory caches
 * nothing. The @AppScope on that module method is what gives one instance per app-scoped
 * component.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.telemetry.HomeScreenEventBuilder;
import com.dalvalix.core.telemetry.ITelemetryManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TelemetryEventModule_ProvideHomeScreenEventBuilderFactory implements Factory<HomeScreenEventBuilder> {
  private final TelemetryEventModule module;
  
  private final Provider<ITelemetryManager> telemetryManagerProvider;
  
  public TelemetryEventModule_ProvideHomeScreenEventBuilderFactory(TelemetryEventModule module, Provider<ITelemetryManager> telemetryManagerProvider) {
    this.module = module;
    this.telemetryManagerProvider = telemetryManagerProvider;
  }
  
  @Override
  public HomeScreenEventBuilder get() {
    // The manager is fetched only when a builder is requested, so creating this factory never
    // forces the telemetry manager to be built.
    return proxyProvideHomeScreenEventBuilder(module, telemetryManagerProvider.get());
  }
  
  public static TelemetryEventModule_ProvideHomeScreenEventBuilderFactory create(TelemetryEventModule module, Provider<ITelemetryManager> telemetryManagerProvider) {
    return new TelemetryEventModule_ProvideHomeScreenEventBuilderFactory(module, telemetryManagerProvider);
  }
  
  public static HomeScreenEventBuilder proxyProvideHomeScreenEventBuilder(TelemetryEventModule instance, ITelemetryManager mTelemetryManager) {
    // A null from the module becomes a NullPointerException with the fixed message.
    return Preconditions.checkNotNull(instance.provideHomeScreenEventBuilder(mTelemetryManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
