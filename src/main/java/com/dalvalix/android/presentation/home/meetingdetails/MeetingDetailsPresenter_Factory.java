/*
 * Builds MeetingDetailsPresenter instances for dependency injection. Each get call pulls a
 * MeetingInviteTask and an IMeetingRepository from their providers and hands them to the presenter
 * constructor through newMeetingDetailsPresenter. create wraps a pair of providers, and the static
 * helper builds a presenter from ready instances.
 */
package com.dalvalix.android.presentation.home.meetingdetails;

import com.dalvalix.android.networking.task.MeetingInviteTask;
import com.dalvalix.core.repository.meeting.IMeetingRepository;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MeetingDetailsPresenter_Factory implements Factory<MeetingDetailsPresenter> {
  private final Provider<MeetingInviteTask> meetingInviteTaskProvider;

  private final Provider<IMeetingRepository> meetingRepositoryProvider;

  public MeetingDetailsPresenter_Factory(Provider<MeetingInviteTask> meetingInviteTaskProvider,
      Provider<IMeetingRepository> meetingRepositoryProvider) {
    this.meetingInviteTaskProvider = meetingInviteTaskProvider;
    this.meetingRepositoryProvider = meetingRepositoryProvider;
  }

  @Override
  public MeetingDetailsPresenter get() {
    // Both providers are asked again on each call, so whether presenters share a task or
    // repository depends on how those providers are scoped.
    return newMeetingDetailsPresenter(meetingInviteTaskProvider.get(), meetingRepositoryProvider.get());
  }

  public static MeetingDetailsPresenter_Factory create(
      Provider<MeetingInviteTask> meetingInviteTaskProvider,
      Provider<IMeetingRepository> meetingRepositoryProvider) {
    return new MeetingDetailsPresenter_Factory(meetingInviteTaskProvider, meetingRepositoryProvider);
  }

  public static MeetingDetailsPresenter newMeetingDetailsPresenter(MeetingInviteTask meetingInviteTask,
      IMeetingRepository meetingRepository) {
    return new MeetingDetailsPresenter(meetingInviteTask, meetingRepository);
  }
}
