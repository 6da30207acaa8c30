/*
 * Supplies IAuthApi objects to Dagger by calling RoomLauncherModule.provideAuthApi on the module
 * passed in at construction, and turns a null result into an exception instead of handing it on.
 */
package com.dalvalix.roomlauncher.di.module;

import com.dalvalix.core.authentication.IAuthApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class RoomLauncherModule_ProvideAuthApiFactory implements Factory<IAuthApi> {
  private final RoomLauncherModule module;

  public RoomLauncherModule_ProvideAuthApiFactory(RoomLauncherModule module) {
    this.module = module;
  }

  @Override
  public IAuthApi get() {
    // The factory stores no instance, so every get call runs the module method again.
    return proxyProvideAuthApi(module);
  }

  public static RoomLauncherModule_ProvideAuthApiFactory create(RoomLauncherModule module) {
    return new RoomLauncherModule_ProvideAuthApiFactory(module);
  }

  public static IAuthApi proxyProvideAuthApi(RoomLauncherModule instance) {
    return Preconditions.checkNotNull(instance.provideAuthApi(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
