/*
 * Assembles RoomDetailsContract.Presenter from an IAuthApi, an IDeviceSupportService, an ILogger
 * and a RoomLauncherEventBuilder, calling RoomLauncherModule.providesRoomDetailsPresenter. Unlike
 * the rooms presenter, it takes a logger and no environment. All four dependencies are held as
 * providers and read only inside get. The static proxy method lets a caller pass objects it
 * already has and still get the same null check.
 */
package com.dalvalix.roomlauncher.di.module;

import com.dalvalix.core.authentication.IAuthApi;
import com.dalvalix.core.logging.api.ILogger;
import com.dalvalix.roomlauncher.features.roomdetails.RoomDetailsContract;
import com.dalvalix.roomlauncher.network.rest.api.IDeviceSupportService;
import com.dalvalix.roomlauncher.telemetry.RoomLauncherEventBuilder;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomLauncherModule_ProvidesRoomDetailsPresenterFactory implements Factory<RoomDetailsContract.Presenter> {
  private final RoomLauncherModule module;

  private final Provider<IAuthApi> authApiProvider;

  private final Provider<IDeviceSupportService> dsServiceProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<RoomLauncherEventBuilder> roomLauncherEventBuilderProvider;

  public RoomLauncherModule_ProvidesRoomDetailsPresenterFactory(RoomLauncherModule module,
      Provider<IAuthApi> authApiProvider,
      Provider<IDeviceSupportService> dsServiceProvider,
      Provider<ILogger> loggerProvider,
      Provider<RoomLauncherEventBuilder> roomLauncherEventBuilderProvider) {
    this.module = module;
    this.authApiProvider = authApiProvider;
    this.dsServiceProvider = dsServiceProvider;
    this.loggerProvider = loggerProvider;
    this.roomLauncherEventBuilderProvider = roomLauncherEventBuilderProvider;
  }

  @Override
  public RoomDetailsContract.Presenter get() {
    // Arguments are resolved left to right: auth API, device support service, logger, then event
    // builder. If one provider throws, the providers after it are not called and neither is the
    // module.
    return proxyProvidesRoomDetailsPresenter(module, authApiProvider.get(), dsServiceProvider.get(), loggerProvider.get(), roomLauncherEventBuilderProvider.get());
  }

  public static RoomLauncherModule_ProvidesRoomDetailsPresenterFactory create(
      RoomLauncherModule module,
      Provider<IAuthApi> authApiProvider,
      Provider<IDeviceSupportService> dsServiceProvider,
      Provider<ILogger> loggerProvider,
      Provider<RoomLauncherEventBuilder> roomLauncherEventBuilderProvider) {
    return new RoomLauncherModule_ProvidesRoomDetailsPresenterFactory(module, authApiProvider, dsServiceProvider, loggerProvider, roomLauncherEventBuilderProvider);
  }

  public static RoomDetailsContract.Presenter proxyProvidesRoomDetailsPresenter(
      RoomLauncherModule instance, IAuthApi authApi, IDeviceSupportService dsService, ILogger logger,
      RoomLauncherEventBuilder eventBuilder) {
    // The order here must match the parameter order of providesRoomDetailsPresenter. A null result
    // throws a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.providesRoomDetailsPresenter(authApi, dsService, logger, eventBuilder), "Cannot return null from a non-@Nullable @Provides method");
  }
}
