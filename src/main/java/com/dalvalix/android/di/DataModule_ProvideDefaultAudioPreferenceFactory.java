/*
 * Supplies the StringPreference for the default audio setting by calling
 * DataModule.provideDefaultAudioPreference with a Context and a SharedPreferences from separate
 * providers. get() resolves both and passes them to the static proxy method, which rejects null.
 * The AudioOption provider takes its StringPreference input from a binding of this type.
 */
package com.dalvalix.android.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvalix.core.preference.StringPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideDefaultAudioPreferenceFactory implements Factory<StringPreference> {
  private final DataModule module;
  
  private final Provider<Context> contextProvider;
  
  private final Provider<SharedPreferences> preferencesProvider;

  public DataModule_ProvideDefaultAudioPreferenceFactory(DataModule module, Provider<Context> contextProvider, Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  /**
   * Context is resolved before SharedPreferences due to left-to-right argument evaluation. Each
   * call builds anew with no caching.
   */
  @Override
  public StringPreference get() {    
    return proxyProvideDefaultAudioPreference(module, contextProvider.get(), preferencesProvider.get());
  }

  /**
   * Stores the arguments; providers are first queried in get().
   */
  public static DataModule_ProvideDefaultAudioPreferenceFactory create(DataModule module, Provider<Context> contextProvider, Provider<SharedPreferences> preferencesProvider) {    
    return new DataModule_ProvideDefaultAudioPreferenceFactory(module, contextProvider, preferencesProvider);
  }

  public static StringPreference proxyProvideDefaultAudioPreference(DataModule instance, Context context, SharedPreferences preferences) {    
    // A null from the module raises NullPointerException with this message instead of being
    // returned.
    return Preconditions.checkNotNull(instance.provideDefaultAudioPreference(context, preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
