/*
 * Supplies an IGetMeetingDetailsTask through ProfileModule.provideGetMeetingDetailsTask from a
 * MeetingServiceApi and a Bus. Its inputs match the edit, shared and view detail factories; only
 * the module method called differs. The constructor just stores the module and providers, and get
 * resolves both providers on each call. The static proxy converts a null module result into a
 * NullPointerException.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.networking.external.MeetingServiceApi;
import com.dalvalix.android.networking.task.api.IGetMeetingDetailsTask;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileModule_ProvideGetMeetingDetailsTaskFactory implements Factory<IGetMeetingDetailsTask> {
  private final ProfileModule module;

  private final Provider<MeetingServiceApi> meetingServiceApiProvider;

  private final Provider<Bus> busProvider;

  public ProfileModule_ProvideGetMeetingDetailsTaskFactory(ProfileModule module,
      Provider<MeetingServiceApi> meetingServiceApiProvider, Provider<Bus> busProvider) {
    this.module = module;
    this.meetingServiceApiProvider = meetingServiceApiProvider;
    this.busProvider = busProvider;
  }

  @Override
  public IGetMeetingDetailsTask get() {
    // No instance is cached, so each call yields whatever the module method returns for freshly
    // resolved dependencies.
    return proxyProvideGetMeetingDetailsTask(module, meetingServiceApiProvider.get(), busProvider.get());
  }

  public static ProfileModule_ProvideGetMeetingDetailsTaskFactory create(ProfileModule module,
      Provider<MeetingServiceApi> meetingServiceApiProvider, Provider<Bus> busProvider) {
    return new ProfileModule_ProvideGetMeetingDetailsTaskFactory(module, meetingServiceApiProvider, busProvider);
  }

  /**
   * Proxies {@link ProfileModule#provideGetMeetingDetailsTask(MeetingServiceApi, Bus)}.
   */
  public static IGetMeetingDetailsTask proxyProvideGetMeetingDetailsTask(ProfileModule instance,
      MeetingServiceApi meetingServiceApi, Bus bus) {
    // Throws NullPointerException with this message when the module method returns null.
    return Preconditions.checkNotNull(instance.provideGetMeetingDetailsTask(meetingServiceApi, bus),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
