/*
 * Dagger factory for the StringPreference bound under PROFILE_USER_KEY. get resolves
 * SharedPreferences from its provider, and the static proxy passes it to provideProfileUserKey on
 * the held module. That method is the only wrapper built with the extra "0" argument, and the
 * proxy rejects a null result.
 */
package com.dalvalix.core.di.module;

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
    // The preferences are looked up on every call, so each get returns a fresh wrapper.
    return proxyProvideProfileUserKey(module, preferencesProvider.get());
  }

  public static ProfileStateModule_ProvideProfileUserKeyFactory create(ProfileStateModule module,
      Provider<SharedPreferences> preferencesProvider) {
    return new ProfileStateModule_ProvideProfileUserKeyFactory(module, preferencesProvider);
  }

  /**
   * This is usable without a factory instance. A null return throws NullPointerException.
   */
  public static StringPreference proxyProvideProfileUserKey(ProfileStateModule instance,
      SharedPreferences preferences) {
    return Preconditions.checkNotNull(instance.provideProfileUserKey(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
