/*
 * Supplies the do-not-disturb BooleanPreference by passing a Context and a SharedPreferences, each
 * from its own provider, to DataModule.provideDoNotDisturbPreference. get() resolves both and
 * calls the static proxy method, which throws on a null result instead of returning it.
 */
package com.dalvalix.android.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvalix.core.preference.BooleanPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideDoNotDisturbPreferenceFactory implements Factory<BooleanPreference> {
  private final DataModule module;
  
  private final Provider<Context> contextProvider;
  
  private final Provider<SharedPreferences> preferencesProvider;

  public DataModule_ProvideDoNotDisturbPreferenceFactory(DataModule module, Provider<Context> contextProvider, Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * The Context provider runs before the SharedPreferences provider, since Java evaluates
   * arguments left to right. Nothing persists between calls.
   */
  @Override
  public BooleanPreference get() {    
    return proxyProvideDoNotDisturbPreference(module, contextProvider.get(), preferencesProvider.get());
  }

  /**
   * Captures its three arguments without resolving any provider.
   */
  public static DataModule_ProvideDoNotDisturbPreferenceFactory create(DataModule module, Provider<Context> contextProvider, Provider<SharedPreferences> preferencesProvider) {    
    return new DataModule_ProvideDoNotDisturbPreferenceFactory(module, contextProvider, preferencesProvider);
  }

  public static BooleanPreference proxyProvideDoNotDisturbPreference(DataModule instance, Context context, SharedPreferences preferences) {    
    // Preconditions.checkNotNull throws NullPointerException with this message if the module
    // returns null.
    return Preconditions.checkNotNull(instance.provideDoNotDisturbPreference(context, preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
