/*
 * Supplies the notification BooleanPreference by calling DataModule.provideNotificationPreference
 * with a Context and a SharedPreferences, each drawn from its own provider. get() resolves both
 * and routes them through the static proxy method, which throws on a null result instead of
 * returning it.
 */
package com.dalvalix.android.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvalix.core.preference.BooleanPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideNotificationPreferenceFactory implements Factory<BooleanPreference> {
  private final DataModule module;
  
  private final Provider<Context> contextProvider;
  
  private final Provider<SharedPreferences> preferencesProvider;

  public DataModule_ProvideNotificationPreferenceFactory(DataModule module, Provider<Context> contextProvider, Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Arguments are evaluated left to right, so Context is resolved before SharedPreferences. Each
   * call redoes the whole lookup.
   */
  @Override
  public BooleanPreference get() {    
    return proxyProvideNotificationPreference(module, contextProvider.get(), preferencesProvider.get());
  }

  /**
   * Captures its arguments; providers are first queried when get() runs.
   */
  public static DataModule_ProvideNotificationPreferenceFactory create(DataModule module, Provider<Context> contextProvider, Provider<SharedPreferences> preferencesProvider) {    
    return new DataModule_ProvideNotificationPreferenceFactory(module, contextProvider, preferencesProvider);
  }

  public static BooleanPreference proxyProvideNotificationPreference(DataModule instance, Context context, SharedPreferences preferences) {    
    // Preconditions.checkNotNull raises NullPointerException with this message if the module
    // returns null.
    return Preconditions.checkNotNull(instance.provideNotificationPreference(context, preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
