/*
 * Fills a MeetingsFragment's presenter fields from three providers. Two go through the helpers of
 * BaseMeetingActionsFragment_MembersInjector for the base-class fields, and the third is set
 * directly by injectPresenter. The providers are stored once at construction and asked for a value
 * on every injectMembers call.
 */
package com.dalvalix.android.presentation.home.meetings;

import com.dalvalix.android.presentation.home.base.BaseMeetingActionsContract;
import com.dalvalix.android.presentation.home.base.BaseMeetingActionsFragment_MembersInjector;
import com.dalvalix.presentation.meeting.BaseMeetingsContract;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MeetingsFragment_MembersInjector implements MembersInjector<MeetingsFragment> {
  private final Provider<BaseMeetingsContract.Presenter> basePresenterProvider;

  private final Provider<BaseMeetingActionsContract.Presenter> actionsPresenterProvider;

  private final Provider<MeetingsContract.Presenter> presenterProvider;

  public MeetingsFragment_MembersInjector(Provider<BaseMeetingsContract.Presenter> basePresenterProvider, Provider<BaseMeetingActionsContract.Presenter> actionsPresenterProvider, Provider<MeetingsContract.Presenter> presenterProvider) {  
    this.basePresenterProvider = basePresenterProvider;
    this.actionsPresenterProvider = actionsPresenterProvider;
    this.presenterProvider = presenterProvider;
  }

  /**
   * Does the same as the constructor, so callers can get the injector through the MembersInjector
   * interface without naming this class.
   */
  public static MembersInjector<MeetingsFragment> create(Provider<BaseMeetingsContract.Presenter> basePresenterProvider, Provider<BaseMeetingActionsContract.Presenter> actionsPresenterProvider, Provider<MeetingsContract.Presenter> presenterProvider) {  
      return new MeetingsFragment_MembersInjector(basePresenterProvider, actionsPresenterProvider, presenterProvider);
  }

  @Override
  public void injectMembers(MeetingsFragment instance) {  
    // Base-class fields are set before the fragment's own presenter. Each call asks every provider
    // afresh, so injecting twice may hand over different objects depending on how each provider is
    // bound.
    BaseMeetingActionsFragment_MembersInjector.injectBasePresenter(instance, basePresenterProvider.get());
    BaseMeetingActionsFragment_MembersInjector.injectActionsPresenter(instance, actionsPresenterProvider.get());
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Writes the field directly, so presenter must stay visible to this package; the value is stored
   * as given, null included.
   */
  public static void injectPresenter(MeetingsFragment instance, MeetingsContract.Presenter presenter) {  
    instance.presenter = presenter;
  }
}
