/*
 * Performs Dagger members injection for a CalendarFragment, which must be a
 * BaseMeetingActionsFragment subtype because it is passed to that injector's static methods.
 * injectMembers first sets the two inherited presenter fields through those static methods, then
 * sets the bus and calendar presenter fields. Because this class never calls the base injector's
 * injectMembers, a field added to the base fragment's injection must also be added here.
 */
package com.dalvalix.android.presentation.home.calendar;

import com.dalvalix.android.presentation.home.base.BaseMeetingActionsContract;
import com.dalvalix.android.presentation.home.base.BaseMeetingActionsFragment_MembersInjector;
import com.dalvalix.presentation.meeting.BaseMeetingsContract;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CalendarFragment_MembersInjector implements MembersInjector<CalendarFragment> {
  private final Provider<BaseMeetingsContract.Presenter> basePresenterProvider;

  private final Provider<BaseMeetingActionsContract.Presenter> actionsPresenterProvider;

  private final Provider<Bus> busProvider;

  private final Provider<CalendarContract.Presenter> presenterProvider;

  /**
   * Holds its own copies of the two base presenter providers, since it reaches the base fields
   * through static methods rather than through a base injector object.
   */
  public CalendarFragment_MembersInjector(
      Provider<BaseMeetingsContract.Presenter> basePresenterProvider,
      Provider<BaseMeetingActionsContract.Presenter> actionsPresenterProvider,
      Provider<Bus> busProvider,
      Provider<CalendarContract.Presenter> presenterProvider) {
    this.basePresenterProvider = basePresenterProvider;
    this.actionsPresenterProvider = actionsPresenterProvider;
    this.busProvider = busProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CalendarFragment> create(
      Provider<BaseMeetingsContract.Presenter> basePresenterProvider,
      Provider<BaseMeetingActionsContract.Presenter> actionsPresenterProvider,
      Provider<Bus> busProvider,
      Provider<CalendarContract.Presenter> presenterProvider) {
    return new CalendarFragment_MembersInjector(basePresenterProvider, actionsPresenterProvider, busProvider, presenterProvider);
  }

  /**
   * Inherited fields are set first, then this fragment's own. Each of the four providers is asked
   * once per call, and a throwing get() leaves every later field unchanged.
   */
  @Override
  public void injectMembers(CalendarFragment instance) {
    BaseMeetingActionsFragment_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    BaseMeetingActionsFragment_MembersInjector.injectActionsPresenter(instance, actionsPresenterProvider.get());
    injectBus(instance, busProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Plain assignment with no null check. It does not register the fragment with the bus.
   */
  public static void injectBus(CalendarFragment instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectPresenter(CalendarFragment instance, CalendarContract.Presenter presenter) {
    instance.presenter = presenter;
  }
}
