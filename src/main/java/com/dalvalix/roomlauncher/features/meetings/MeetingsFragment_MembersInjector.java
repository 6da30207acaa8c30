/*
 * Injects a meetings presenter into a MeetingsFragment's presenter field. Each injectMembers call
 * asks the stored provider for the value to assign.
 */
package com.dalvalix.roomlauncher.features.meetings;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MeetingsFragment_MembersInjector implements MembersInjector<MeetingsFragment> {
  private final Provider<MeetingsContract.Presenter> presenterProvider;

  public MeetingsFragment_MembersInjector(
      Provider<MeetingsContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MeetingsFragment> create(
      Provider<MeetingsContract.Presenter> presenterProvider) {
    return new MeetingsFragment_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(MeetingsFragment instance) {
    // The field is assigned directly, so it cannot be private. It stays unset until injection
    // runs, and a second call overwrites it with whatever the provider returns then.
    injectPresenter(instance, presenterProvider.get());
  }

  public static void injectPresenter(MeetingsFragment instance,
      MeetingsContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
