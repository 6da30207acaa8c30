/*
 * Builds the BooleanPreference for commuter mode upon start through
 * DataModule.provideCommuterModeUponStartPreference, feeding it a Context and a SharedPreferences
 * from two providers. get() resolves both and passes them to the static proxy method, which fails
 * fast if the module returns null.
 */
package com.dalvalix.android.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvalix.core.preference.BooleanPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideCommuterModeUponStartPreferenceFactory implements Factory<BooleanPreference> {
  private final DataModule module;
  
  private final Provider<Context> contextProvider;
  
  private final Provider<SharedPreferences> preferencesProvider;

  public DataModule_ProvideCommuterModeUponStartPreferenceFactory(DataModule module, Provider<Context> contextProvider, Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * The Context provider is queried first, then the SharedPreferences provider, following Java's
   * left-to-right argument order. Every call repeats the whole chain.
   */
  @Override
  public BooleanPreference get() {    
    return proxyProvideCommuterModeUponStartPreference(module, contextProvider.get(), preferencesProvider.get());
  }

  /**
   * Only captures its arguments; no provider is touched here.
   */
  public static DataModule_ProvideCommuterModeUponStartPreferenceFactory create(DataModule module, Provider<Context> contextProvider, Provider<SharedPreferences> preferencesProvider) {    
    return new DataModule_ProvideCommuterModeUponStartPreferenceFactory(module, contextProvider, preferencesProvider);
  }

  public static BooleanPreference proxyProvideCommuterModeUponStartPreference(DataModule instance, Context context, SharedPreferences preferences) {    
    // Throws NullPointerException with this message when the module yields null.
    return Preconditions.checkNotNull(instance.provideCommuterModeUponStartPreference(context, preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
