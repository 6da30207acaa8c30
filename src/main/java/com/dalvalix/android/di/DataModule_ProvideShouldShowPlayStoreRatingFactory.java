/*
 * Supplies the BooleanPreference that controls the Play Store rating prompt by passing a
 * SharedPreferences from its provider to DataModule.provideShouldShowPlayStoreRating through a
 * static proxy method that rejects null.
 */
package com.dalvalix.android.di;

import android.content.SharedPreferences;

import com.dalvalix.core.preference.BooleanPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideShouldShowPlayStoreRatingFactory implements Factory<BooleanPreference> {
  private final DataModule module;
  
  private final Provider<SharedPreferences> preferencesProvider;

  public DataModule_ProvideShouldShowPlayStoreRatingFactory(DataModule module, Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Each call fetches the SharedPreferences and asks the module again. The preference object is
   * not cached by this class.
   */
  @Override
  public BooleanPreference get() {    
    return proxyProvideShouldShowPlayStoreRating(module, preferencesProvider.get());
  }

  /**
   * Stores the module and provider without resolving either.
   */
  public static DataModule_ProvideShouldShowPlayStoreRatingFactory create(DataModule module, Provider<SharedPreferences> preferencesProvider) {    
    return new DataModule_ProvideShouldShowPlayStoreRatingFactory(module, preferencesProvider);
  }

  public static BooleanPreference proxyProvideShouldShowPlayStoreRating(DataModule instance, SharedPreferences preferences) {    
    // A null BooleanPreference from the module raises NullPointerException with this message
    // rather than reaching the caller.
    return Preconditions.checkNotNull(instance.provideShouldShowPlayStoreRating(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
