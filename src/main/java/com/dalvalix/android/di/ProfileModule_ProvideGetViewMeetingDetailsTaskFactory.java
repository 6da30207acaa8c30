/*
 * Supplies an IGetMeetingDetailsTask via ProfileModule.provideGetViewMeetingDetailsTask, given a
 * MeetingServiceApi and a Bus. Construction keeps the module and both providers. Each get resolves
 * the service API, then the bus, and hands them to the static proxy. The proxy calls the module
 * method and throws a NullPointerException with a fixed message if it returns null, so consumers
 * never receive a null task from this factory.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.networking.external.MeetingServiceApi;
import com.dalvalix.android.networking.task.api.IGetMeetingDetailsTask;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileModule_ProvideGetViewMeetingDetailsTaskFactory implements Factory<IGetMeetingDetailsTask> {
  private final ProfileModule module;

  private final Provider<MeetingServiceApi> meetingServiceApiProvider;

  private final Provider<Bus> busProvider;

  public ProfileModule_ProvideGetViewMeetingDetailsTaskFactory(ProfileModule module,
      Provider<MeetingServiceApi> meetingServiceApiProvider, Provider<Bus> busProvider) {
    this.module = module;
    this.meetingServiceApiProvider = meetingServiceApiProvider;
    this.busProvider = busProvider;
  }

  @Override
  public IGetMeetingDetailsTask get() {
    return proxyProvideGetViewMeetingDetailsTask(module, meetingServiceApiProvider.get(), busProvider.get());
  }

  public static ProfileModule_ProvideGetViewMeetingDetailsTaskFactory create(ProfileModule module,
      Provider<MeetingServiceApi> meetingServiceApiProvider, Provider<Bus> busProvider) {
    // Static counterpart of the constructor; it accepts null arguments, which only surface as
    // failures when get is called.
    return new ProfileModule_ProvideGetViewMeetingDetailsTaskFactory(module, meetingServiceApiProvider, busProvider);
  }

  /**
   * Proxies {@link ProfileModule#provideGetViewMeetingDetailsTask(MeetingServiceApi, Bus)}.
   */
  public static IGetMeetingDetailsTask proxyProvideGetViewMeetingDetailsTask(
      ProfileModule instance, MeetingServiceApi meetingServiceApi, Bus bus) {
    return Preconditions.checkNotNull(instance.provideGetViewMeetingDetailsTask(meetingServiceApi, bus),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
