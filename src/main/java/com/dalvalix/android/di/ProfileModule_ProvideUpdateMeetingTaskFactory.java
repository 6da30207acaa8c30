/*
 * Builds IUpdateMeetingTask instances by obtaining an IAuthApi, a MeetingServiceApi and a Bus from
 * the stored providers and passing them to ProfileModule.provideUpdateMeetingTask through the
 * static proxy. Its dependencies and their order match the create-meeting factory, so both tasks
 * are wired from the same three services.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.networking.external.MeetingServiceApi;
import com.dalvalix.android.networking.task.api.IUpdateMeetingTask;
import com.dalvalix.core.authentication.IAuthApi;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileModule_ProvideUpdateMeetingTaskFactory
    implements Factory<IUpdateMeetingTask> {
  private final ProfileModule module;

  private final Provider<IAuthApi> authApiProvider;

  private final Provider<MeetingServiceApi> meetingServiceApiProvider;

  private final Provider<Bus> busProvider;

  public ProfileModule_ProvideUpdateMeetingTaskFactory(
      ProfileModule module,
      Provider<IAuthApi> authApiProvider,
      Provider<MeetingServiceApi> meetingServiceApiProvider,
      Provider<Bus> busProvider) {
    this.module = module;
    this.authApiProvider = authApiProvider;
    this.meetingServiceApiProvider = meetingServiceApiProvider;
    this.busProvider = busProvider;
  }

  @Override
  public IUpdateMeetingTask get() {
    // Each call resolves auth, meeting service and bus in that order and asks the module for a
    // fresh task. No result is cached here.
    return proxyProvideUpdateMeetingTask(
        module, authApiProvider.get(), meetingServiceApiProvider.get(), busProvider.get());
  }

  /**
   * Equivalent to the constructor, taking the module and the providers in the same positions.
   * Nothing is resolved until get() runs.
   */
  public static ProfileModule_ProvideUpdateMeetingTaskFactory create(
      ProfileModule module,
      Provider<IAuthApi> authApiProvider,
      Provider<MeetingServiceApi> meetingServiceApiProvider,
      Provider<Bus> busProvider) {
    return new ProfileModule_ProvideUpdateMeetingTaskFactory(
        module, authApiProvider, meetingServiceApiProvider, busProvider);
  }

  /** Proxies {@link ProfileModule#provideUpdateMeetingTask(IAuthApi, MeetingServiceApi, Bus)}. */
  public static IUpdateMeetingTask proxyProvideUpdateMeetingTask(
      ProfileModule instance,
      IAuthApi authApi,
      MeetingServiceApi meetingServiceApi,
      Bus bus) {
    // A null module result is turned into a NullPointerException with this message, so callers can
    // treat the returned task as non-null.
    return Preconditions.checkNotNull(
        instance.provideUpdateMeetingTask(authApi, meetingServiceApi, bus),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
