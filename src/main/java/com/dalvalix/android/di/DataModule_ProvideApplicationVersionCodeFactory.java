/*
 * Supplies an IntPreference made by DataModule.provideApplicationVersionCode from a
 * SharedPreferences instance. get() takes the SharedPreferences from its provider and passes it,
 * with the module, to the static proxy method. That method calls the module and rejects a null
 * result.
 */
package com.dalvalix.android.di;

import android.content.SharedPreferences;

import com.dalvalix.core.preference.IntPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideApplicationVersionCodeFactory implements Factory<IntPreference> {
  private final DataModule module;
  
  private final Provider<SharedPreferences> preferencesProvider;

  public DataModule_ProvideApplicationVersionCodeFactory(DataModule module, Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Every call asks the provider and the module again and keeps nothing, so repeated calls can
   * return different instances.
   */
  @Override
  public IntPreference get() {    
    return proxyProvideApplicationVersionCode(module, preferencesProvider.get());
  }

  public static DataModule_ProvideApplicationVersionCodeFactory create(DataModule module, Provider<SharedPreferences> preferencesProvider) {    
    return new DataModule_ProvideApplicationVersionCodeFactory(module, preferencesProvider);
  }

  public static IntPreference proxyProvideApplicationVersionCode(DataModule instance, SharedPreferences preferences) {    
    // Preconditions.checkNotNull throws NullPointerException with this message if the module
    // returns null, so get() never hands out null.
    return Preconditions.checkNotNull(instance.provideApplicationVersionCode(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
