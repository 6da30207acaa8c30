/*
 * Derives a Boolean from the BooleanPreference its provider supplies by handing it to
 * DataModule.provideCommuterModeUponStart.
 */
package com.dalvalix.android.di;

import com.dalvalix.core.preference.BooleanPreference;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class DataModule_ProvideCommuterModeUponStartFactory implements Factory<Boolean> {
  private final DataModule module;
  private final Provider<BooleanPreference> commuterModeUponStartProvider;

  public DataModule_ProvideCommuterModeUponStartFactory(DataModule module, Provider<BooleanPreference> commuterModeUponStartProvider) {
    this.module = module;
    this.commuterModeUponStartProvider = commuterModeUponStartProvider;
  }

  /**
   * Each call re-reads the provider and re-asks the module. No value is kept, and the boolean is
   * boxed into Boolean on return.
   */
  @Override
  public Boolean get() {    
    return proxyProvideCommuterModeUponStart(module, commuterModeUponStartProvider.get());
  }

  /**
   * Stores the module and provider without resolving either.
   */
  public static DataModule_ProvideCommuterModeUponStartFactory create(DataModule module, Provider<BooleanPreference> commuterModeUponStartProvider) {    
    return new DataModule_ProvideCommuterModeUponStartFactory(module, commuterModeUponStartProvider);
  }

  /**
   * The module returns a primitive boolean, which cannot be null, so no precondition check wraps
   * this call.
   */
  public static boolean proxyProvideCommuterModeUponStart(DataModule instance, BooleanPreference commuterModeUponStart) {    
    return instance.provideCommuterModeUponStart(commuterModeUponStart);
  }
}
