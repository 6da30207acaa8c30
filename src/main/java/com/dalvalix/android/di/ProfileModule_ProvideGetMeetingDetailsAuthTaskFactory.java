/*
 * Produces IGetAuthenticatedMeetingDetailsTask instances by drawing a MeetingServiceApi, an
 * IAuthApi and a Bus from its providers and calling ProfileModule.provideGetMeetingDetailsAuthTask
 * with them via the static proxy. The module instance is held for the factory's lifetime and
 * reused on every request. The three dependencies are looked up anew each time.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.networking.external.MeetingServiceApi;
import com.dalvalix.android.networking.task.api.IGetAuthenticatedMeetingDetailsTask;
import com.dalvalix.core.authentication.IAuthApi;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileModule_ProvideGetMeetingDetailsAuthTaskFactory
    implements Factory<IGetAuthenticatedMeetingDetailsTask> {
  private final ProfileModule module;

  private final Provider<MeetingServiceApi> meetingServiceApiProvider;

  private final Provider<IAuthApi> authApiProvider;

  private final Provider<Bus> busProvider;

  /**
   * The constructor stores its arguments without checking them. A null module or provider only
   * shows up as a NullPointerException when get() is first called.
   */
  public ProfileModule_ProvideGetMeetingDetailsAuthTaskFactory(
      ProfileModule module,
      Provider<MeetingServiceApi> meetingServiceApiProvider,
      Provider<IAuthApi> authApiProvider,
      Provider<Bus> busProvider) {
    this.module = module;
    this.meetingServiceApiProvider = meetingServiceApiProvider;
    this.authApiProvider = authApiProvider;
    this.busProvider = busProvider;
  }

  @Override
  public IGetAuthenticatedMeetingDetailsTask get() {
    // Providers are resolved in the order meeting service, auth, bus on every call. If one of them
    // throws, the later ones are not queried and no task is built.
    return proxyProvideGetMeetingDetailsAuthTask(
        module, meetingServiceApiProvider.get(), authApiProvider.get(), busProvider.get());
  }

  public static ProfileModule_ProvideGetMeetingDetailsAuthTaskFactory
      create(
          ProfileModule module,
          Provider<MeetingServiceApi> meetingServiceApiProvider,
          Provider<IAuthApi> authApiProvider,
          Provider<Bus> busProvider) {
    return new ProfileModule_ProvideGetMeetingDetailsAuthTaskFactory(
        module, meetingServiceApiProvider, authApiProvider, busProvider);
  }

  /** Proxies {@link ProfileModule#provideGetMeetingDetailsAuthTask(MeetingServiceApi, IAuthApi, Bus)}. */
  public static IGetAuthenticatedMeetingDetailsTask
      proxyProvideGetMeetingDetailsAuthTask(
          ProfileModule instance,
          MeetingServiceApi meetingServiceApi,
          IAuthApi authApi,
          Bus bus) {
    // A null result from the module is converted into a NullPointerException with the message
    // below.
    return Preconditions.checkNotNull(
        instance.provideGetMeetingDetailsAuthTask(meetingServiceApi, authApi, bus),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
