/*
 * Supplies the MeetingDetailsContract presenter, which HomeScreenModule builds from a
 * MeetingInviteTask and the meeting repository. The factory keeps a provider for each and resolves
 * both on every get(), invite task first. It then hands them to the module through the static
 * proxy, and a null result from the module is turned into a NullPointerException.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.networking.task.MeetingInviteTask;
import com.dalvalix.android.presentation.home.meetingdetails.MeetingDetailsContract;
import com.dalvalix.core.repository.meeting.IMeetingRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class HomeScreenModule_ProvideViewMeetingPresenterFactory implements Factory<MeetingDetailsContract.Presenter> {
  private final HomeScreenModule module;

  private final Provider<MeetingInviteTask> meetingInviteTaskProvider;

  private final Provider<IMeetingRepository> meetingRepositoryProvider;

  public HomeScreenModule_ProvideViewMeetingPresenterFactory(HomeScreenModule module, Provider<MeetingInviteTask> meetingInviteTaskProvider, Provider<IMeetingRepository> meetingRepositoryProvider) {
    this.module = module;
    this.meetingInviteTaskProvider = meetingInviteTaskProvider;
    this.meetingRepositoryProvider = meetingRepositoryProvider;
  }

  @Override
  public MeetingDetailsContract.Presenter get() {
    // Both dependencies are looked up per call, so this factory adds no caching of its own.
    return proxyProvideViewMeetingPresenter(module, meetingInviteTaskProvider.get(), meetingRepositoryProvider.get());
  }

  public static HomeScreenModule_ProvideViewMeetingPresenterFactory create(HomeScreenModule module, Provider<MeetingInviteTask> meetingInviteTaskProvider, Provider<IMeetingRepository> meetingRepositoryProvider) {
    return new HomeScreenModule_ProvideViewMeetingPresenterFactory(module, meetingInviteTaskProvider, meetingRepositoryProvider);
  }

  /**
   * Delegates straight to provideViewMeetingPresenter; the non-null check is the only extra step.
   */
  public static MeetingDetailsContract.Presenter proxyProvideViewMeetingPresenter(HomeScreenModule instance, MeetingInviteTask meetingInviteTask, IMeetingRepository meetingRepository) {
    return Preconditions.checkNotNull(instance.provideViewMeetingPresenter(meetingInviteTask, meetingRepository), "Cannot return null from a non-@Nullable @Provides method");
  }
}
