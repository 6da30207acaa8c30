/*
 * Builds an IDeviceSupportService by reading RoomLauncherEnvironments from its provider and
 * passing it to RoomLauncherModule.provideDeviceSupportService. The environment is held as a
 * Provider, so it is resolved on each get call and not at construction. The static proxy method
 * takes an environment that is already resolved and applies the same null check.
 */
package com.dalvalix.roomlauncher.di.module;

import com.dalvalix.roomlauncher.environment.RoomLauncherEnvironments;
import com.dalvalix.roomlauncher.network.rest.api.IDeviceSupportService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomLauncherModule_ProvideDeviceSupportServiceFactory implements Factory<IDeviceSupportService> {
  private final RoomLauncherModule module;

  private final Provider<RoomLauncherEnvironments> environmentProvider;

  public RoomLauncherModule_ProvideDeviceSupportServiceFactory(RoomLauncherModule module,
      Provider<RoomLauncherEnvironments> environmentProvider) {
    this.module = module;
    this.environmentProvider = environmentProvider;
  }

  @Override
  public IDeviceSupportService get() {
    // The environment is fetched first and then handed to the module. If environmentProvider.get
    // throws, the module method is never reached.
    return proxyProvideDeviceSupportService(module, environmentProvider.get());
  }

  public static RoomLauncherModule_ProvideDeviceSupportServiceFactory create(RoomLauncherModule module,
      Provider<RoomLauncherEnvironments> environmentProvider) {
    return new RoomLauncherModule_ProvideDeviceSupportServiceFactory(module, environmentProvider);
  }

  public static IDeviceSupportService proxyProvideDeviceSupportService(RoomLauncherModule instance,
      RoomLauncherEnvironments env) {
    // checkNotNull throws a NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(instance.provideDeviceSupportService(env), "Cannot return null from a non-@Nullable @Provides method");
  }
}
