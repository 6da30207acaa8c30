/*
 * Builds IGetAccountSettingsTask instances from an IAuthApi, a MeetingServiceApi, an IProfileModel
 * and a Bus, which it obtains from stored providers and passes to
 * ProfileModule.provideGetOrganizerSettingsTask via the static proxy. The factory and module
 * method use organizer-settings naming, but the bound type is the account-settings task, so
 * consumers inject IGetAccountSettingsTask. It takes the same dependencies as the profile-details
 * factory, minus GoToMeetMeApi.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.model.api.IProfileModel;
import com.dalvalix.android.networking.external.MeetingServiceApi;
import com.dalvalix.android.networking.task.api.IGetAccountSettingsTask;
import com.dalvalix.core.authentication.IAuthApi;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileModule_ProvideGetOrganizerSettingsTaskFactory
    implements Factory<IGetAccountSettingsTask> {
  private final ProfileModule module;

  private final Provider<IAuthApi> authApiProvider;

  private final Provider<MeetingServiceApi> meetingServiceApiProvider;

  /**
   * The profile model is fetched on each get() together with the network dependencies, not once at
   * construction.
   */
  private final Provider<IProfileModel> profileModelProvider;

  private final Provider<Bus> busProvider;

  public ProfileModule_ProvideGetOrganizerSettingsTaskFactory(
      ProfileModule module,
      Provider<IAuthApi> authApiProvider,
      Provider<MeetingServiceApi> meetingServiceApiProvider,
      Provider<IProfileModel> profileModelProvider,
      Provider<Bus> busProvider) {
    this.module = module;
    this.authApiProvider = authApiProvider;
    this.meetingServiceApiProvider = meetingServiceApiProvider;
    this.profileModelProvider = profileModelProvider;
    this.busProvider = busProvider;
  }

  @Override
  public IGetAccountSettingsTask get() {
    // Every call rebuilds the task, querying auth, meeting service, profile model and bus in that
    // order. If an earlier provider throws, the later ones are never reached.
    return proxyProvideGetOrganizerSettingsTask(
        module,
        authApiProvider.get(),
        meetingServiceApiProvider.get(),
        profileModelProvider.get(),
        busProvider.get());
  }

  public static ProfileModule_ProvideGetOrganizerSettingsTaskFactory
      create(
          ProfileModule module,
          Provider<IAuthApi> authApiProvider,
          Provider<MeetingServiceApi> meetingServiceApiProvider,
          Provider<IProfileModel> profileModelProvider,
          Provider<Bus> busProvider) {
    return new ProfileModule_ProvideGetOrganizerSettingsTaskFactory(
        module, authApiProvider, meetingServiceApiProvider, profileModelProvider, busProvider);
  }

  /** Proxies {@link ProfileModule#provideGetOrganizerSettingsTask(IAuthApi, MeetingServiceApi, IProfileModel, Bus)}. */
  public static IGetAccountSettingsTask
      proxyProvideGetOrganizerSettingsTask(
          ProfileModule instance,
          IAuthApi authApi,
          MeetingServiceApi meetingServiceApi,
          IProfileModel profileModel,
          Bus bus) {
    // A null from the module is rejected here with a NullPointerException, so this binding never
    // injects null.
    return Preconditions.checkNotNull(
        instance.provideGetOrganizerSettingsTask(authApi, meetingServiceApi, profileModel, bus),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
