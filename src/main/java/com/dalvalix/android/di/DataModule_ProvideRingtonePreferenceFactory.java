/*
 * Supplies a StringPreference by forwarding to DataModule.provideRingtonePreference, using the
 * same Context and SharedPreferences inputs as the rating-preference factory beside it.
 * Construction only stores the module and providers. Each get call resolves both providers afresh
 * and calls the module method again, with no caching here.
 */
package com.dalvalix.android.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvalix.core.preference.StringPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideRingtonePreferenceFactory implements Factory<StringPreference> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public DataModule_ProvideRingtonePreferenceFactory(DataModule module,
      Provider<Context> contextProvider, Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public StringPreference get() {
    // Delegates to the static proxy, which holds the null check. A null provider field fails here
    // with a NullPointerException, because the constructor does not validate its arguments.
    return proxyProvideRingtonePreference(module, contextProvider.get(), preferencesProvider.get());
  }

  public static DataModule_ProvideRingtonePreferenceFactory create(DataModule module,
      Provider<Context> contextProvider, Provider<SharedPreferences> preferencesProvider) {
    return new DataModule_ProvideRingtonePreferenceFactory(module, contextProvider, preferencesProvider);
  }

  /** Proxies {@link DataModule#provideRingtonePreference(Context, SharedPreferences)}. */
  public static StringPreference proxyProvideRingtonePreference(DataModule instance,
      Context context, SharedPreferences preferences) {
    // A null result from the module method is turned into a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(instance.provideRingtonePreference(context, preferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
