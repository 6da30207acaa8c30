/*
 * Supplies the IntPreference for the session count by passing SharedPreferences from the injected
 * provider to the module's provideSessionCountPreference method. Each get() resolves the
 * preferences and then goes through the static proxy, which throws on a null result.
 */
package com.dalvalix.android.di;

import android.content.SharedPreferences;

import com.dalvalix.core.preference.IntPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideSessionCountPreferenceFactory implements Factory<IntPreference> {
  private final DataModule module;

  /**
   * Source of the SharedPreferences passed to the module; it is queried on every get().
   */
  private final Provider<SharedPreferences> preferencesProvider;

  public DataModule_ProvideSessionCountPreferenceFactory(DataModule module,
      Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public IntPreference get() {
    return proxyProvideSessionCountPreference(module, preferencesProvider.get());
  }

  /**
   * Static entry point that wires an existing module and provider into a new factory; nothing is
   * built until get() is called.
   */
  public static DataModule_ProvideSessionCountPreferenceFactory create(DataModule module,
      Provider<SharedPreferences> preferencesProvider) {
    return new DataModule_ProvideSessionCountPreferenceFactory(module, preferencesProvider);
  }

  public static IntPreference proxyProvideSessionCountPreference(DataModule instance,
      SharedPreferences preferences) {
    return Preconditions.checkNotNull(instance.provideSessionCountPreference(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
