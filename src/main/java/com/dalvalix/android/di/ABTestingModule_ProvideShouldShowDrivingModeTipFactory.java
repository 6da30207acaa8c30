/*
 * Dagger factory that supplies a Boolean from ABTestingModule, passing in an ABTestingManagerApi
 * taken from its provider on each get. No result is stored, so every get calls the module method
 * again.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.telemetry.api.ABTestingManagerApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ABTestingModule_ProvideShouldShowDrivingModeTipFactory
    implements Factory<Boolean> {
  private final ABTestingModule module;

  private final Provider<ABTestingManagerApi> testingManagerProvider;

  public ABTestingModule_ProvideShouldShowDrivingModeTipFactory(
      ABTestingModule module, Provider<ABTestingManagerApi> testingManagerProvider) {
    // The asserts run only when assertions are enabled; otherwise null arguments pass unchecked
    // until get dereferences them.
    assert module != null;
    this.module = module;
    assert testingManagerProvider != null;
    this.testingManagerProvider = testingManagerProvider;
  }

  @Override
  public Boolean get() {
    // A null result from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(
        module.provideShouldShowDrivingModeTip(testingManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Boolean> create(
      ABTestingModule module, Provider<ABTestingManagerApi> testingManagerProvider) {
    return new ABTestingModule_ProvideShouldShowDrivingModeTipFactory(
        module, testingManagerProvider);
  }

  /** Proxies {@link ABTestingModule#provideShouldShowDrivingModeTip(ABTestingManagerApi)}. */
  public static boolean proxyProvideShouldShowDrivingModeTip(
      ABTestingModule instance, ABTestingManagerApi testingManager) {
    // Calls the module directly, bypassing providers, for code that already holds the manager.
    return instance.provideShouldShowDrivingModeTip(testingManager);
  }
}
