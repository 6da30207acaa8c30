/*
 * Assembles RoomsContract.Presenter from four dependencies: RoomLauncherEnvironments, IAuthApi,
 * IDeviceSupportService and RoomLauncherEventBuilder. The same module also provides three of these
 * through its own provide methods. On each get, every provider is read and the four results are
 * passed to RoomLauncherModule.provideRoomsPresenter. The presenter is returned only if it is not
 * null. The constructor and create only store the providers, so no dependency is built until get
 * is called.
 */
package com.dalvalix.roomlauncher.di.module;

import com.dalvalix.core.authentication.IAuthApi;
import com.dalvalix.roomlauncher.environment.RoomLauncherEnvironments;
import com.dalvalix.roomlauncher.features.rooms.RoomsContract;
import com.dalvalix.roomlauncher.network.rest.api.IDeviceSupportService;
import com.dalvalix.roomlauncher.telemetry.RoomLauncherEventBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomLauncherModule_ProvideRoomsPresenterFactory implements Factory<RoomsContract.Presenter> {
  private final RoomLauncherModule module;

  private final Provider<RoomLauncherEnvironments> environmentProvider;

  private final Provider<IAuthApi> authApiProvider;

  private final Provider<IDeviceSupportService> dsServiceProvider;

  private final Provider<RoomLauncherEventBuilder> roomLauncherEventBuilderProvider;

  public RoomLauncherModule_ProvideRoomsPresenterFactory(RoomLauncherModule module,
      Provider<RoomLauncherEnvironments> environmentProvider,
      Provider<IAuthApi> authApiProvider,
      Provider<IDeviceSupportService> dsServiceProvider,
      Provider<RoomLauncherEventBuilder> roomLauncherEventBuilderProvider) {
    this.module = module;
    this.environmentProvider = environmentProvider;
    this.authApiProvider = authApiProvider;
    this.dsServiceProvider = dsServiceProvider;
    this.roomLauncherEventBuilderProvider = roomLauncherEventBuilderProvider;
  }

  @Override
  public RoomsContract.Presenter get() {
    // Providers are read left to right: environment, auth API, device support service, then event
    // builder. An exception from any of them stops the later reads and skips the module call.
    return proxyProvideRoomsPresenter(module, environmentProvider.get(), authApiProvider.get(), dsServiceProvider.get(), roomLauncherEventBuilderProvider.get());
  }

  public static RoomLauncherModule_ProvideRoomsPresenterFactory create(RoomLauncherModule module,
      Provider<RoomLauncherEnvironments> environmentProvider,
      Provider<IAuthApi> authApiProvider,
      Provider<IDeviceSupportService> dsServiceProvider,
      Provider<RoomLauncherEventBuilder> roomLauncherEventBuilderProvider) {
    return new RoomLauncherModule_ProvideRoomsPresenterFactory(module, environmentProvider, authApiProvider, dsServiceProvider, roomLauncherEventBuilderProvider);
  }

  public static RoomsContract.Presenter proxyProvideRoomsPresenter(RoomLauncherModule instance,
      RoomLauncherEnvironments env, IAuthApi authApi, IDeviceSupportService dsService,
      RoomLauncherEventBuilder eventBuilder) {
    // The module receives the values in the same order they were resolved. A null presenter
    // becomes a NullPointerException with this message rather than a null return.
    return Preconditions.checkNotNull(instance.provideRoomsPresenter(env, authApi, dsService, eventBuilder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
