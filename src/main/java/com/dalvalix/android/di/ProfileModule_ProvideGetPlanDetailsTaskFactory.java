/*
 * Supplies IGetPlanDetailsTask instances by drawing a MeetingServiceApi, an IAuthApi and a Bus
 * from its providers and passing them to ProfileModule.provideGetPlanDetailsTask through the
 * static proxy. The module instance is fixed at construction, while the three dependencies are
 * looked up on each request.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.networking.external.MeetingServiceApi;
import com.dalvalix.android.networking.task.api.IGetPlanDetailsTask;
import com.dalvalix.core.authentication.IAuthApi;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileModule_ProvideGetPlanDetailsTaskFactory
    implements Factory<IGetPlanDetailsTask> {
  private final ProfileModule module;

  private final Provider<MeetingServiceApi> meetingServiceApiProvider;

  private final Provider<IAuthApi> authApiProvider;

  private final Provider<Bus> busProvider;

  public ProfileModule_ProvideGetPlanDetailsTaskFactory(
      ProfileModule module,
      Provider<MeetingServiceApi> meetingServiceApiProvider,
      Provider<IAuthApi> authApiProvider,
      Provider<Bus> busProvider) {
    this.module = module;
    this.meetingServiceApiProvider = meetingServiceApiProvider;
    this.authApiProvider = authApiProvider;
    this.busProvider = busProvider;
  }

  @Override
  public IGetPlanDetailsTask get() {
    // Each call asks the meeting-service, auth and bus providers in that order and builds a new
    // task. Reuse across injections therefore depends on the providers or on scoping outside this
    // class.
    return proxyProvideGetPlanDetailsTask(
        module, meetingServiceApiProvider.get(), authApiProvider.get(), busProvider.get());
  }

  /**
   * This is the static counterpart of the constructor and takes the same four arguments in the
   * same order. Neither one checks for null.
   */
  public static ProfileModule_ProvideGetPlanDetailsTaskFactory create(
      ProfileModule module,
      Provider<MeetingServiceApi> meetingServiceApiProvider,
      Provider<IAuthApi> authApiProvider,
      Provider<Bus> busProvider) {
    return new ProfileModule_ProvideGetPlanDetailsTaskFactory(
        module, meetingServiceApiProvider, authApiProvider, busProvider);
  }

  /** Proxies {@link ProfileModule#provideGetPlanDetailsTask(MeetingServiceApi, IAuthApi, Bus)}. */
  public static IGetPlanDetailsTask proxyProvideGetPlanDetailsTask(
      ProfileModule instance,
      MeetingServiceApi meetingServiceApi,
      IAuthApi authApi,
      Bus bus) {
    // A null task from the module raises a NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(
        instance.provideGetPlanDetailsTask(meetingServiceApi, authApi, bus),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
