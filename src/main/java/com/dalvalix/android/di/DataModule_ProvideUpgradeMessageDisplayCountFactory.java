/*
 * Builds the IntPreference that DataModule makes for the upgrade-message display count from a
 * SharedPreferences instance. The factory holds the module and a preferences provider. Each get()
 * resolves the preferences at call time and passes them to the module through the static proxy. A
 * null result is rejected, so callers never receive a null preference.
 */
package com.dalvalix.android.di;

import android.content.SharedPreferences;

import com.dalvalix.core.preference.IntPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DataModule_ProvideUpgradeMessageDisplayCountFactory implements Factory<IntPreference> {
  private final DataModule module;

  /**
   * This provider is only read when get() runs, not at construction, so building the factory
   * resolves nothing.
   */
  private final Provider<SharedPreferences> preferencesProvider;

  public DataModule_ProvideUpgradeMessageDisplayCountFactory(DataModule module, Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public IntPreference get() {
    return proxyProvideUpgradeMessageDisplayCount(module, preferencesProvider.get());
  }

  public static DataModule_ProvideUpgradeMessageDisplayCountFactory create(DataModule module, Provider<SharedPreferences> preferencesProvider) {
    return new DataModule_ProvideUpgradeMessageDisplayCountFactory(module, preferencesProvider);
  }

  /**
   * Callers that already hold a SharedPreferences can use this path to skip the provider; the null
   * check still applies.
   */
  public static IntPreference proxyProvideUpgradeMessageDisplayCount(DataModule instance, SharedPreferences preferences) {
    return Preconditions.checkNotNull(instance.provideUpgradeMessageDisplayCount(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
