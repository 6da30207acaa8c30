/*
 * Sets the fragment's presenter field: injectMembers takes an instance from the provider and
 * assigns it through the static injectPresenter, which callers can also use directly. The field is
 * written straight rather than through a setter, so this class must share the fragment's package.
 */
package com.dalvalix.android.presentation.home.meetingdetails;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MeetingDetailsFragment_MembersInjector implements MembersInjector<MeetingDetailsFragment> {
  private final Provider<MeetingDetailsContract.Presenter> presenterProvider;

  public MeetingDetailsFragment_MembersInjector(
      Provider<MeetingDetailsContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MeetingDetailsFragment> create(
      Provider<MeetingDetailsContract.Presenter> presenterProvider) {
    return new MeetingDetailsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MeetingDetailsFragment instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(MeetingDetailsFragment instance,
      MeetingDetailsContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
