/*
 * Supplies an IGetProfileDetailsTask on request. Each get() resolves a GoToMeetMeApi and a Bus
 * from their providers, hands both to JoinModule.provideGetProfileDetailsTask, and refuses a null
 * result.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.networking.external.GoToMeetMeApi;
import com.dalvalix.android.networking.task.api.IGetProfileDetailsTask;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class JoinModule_ProvideGetProfileDetailsTaskFactory implements Factory<IGetProfileDetailsTask> {
  private final JoinModule module;

  /**
   * Stored as a Provider rather than an instance, so the API is looked up on each get() and not
   * once at construction.
   */
  private final Provider<GoToMeetMeApi> goToMeetMeApiProvider;

  private final Provider<Bus> busProvider;

  public JoinModule_ProvideGetProfileDetailsTaskFactory(JoinModule module,
      Provider<GoToMeetMeApi> goToMeetMeApiProvider, Provider<Bus> busProvider) {
    this.module = module;
    this.goToMeetMeApiProvider = goToMeetMeApiProvider;
    this.busProvider = busProvider;
  }

  @Override
  public IGetProfileDetailsTask get() {
    // The API provider is called before the bus provider because arguments are evaluated left to
    // right. A failure in either stops the task from being built.
    return proxyProvideGetProfileDetailsTask(module, goToMeetMeApiProvider.get(), busProvider.get());
  }

  public static JoinModule_ProvideGetProfileDetailsTaskFactory create(JoinModule module,
      Provider<GoToMeetMeApi> goToMeetMeApiProvider, Provider<Bus> busProvider) {
    return new JoinModule_ProvideGetProfileDetailsTaskFactory(module, goToMeetMeApiProvider, busProvider);
  }

  public static IGetProfileDetailsTask proxyProvideGetProfileDetailsTask(JoinModule instance,
      GoToMeetMeApi api, Bus bus) {
    // A null from the module method becomes a NullPointerException with the message shown, rather
    // than a null task handed to callers.
    return Preconditions.checkNotNull(instance.provideGetProfileDetailsTask(api, bus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
