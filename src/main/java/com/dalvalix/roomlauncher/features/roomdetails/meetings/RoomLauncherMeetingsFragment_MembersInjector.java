/*
 * Sets a meetings fragment's basePresenter field, typed by the shared base meetings contract,
 * either from a Dagger provider during injectMembers or from a caller-supplied value through
 * injectBasePresenter.
 */
package com.dalvalix.roomlauncher.features.roomdetails.meetings;

import com.dalvalix.presentation.meeting.BaseMeetingsContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RoomLauncherMeetingsFragment_MembersInjector implements MembersInjector<RoomLauncherMeetingsFragment> {
  private final Provider<BaseMeetingsContract.Presenter> basePresenterProvider;

  public RoomLauncherMeetingsFragment_MembersInjector(
      Provider<BaseMeetingsContract.Presenter> basePresenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
  }

  @Override
  public void injectMembers(RoomLauncherMeetingsFragment instance) {
    // Overwrites any presenter already in the field, and the provider is asked each time this
    // runs.
    instance.basePresenter = basePresenterProvider.get();
  }

  public static MembersInjector<RoomLauncherMeetingsFragment> create(
      Provider<BaseMeetingsContract.Presenter> basePresenterProvider) {
    return new RoomLauncherMeetingsFragment_MembersInjector(basePresenterProvider);
  }

  /**
   * No null check is made, so a null presenter is stored as given.
   */
  public static void injectBasePresenter(RoomLauncherMeetingsFragment instance,
      BaseMeetingsContract.Presenter basePresenter) {
    instance.basePresenter = basePresenter;
  }
}
