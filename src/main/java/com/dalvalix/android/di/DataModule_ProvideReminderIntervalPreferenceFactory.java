/*
 * Supplies the StringPreference for the reminder interval by calling
 * DataModule.provideReminderIntervalPreference with a Context and a SharedPreferences, each from
 * its own provider. get() resolves both and passes them through the static proxy method, which
 * refuses a null result.
 */
package com.dalvalix.android.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvalix.core.preference.StringPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideReminderIntervalPreferenceFactory implements Factory<StringPreference> {
  private final DataModule module;
  
  private final Provider<Context> contextProvider;
  
  private final Provider<SharedPreferences> preferencesProvider;

  public DataModule_ProvideReminderIntervalPreferenceFactory(DataModule module, Provider<Context> contextProvider, Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * The Context provider is asked before the SharedPreferences provider, because Java evaluates
   * arguments left to right. No result is kept between calls.
   */
  @Override
  public StringPreference get() {    
    return proxyProvideReminderIntervalPreference(module, contextProvider.get(), preferencesProvider.get());
  }

  /**
   * Only wraps its three arguments; resolution is deferred to get().
   */
  public static DataModule_ProvideReminderIntervalPreferenceFactory create(DataModule module, Provider<Context> contextProvider, Provider<SharedPreferences> preferencesProvider) {    
    return new DataModule_ProvideReminderIntervalPreferenceFactory(module, contextProvider, preferencesProvider);
  }

  public static StringPreference proxyProvideReminderIntervalPreference(DataModule instance, Context context, SharedPreferences preferences) {    
    // Preconditions.checkNotNull throws NullPointerException with this message if the module
    // returns null, so callers can rely on a non-null value.
    return Preconditions.checkNotNull(instance.provideReminderIntervalPreference(context, preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
