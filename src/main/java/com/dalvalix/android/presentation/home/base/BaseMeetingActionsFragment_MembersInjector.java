/*
 * Performs Dagger members injection for a BaseMeetingActionsFragment. It keeps two presenter
 * providers and, on injectMembers, resolves each one and assigns it to the fragment's
 * basePresenter and actionsPresenter fields.
 */
package com.dalvalix.android.presentation.home.base;

import com.dalvalix.presentation.meeting.BaseMeetingsContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseMeetingActionsFragment_MembersInjector implements MembersInjector<BaseMeetingActionsFragment> {
  private final Provider<BaseMeetingsContract.Presenter> basePresenterProvider;

  private final Provider<BaseMeetingActionsContract.Presenter> actionsPresenterProvider;

  public BaseMeetingActionsFragment_MembersInjector(
      Provider<BaseMeetingsContract.Presenter> basePresenterProvider,
      Provider<BaseMeetingActionsContract.Presenter> actionsPresenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.actionsPresenterProvider = actionsPresenterProvider;
  }

  public static MembersInjector<BaseMeetingActionsFragment> create(
      Provider<BaseMeetingsContract.Presenter> basePresenterProvider,
      Provider<BaseMeetingActionsContract.Presenter> actionsPresenterProvider) {
    return new BaseMeetingActionsFragment_MembersInjector(basePresenterProvider, actionsPresenterProvider);
  }

  /**
   * Sets the base presenter before the actions presenter. Both get() calls happen on every
   * invocation, and if the first one throws, actionsPresenter is left unchanged.
   */
  @Override
  public void injectMembers(BaseMeetingActionsFragment instance) {
    injectBasePresenter(instance, basePresenterProvider.get());
    injectActionsPresenter(instance, actionsPresenterProvider.get());
  }

  /**
   * Public and static so that other injectors can set these fields through this class without an
   * instance of it. CalendarFragment's injector does exactly that.
   */
  public static void injectBasePresenter(BaseMeetingActionsFragment instance,
      BaseMeetingsContract.Presenter basePresenter) {
    instance.basePresenter = basePresenter;
  }

  public static void injectActionsPresenter(BaseMeetingActionsFragment instance,
      BaseMeetingActionsContract.Presenter actionsPresenter) {
    instance.actionsPresenter = actionsPresenter;
  }
}
