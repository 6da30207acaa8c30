/*
 * Supplies an IGetMeetingDetailsTask via ProfileModule.provideGetProfileMeetingDetailsTask. Alone
 * among the detail-task factories here, it also receives an IProfileModel besides the
 * MeetingServiceApi and Bus. The constructor and create store the module and three providers
 * without checks. On every get the providers are resolved in the order service API, bus, profile
 * model and passed to the static proxy, which invokes the module method and throws
 * NullPointerException if it returns null.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.model.api.IProfileModel;
import com.dalvalix.android.networking.external.MeetingServiceApi;
import com.dalvalix.android.networking.task.api.IGetMeetingDetailsTask;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileModule_ProvideGetProfileMeetingDetailsTaskFactory implements Factory<IGetMeetingDetailsTask> {
  private final ProfileModule module;

  private final Provider<MeetingServiceApi> meetingServiceApiProvider;

  private final Provider<Bus> busProvider;

  /**
   * This is the extra dependency compared with the other detail-task factories; a null provider
   * here fails only when get runs.
   */
  private final Provider<IProfileModel> profileModelProvider;

  public ProfileModule_ProvideGetProfileMeetingDetailsTaskFactory(ProfileModule module,
      Provider<MeetingServiceApi> meetingServiceApiProvider, Provider<Bus> busProvider,
      Provider<IProfileModel> profileModelProvider) {
    this.module = module;
    this.meetingServiceApiProvider = meetingServiceApiProvider;
    this.busProvider = busProvider;
    this.profileModelProvider = profileModelProvider;
  }

  @Override
  public IGetMeetingDetailsTask get() {
    return proxyProvideGetProfileMeetingDetailsTask(module, meetingServiceApiProvider.get(), busProvider.get(), profileModelProvider.get());
  }

  public static ProfileModule_ProvideGetProfileMeetingDetailsTaskFactory create(ProfileModule module,
      Provider<MeetingServiceApi> meetingServiceApiProvider, Provider<Bus> busProvider,
      Provider<IProfileModel> profileModelProvider) {
    return new ProfileModule_ProvideGetProfileMeetingDetailsTaskFactory(module, meetingServiceApiProvider, busProvider, profileModelProvider);
  }

  /**
   * Proxies {@link ProfileModule#provideGetProfileMeetingDetailsTask(MeetingServiceApi, Bus,
   * IProfileModel)}.
   */
  public static IGetMeetingDetailsTask proxyProvideGetProfileMeetingDetailsTask(
      ProfileModule instance, MeetingServiceApi meetingServiceApi, Bus bus,
      IProfileModel profileModel) {
    // The message names the contract the module method breaks by returning null.
    return Preconditions.checkNotNull(instance.provideGetProfileMeetingDetailsTask(meetingServiceApi, bus, profileModel),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
