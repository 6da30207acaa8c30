/*
 * Supplies the BooleanPreference for commuter mode upon join by calling
 * DataModule.provideCommuterModeUponJoinPreference with a Context and a SharedPreferences, each
 * taken from its own provider. get() resolves both and passes them through the static proxy
 * method, which refuses a null result.
 */
package com.dalvalix.android.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvalix.core.preference.BooleanPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideCommuterModeUponJoinPreferenceFactory implements Factory<BooleanPreference> {
  private final DataModule module;
  
  private final Provider<Context> contextProvider;
  
  private final Provider<SharedPreferences> preferencesProvider;

  public DataModule_ProvideCommuterModeUponJoinPreferenceFactory(DataModule module, Provider<Context> contextProvider, Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Java evaluates arguments left to right, so the Context provider is asked before the
   * SharedPreferences provider. Nothing is cached between calls.
   */
  @Override
  public BooleanPreference get() {    
    return proxyProvideCommuterModeUponJoinPreference(module, contextProvider.get(), preferencesProvider.get());
  }

  /**
   * Only wraps the arguments; neither provider is queried until get() is called.
   */
  public static DataModule_ProvideCommuterModeUponJoinPreferenceFactory create(DataModule module, Provider<Context> contextProvider, Provider<SharedPreferences> preferencesProvider) {    
    return new DataModule_ProvideCommuterModeUponJoinPreferenceFactory(module, contextProvider, preferencesProvider);
  }

  public static BooleanPreference proxyProvideCommuterModeUponJoinPreference(DataModule instance, Context context, SharedPreferences preferences) {    
    // A null from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideCommuterModeUponJoinPreference(context, preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
