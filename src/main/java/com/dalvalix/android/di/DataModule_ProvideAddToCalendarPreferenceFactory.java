/*
 * Factory that builds the add-to-calendar BooleanPreference by resolving a Context and a
 * SharedPreferences and passing both to DataModule.provideAddToCalendarPreference. It only stores
 * the providers until get is called, and each get builds a new preference wrapper.
 */
package com.dalvalix.android.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvalix.core.preference.BooleanPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideAddToCalendarPreferenceFactory implements Factory<BooleanPreference> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public DataModule_ProvideAddToCalendarPreferenceFactory(
      DataModule module, 
      Provider<Context> contextProvider, 
      Provider<SharedPreferences> preferencesProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public BooleanPreference get() {    
    // Resolves both providers again on every call; this class caches nothing.
    return proxyProvideAddToCalendarPreference(module, contextProvider.get(), preferencesProvider.get());  }

  public static DataModule_ProvideAddToCalendarPreferenceFactory create(
      DataModule module, 
      Provider<Context> contextProvider, 
      Provider<SharedPreferences> preferencesProvider) {  
    return new DataModule_ProvideAddToCalendarPreferenceFactory(module, contextProvider, preferencesProvider);
  }

  public static BooleanPreference proxyProvideAddToCalendarPreference(
      DataModule instance, 
      Context context, 
      SharedPreferences sharedPreferences) {  
    // If the module returns null, checkNotNull throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideAddToCalendarPreference(context, sharedPreferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
