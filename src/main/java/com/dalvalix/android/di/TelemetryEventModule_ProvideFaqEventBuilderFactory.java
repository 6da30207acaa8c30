/*
 * Supplies a SupportEventBuilder by resolving an ITelemetryManager and passing it to
 * TelemetryEventModule.provideFaqEventBuilder. The factory is therefore named after the FAQ
 * method, not after the type it returns. Each get() builds a new builder, and the sharing comes
 * from the @AppScope on the module method.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.telemetry.SupportEventBuilder;
import com.dalvalix.core.telemetry.ITelemetryManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TelemetryEventModule_ProvideFaqEventBuilderFactory implements Factory<SupportEventBuilder> {
  private final TelemetryEventModule module;
  
  private final Provider<ITelemetryManager> telemetryManagerProvider;
  
  public TelemetryEventModule_ProvideFaqEventBuilderFactory(TelemetryEventModule module, Provider<ITelemetryManager> telemetryManagerProvider) {
    this.module = module;
    this.telemetryManagerProvider = telemetryManagerProvider;
  }
  
  @Override
  public SupportEventBuilder get() {
    // The telemetry manager is resolved at call time, then the call goes through the static proxy
    // so the null check runs on every path.
    return proxyProvideFaqEventBuilder(module, telemetryManagerProvider.get());
  }
  
  public static TelemetryEventModule_ProvideFaqEventBuilderFactory create(TelemetryEventModule module, Provider<ITelemetryManager> telemetryManagerProvider) {
    return new TelemetryEventModule_ProvideFaqEventBuilderFactory(module, telemetryManagerProvider);
  }
  
  public static SupportEventBuilder proxyProvideFaqEventBuilder(TelemetryEventModule instance, ITelemetryManager mTelemetryManager) {
    // Throws NullPointerException if provideFaqEventBuilder returns null.
    return Preconditions.checkNotNull(instance.provideFaqEventBuilder(mTelemetryManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
