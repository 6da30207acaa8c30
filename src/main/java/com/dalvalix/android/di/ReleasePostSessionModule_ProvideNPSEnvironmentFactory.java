/*
 * Supplies the NPSController.NPSEnvironment binding for ReleasePostSessionModule from a
 * StringPreference. get() resolves that preference from its provider and passes it to the module's
 * provideNPSEnvironment, which decides the environment; this factory only forwards the value and
 * checks the result for null.
 */
package com.dalvalix.android.di;

import com.pelvaro.nps.controller.NPSController;
import com.dalvalix.core.preference.StringPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReleasePostSessionModule_ProvideNPSEnvironmentFactory implements Factory<NPSController.NPSEnvironment> {
  private final ReleasePostSessionModule module;

  /**
   * The endpoint preference is resolved afresh on every get() call, not at construction.
   */
  private final Provider<StringPreference> endpointProvider;

  public ReleasePostSessionModule_ProvideNPSEnvironmentFactory(ReleasePostSessionModule module,
      Provider<StringPreference> endpointProvider) {
    this.module = module;
    this.endpointProvider = endpointProvider;
  }

  @Override
  public NPSController.NPSEnvironment get() {
    return proxyProvideNPSEnvironment(module, endpointProvider.get());
  }

  public static ReleasePostSessionModule_ProvideNPSEnvironmentFactory create(
      ReleasePostSessionModule module, Provider<StringPreference> endpointProvider) {
    return new ReleasePostSessionModule_ProvideNPSEnvironmentFactory(module, endpointProvider);
  }

  public static NPSController.NPSEnvironment proxyProvideNPSEnvironment(
      ReleasePostSessionModule instance, StringPreference endpoint) {
    // A null environment from the module throws a NullPointerException with the given message.
    return Preconditions.checkNotNull(instance.provideNPSEnvironment(endpoint), "Cannot return null from a non-@Nullable @Provides method");
  }
}
