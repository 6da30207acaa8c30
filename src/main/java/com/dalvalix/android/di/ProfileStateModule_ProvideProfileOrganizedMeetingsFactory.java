/*
 * Produces the StringSetPreference bound under PROFILE_ORGANIZED_MEETINGS. The module and the
 * SharedPreferences provider are fixed at construction, either directly or through create().
 */
package com.dalvalix.android.di;

import android.content.SharedPreferences;

import com.dalvalix.core.preference.StringSetPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileStateModule_ProvideProfileOrganizedMeetingsFactory implements Factory<StringSetPreference> {
  private final ProfileStateModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  public ProfileStateModule_ProvideProfileOrganizedMeetingsFactory(ProfileStateModule module,
      Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public StringSetPreference get() {
    // Each call fetches preferences from the provider and builds a new wrapper through the module;
    // nothing is cached in this factory.
    return proxyProvideProfileOrganizedMeetings(module, preferencesProvider.get());
  }

  public static ProfileStateModule_ProvideProfileOrganizedMeetingsFactory create(
      ProfileStateModule module, Provider<SharedPreferences> preferencesProvider) {
    return new ProfileStateModule_ProvideProfileOrganizedMeetingsFactory(module, preferencesProvider);
  }

  public static StringSetPreference proxyProvideProfileOrganizedMeetings(
      ProfileStateModule instance, SharedPreferences preferences) {
    // checkNotNull requires that provideProfileOrganizedMeetings never yields null, failing with a
    // NullPointerException and the given message otherwise.
    return Preconditions.checkNotNull(instance.provideProfileOrganizedMeetings(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
