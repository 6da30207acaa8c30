/*
 * Fills a fragment's presenter field either from a Dagger provider through injectMembers or from a
 * presenter passed straight to injectPresenter.
 */
package com.dalvalix.roomlauncher.features.roomdetails;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RoomDetailsFragment_MembersInjector implements MembersInjector<RoomDetailsFragment> {
  private final Provider<RoomDetailsContract.Presenter> presenterProvider;

  public RoomDetailsFragment_MembersInjector(
      Provider<RoomDetailsContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(RoomDetailsFragment instance) {
    // The provider is queried afresh on each injection, so a second call may replace the presenter
    // with another instance unless the provider is scoped.
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<RoomDetailsFragment> create(
      Provider<RoomDetailsContract.Presenter> presenterProvider) {
    return new RoomDetailsFragment_MembersInjector(presenterProvider);
  }

  public static void injectPresenter(RoomDetailsFragment instance,
      RoomDetailsContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
