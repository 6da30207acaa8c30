/*
 * Supplies IEndMeetingTask instances by taking a Bus and a MeetingServiceApi from the two stored
 * providers and handing them to ProfileModule.provideEndMeetingTask through the static proxy.
 * Unlike the create-meeting factory it needs no IAuthApi, and its parameter order puts the bus
 * first.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.networking.external.MeetingServiceApi;
import com.dalvalix.android.networking.task.api.IEndMeetingTask;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileModule_ProvideEndMeetingTaskFactory
    implements Factory<IEndMeetingTask> {
  private final ProfileModule module;

  private final Provider<Bus> busProvider;

  private final Provider<MeetingServiceApi> meetingServiceApiProvider;

  public ProfileModule_ProvideEndMeetingTaskFactory(
      ProfileModule module,
      Provider<Bus> busProvider,
      Provider<MeetingServiceApi> meetingServiceApiProvider) {
    this.module = module;
    this.busProvider = busProvider;
    this.meetingServiceApiProvider = meetingServiceApiProvider;
  }

  @Override
  public IEndMeetingTask get() {
    // Both providers are asked afresh on every call, bus before meeting service, so each call
    // builds a new task unless the module or the providers reuse instances.
    return proxyProvideEndMeetingTask(
        module, busProvider.get(), meetingServiceApiProvider.get());
  }

  public static ProfileModule_ProvideEndMeetingTaskFactory create(
      ProfileModule module,
      Provider<Bus> busProvider,
      Provider<MeetingServiceApi> meetingServiceApiProvider) {
    return new ProfileModule_ProvideEndMeetingTaskFactory(
        module, busProvider, meetingServiceApiProvider);
  }

  /** Proxies {@link ProfileModule#provideEndMeetingTask(Bus, MeetingServiceApi)}. */
  public static IEndMeetingTask proxyProvideEndMeetingTask(
      ProfileModule instance, Bus bus, MeetingServiceApi meetingServiceApi) {
    // A null module result is rejected with a NullPointerException here instead of being passed on
    // to the injection site.
    return Preconditions.checkNotNull(
        instance.provideEndMeetingTask(bus, meetingServiceApi),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
