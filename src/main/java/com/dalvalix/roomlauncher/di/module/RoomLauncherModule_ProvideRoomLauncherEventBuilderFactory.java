/*
 * Creates a RoomLauncherEventBuilder for Dagger from an ITelemetryManager. On each get, the
 * telemetry manager is read from its provider and passed to
 * RoomLauncherModule.provideRoomLauncherEventBuilder, and the result is checked for null. The
 * provider is read only inside get, so constructing this factory needs no telemetry manager yet.
 */
package com.dalvalix.roomlauncher.di.module;

import com.dalvalix.core.telemetry.ITelemetryManager;
import com.dalvalix.roomlauncher.telemetry.RoomLauncherEventBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomLauncherModule_ProvideRoomLauncherEventBuilderFactory implements Factory<RoomLauncherEventBuilder> {
  private final RoomLauncherModule module;

  private final Provider<ITelemetryManager> telemetryManagerProvider;

  public RoomLauncherModule_ProvideRoomLauncherEventBuilderFactory(RoomLauncherModule module,
      Provider<ITelemetryManager> telemetryManagerProvider) {
    this.module = module;
    this.telemetryManagerProvider = telemetryManagerProvider;
  }

  @Override
  public RoomLauncherEventBuilder get() {
    // The telemetry manager is resolved again on every call, and nothing in this class keeps the
    // built event builder.
    return proxyProvideRoomLauncherEventBuilder(module, telemetryManagerProvider.get());
  }

  public static RoomLauncherModule_ProvideRoomLauncherEventBuilderFactory create(
      RoomLauncherModule module, Provider<ITelemetryManager> telemetryManagerProvider) {
    return new RoomLauncherModule_ProvideRoomLauncherEventBuilderFactory(module, telemetryManagerProvider);
  }

  public static RoomLauncherEventBuilder proxyProvideRoomLauncherEventBuilder(
      RoomLauncherModule instance, ITelemetryManager telemetryManager) {
    // The manager passed in is handed to the module as is. A null builder from the module throws a
    // NullPointerException.
    return Preconditions.checkNotNull(instance.provideRoomLauncherEventBuilder(telemetryManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
