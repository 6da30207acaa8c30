/*
 * Supplies the AuthenticationManager binding by passing an IAuthApi and an ILogger, both from
 * providers, to ProfileModule.provideAuthenticationManager. A null result is rejected with an
 * exception. get() calls the module every time. Sharing one manager per ProfileScope therefore
 * relies on the component caching this factory's result, which is how Dagger handles scoped
 * bindings.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.auth.AuthenticationManager;
import com.dalvalix.core.authentication.IAuthApi;
import com.dalvalix.core.logging.api.ILogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileModule_ProvideAuthenticationManagerFactory implements Factory<AuthenticationManager> {
  private final ProfileModule module;

  private final Provider<IAuthApi> authApiProvider;

  private final Provider<ILogger> loggerProvider;

  public ProfileModule_ProvideAuthenticationManagerFactory(
      ProfileModule module, Provider<IAuthApi> authApiProvider, Provider<ILogger> loggerProvider) {
    this.module = module;
    this.authApiProvider = authApiProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public AuthenticationManager get() {
    // The auth API is resolved before the logger, matching the module method's parameter order.
    return proxyProvideAuthenticationManager(module, authApiProvider.get(), loggerProvider.get());
  }

  public static ProfileModule_ProvideAuthenticationManagerFactory create(
      ProfileModule module, Provider<IAuthApi> authApiProvider, Provider<ILogger> loggerProvider) {
    return new ProfileModule_ProvideAuthenticationManagerFactory(
        module, authApiProvider, loggerProvider);
  }

  /**
   * Throws a NullPointerException with the message below if the module returns null. Callers with
   * both dependencies in hand can use this without a factory.
   */
  public static AuthenticationManager proxyProvideAuthenticationManager(
      ProfileModule instance, IAuthApi authApi, ILogger logger) {
    return Preconditions.checkNotNull(
        instance.provideAuthenticationManager(authApi, logger),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
