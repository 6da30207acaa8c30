/*
 * Makes telemetry event builders for Dagger. get draws a telemetry manager from the stored
 * provider and passes it to a new builder, so every get call yields a distinct builder object.
 */
package com.dalvalix.roomlauncher.telemetry;

import com.dalvalix.core.telemetry.ITelemetryManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class RoomLauncherEventBuilder_Factory implements Factory<RoomLauncherEventBuilder> {
  private final Provider<ITelemetryManager> telemetryManagerProvider;

  public RoomLauncherEventBuilder_Factory(Provider<ITelemetryManager> telemetryManagerProvider) {
    this.telemetryManagerProvider = telemetryManagerProvider;
  }

  @Override
  public RoomLauncherEventBuilder get() {
    // The manager is fetched per call, so whether builders share one manager depends on the
    // provider.
    return new RoomLauncherEventBuilder(telemetryManagerProvider.get());
  }

  public static RoomLauncherEventBuilder_Factory create(
      Provider<ITelemetryManager> telemetryManagerProvider) {
    return new RoomLauncherEventBuilder_Factory(telemetryManagerProvider);
  }

  /** Proxies {@link RoomLauncherEventBuilder#RoomLauncherEventBuilder(ITelemetryManager)}. */
  public static RoomLauncherEventBuilder newRoomLauncherEventBuilder(
      ITelemetryManager telemetryManager) {
    // Bypasses the provider and wraps the given manager directly in a new builder.
    return new RoomLauncherEventBuilder(telemetryManager);
  }
}
