/*
 * Reduces the BooleanPreference from its provider to a Boolean via DataModule.provideDoNotDisturb.
 */
package com.dalvalix.android.di;

import com.dalvalix.core.preference.BooleanPreference;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataModule_ProvideDoNotDisturbFactory implements Factory<Boolean> {
  private final DataModule module;
  private final Provider<BooleanPreference> doNotDisturbProvider;

  public DataModule_ProvideDoNotDisturbFactory(DataModule module, Provider<BooleanPreference> doNotDisturbProvider) {
    this.module = module;
    this.doNotDisturbProvider = doNotDisturbProvider;
  }

  /**
   * Each call fetches the preference and asks the module again, then boxes the boolean result.
   */
  @Override
  public Boolean get() {    
    return proxyProvideDoNotDisturb(module, doNotDisturbProvider.get());
  }

  /**
   * Only wraps the module and provider.
   */
  public static DataModule_ProvideDoNotDisturbFactory create(DataModule module, Provider<BooleanPreference> doNotDisturbProvider) {    
    return new DataModule_ProvideDoNotDisturbFactory(module, doNotDisturbProvider);
  }

  /**
   * The primitive boolean return needs no null check.
   */
  public static boolean proxyProvideDoNotDisturb(DataModule instance, BooleanPreference doNotDisturb) {    
    return instance.provideDoNotDisturb(doNotDisturb);
  }
}
