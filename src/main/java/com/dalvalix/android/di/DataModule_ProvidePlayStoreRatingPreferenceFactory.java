/*
 * Supplies a BooleanPreference to the dependency graph by forwarding to
 * DataModule.providePlayStoreRatingPreference. The constructor or the static create method stores
 * the module and two providers. Every get call then pulls a Context and a SharedPreferences from
 * them and runs the module method again, so nothing is cached at this level.
 */
package com.dalvalix.android.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvalix.core.preference.BooleanPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidePlayStoreRatingPreferenceFactory implements Factory<BooleanPreference> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public DataModule_ProvidePlayStoreRatingPreferenceFactory(DataModule module,
      Provider<Context> contextProvider, Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public BooleanPreference get() {
    // Java evaluates arguments left to right, so the Context provider is always queried before the
    // SharedPreferences provider.
    return proxyProvidePlayStoreRatingPreference(module, contextProvider.get(), preferencesProvider.get());
  }

  public static DataModule_ProvidePlayStoreRatingPreferenceFactory create(DataModule module,
      Provider<Context> contextProvider, Provider<SharedPreferences> preferencesProvider) {
    return new DataModule_ProvidePlayStoreRatingPreferenceFactory(module, contextProvider, preferencesProvider);
  }

  /** Proxies {@link DataModule#providePlayStoreRatingPreference(Context, SharedPreferences)}. */
  public static BooleanPreference proxyProvidePlayStoreRatingPreference(DataModule instance,
      Context context, SharedPreferences preferences) {
    // If the module method returns null, checkNotNull throws a NullPointerException with the
    // message below rather than handing null to a consumer.
    return Preconditions.checkNotNull(instance.providePlayStoreRatingPreference(context, preferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
