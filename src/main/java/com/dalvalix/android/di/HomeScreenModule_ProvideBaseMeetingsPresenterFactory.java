/*
 * Supplies the BaseMeetingsContract presenter that HomeScreenModule builds from the meeting
 * repository and the profile state manager. The factory keeps the module plus one provider per
 * dependency. On each get() it resolves both providers and forwards the values, through the static
 * proxy, to the module method. A null return is rejected there, so consumers never see a null
 * presenter.
 */
package com.dalvalix.android.di;

import com.dalvalix.core.data.ProfileStateManager;
import com.dalvalix.core.repository.meeting.IMeetingRepository;
import com.dalvalix.presentation.meeting.BaseMeetingsContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class HomeScreenModule_ProvideBaseMeetingsPresenterFactory implements Factory<BaseMeetingsContract.Presenter> {
  private final HomeScreenModule module;

  private final Provider<IMeetingRepository> meetingRepositoryProvider;

  private final Provider<ProfileStateManager> profileStateManagerProvider;

  public HomeScreenModule_ProvideBaseMeetingsPresenterFactory(HomeScreenModule module, Provider<IMeetingRepository> meetingRepositoryProvider, Provider<ProfileStateManager> profileStateManagerProvider) {
    this.module = module;
    this.meetingRepositoryProvider = meetingRepositoryProvider;
    this.profileStateManagerProvider = profileStateManagerProvider;
  }

  @Override
  public BaseMeetingsContract.Presenter get() {
    // The repository is resolved before the profile state manager, matching the parameter order of
    // the module method.
    return proxyProvideBaseMeetingsPresenter(module, meetingRepositoryProvider.get(), profileStateManagerProvider.get());
  }

  public static HomeScreenModule_ProvideBaseMeetingsPresenterFactory create(HomeScreenModule module, Provider<IMeetingRepository> meetingRepositoryProvider, Provider<ProfileStateManager> profileStateManagerProvider) {
    return new HomeScreenModule_ProvideBaseMeetingsPresenterFactory(module, meetingRepositoryProvider, profileStateManagerProvider);
  }

  /**
   * Pure pass-through to the module; the only added behaviour is the non-null check, which throws
   * a NullPointerException with the message.
   */
  public static BaseMeetingsContract.Presenter proxyProvideBaseMeetingsPresenter(HomeScreenModule instance, IMeetingRepository meetingRepository, ProfileStateManager profileStateManager) {
    return Preconditions.checkNotNull(instance.provideBaseMeetingsPresenter(meetingRepository, profileStateManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
