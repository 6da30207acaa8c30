/*
 * Sets three fields on a PostSessionActivity from providers: a session-count integer preference
 * and two frequency checkers. injectMembers calls get() once on each provider and routes the value
 * through a public static setter. The setters assign the fields directly, so those fields must be
 * reachable from this package, and other injectors can reuse the setters the way the
 * ParticipantListActivity injector reuses BaseSessionActivity_MembersInjector's.
 */
package com.dalvalix.android.ui.activity;

import com.dalvalix.android.ui.util.NPSSurveyFrequencyChecker;
import com.dalvalix.android.ui.util.api.IRateInPlayStoreFrequencyChecker;
import com.dalvalix.core.preference.IntPreference;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class PostSessionActivity_MembersInjector implements MembersInjector<PostSessionActivity> {
  private final Provider<IntPreference> sessionCountPreferenceProvider;

  private final Provider<NPSSurveyFrequencyChecker> npsSurveyFrequencyCheckerProvider;

  private final Provider<IRateInPlayStoreFrequencyChecker> rateInPlayStoreFrequencyCheckerProvider;

  /**
   * Only stores the providers; none is queried until injectMembers.
   */
  public PostSessionActivity_MembersInjector(
      Provider<IntPreference> sessionCountPreferenceProvider,
      Provider<NPSSurveyFrequencyChecker> npsSurveyFrequencyCheckerProvider,
      Provider<IRateInPlayStoreFrequencyChecker> rateInPlayStoreFrequencyCheckerProvider) {
    this.sessionCountPreferenceProvider = sessionCountPreferenceProvider;
    this.npsSurveyFrequencyCheckerProvider = npsSurveyFrequencyCheckerProvider;
    this.rateInPlayStoreFrequencyCheckerProvider = rateInPlayStoreFrequencyCheckerProvider;
  }

  public static MembersInjector<PostSessionActivity> create(
      Provider<IntPreference> sessionCountPreferenceProvider,
      Provider<NPSSurveyFrequencyChecker> npsSurveyFrequencyCheckerProvider,
      Provider<IRateInPlayStoreFrequencyChecker> rateInPlayStoreFrequencyCheckerProvider) {
    return new PostSessionActivity_MembersInjector(
        sessionCountPreferenceProvider,
        npsSurveyFrequencyCheckerProvider,
        rateInPlayStoreFrequencyCheckerProvider);
  }

  /**
   * Fields are set in declaration order; a throwing provider leaves the later fields unset.
   */
  @Override
  public void injectMembers(PostSessionActivity instance) {
    injectSessionCountPreference(instance, sessionCountPreferenceProvider.get());
    injectNpsSurveyFrequencyChecker(instance, npsSurveyFrequencyCheckerProvider.get());
    injectRateInPlayStoreFrequencyChecker(instance, rateInPlayStoreFrequencyCheckerProvider.get());
  }

  /**
   * Plain field assignment with no checks, so a null argument is stored as given.
   */
  public static void injectSessionCountPreference(PostSessionActivity instance,
      IntPreference sessionCountPreference) {
    instance.sessionCountPreference = sessionCountPreference;
  }

  public static void injectNpsSurveyFrequencyChecker(PostSessionActivity instance,
      NPSSurveyFrequencyChecker npsSurveyFrequencyChecker) {
    instance.npsSurveyFrequencyChecker = npsSurveyFrequencyChecker;
  }

  public static void injectRateInPlayStoreFrequencyChecker(PostSessionActivity instance,
      IRateInPlayStoreFrequencyChecker rateInPlayStoreFrequencyChecker) {
    instance.rateInPlayStoreFrequencyChecker = rateInPlayStoreFrequencyChecker;
  }
}
