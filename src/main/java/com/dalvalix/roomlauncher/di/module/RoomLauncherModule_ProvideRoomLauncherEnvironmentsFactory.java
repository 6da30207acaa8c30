/*
 * Hands out the RoomLauncherEnvironments object returned by
 * RoomLauncherModule.provideRoomLauncherEnvironments. It takes no other dependencies, so get and
 * the static proxy both reduce to one checked module call.
 */
package com.dalvalix.roomlauncher.di.module;

import com.dalvalix.roomlauncher.environment.RoomLauncherEnvironments;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RoomLauncherModule_ProvideRoomLauncherEnvironmentsFactory implements Factory<RoomLauncherEnvironments> {
  private final RoomLauncherModule module;

  public RoomLauncherModule_ProvideRoomLauncherEnvironmentsFactory(RoomLauncherModule module) {
    this.module = module;
  }

  @Override
  public RoomLauncherEnvironments get() {
    return proxyProvideRoomLauncherEnvironments(module);
  }

  public static RoomLauncherModule_ProvideRoomLauncherEnvironmentsFactory create(
      RoomLauncherModule module) {
    return new RoomLauncherModule_ProvideRoomLauncherEnvironmentsFactory(module);
  }

  public static RoomLauncherEnvironments proxyProvideRoomLauncherEnvironments(
      RoomLauncherModule instance) {
    // A null from the module becomes a NullPointerException carrying this message, so callers of
    // get never receive null.
    return Preconditions.checkNotNull(instance.provideRoomLauncherEnvironments(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
