/*
 * Supplies the AppLaunchEventBuilder by resolving an ITelemetryManager and passing it to
 * TelemetryEventModule.provideAppLaunchEventBuilder through the static proxy. The factory itself
 * builds a new builder on each get(). The @AppScope on the module method is what makes the app
 * share one instance.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.telemetry.AppLaunchEventBuilder;
import com.dalvalix.core.telemetry.ITelemetryManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TelemetryEventModule_ProvideAppLaunchEventBuilderFactory implements Factory<AppLaunchEventBuilder> {
  private final TelemetryEventModule module;
  
  private final Provider<ITelemetryManager> telemetryManagerProvider;
  
  public TelemetryEventModule_ProvideAppLaunchEventBuilderFactory(TelemetryEventModule module, Provider<ITelemetryManager> telemetryManagerProvider) {
    this.module = module;
    this.telemetryManagerProvider = telemetryManagerProvider;
  }
  
  @Override
  public AppLaunchEventBuilder get() {
    // The telemetry manager is resolved only when a builder is actually requested, not when the
    // factory is created.
    return proxyProvideAppLaunchEventBuilder(module, telemetryManagerProvider.get());
  }
  
  public static TelemetryEventModule_ProvideAppLaunchEventBuilderFactory create(TelemetryEventModule module, Provider<ITelemetryManager> telemetryManagerProvider) {
    return new TelemetryEventModule_ProvideAppLaunchEventBuilderFactory(module, telemetryManagerProvider);
  }
  
  public static AppLaunchEventBuilder proxyProvideAppLaunchEventBuilder(TelemetryEventModule instance, ITelemetryManager mTelemetryManager) {
    // If the module returns a null builder, this throws NullPointerException with the fixed
    // message.
    return Preconditions.checkNotNull(instance.provideAppLaunchEventBuilder(mTelemetryManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
