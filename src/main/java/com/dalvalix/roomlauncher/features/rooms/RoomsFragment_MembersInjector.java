/*
 * Supplies a rooms fragment's presenter from a Dagger provider. create and the constructor only
 * store the provider, and nothing is fetched until injectMembers runs.
 */
package com.dalvalix.roomlauncher.features.rooms;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RoomsFragment_MembersInjector implements MembersInjector<RoomsFragment> {
  private final Provider<RoomsContract.Presenter> presenterProvider;

  public RoomsFragment_MembersInjector(Provider<RoomsContract.Presenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  @Override
  public void injectMembers(RoomsFragment instance) {
    instance.presenter = presenterProvider.get();
  }

  public static MembersInjector<RoomsFragment> create(
      Provider<RoomsContract.Presenter> presenterProvider) {
    return new RoomsFragment_MembersInjector(presenterProvider);
  }

  /**
   * Sets the field directly without touching any provider.
   */
  public static void injectPresenter(RoomsFragment instance,
      RoomsContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
