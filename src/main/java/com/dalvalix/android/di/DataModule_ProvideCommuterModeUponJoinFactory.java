/*
 * Turns the BooleanPreference from its provider into a Boolean by passing it to
 * DataModule.provideCommuterModeUponJoin through a static proxy method.
 */
package com.dalvalix.android.di;

import com.dalvalix.core.preference.BooleanPreference;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataModule_ProvideCommuterModeUponJoinFactory implements Factory<Boolean> {
  private final DataModule module;
  private final Provider<BooleanPreference> commuterModeUponJoinProvider;

  public DataModule_ProvideCommuterModeUponJoinFactory(DataModule module, Provider<BooleanPreference> commuterModeUponJoinProvider) {
    this.module = module;
    this.commuterModeUponJoinProvider = commuterModeUponJoinProvider;
  }

  /**
   * The preference is fetched and the module is asked again on each call, so a later call can
   * return a different answer. The primitive result is boxed here.
   */
  @Override
  public Boolean get() {    
    return proxyProvideCommuterModeUponJoin(module, commuterModeUponJoinProvider.get());
  }

  /**
   * Only stores the module and provider; nothing is resolved until get() runs.
   */
  public static DataModule_ProvideCommuterModeUponJoinFactory create(DataModule module, Provider<BooleanPreference> commuterModeUponJoinProvider) {    
    return new DataModule_ProvideCommuterModeUponJoinFactory(module, commuterModeUponJoinProvider);
  }

  /**
   * The result is a primitive boolean, so unlike the object-returning providers there is no null
   * check.
   */
  public static boolean proxyProvideCommuterModeUponJoin(DataModule instance, BooleanPreference commuterModeUponJoin) {    
    return instance.provideCommuterModeUponJoin(commuterModeUponJoin);
  }
}
