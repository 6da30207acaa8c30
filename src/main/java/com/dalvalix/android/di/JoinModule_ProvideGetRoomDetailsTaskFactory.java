/*
 * Supplies an IGetRoomDetailsTask on request. It pulls a GoToMeetMeApi and a Bus from their
 * providers on each get() and forwards them to JoinModule.provideGetRoomDetailsTask, enforcing a
 * non-null result.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.networking.external.GoToMeetMeApi;
import com.dalvalix.android.networking.task.api.IGetRoomDetailsTask;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class JoinModule_ProvideGetRoomDetailsTaskFactory implements Factory<IGetRoomDetailsTask> {
  private final JoinModule module;

  /**
   * Kept as a Provider, so each get() performs a fresh lookup of the API and of the bus below.
   */
  private final Provider<GoToMeetMeApi> goToMeetMeApiProvider;

  private final Provider<Bus> busProvider;

  public JoinModule_ProvideGetRoomDetailsTaskFactory(JoinModule module,
      Provider<GoToMeetMeApi> goToMeetMeApiProvider, Provider<Bus> busProvider) {
    this.module = module;
    this.goToMeetMeApiProvider = goToMeetMeApiProvider;
    this.busProvider = busProvider;
  }

  @Override
  public IGetRoomDetailsTask get() {
    // Both providers are resolved before the module method runs, with the API first and the bus
    // second.
    return proxyProvideGetRoomDetailsTask(module, goToMeetMeApiProvider.get(), busProvider.get());
  }

  public static JoinModule_ProvideGetRoomDetailsTaskFactory create(JoinModule module,
      Provider<GoToMeetMeApi> goToMeetMeApiProvider, Provider<Bus> busProvider) {
    return new JoinModule_ProvideGetRoomDetailsTaskFactory(module, goToMeetMeApiProvider, busProvider);
  }

  public static IGetRoomDetailsTask proxyProvideGetRoomDetailsTask(JoinModule instance, GoToMeetMeApi api,
      Bus bus) {
    // Throws a NullPointerException with this message if the module yields null, so get() either
    // returns a task or fails.
    return Preconditions.checkNotNull(instance.provideGetRoomDetailsTask(api, bus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
