/*
 * Supplies the StringPreference for the user name by handing SharedPreferences from the injected
 * provider to the module's provideUserNamePreference method. get() resolves the preferences on
 * each call and delegates to the static proxy, which rejects a null.
 */
package com.dalvalix.android.di;

import android.content.SharedPreferences;

import com.dalvalix.core.preference.StringPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideUserNamePreferenceFactory implements Factory<StringPreference> {
  private final DataModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  public DataModule_ProvideUserNamePreferenceFactory(DataModule module,
      Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public StringPreference get() {
    return proxyProvideUserNamePreference(module, preferencesProvider.get());
  }

  public static DataModule_ProvideUserNamePreferenceFactory create(DataModule module,
      Provider<SharedPreferences> preferencesProvider) {
    return new DataModule_ProvideUserNamePreferenceFactory(module, preferencesProvider);
  }

  /**
   * Can be called directly with a ready SharedPreferences instance, skipping the provider; the
   * module's result still passes through the null check below.
   */
  public static StringPreference proxyProvideUserNamePreference(DataModule instance,
      SharedPreferences preferences) {
    // A null return throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideUserNamePreference(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
