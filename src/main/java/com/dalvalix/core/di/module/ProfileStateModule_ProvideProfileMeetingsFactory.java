/*
 * Dagger factory for the StringSetPreference bound under PROFILE_MEETINGS. get resolves
 * SharedPreferences from its provider, and the static proxy passes it to provideProfileMeetings on
 * the held module. The proxy then rejects a null result.
 */
package com.dalvalix.core.di.module;

import android.content.SharedPreferences;

import com.dalvalix.core.preference.StringSetPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileStateModule_ProvideProfileMeetingsFactory implements Factory<StringSetPreference> {
  private final ProfileStateModule module;
  private final Provider<SharedPreferences> preferencesProvider;

  public ProfileStateModule_ProvideProfileMeetingsFactory(ProfileStateModule module,
      Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public StringSetPreference get() {
    // Nothing is cached. Each get looks up the preferences again and, because
    // provideProfileMeetings uses new, returns a fresh set wrapper.
    return proxyProvideProfileMeetings(module, preferencesProvider.get());
  }

  public static ProfileStateModule_ProvideProfileMeetingsFactory create(ProfileStateModule module,
      Provider<SharedPreferences> preferencesProvider) {
    return new ProfileStateModule_ProvideProfileMeetingsFactory(module, preferencesProvider);
  }

  /**
   * This is usable without a factory instance. A null return throws NullPointerException with the
   * message below.
   */
  public static StringSetPreference proxyProvideProfileMeetings(ProfileStateModule instance,
      SharedPreferences preferences) {
    return Preconditions.checkNotNull(instance.provideProfileMeetings(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
