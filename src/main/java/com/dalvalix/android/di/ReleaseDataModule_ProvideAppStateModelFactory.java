/*
 * Supplies IAppStateModel by passing the auth persistence BytePreference from its provider to
 * ReleaseDataModule.provideAppStateModel. This class keeps no instance: every get call fetches the
 * preference and calls the module method again, so any sharing under AppScope is not done here. A
 * null from the module method becomes a NullPointerException.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.model.api.IAppStateModel;
import com.dalvalix.core.preference.BytePreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ReleaseDataModule_ProvideAppStateModelFactory implements Factory<IAppStateModel> {
  private final ReleaseDataModule module;
  private final Provider<BytePreference> authPersistenceProvider;

  public ReleaseDataModule_ProvideAppStateModelFactory(
      ReleaseDataModule module,
      Provider<BytePreference> authPersistenceProvider) {
    this.module = module;
    this.authPersistenceProvider = authPersistenceProvider;
  }

  @Override public IAppStateModel get() {
    return proxyProvideAppStateModel(module, authPersistenceProvider.get());
  }

  public static ReleaseDataModule_ProvideAppStateModelFactory create(
      ReleaseDataModule module,
      Provider<BytePreference> authPersistenceProvider) {
    return new ReleaseDataModule_ProvideAppStateModelFactory(module, authPersistenceProvider);
  }

  /**
   * Lets callers that already hold a resolved preference get the same null check without a
   * factory.
   */
  public static IAppStateModel proxyProvideAppStateModel(ReleaseDataModule instance, BytePreference authPersistence) {
    return Preconditions.checkNotNull(instance.provideAppStateModel(authPersistence), "Cannot return null from a non-@Nullable @Provides method");
  }
}
