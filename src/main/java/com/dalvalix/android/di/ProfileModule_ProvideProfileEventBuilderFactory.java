/*
 * Provides ProfileEventBuilder objects by passing the ITelemetryManager from its single provider
 * to ProfileModule.provideProfileEventBuilder through the static proxy. It is the only factory
 * here with just one dependency besides the module.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.telemetry.ProfileEventBuilder;
import com.dalvalix.core.telemetry.ITelemetryManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileModule_ProvideProfileEventBuilderFactory
    implements Factory<ProfileEventBuilder> {
  private final ProfileModule module;

  private final Provider<ITelemetryManager> telemetryManagerProvider;

  public ProfileModule_ProvideProfileEventBuilderFactory(
      ProfileModule module, Provider<ITelemetryManager> telemetryManagerProvider) {
    this.module = module;
    this.telemetryManagerProvider = telemetryManagerProvider;
  }

  @Override
  public ProfileEventBuilder get() {
    // The telemetry manager is requested on every call and the module supplies a new builder each
    // time. Nothing is stored between calls.
    return proxyProvideProfileEventBuilder(module, telemetryManagerProvider.get());
  }

  public static ProfileModule_ProvideProfileEventBuilderFactory create(
      ProfileModule module, Provider<ITelemetryManager> telemetryManagerProvider) {
    return new ProfileModule_ProvideProfileEventBuilderFactory(module, telemetryManagerProvider);
  }

  /** Proxies {@link ProfileModule#provideProfileEventBuilder(ITelemetryManager)}. */
  public static ProfileEventBuilder proxyProvideProfileEventBuilder(
      ProfileModule instance, ITelemetryManager telemetryManager) {
    // A null builder from the module results in a NullPointerException with the message below.
    return Preconditions.checkNotNull(
        instance.provideProfileEventBuilder(telemetryManager),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
