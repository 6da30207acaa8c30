/*
 * Supplies the IntPreference for the free-user limit in seconds by passing a SharedPreferences
 * from its provider to DataModule.provideFreeUserLimitSecsPreference. The static proxy method
 * makes the call and rejects a null result.
 */
package com.dalvalix.android.di;

import android.content.SharedPreferences;

import com.dalvalix.core.preference.IntPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideFreeUserLimitSecsPreferenceFactory implements Factory<IntPreference> {
  private final DataModule module;
  
  private final Provider<SharedPreferences> preferencesProvider;

  public DataModule_ProvideFreeUserLimitSecsPreferenceFactory(DataModule module, Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * The provider and the module are called again on every request, so no instance is shared
   * between calls by this class.
   */
  @Override
  public IntPreference get() {    
    return proxyProvideFreeUserLimitSecsPreference(module, preferencesProvider.get());
  }

  /**
   * Only stores the module and provider; resolution waits for get().
   */
  public static DataModule_ProvideFreeUserLimitSecsPreferenceFactory create(DataModule module, Provider<SharedPreferences> preferencesProvider) {    
    return new DataModule_ProvideFreeUserLimitSecsPreferenceFactory(module, preferencesProvider);
  }

  public static IntPreference proxyProvideFreeUserLimitSecsPreference(DataModule instance, SharedPreferences preferences) {    
    // A null IntPreference from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideFreeUserLimitSecsPreference(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
