/*
 * Creates IGetMyProfileDetailsTask instances by gathering five dependencies from its providers:
 * IAuthApi, MeetingServiceApi, GoToMeetMeApi, IProfileModel and Bus. It passes them to
 * ProfileModule.provideGetOrganizerProfileDetailsTask through the static proxy. The module method
 * and this factory use the organizer-profile name, but the bound type is the my-profile-details
 * task, so injection sites ask for IGetMyProfileDetailsTask. It needs the most dependencies of the
 * task factories here.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.model.api.IProfileModel;
import com.dalvalix.android.networking.external.GoToMeetMeApi;
import com.dalvalix.android.networking.external.MeetingServiceApi;
import com.dalvalix.android.networking.task.api.IGetMyProfileDetailsTask;
import com.dalvalix.core.authentication.IAuthApi;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileModule_ProvideGetOrganizerProfileDetailsTaskFactory
    implements Factory<IGetMyProfileDetailsTask> {
  private final ProfileModule module;

  private final Provider<IAuthApi> authApiProvider;

  private final Provider<MeetingServiceApi> meetingServiceApiProvider;

  private final Provider<GoToMeetMeApi> goToMeetMeApiProvider;

  /**
   * The profile model is obtained on each call, like the network dependencies, so the task
   * receives whatever instance this provider returns at that moment.
   */
  private final Provider<IProfileModel> profileModelProvider;

  private final Provider<Bus> busProvider;

  public ProfileModule_ProvideGetOrganizerProfileDetailsTaskFactory(
      ProfileModule module,
      Provider<IAuthApi> authApiProvider,
      Provider<MeetingServiceApi> meetingServiceApiProvider,
      Provider<GoToMeetMeApi> goToMeetMeApiProvider,
      Provider<IProfileModel> profileModelProvider,
      Provider<Bus> busProvider) {
    this.module = module;
    this.authApiProvider = authApiProvider;
    this.meetingServiceApiProvider = meetingServiceApiProvider;
    this.goToMeetMeApiProvider = goToMeetMeApiProvider;
    this.profileModelProvider = profileModelProvider;
    this.busProvider = busProvider;
  }

  @Override
  public IGetMyProfileDetailsTask get() {
    // Providers are called left to right: auth, meeting service, GoToMeetMe, profile model, then
    // bus. For example, if the third provider throws, the call stops before the profile model or
    // the bus is requested and no task is built.
    return proxyProvideGetOrganizerProfileDetailsTask(
        module,
        authApiProvider.get(),
        meetingServiceApiProvider.get(),
        goToMeetMeApiProvider.get(),
        profileModelProvider.get(),
        busProvider.get());
  }

  public static ProfileModule_ProvideGetOrganizerProfileDetailsTaskFactory
      create(
          ProfileModule module,
          Provider<IAuthApi> authApiProvider,
          Provider<MeetingServiceApi> meetingServiceApiProvider,
          Provider<GoToMeetMeApi> goToMeetMeApiProvider,
          Provider<IProfileModel> profileModelProvider,
          Provider<Bus> busProvider) {
    return new ProfileModule_ProvideGetOrganizerProfileDetailsTaskFactory(
        module,
        authApiProvider,
        meetingServiceApiProvider,
        goToMeetMeApiProvider,
        profileModelProvider,
        busProvider);
  }

  /** Proxies {@link ProfileModule#provideGetOrganizerProfileDetailsTask(IAuthApi, MeetingServiceApi, GoToMeetMeApi, IProfileModel, Bus)}. */
  public static IGetMyProfileDetailsTask
      proxyProvideGetOrganizerProfileDetailsTask(
          ProfileModule instance,
          IAuthApi authApi,
          MeetingServiceApi meetingServiceApi,
          GoToMeetMeApi goToMeetMeApi,
          IProfileModel profileModel,
          Bus bus) {
    // A null from the module method is turned into a NullPointerException with the message below,
    // which keeps get() non-null.
    return Preconditions.checkNotNull(
        instance.provideGetOrganizerProfileDetailsTask(
            authApi, meetingServiceApi, goToMeetMeApi, profileModel, bus),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
