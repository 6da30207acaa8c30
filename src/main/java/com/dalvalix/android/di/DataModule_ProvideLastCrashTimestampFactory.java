/*
 * Supplies the LongPreference for the last crash timestamp by handing a SharedPreferences from its
 * provider to DataModule.provideLastCrashTimestamp through a static proxy method that refuses
 * null.
 */
package com.dalvalix.android.di;

import android.content.SharedPreferences;

import com.dalvalix.core.preference.LongPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideLastCrashTimestampFactory implements Factory<LongPreference> {
  private final DataModule module;
  
  private final Provider<SharedPreferences> preferencesProvider;

  public DataModule_ProvideLastCrashTimestampFactory(DataModule module, Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Each call re-fetches the SharedPreferences and asks the module again; this class caches
   * nothing.
   */
  @Override
  public LongPreference get() {    
    return proxyProvideLastCrashTimestamp(module, preferencesProvider.get());
  }

  /**
   * Captures the module and provider; nothing is resolved yet.
   */
  public static DataModule_ProvideLastCrashTimestampFactory create(DataModule module, Provider<SharedPreferences> preferencesProvider) {    
    return new DataModule_ProvideLastCrashTimestampFactory(module, preferencesProvider);
  }

  public static LongPreference proxyProvideLastCrashTimestamp(DataModule instance, SharedPreferences preferences) {    
    // Throws NullPointerException with this message if the module returns null, so get() never
    // yields null.
    return Preconditions.checkNotNull(instance.provideLastCrashTimestamp(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
