/*
 * Dagger factory yielding an Integer from ABTestingModule, resolving the ABTestingManagerApi
 * through its provider on each get call and not caching the result.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.telemetry.api.ABTestingManagerApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ABTestingModule_ProvideTrialDurationFactory
    implements Factory<Integer> {
  private final ABTestingModule module;

  private final Provider<ABTestingManagerApi> testingManagerProvider;

  public ABTestingModule_ProvideTrialDurationFactory(
      ABTestingModule module, Provider<ABTestingManagerApi> testingManagerProvider) {
    // These assertions guard construction only when the JVM enables them.
    assert module != null;
    this.module = module;
    assert testingManagerProvider != null;
    this.testingManagerProvider = testingManagerProvider;
  }

  @Override
  public Integer get() {
    // Throws NullPointerException carrying this message if the module returns null.
    return Preconditions.checkNotNull(
        module.provideTrialDuration(testingManagerProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  /**
   * Static alternative to the constructor that returns the instance typed as Factory.
   */
  public static Factory<Integer> create(
      ABTestingModule module, Provider<ABTestingManagerApi> testingManagerProvider) {
    return new ABTestingModule_ProvideTrialDurationFactory(
        module, testingManagerProvider);
  }

  /** Proxies {@link ABTestingModule#provideTrialDuration(ABTestingManagerApi)}. */
  public static int proxyProvideTrialDuration(
      ABTestingModule instance, ABTestingManagerApi testingManager) {
    // Invokes the module method directly with a caller-supplied manager, skipping the provider.
    return instance.provideTrialDuration(testingManager);
  }
}
