/*
 * Dagger factory that produces a Boolean by handing the BooleanPreference from its provider to
 * DataModule on every get. This class caches nothing, so repeated get calls invoke the module
 * again.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.pref.BooleanPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideMuteUponJoinFactory implements Factory<Boolean> {
  private final DataModule module;

  private final Provider<BooleanPreference> muteUponJoinProvider;

  public DataModule_ProvideMuteUponJoinFactory(
      DataModule module, Provider<BooleanPreference> muteUponJoinProvider) {
    assert module != null;
    this.module = module;
    assert muteUponJoinProvider != null;
    this.muteUponJoinProvider = muteUponJoinProvider;
  }

  @Override
  public Boolean get() {
    // The boxed result is null-checked; a null throws NullPointerException with the message below.
    return Preconditions.checkNotNull(
        module.provideMuteUponJoin(muteUponJoinProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Boolean> create(
      DataModule module, Provider<BooleanPreference> muteUponJoinProvider) {
    return new DataModule_ProvideMuteUponJoinFactory(module, muteUponJoinProvider);
  }

  /** Proxies {@link DataModule#provideMuteUponJoin(BooleanPreference)}. */
  public static boolean proxyProvideMuteUponJoin(
      DataModule instance, BooleanPreference muteUponJoin) {
    // Bypasses the provider and uses a preference the caller already holds.
    return instance.provideMuteUponJoin(muteUponJoin);
  }
}
