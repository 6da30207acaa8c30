/*
 * Supplies the LongPreference for the last session timestamp by passing a SharedPreferences from
 * its provider to DataModule.provideLastSessionTimestamp through a static proxy method that
 * rejects null.
 */
package com.dalvalix.android.di;

import android.content.SharedPreferences;

import com.dalvalix.core.preference.LongPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideLastSessionTimestampFactory implements Factory<LongPreference> {
  private final DataModule module;
  
  private final Provider<SharedPreferences> preferencesProvider;

  public DataModule_ProvideLastSessionTimestampFactory(DataModule module, Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Both the provider lookup and the module call happen again on every request, with no stored
   * result.
   */
  @Override
  public LongPreference get() {    
    return proxyProvideLastSessionTimestamp(module, preferencesProvider.get());
  }

  /**
   * Wraps the module and provider only; no lookup happens here.
   */
  public static DataModule_ProvideLastSessionTimestampFactory create(DataModule module, Provider<SharedPreferences> preferencesProvider) {    
    return new DataModule_ProvideLastSessionTimestampFactory(module, preferencesProvider);
  }

  public static LongPreference proxyProvideLastSessionTimestamp(DataModule instance, SharedPreferences preferences) {    
    // A null LongPreference from the module is turned into a NullPointerException with this
    // message.
    return Preconditions.checkNotNull(instance.provideLastSessionTimestamp(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
