/*
 * Supplies the SettingsEventBuilder by resolving an ITelemetryManager and handing it to
 * TelemetryEventModule.provideSettingsEventBuilder through the static proxy. get() builds a new
 * builder each time. Reuse across the app comes from the @AppScope on the module method.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.telemetry.SettingsEventBuilder;
import com.dalvalix.core.telemetry.ITelemetryManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TelemetryEventModule_ProvideSettingsEventBuilderFactory implements Factory<SettingsEventBuilder> {
  private final TelemetryEventModule module;
  
  private final Provider<ITelemetryManager> telemetryManagerProvider;
  
  public TelemetryEventModule_ProvideSettingsEventBuilderFactory(TelemetryEventModule module, Provider<ITelemetryManager> telemetryManagerProvider) {
    this.module = module;
    this.telemetryManagerProvider = telemetryManagerProvider;
  }
  
  @Override
  public SettingsEventBuilder get() {
    // The telemetry manager is resolved on each call. The proxy then makes the module call and
    // runs the null check.
    return proxyProvideSettingsEventBuilder(module, telemetryManagerProvider.get());
  }
  
  public static TelemetryEventModule_ProvideSettingsEventBuilderFactory create(TelemetryEventModule module, Provider<ITelemetryManager> telemetryManagerProvider) {
    return new TelemetryEventModule_ProvideSettingsEventBuilderFactory(module, telemetryManagerProvider);
  }
  
  public static SettingsEventBuilder proxyProvideSettingsEventBuilder(TelemetryEventModule instance, ITelemetryManager mTelemetryManager) {
    // Throws NullPointerException with the fixed message when the module returns null, so a null
    // builder is never injected.
    return Preconditions.checkNotNull(instance.provideSettingsEventBuilder(mTelemetryManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
