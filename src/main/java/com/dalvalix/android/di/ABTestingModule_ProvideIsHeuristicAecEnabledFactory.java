/*
 * Dagger factory for the @HeuristicAecEnabled boolean. Each get resolves the manager from its
 * provider, asks the module for the flag, and boxes the result as a Boolean.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.abtesting.IABTestingManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ABTestingModule_ProvideIsHeuristicAecEnabledFactory implements Factory<Boolean> {
  private final ABTestingModule module;
  private final Provider<IABTestingManager> abTestingManagerProvider;

  public ABTestingModule_ProvideIsHeuristicAecEnabledFactory(ABTestingModule module,
      Provider<IABTestingManager> abTestingManagerProvider) {
    this.module = module;
    this.abTestingManagerProvider = abTestingManagerProvider;
  }

  @Override
  public Boolean get() {
    return proxyProvideIsHeuristicAecEnabled(
        module, abTestingManagerProvider.get());
  }

  public static ABTestingModule_ProvideIsHeuristicAecEnabledFactory create(ABTestingModule module,
      Provider<IABTestingManager> abTestingManagerProvider) {
    return new ABTestingModule_ProvideIsHeuristicAecEnabledFactory(
        module, abTestingManagerProvider);
  }

  /** Proxies {@link ABTestingModule#provideIsHeuristicAecEnabled(IABTestingManager)}. */
  public static boolean proxyProvideIsHeuristicAecEnabled(ABTestingModule instance,
      IABTestingManager abTestingManager) {
    return instance.provideIsHeuristicAecEnabled(abTestingManager);
  }
}
