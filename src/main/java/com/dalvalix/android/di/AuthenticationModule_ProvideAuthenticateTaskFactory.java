/*
 * Supplies IAuthenticateTask instances for dependency injection. Each get() resolves a Bus and an
 * IAuthApi from their providers and passes both to AuthenticationModule.provideAuthenticateTask.
 * The static create method builds the factory, and the static proxy method calls the module and
 * refuses a null result.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.networking.task.api.IAuthenticateTask;
import com.dalvalix.core.authentication.IAuthApi;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AuthenticationModule_ProvideAuthenticateTaskFactory
    implements Factory<IAuthenticateTask> {
  private final AuthenticationModule module;

  private final Provider<Bus> busProvider;

  private final Provider<IAuthApi> authApiProvider;

  public AuthenticationModule_ProvideAuthenticateTaskFactory(
      AuthenticationModule module,
      Provider<Bus> busProvider,
      Provider<IAuthApi> authApiProvider) {
    this.module = module;
    this.busProvider = busProvider;
    this.authApiProvider = authApiProvider;
  }

  @Override
  public IAuthenticateTask get() {
    // Both providers are resolved on each call; reuse of one task comes from the surrounding
    // scope, not from this method.
    return proxyProvideAuthenticateTask(module, busProvider.get(), authApiProvider.get());
  }

  public static AuthenticationModule_ProvideAuthenticateTaskFactory create(
      AuthenticationModule module,
      Provider<Bus> busProvider,
      Provider<IAuthApi> authApiProvider) {
    return new AuthenticationModule_ProvideAuthenticateTaskFactory(module, busProvider, authApiProvider);
  }

  public static IAuthenticateTask proxyProvideAuthenticateTask(
      AuthenticationModule instance,
      Bus bus,
      IAuthApi authApi) {
    // Throws NullPointerException with this message if the module returns null, so the task is
    // never injected as null.
    return Preconditions.checkNotNull(
        instance.provideAuthenticateTask(bus, authApi),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
