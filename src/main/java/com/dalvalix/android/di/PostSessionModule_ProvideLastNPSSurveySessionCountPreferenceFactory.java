/*
 * Supplies the IntPreference for the last NPS survey session count by passing a SharedPreferences
 * from its provider to PostSessionModule.provideLastNPSSurveySessionCountPreference. A null result
 * is rejected with an exception. No preference object is kept between get() calls.
 */
package com.dalvalix.android.di;

import android.content.SharedPreferences;

import com.dalvalix.core.preference.IntPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class PostSessionModule_ProvideLastNPSSurveySessionCountPreferenceFactory implements Factory<IntPreference> {
  private final PostSessionModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  public PostSessionModule_ProvideLastNPSSurveySessionCountPreferenceFactory(
      PostSessionModule module, Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public IntPreference get() {
    // SharedPreferences is resolved on every request, not once at construction.
    return proxyProvideLastNPSSurveySessionCountPreference(module, preferencesProvider.get());
  }

  public static PostSessionModule_ProvideLastNPSSurveySessionCountPreferenceFactory create(
      PostSessionModule module, Provider<SharedPreferences> preferencesProvider) {
    return new PostSessionModule_ProvideLastNPSSurveySessionCountPreferenceFactory(
        module, preferencesProvider);
  }

  public static IntPreference proxyProvideLastNPSSurveySessionCountPreference(
      PostSessionModule instance, SharedPreferences preferences) {
    return Preconditions.checkNotNull(
        instance.provideLastNPSSurveySessionCountPreference(preferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
