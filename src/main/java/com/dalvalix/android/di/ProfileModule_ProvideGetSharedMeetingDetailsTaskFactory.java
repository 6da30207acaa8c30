/*
 * Supplies an IGetMeetingDetailsTask via ProfileModule.provideGetSharedMeetingDetailsTask from a
 * MeetingServiceApi and a Bus. It has the same shape as the edit, view and plain detail factories
 * and differs only in the module method it calls, so the bound task type alone does not tell these
 * factories apart. Construction stores the module and providers. Each get resolves both and reruns
 * the module method, and a null result becomes a NullPointerException.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.networking.external.MeetingServiceApi;
import com.dalvalix.android.networking.task.api.IGetMeetingDetailsTask;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileModule_ProvideGetSharedMeetingDetailsTaskFactory implements Factory<IGetMeetingDetailsTask> {
  private final ProfileModule module;

  private final Provider<MeetingServiceApi> meetingServiceApiProvider;

  private final Provider<Bus> busProvider;

  public ProfileModule_ProvideGetSharedMeetingDetailsTaskFactory(ProfileModule module,
      Provider<MeetingServiceApi> meetingServiceApiProvider, Provider<Bus> busProvider) {
    this.module = module;
    this.meetingServiceApiProvider = meetingServiceApiProvider;
    this.busProvider = busProvider;
  }

  @Override
  public IGetMeetingDetailsTask get() {
    // Both providers are queried on every call; nothing is memoised in this class.
    return proxyProvideGetSharedMeetingDetailsTask(module, meetingServiceApiProvider.get(), busProvider.get());
  }

  public static ProfileModule_ProvideGetSharedMeetingDetailsTaskFactory create(ProfileModule module,
      Provider<MeetingServiceApi> meetingServiceApiProvider, Provider<Bus> busProvider) {
    return new ProfileModule_ProvideGetSharedMeetingDetailsTaskFactory(module, meetingServiceApiProvider, busProvider);
  }

  /**
   * Proxies {@link ProfileModule#provideGetSharedMeetingDetailsTask(MeetingServiceApi, Bus)}.
   */
  public static IGetMeetingDetailsTask proxyProvideGetSharedMeetingDetailsTask(
      ProfileModule instance, MeetingServiceApi meetingServiceApi, Bus bus) {
    return Preconditions.checkNotNull(instance.provideGetSharedMeetingDetailsTask(meetingServiceApi, bus),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
