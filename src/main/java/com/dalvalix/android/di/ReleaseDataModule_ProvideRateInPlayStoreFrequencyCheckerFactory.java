/*
 * Supplies IRateInPlayStoreFrequencyChecker to a Dagger graph from five preference providers,
 * three of which are LongPreference and so are told apart only by their position. create and the
 * constructor just store the module and providers; get fetches all five values and hands them to
 * ReleaseDataModule.provideRateInPlayStoreFrequencyChecker through the static proxy. No instance
 * is kept here, so each get builds a new checker, and a null from the module method becomes a
 * NullPointerException.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.ui.util.api.IRateInPlayStoreFrequencyChecker;
import com.dalvalix.core.preference.BooleanPreference;
import com.dalvalix.core.preference.IntPreference;
import com.dalvalix.core.preference.LongPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReleaseDataModule_ProvideRateInPlayStoreFrequencyCheckerFactory implements Factory<IRateInPlayStoreFrequencyChecker> {
  private final ReleaseDataModule module;
  /**
   * The five providers are stored in the module method's parameter order, which differs from the
   * checker constructor's order; the module method does the reordering.
   */
  private final Provider<LongPreference> lastCrashTimestampPreferenceProvider;
  private final Provider<LongPreference> playStoreDialogAppearTimestampPreferenceProvider;
  private final Provider<BooleanPreference> shouldShowPlayStoreRatingPreferenceProvider;
  private final Provider<LongPreference> lastSessionTimestampPreferenceProvider;
  private final Provider<IntPreference> applicationVersionCodeProvider;

  public ReleaseDataModule_ProvideRateInPlayStoreFrequencyCheckerFactory(
      ReleaseDataModule module,
      Provider<LongPreference> lastCrashTimestampPreferenceProvider,
      Provider<LongPreference> playStoreDialogAppearTimestampPreferenceProvider,
      Provider<BooleanPreference> shouldShowPlayStoreRatingPreferenceProvider,
      Provider<LongPreference> lastSessionTimestampPreferenceProvider,
      Provider<IntPreference> applicationVersionCodeProvider) {
    this.module = module;
    this.lastCrashTimestampPreferenceProvider = lastCrashTimestampPreferenceProvider;
    this.playStoreDialogAppearTimestampPreferenceProvider = playStoreDialogAppearTimestampPreferenceProvider;
    this.shouldShowPlayStoreRatingPreferenceProvider = shouldShowPlayStoreRatingPreferenceProvider;
    this.lastSessionTimestampPreferenceProvider = lastSessionTimestampPreferenceProvider;
    this.applicationVersionCodeProvider = applicationVersionCodeProvider;
  }

  @Override public IRateInPlayStoreFrequencyChecker get() {
    // Values are fetched left to right in the same order as the constructor arguments; because
    // three are LongPreference, a swapped argument here would compile but give the checker the
    // wrong timestamp.
    return proxyProvideRateInPlayStoreFrequencyChecker(module, lastCrashTimestampPreferenceProvider.get(), playStoreDialogAppearTimestampPreferenceProvider.get(), shouldShowPlayStoreRatingPreferenceProvider.get(), lastSessionTimestampPreferenceProvider.get(), applicationVersionCodeProvider.get());
  }

  public static ReleaseDataModule_ProvideRateInPlayStoreFrequencyCheckerFactory create(
      ReleaseDataModule module,
      Provider<LongPreference> lastCrashTimestampPreferenceProvider,
      Provider<LongPreference> playStoreDialogAppearTimestampPreferenceProvider,
      Provider<BooleanPreference> shouldShowPlayStoreRatingPreferenceProvider,
      Provider<LongPreference> lastSessionTimestampPreferenceProvider,
      Provider<IntPreference> applicationVersionCodeProvider) {
    // Builds a fresh factory on every call; the argument order must match the constructor, since
    // the three LongPreference providers cannot be told apart by type.
    return new ReleaseDataModule_ProvideRateInPlayStoreFrequencyCheckerFactory(module, lastCrashTimestampPreferenceProvider, playStoreDialogAppearTimestampPreferenceProvider, shouldShowPlayStoreRatingPreferenceProvider, lastSessionTimestampPreferenceProvider, applicationVersionCodeProvider);
  }

  /**
   * Static so code that already holds the five preferences can reach the module method with the
   * same null check; it forwards them unchanged, in the module's order.
   */
  public static IRateInPlayStoreFrequencyChecker proxyProvideRateInPlayStoreFrequencyChecker(ReleaseDataModule instance, LongPreference lastCrashTimestampPreference, LongPreference playStoreDialogAppearTimestampPreference, BooleanPreference shouldShowPlayStoreRatingPreference, LongPreference lastSessionTimestampPreference, IntPreference applicationVersionCodePreference) {
    return Preconditions.checkNotNull(instance.provideRateInPlayStoreFrequencyChecker(lastCrashTimestampPreference, playStoreDialogAppearTimestampPreference, shouldShowPlayStoreRatingPreference, lastSessionTimestampPreference, applicationVersionCodePreference), "Cannot return null from a non-@Nullable @Provides method");
  }
}
