/*
 * Supplies an NPSSurveyFrequencyChecker by calling
 * PostSessionModule.provideNPSSurveyFrequencyChecker with an IntPreference and a LongPreference.
 * Each comes from the provider passed in at creation. On each get() the session-count preference
 * is resolved first and the timestamp preference second, and both go to the static proxy, which
 * rejects a null checker. The factory stores no checker, so every request reaches the module
 * method again.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.ui.util.NPSSurveyFrequencyChecker;
import com.dalvalix.core.preference.IntPreference;
import com.dalvalix.core.preference.LongPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PostSessionModule_ProvideNPSSurveyFrequencyCheckerFactory
    implements Factory<NPSSurveyFrequencyChecker> {
  private final PostSessionModule module;

  private final Provider<IntPreference> lastNPSSurveySessionCountPreferenceProvider;

  private final Provider<LongPreference> lastNPSSurveyTimeStampPreferenceProvider;

  public PostSessionModule_ProvideNPSSurveyFrequencyCheckerFactory(
      PostSessionModule module,
      Provider<IntPreference> lastNPSSurveySessionCountPreferenceProvider,
      Provider<LongPreference> lastNPSSurveyTimeStampPreferenceProvider) {
    this.module = module;
    this.lastNPSSurveySessionCountPreferenceProvider = lastNPSSurveySessionCountPreferenceProvider;
    this.lastNPSSurveyTimeStampPreferenceProvider = lastNPSSurveyTimeStampPreferenceProvider;
  }

  @Override
  public NPSSurveyFrequencyChecker get() {
    // The int provider is resolved before the long one, mirroring the module method's parameter
    // order. Swapping the two providers passed to create would not compile, because their types
    // differ.
    return proxyProvideNPSSurveyFrequencyChecker(
        module,
        lastNPSSurveySessionCountPreferenceProvider.get(),
        lastNPSSurveyTimeStampPreferenceProvider.get());
  }

  public static PostSessionModule_ProvideNPSSurveyFrequencyCheckerFactory create(
      PostSessionModule module,
      Provider<IntPreference> lastNPSSurveySessionCountPreferenceProvider,
      Provider<LongPreference> lastNPSSurveyTimeStampPreferenceProvider) {
    return new PostSessionModule_ProvideNPSSurveyFrequencyCheckerFactory(
        module, lastNPSSurveySessionCountPreferenceProvider, lastNPSSurveyTimeStampPreferenceProvider);
  }

  /**
   * Accepts the two preferences directly, so callers that already hold them need no providers. A
   * null return from the module throws a NullPointerException with the message below instead of
   * being injected.
   */
  public static NPSSurveyFrequencyChecker proxyProvideNPSSurveyFrequencyChecker(
      PostSessionModule instance,
      IntPreference lastNPSSurveySessionCountPreference,
      LongPreference lastNPSSurveyTimeStampPreference) {
    return Preconditions.checkNotNull(
        instance.provideNPSSurveyFrequencyChecker(
            lastNPSSurveySessionCountPreference, lastNPSSurveyTimeStampPreference),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
