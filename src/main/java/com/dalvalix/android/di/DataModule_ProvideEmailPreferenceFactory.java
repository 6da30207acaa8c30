/*
 * Provides the email StringPreference that DataModule.provideEmailPreference builds over
 * SharedPreferences. Each get() resolves the preferences from its provider, calls the module
 * through the static proxy and rejects a null result; nothing is cached here.
 */
package com.dalvalix.android.di;

import android.content.SharedPreferences;

import com.dalvalix.core.preference.StringPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideEmailPreferenceFactory implements Factory<StringPreference> {
  private final DataModule module;

  /**
   * Queried on every get(), so the factory holds no SharedPreferences between calls.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public DataModule_ProvideEmailPreferenceFactory(DataModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public StringPreference get() {
    // The preferences must be resolved before the module can build the preference object over
    // them.
    return proxyProvideEmailPreference(module, sharedPreferencesProvider.get());
  }

  public static DataModule_ProvideEmailPreferenceFactory create(DataModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new DataModule_ProvideEmailPreferenceFactory(module, sharedPreferencesProvider);
  }

  public static StringPreference proxyProvideEmailPreference(DataModule instance, SharedPreferences sharedPreferences) {
    // A null preference from the module is turned into a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(instance.provideEmailPreference(sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
