/*
 * Hands out the BytePreference that DataModule.provideAuthPersistencePreference builds over
 * SharedPreferences. get() resolves the preferences from its provider, passes them to the module
 * through the static proxy and rejects a null result. This class keeps only the module and the
 * provider, so each get() calls the module again.
 */
package com.dalvalix.android.di;

import android.content.SharedPreferences;

import com.dalvalix.core.preference.BytePreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideAuthPersistencePreferenceFactory implements Factory<BytePreference> {
  private final DataModule module;

  /**
   * Queried once per get() call and never stored, so each call uses whatever instance the provider
   * returns at that moment.
   */
  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public DataModule_ProvideAuthPersistencePreferenceFactory(DataModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public BytePreference get() {
    // The preferences are resolved first because the module needs them as its argument.
    return proxyProvideAuthPersistencePreference(module, sharedPreferencesProvider.get());
  }

  public static DataModule_ProvideAuthPersistencePreferenceFactory create(DataModule module, Provider<SharedPreferences> sharedPreferencesProvider) {
    return new DataModule_ProvideAuthPersistencePreferenceFactory(module, sharedPreferencesProvider);
  }

  public static BytePreference proxyProvideAuthPersistencePreference(DataModule instance, SharedPreferences sharedPreferences) {
    // A null BytePreference from the module is turned into a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideAuthPersistencePreference(sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
