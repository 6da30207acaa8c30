/*
 * Produces the meetings presenter, typed as BaseMeetingsContract.Presenter, by calling
 * RoomLauncherModule.provideRoomLauncherMeetingsPresenter with an IMeetingRepository and a
 * ProfileStateManager. Both dependencies are held as providers and resolved only when get runs, so
 * each call can receive whatever those providers return at that moment. The static proxy method
 * does the same work for callers that already hold both objects.
 */
package com.dalvalix.roomlauncher.di.module;

import com.dalvalix.core.data.ProfileStateManager;
import com.dalvalix.core.repository.meeting.IMeetingRepository;
import com.dalvalix.presentation.meeting.BaseMeetingsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class RoomLauncherModule_ProvideRoomLauncherMeetingsPresenterFactory implements Factory<BaseMeetingsContract.Presenter> {
  private final RoomLauncherModule module;

  private final Provider<IMeetingRepository> meetingRepositoryProvider;

  private final Provider<ProfileStateManager> profileStateManagerProvider;

  public RoomLauncherModule_ProvideRoomLauncherMeetingsPresenterFactory(RoomLauncherModule module,
      Provider<IMeetingRepository> meetingRepositoryProvider,
      Provider<ProfileStateManager> profileStateManagerProvider) {
    this.module = module;
    this.meetingRepositoryProvider = meetingRepositoryProvider;
    this.profileStateManagerProvider = profileStateManagerProvider;
  }

  @Override
  public BaseMeetingsContract.Presenter get() {
    // Java evaluates arguments left to right, so the repository is resolved before the profile
    // state manager. If either provider throws, the module method does not run.
    return proxyProvideRoomLauncherMeetingsPresenter(module, meetingRepositoryProvider.get(), profileStateManagerProvider.get());
  }

  public static RoomLauncherModule_ProvideRoomLauncherMeetingsPresenterFactory create(
      RoomLauncherModule module, Provider<IMeetingRepository> meetingRepositoryProvider,
      Provider<ProfileStateManager> profileStateManagerProvider) {
    return new RoomLauncherModule_ProvideRoomLauncherMeetingsPresenterFactory(module, meetingRepositoryProvider, profileStateManagerProvider);
  }

  public static BaseMeetingsContract.Presenter proxyProvideRoomLauncherMeetingsPresenter(
      RoomLauncherModule instance, IMeetingRepository meetingRepository,
      ProfileStateManager profileStateManager) {
    // The arguments reach the module in the same order, repository then profile state manager. A
    // null presenter throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideRoomLauncherMeetingsPresenter(meetingRepository, profileStateManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
