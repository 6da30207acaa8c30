/*
 * Supplies the IEndMeetingTask by passing the Bus and a MeetingServiceApi to
 * SessionModule.provideEndMeetingTask. Both are resolved only inside get(), and a null result is
 * rejected with a NullPointerException.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.networking.external.MeetingServiceApi;
import com.dalvalix.android.networking.task.api.IEndMeetingTask;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_ProvideEndMeetingTaskFactory implements Factory<IEndMeetingTask> {
  private final SessionModule module;

  private final Provider<Bus> busProvider;

  private final Provider<MeetingServiceApi> meetingServiceApiProvider;

  public SessionModule_ProvideEndMeetingTaskFactory(SessionModule module, Provider<Bus> busProvider, Provider<MeetingServiceApi> meetingServiceApiProvider) {
    this.module = module;
    this.busProvider = busProvider;
    this.meetingServiceApiProvider = meetingServiceApiProvider;
  }

  @Override
  public IEndMeetingTask get() {
    // Bus is resolved before MeetingServiceApi. Each call asks both providers again and makes a
    // new module call, since this class stores no result.
    return proxyProvideEndMeetingTask(module, busProvider.get(), meetingServiceApiProvider.get());
  }

  public static SessionModule_ProvideEndMeetingTaskFactory create(SessionModule module, Provider<Bus> busProvider, Provider<MeetingServiceApi> meetingServiceApiProvider) {
    return new SessionModule_ProvideEndMeetingTaskFactory(module, busProvider, meetingServiceApiProvider);
  }

  /**
   * Static route for callers already holding both values, with the same null check.
   */
  public static IEndMeetingTask proxyProvideEndMeetingTask(SessionModule instance, Bus bus, MeetingServiceApi meetingServiceApi) {
    return Preconditions.checkNotNull(instance.provideEndMeetingTask(bus, meetingServiceApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
