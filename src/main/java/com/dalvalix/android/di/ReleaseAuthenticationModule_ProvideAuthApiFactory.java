/*
 * Supplies IAuthApi instances to a Dagger graph by pulling five dependencies from their providers
 * and handing them to ReleaseAuthenticationModule.provideAuthApi. The constructor and create only
 * store the module and providers, so nothing is resolved until get is called. Each get call asks
 * every provider again and calls the module method again, so this class itself holds no built
 * instance. A null result from the module method becomes a NullPointerException with the given
 * message instead of being passed on.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.environment.AuthEnvironments;
import com.dalvalix.android.model.api.IAuthModel;
import com.dalvalix.core.authentication.IAuthApi;
import com.dalvalix.core.logging.api.ILogger;
import com.dalvalix.core.preference.BytePreference;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReleaseAuthenticationModule_ProvideAuthApiFactory implements Factory<IAuthApi> {
  private final ReleaseAuthenticationModule module;
  private final Provider<Bus> busProvider;
  private final Provider<ILogger> loggerProvider;
  private final Provider<IAuthModel> authModelProvider;
  private final Provider<AuthEnvironments> authEnvironmentProvider;
  private final Provider<BytePreference> authPersistenceProvider;

  public ReleaseAuthenticationModule_ProvideAuthApiFactory(
      ReleaseAuthenticationModule module,
      Provider<Bus> busProvider,
      Provider<ILogger> loggerProvider,
      Provider<IAuthModel> authModelProvider,
      Provider<AuthEnvironments> authEnvironmentProvider,
      Provider<BytePreference> authPersistenceProvider) {
    this.module = module;
    this.busProvider = busProvider;
    this.loggerProvider = loggerProvider;
    this.authModelProvider = authModelProvider;
    this.authEnvironmentProvider = authEnvironmentProvider;
    this.authPersistenceProvider = authPersistenceProvider;
  }

  /**
   * Provider values are fetched in parameter order, bus first and auth persistence last; a
   * provider that throws stops the call before the module method runs.
   */
  @Override public IAuthApi get() {
    return proxyProvideAuthApi(module, busProvider.get(), loggerProvider.get(), authModelProvider.get(), authEnvironmentProvider.get(), authPersistenceProvider.get());
  }

  public static ReleaseAuthenticationModule_ProvideAuthApiFactory create(
      ReleaseAuthenticationModule module,
      Provider<Bus> busProvider,
      Provider<ILogger> loggerProvider,
      Provider<IAuthModel> authModelProvider,
      Provider<AuthEnvironments> authEnvironmentProvider,
      Provider<BytePreference> authPersistenceProvider) {
    return new ReleaseAuthenticationModule_ProvideAuthApiFactory(module, busProvider, loggerProvider, authModelProvider, authEnvironmentProvider, authPersistenceProvider);
  }

  /**
   * Static so code that already holds resolved values can call the module method with the same
   * null check, without building a factory.
   */
  public static IAuthApi proxyProvideAuthApi(ReleaseAuthenticationModule instance, Bus bus, ILogger logger, IAuthModel stringPreferenceAdapter, AuthEnvironments authEnvironments, BytePreference authEnvironmentUtil) {
    return Preconditions.checkNotNull(instance.provideAuthApi(bus, logger, stringPreferenceAdapter, authEnvironments, authEnvironmentUtil), "Cannot return null from a non-@Nullable @Provides method");
  }
}
