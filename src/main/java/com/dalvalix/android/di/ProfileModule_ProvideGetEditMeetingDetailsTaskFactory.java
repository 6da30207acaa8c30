/*
 * Supplies an IGetMeetingDetailsTask through ProfileModule.provideGetEditMeetingDetailsTask,
 * passing it a MeetingServiceApi and a Bus drawn from two providers. Several factories in this
 * package return the same IGetMeetingDetailsTask type, each via a different ProfileModule method;
 * this one is tied to the edit variant. Each get resolves both providers and reruns the module
 * method, and the proxy throws NullPointerException on a null result.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.networking.external.MeetingServiceApi;
import com.dalvalix.android.networking.task.api.IGetMeetingDetailsTask;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileModule_ProvideGetEditMeetingDetailsTaskFactory implements Factory<IGetMeetingDetailsTask> {
  private final ProfileModule module;

  private final Provider<MeetingServiceApi> meetingServiceApiProvider;

  private final Provider<Bus> busProvider;

  public ProfileModule_ProvideGetEditMeetingDetailsTaskFactory(ProfileModule module,
      Provider<MeetingServiceApi> meetingServiceApiProvider, Provider<Bus> busProvider) {
    this.module = module;
    this.meetingServiceApiProvider = meetingServiceApiProvider;
    this.busProvider = busProvider;
  }

  @Override
  public IGetMeetingDetailsTask get() {
    // The service API is resolved before the Bus, matching the module method's parameter order.
    return proxyProvideGetEditMeetingDetailsTask(module, meetingServiceApiProvider.get(), busProvider.get());
  }

  public static ProfileModule_ProvideGetEditMeetingDetailsTaskFactory create(ProfileModule module,
      Provider<MeetingServiceApi> meetingServiceApiProvider, Provider<Bus> busProvider) {
    return new ProfileModule_ProvideGetEditMeetingDetailsTaskFactory(module, meetingServiceApiProvider, busProvider);
  }

  /**
   * Proxies {@link ProfileModule#provideGetEditMeetingDetailsTask(MeetingServiceApi,
   * Bus)}.
   */
  public static IGetMeetingDetailsTask proxyProvideGetEditMeetingDetailsTask(
      ProfileModule instance, MeetingServiceApi meetingServiceApi, Bus bus) {
    // The null check is the only validation; the returned task itself is passed on unchanged.
    return Preconditions.checkNotNull(instance.provideGetEditMeetingDetailsTask(meetingServiceApi, bus),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
