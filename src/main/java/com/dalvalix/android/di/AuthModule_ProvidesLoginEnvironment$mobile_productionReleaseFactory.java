/*
 * Supplies LoginEnvironments for dependency injection. Each get() resolves a StringPreference
 * endpoint from its provider and passes it to
 * AuthModule.providesLoginEnvironment$mobile_productionRelease. The static create method builds
 * the factory, and the static proxy method calls the module directly and rejects a null result.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.environment.LoginEnvironments;
import com.dalvalix.core.preference.StringPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthModule_ProvidesLoginEnvironment$mobile_productionReleaseFactory
    implements Factory<LoginEnvironments> {
  private final AuthModule module;

  private final Provider<StringPreference> endpointProvider;

  public AuthModule_ProvidesLoginEnvironment$mobile_productionReleaseFactory(
      AuthModule module,
      Provider<StringPreference> endpointProvider) {
    this.module = module;
    this.endpointProvider = endpointProvider;
  }

  @Override
  public LoginEnvironments get() {
    // The endpoint preference is fetched on every call; how it becomes an environment is decided
    // by the module method.
    return proxyProvidesLoginEnvironment$mobile_productionRelease(module, endpointProvider.get());
  }

  public static AuthModule_ProvidesLoginEnvironment$mobile_productionReleaseFactory create(
      AuthModule module,
      Provider<StringPreference> endpointProvider) {
    return new AuthModule_ProvidesLoginEnvironment$mobile_productionReleaseFactory(module, endpointProvider);
  }

  public static LoginEnvironments proxyProvidesLoginEnvironment$mobile_productionRelease(
      AuthModule instance,
      StringPreference endpoint) {
    // Throws NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(
        instance.providesLoginEnvironment$mobile_productionRelease(endpoint),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
