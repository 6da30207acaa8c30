/*
 * Dagger factory for a BooleanPreference, built by DataModule from a Context and SharedPreferences
 * that are fetched from two providers on each get. It holds no instance, so each get asks the
 * module again. The mute-upon-join Boolean factory takes a BooleanPreference of this type as its
 * input.
 */
package com.dalvalix.android.di;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalvalix.android.pref.BooleanPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideMuteUponJoinPreferenceFactory
    implements Factory<BooleanPreference> {
  private final DataModule module;

  private final Provider<Context> contextProvider;

  private final Provider<SharedPreferences> preferencesProvider;

  public DataModule_ProvideMuteUponJoinPreferenceFactory(
      DataModule module,
      Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider) {
    // Null arguments are rejected here only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert preferencesProvider != null;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public BooleanPreference get() {
    // Context is resolved before SharedPreferences; a null preference from the module throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.provideMuteUponJoinPreference(contextProvider.get(), preferencesProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Returns the new factory typed as the Factory interface.
   */
  public static Factory<BooleanPreference> create(
      DataModule module,
      Provider<Context> contextProvider,
      Provider<SharedPreferences> preferencesProvider) {
    return new DataModule_ProvideMuteUponJoinPreferenceFactory(
        module, contextProvider, preferencesProvider);
  }

  /**
   * Proxies {@link
   * DataModule#provideMuteUponJoinPreference(Context, SharedPreferences)}.
   */
  public static BooleanPreference proxyProvideMuteUponJoinPreference(
      DataModule instance, Context context, SharedPreferences preferences) {
    return instance.provideMuteUponJoinPreference(context, preferences);
  }
}
