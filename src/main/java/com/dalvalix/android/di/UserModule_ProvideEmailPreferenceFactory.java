/*
 * Supplies the StringPreference for the email by passing SharedPreferences from the injected
 * provider to the module's provideEmailPreference method. Each get() resolves the preferences and
 * then calls the static proxy, which rejects a null result.
 */
package com.dalvalix.android.di;

import android.content.SharedPreferences;

import com.dalvalix.core.preference.StringPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UserModule_ProvideEmailPreferenceFactory implements Factory<StringPreference> {
  private final UserModule module;

  /**
   * Queried on every get(); the factory itself holds no preference instance.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  public UserModule_ProvideEmailPreferenceFactory(UserModule module,
      Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public StringPreference get() {
    return proxyProvideEmailPreference(module, preferencesProvider.get());
  }

  public static UserModule_ProvideEmailPreferenceFactory create(UserModule module,
      Provider<SharedPreferences> preferencesProvider) {
    return new UserModule_ProvideEmailPreferenceFactory(module, preferencesProvider);
  }

  public static StringPreference proxyProvideEmailPreference(UserModule instance,
      SharedPreferences preferences) {
    // checkNotNull throws a NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(instance.provideEmailPreference(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
