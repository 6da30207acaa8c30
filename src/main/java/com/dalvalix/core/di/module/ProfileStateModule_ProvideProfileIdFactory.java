/*
 * Dagger factory for the StringPreference bound under PROFILE_ID. get resolves SharedPreferences
 * from its provider, and the static proxy passes it to provideProfileId on the held module. The
 * proxy then rejects a null result.
 */
package com.dalvalix.core.di.module;

import android.content.SharedPreferences;

import com.dalvalix.core.preference.StringPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileStateModule_ProvideProfileIdFactory implements Factory<StringPreference> {
  private final ProfileStateModule module;
  private final Provider<SharedPreferences> preferencesProvider;

  public ProfileStateModule_ProvideProfileIdFactory(ProfileStateModule module,
      Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public StringPreference get() {
    // The preferences are looked up on every call. Because provideProfileId constructs with new,
    // each get yields a distinct wrapper object.
    return proxyProvideProfileId(module, preferencesProvider.get());
  }

  public static ProfileStateModule_ProvideProfileIdFactory create(ProfileStateModule module,
      Provider<SharedPreferences> preferencesProvider) {
    return new ProfileStateModule_ProvideProfileIdFactory(module, preferencesProvider);
  }

  /**
   * This can be called without a factory instance when the module and SharedPreferences are
   * already at hand. A null return throws NullPointerException.
   */
  public static StringPreference proxyProvideProfileId(ProfileStateModule instance,
      SharedPreferences preferences) {
    return Preconditions.checkNotNull(instance.provideProfileId(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
