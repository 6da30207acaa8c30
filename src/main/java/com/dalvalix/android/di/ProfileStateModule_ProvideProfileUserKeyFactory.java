/*
 * Produces the StringPreference bound under PROFILE_USER_KEY, which ProfileStateModule builds with
 * an extra "0" argument. get() resolves SharedPreferences from the provider, passes it to the
 * module through the static proxy, and returns a new wrapper each time.
 */
package com.dalvalix.android.di;

import android.content.SharedPreferences;

import com.dalvalix.core.preference.StringPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileStateModule_ProvideProfileUserKeyFactory implements Factory<StringPreference> {
  private final ProfileStateModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  public ProfileStateModule_ProvideProfileUserKeyFactory(ProfileStateModule module,
      Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public StringPreference get() {
    return proxyProvideProfileUserKey(module, preferencesProvider.get());
  }

  public static ProfileStateModule_ProvideProfileUserKeyFactory create(ProfileStateModule module,
      Provider<SharedPreferences> preferencesProvider) {
    return new ProfileStateModule_ProvideProfileUserKeyFactory(module, preferencesProvider);
  }

  public static StringPreference proxyProvideProfileUserKey(ProfileStateModule instance,
      SharedPreferences preferences) {
    // Preconditions.checkNotNull turns a null from provideProfileUserKey into a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideProfileUserKey(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
