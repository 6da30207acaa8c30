/*
 * Builds the LongPreference that DataModule makes for the upgrade-message timestamp from a
 * SharedPreferences instance. Each get() asks the stored provider for the preferences, then hands
 * them to the module through the static proxy. Because a non-null check follows, a module
 * returning null fails immediately with a NullPointerException rather than handing null onward.
 */
package com.dalvalix.android.di;

import android.content.SharedPreferences;

import com.dalvalix.core.preference.LongPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DataModule_ProvideUpgradeMessageTimestampFactory implements Factory<LongPreference> {
  private final DataModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  public DataModule_ProvideUpgradeMessageTimestampFactory(DataModule module, Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public LongPreference get() {
    return proxyProvideUpgradeMessageTimestamp(module, preferencesProvider.get());
  }

  public static DataModule_ProvideUpgradeMessageTimestampFactory create(DataModule module, Provider<SharedPreferences> preferencesProvider) {
    return new DataModule_ProvideUpgradeMessageTimestampFactory(module, preferencesProvider);
  }

  /**
   * The module receives the preferences already resolved, and checkNotNull throws with the given
   * message if it returns null.
   */
  public static LongPreference proxyProvideUpgradeMessageTimestamp(DataModule instance, SharedPreferences preferences) {
    return Preconditions.checkNotNull(instance.provideUpgradeMessageTimestamp(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
