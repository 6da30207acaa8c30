/*
 * Supplies an AudioOption by passing the StringPreference from its provider to
 * DataModule.provideDefaultAudioOption through a static proxy method.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.model.AudioOption;
import com.dalvalix.core.preference.StringPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideDefaultAudioOptionFactory implements Factory<AudioOption> {
  private final DataModule module;
  private final Provider<StringPreference> defaultAudioPreferenceProvider;

  public DataModule_ProvideDefaultAudioOptionFactory(DataModule module, Provider<StringPreference> defaultAudioPreferenceProvider) {
    this.module = module;
    this.defaultAudioPreferenceProvider = defaultAudioPreferenceProvider;
  }

  /**
   * A fresh lookup happens on each call: the preference is obtained again and the module
   * recomputes the option, so the result can change between calls.
   */
  @Override
  public AudioOption get() {    
    return proxyProvideDefaultAudioOption(module, defaultAudioPreferenceProvider.get());
  }

  /**
   * Captures the module and provider only; the option is not computed until get().
   */
  public static DataModule_ProvideDefaultAudioOptionFactory create(DataModule module, Provider<StringPreference> defaultAudioPreferenceProvider) {    
    return new DataModule_ProvideDefaultAudioOptionFactory(module, defaultAudioPreferenceProvider);
  }

  public static AudioOption proxyProvideDefaultAudioOption(DataModule instance, StringPreference defaultAudioPreference) {    
    // Preconditions.checkNotNull turns a null AudioOption from the module into a
    // NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideDefaultAudioOption(defaultAudioPreference), "Cannot return null from a non-@Nullable @Provides method");
  }
}
