/*
 * Produces the StringPreference bound under PROFILE_MEETING_ID by passing the provided
 * SharedPreferences to ProfileStateModule.provideProfileMeetingId. No instance is cached here:
 * each get() asks the provider for preferences and has the module build a new wrapper, and
 * create() is a static path to the constructor.
 */
package com.dalvalix.android.di;

import android.content.SharedPreferences;

import com.dalvalix.core.preference.StringPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileStateModule_ProvideProfileMeetingIdFactory implements Factory<StringPreference> {
  private final ProfileStateModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  public ProfileStateModule_ProvideProfileMeetingIdFactory(ProfileStateModule module,
      Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public StringPreference get() {
    return proxyProvideProfileMeetingId(module, preferencesProvider.get());
  }

  public static ProfileStateModule_ProvideProfileMeetingIdFactory create(ProfileStateModule module,
      Provider<SharedPreferences> preferencesProvider) {
    return new ProfileStateModule_ProvideProfileMeetingIdFactory(module, preferencesProvider);
  }

  public static StringPreference proxyProvideProfileMeetingId(ProfileStateModule instance,
      SharedPreferences preferences) {
    // A null from the module becomes a NullPointerException here instead of reaching the injection
    // site.
    return Preconditions.checkNotNull(instance.provideProfileMeetingId(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
