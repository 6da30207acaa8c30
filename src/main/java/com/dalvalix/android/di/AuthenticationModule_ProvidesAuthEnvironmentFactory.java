/*
 * Supplies AuthEnvironments by taking a StringPreference from its provider on each get() and
 * handing it to AuthenticationModule.providesAuthEnvironment. The static create and proxy methods
 * give the same two entry points as the other factories here, and a null result is rejected.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.environment.AuthEnvironments;
import com.dalvalix.core.preference.StringPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthenticationModule_ProvidesAuthEnvironmentFactory implements Factory<AuthEnvironments> {
  private final AuthenticationModule module;

  private final Provider<StringPreference> endpointProvider;

  public AuthenticationModule_ProvidesAuthEnvironmentFactory(AuthenticationModule module, Provider<StringPreference> endpointProvider) {  
    this.module = module;
    this.endpointProvider = endpointProvider;
  }

  @Override public AuthEnvironments get() {  
    return proxyProvidesAuthEnvironment(module, endpointProvider.get());
  }

  public static AuthenticationModule_ProvidesAuthEnvironmentFactory create(AuthenticationModule module, Provider<StringPreference> endpointProvider) {  
    return new AuthenticationModule_ProvidesAuthEnvironmentFactory(module, endpointProvider);
  }

  public static AuthEnvironments proxyProvidesAuthEnvironment(AuthenticationModule module, StringPreference endpointPreference) {
    // The preference object itself is passed, not its string value, so when the stored endpoint
    // gets read is up to the module method.
    return Preconditions.checkNotNull(module.providesAuthEnvironment(endpointPreference), "Cannot return null from a non-@Nullable @Provides method");
  }
}
