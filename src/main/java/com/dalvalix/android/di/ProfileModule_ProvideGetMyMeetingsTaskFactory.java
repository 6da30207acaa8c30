/*
 * Supplies an IGetMyMeetingsTask by calling ProfileModule.provideGetMyMeetingsTask with a Bus and
 * an IProfileModel. Unlike the meeting-details factories it takes no MeetingServiceApi, and the
 * Bus comes first in both the constructor and the module call. Each get resolves both providers
 * and reruns the module method, and a null return is turned into a NullPointerException.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.model.api.IProfileModel;
import com.dalvalix.android.networking.task.api.IGetMyMeetingsTask;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileModule_ProvideGetMyMeetingsTaskFactory implements Factory<IGetMyMeetingsTask> {
  private final ProfileModule module;

  private final Provider<Bus> busProvider;

  /**
   * Profile model provider; its value is handed to the module method unchanged.
   */
  private final Provider<IProfileModel> profileModelProvider;

  public ProfileModule_ProvideGetMyMeetingsTaskFactory(ProfileModule module,
      Provider<Bus> busProvider, Provider<IProfileModel> profileModelProvider) {
    this.module = module;
    this.busProvider = busProvider;
    this.profileModelProvider = profileModelProvider;
  }

  @Override
  public IGetMyMeetingsTask get() {
    // The Bus then the profile model, in that order, must line up with the module method's
    // parameters.
    return proxyProvideGetMyMeetingsTask(module, busProvider.get(), profileModelProvider.get());
  }

  public static ProfileModule_ProvideGetMyMeetingsTaskFactory create(ProfileModule module, Provider<Bus> busProvider,
      Provider<IProfileModel> profileModelProvider) {
    return new ProfileModule_ProvideGetMyMeetingsTaskFactory(module, busProvider, profileModelProvider);
  }

  /**
   * Proxies {@link ProfileModule#provideGetMyMeetingsTask(Bus, IProfileModel)}.
   */
  public static IGetMyMeetingsTask proxyProvideGetMyMeetingsTask(ProfileModule instance, Bus bus,
      IProfileModel profileModel) {
    return Preconditions.checkNotNull(instance.provideGetMyMeetingsTask(bus, profileModel),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
