/*
 * Dagger MembersInjector for RateAppInPlayStoreDialogFragment with a single dependency.
 * injectMembers asks the stored provider for a frequency checker and writes it into the fragment's
 * field.
 */
package com.dalvalix.android.ui.fragment.dialog;

import com.dalvalix.android.ui.util.api.IRateInPlayStoreFrequencyChecker;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class RateAppInPlayStoreDialogFragment_MembersInjector implements MembersInjector<RateAppInPlayStoreDialogFragment> {
  private final Provider<IRateInPlayStoreFrequencyChecker> rateInPlayStoreFrequencyCheckerProvider;

  public RateAppInPlayStoreDialogFragment_MembersInjector(Provider<IRateInPlayStoreFrequencyChecker> rateInPlayStoreFrequencyCheckerProvider) {
    this.rateInPlayStoreFrequencyCheckerProvider = rateInPlayStoreFrequencyCheckerProvider;
  }

  public static MembersInjector<RateAppInPlayStoreDialogFragment> create(Provider<IRateInPlayStoreFrequencyChecker> rateInPlayStoreFrequencyCheckerProvider) {
    return new RateAppInPlayStoreDialogFragment_MembersInjector(rateInPlayStoreFrequencyCheckerProvider);
  }

  @Override
  public void injectMembers(RateAppInPlayStoreDialogFragment instance) {
    // get() is called on each injection, so the provider's scope decides whether instances are
    // shared.
    injectRateInPlayStoreFrequencyChecker(instance, rateInPlayStoreFrequencyCheckerProvider.get());
  }

  /**
   * Static, so the field can be set without a provider. The direct access relies on the field
   * being visible within this package.
   */
  public static void injectRateInPlayStoreFrequencyChecker(RateAppInPlayStoreDialogFragment instance,
      IRateInPlayStoreFrequencyChecker rateInPlayStoreFrequencyChecker) {
    instance.rateInPlayStoreFrequencyChecker = rateInPlayStoreFrequencyChecker;
  }
}
