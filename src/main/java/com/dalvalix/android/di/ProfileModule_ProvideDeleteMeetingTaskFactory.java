/*
 * Creates an IDeleteMeetingTask by passing an IAuthApi, a MeetingServiceApi and an otto Bus to
 * ProfileModule.provideDeleteMeetingTask. The factory stores the module and three providers. get
 * resolves them in the order auth, meeting service, bus and forwards them to the static proxy. The
 * proxy calls the module method and fails fast with a NullPointerException if it returns null. No
 * result is kept, so repeated get calls invoke the module method each time.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.networking.external.MeetingServiceApi;
import com.dalvalix.android.networking.task.api.IDeleteMeetingTask;
import com.dalvalix.core.authentication.IAuthApi;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileModule_ProvideDeleteMeetingTaskFactory implements Factory<IDeleteMeetingTask> {
  private final ProfileModule module;

  private final Provider<IAuthApi> authApiProvider;

  private final Provider<MeetingServiceApi> meetingServiceApiProvider;

  /**
   * Provider of the otto event Bus handed to the task alongside the two APIs.
   */
  private final Provider<Bus> busProvider;

  public ProfileModule_ProvideDeleteMeetingTaskFactory(ProfileModule module,
      Provider<IAuthApi> authApiProvider, Provider<MeetingServiceApi> meetingServiceApiProvider,
      Provider<Bus> busProvider) {
    this.module = module;
    this.authApiProvider = authApiProvider;
    this.meetingServiceApiProvider = meetingServiceApiProvider;
    this.busProvider = busProvider;
  }

  @Override
  public IDeleteMeetingTask get() {
    return proxyProvideDeleteMeetingTask(module, authApiProvider.get(), meetingServiceApiProvider.get(), busProvider.get());
  }

  public static ProfileModule_ProvideDeleteMeetingTaskFactory create(ProfileModule module,
      Provider<IAuthApi> authApiProvider, Provider<MeetingServiceApi> meetingServiceApiProvider,
      Provider<Bus> busProvider) {
    return new ProfileModule_ProvideDeleteMeetingTaskFactory(module, authApiProvider, meetingServiceApiProvider, busProvider);
  }

  /**
   * Proxies {@link ProfileModule#provideDeleteMeetingTask(IAuthApi, MeetingServiceApi,
   * Bus)}.
   */
  public static IDeleteMeetingTask proxyProvideDeleteMeetingTask(ProfileModule instance,
      IAuthApi authApi, MeetingServiceApi meetingServiceApi, Bus bus) {
    // Unlike the meeting-details factories here, this module method also receives the auth API, as
    // its first argument.
    return Preconditions.checkNotNull(instance.provideDeleteMeetingTask(authApi, meetingServiceApi, bus),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
