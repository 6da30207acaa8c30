/*
 * Supplies the LongPreference for the Play Store dialog appearance timestamp by passing a
 * SharedPreferences from its provider to DataModule.providePlayStoreDialogAppearTimestamp through
 * a static proxy method that refuses null.
 */
package com.dalvalix.android.di;

import android.content.SharedPreferences;

import com.dalvalix.core.preference.LongPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidePlayStoreDialogAppearTimestampFactory implements Factory<LongPreference> {
  private final DataModule module;
  
  private final Provider<SharedPreferences> preferencesProvider;

  public DataModule_ProvidePlayStoreDialogAppearTimestampFactory(DataModule module, Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * On every call the SharedPreferences is fetched again and the module rebuilds the preference,
   * so this class holds no state beyond its two fields.
   */
  @Override
  public LongPreference get() {    
    return proxyProvidePlayStoreDialogAppearTimestamp(module, preferencesProvider.get());
  }

  /**
   * Stores the module and provider only; nothing is resolved until get().
   */
  public static DataModule_ProvidePlayStoreDialogAppearTimestampFactory create(DataModule module, Provider<SharedPreferences> preferencesProvider) {    
    return new DataModule_ProvidePlayStoreDialogAppearTimestampFactory(module, preferencesProvider);
  }

  public static LongPreference proxyProvidePlayStoreDialogAppearTimestamp(DataModule instance, SharedPreferences preferences) {    
    // Throws NullPointerException with this message when the module yields null.
    return Preconditions.checkNotNull(instance.providePlayStoreDialogAppearTimestamp(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
