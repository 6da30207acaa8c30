/*
 * Supplies IGetMeetingDetailsTask by calling JoinModule.provideGetMeetingDetailsTask with a
 * MeetingServiceApi and a Bus. The factory stores one provider for each and resolves both on every
 * get(), API first. It then passes the values to the module through the static proxy. The proxy
 * throws a NullPointerException if the module ever returns null.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.networking.external.MeetingServiceApi;
import com.dalvalix.android.networking.task.api.IGetMeetingDetailsTask;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class JoinModule_ProvideGetMeetingDetailsTaskFactory implements Factory<IGetMeetingDetailsTask> {
  private final JoinModule module;

  private final Provider<MeetingServiceApi> meetingServiceApiProvider;

  private final Provider<Bus> busProvider;

  /**
   * Only stores references; neither the API client nor the bus is looked up until get() runs.
   */
  public JoinModule_ProvideGetMeetingDetailsTaskFactory(JoinModule module, Provider<MeetingServiceApi> meetingServiceApiProvider, Provider<Bus> busProvider) {
    this.module = module;
    this.meetingServiceApiProvider = meetingServiceApiProvider;
    this.busProvider = busProvider;
  }

  @Override
  public IGetMeetingDetailsTask get() {
    // Because the module method is unscoped, every get() yields a fresh task, although the Bus may
    // be shared through its own scoping.
    return proxyProvideGetMeetingDetailsTask(module, meetingServiceApiProvider.get(), busProvider.get());
  }

  public static JoinModule_ProvideGetMeetingDetailsTaskFactory create(JoinModule module, Provider<MeetingServiceApi> meetingServiceApiProvider, Provider<Bus> busProvider) {
    return new JoinModule_ProvideGetMeetingDetailsTaskFactory(module, meetingServiceApiProvider, busProvider);
  }

  /**
   * Lets code that already holds both values call the module directly, keeping the same non-null
   * guarantee.
   */
  public static IGetMeetingDetailsTask proxyProvideGetMeetingDetailsTask(JoinModule instance, MeetingServiceApi meetingServiceApi, Bus bus) {
    return Preconditions.checkNotNull(instance.provideGetMeetingDetailsTask(meetingServiceApi, bus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
