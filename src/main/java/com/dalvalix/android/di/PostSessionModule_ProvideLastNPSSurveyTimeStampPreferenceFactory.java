/*
 * Supplies the LongPreference for the last NPS survey timestamp by handing a SharedPreferences
 * from its provider to PostSessionModule.provideLastNPSSurveyTimeStampPreference. A null result is
 * refused with an exception. No preference object is kept between get() calls.
 */
package com.dalvalix.android.di;

import android.content.SharedPreferences;

import com.dalvalix.core.preference.LongPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PostSessionModule_ProvideLastNPSSurveyTimeStampPreferenceFactory
    implements Factory<LongPreference> {
  private final PostSessionModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  public PostSessionModule_ProvideLastNPSSurveyTimeStampPreferenceFactory(
      PostSessionModule module, Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LongPreference get() {
    // SharedPreferences is fetched from its provider on each request, never at construction.
    return proxyProvideLastNPSSurveyTimeStampPreference(module, preferencesProvider.get());
  }

  public static PostSessionModule_ProvideLastNPSSurveyTimeStampPreferenceFactory create(
      PostSessionModule module, Provider<SharedPreferences> preferencesProvider) {
    return new PostSessionModule_ProvideLastNPSSurveyTimeStampPreferenceFactory(
        module, preferencesProvider);
  }

  /**
   * The module result goes through checkNotNull, so a null preference throws a
   * NullPointerException carrying the message below.
   */
  public static LongPreference proxyProvideLastNPSSurveyTimeStampPreference(
      PostSessionModule instance, SharedPreferences preferences) {
    return Preconditions.checkNotNull(
        instance.provideLastNPSSurveyTimeStampPreference(preferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
