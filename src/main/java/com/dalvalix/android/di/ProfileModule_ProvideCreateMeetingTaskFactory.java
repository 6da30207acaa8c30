/*
 * Builds ICreateMeetingTask instances for Dagger by reading an IAuthApi, a MeetingServiceApi and a
 * Bus from the stored providers and passing them to ProfileModule.provideCreateMeetingTask. get()
 * delegates to the static proxy, and callers that already hold the three dependencies can call
 * that proxy directly without a factory instance.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.networking.external.MeetingServiceApi;
import com.dalvalix.android.networking.task.api.ICreateMeetingTask;
import com.dalvalix.core.authentication.IAuthApi;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileModule_ProvideCreateMeetingTaskFactory
    implements Factory<ICreateMeetingTask> {
  private final ProfileModule module;

  private final Provider<IAuthApi> authApiProvider;

  private final Provider<MeetingServiceApi> meetingServiceApiProvider;

  private final Provider<Bus> busProvider;

  public ProfileModule_ProvideCreateMeetingTaskFactory(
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
  public ICreateMeetingTask get() {
    // Nothing is cached here. Each call queries every provider again, left to right as auth,
    // meeting service, then bus, and invokes the module method anew, so whether two callers share
    // a task depends on the providers and on any scoping around this factory.
    return proxyProvideCreateMeetingTask(
        module, authApiProvider.get(), meetingServiceApiProvider.get(), busProvider.get());
  }

  public static ProfileModule_ProvideCreateMeetingTaskFactory create(
      ProfileModule module,
      Provider<IAuthApi> authApiProvider,
      Provider<MeetingServiceApi> meetingServiceApiProvider,
      Provider<Bus> busProvider) {
    return new ProfileModule_ProvideCreateMeetingTaskFactory(
        module, authApiProvider, meetingServiceApiProvider, busProvider);
  }

  /** Proxies {@link ProfileModule#provideCreateMeetingTask(IAuthApi, MeetingServiceApi, Bus)}. */
  public static ICreateMeetingTask proxyProvideCreateMeetingTask(
      ProfileModule instance,
      IAuthApi authApi,
      MeetingServiceApi meetingServiceApi,
      Bus bus) {
    // A null from the module method becomes a NullPointerException carrying this message, so get()
    // never returns null.
    return Preconditions.checkNotNull(
        instance.provideCreateMeetingTask(authApi, meetingServiceApi, bus),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
