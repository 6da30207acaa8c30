/*
 * Supplies IAuthModel instances for dependency injection. Each get() resolves a LoginEnvironments
 * from its provider and passes it to AuthModule.provideAuthModel$mobile_productionRelease. The
 * static create method builds the factory, and the static proxy method calls the module and
 * refuses a null result.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.environment.LoginEnvironments;
import com.dalvalix.android.model.api.IAuthModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthModule_ProvideAuthModel$mobile_productionReleaseFactory
    implements Factory<IAuthModel> {
  private final AuthModule module;

  private final Provider<LoginEnvironments> loginEnvironmentProvider;

  public AuthModule_ProvideAuthModel$mobile_productionReleaseFactory(
      AuthModule module,
      Provider<LoginEnvironments> loginEnvironmentProvider) {
    this.module = module;
    this.loginEnvironmentProvider = loginEnvironmentProvider;
  }

  @Override
  public IAuthModel get() {
    // The login environment is resolved before the model is built, on every call.
    return proxyProvideAuthModel$mobile_productionRelease(module, loginEnvironmentProvider.get());
  }

  public static AuthModule_ProvideAuthModel$mobile_productionReleaseFactory create(
      AuthModule module,
      Provider<LoginEnvironments> loginEnvironmentProvider) {
    return new AuthModule_ProvideAuthModel$mobile_productionReleaseFactory(module, loginEnvironmentProvider);
  }

  public static IAuthModel proxyProvideAuthModel$mobile_productionRelease(
      AuthModule instance,
      LoginEnvironments loginEnvironment) {
    // Throws NullPointerException with this message if the module returns null, so no null auth
    // model enters the graph.
    return Preconditions.checkNotNull(
        instance.provideAuthModel$mobile_productionRelease(loginEnvironment),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
