/*
 * Creates the Authenticator through DataModule.provideAuthenticator, using a Context pulled from
 * its provider on each get(). A null result is rejected.
 */
package com.dalvalix.android.di;

import android.content.Context;

import com.dalvalix.android.account.Authenticator;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideAuthenticatorFactory implements Factory<Authenticator> {
  private final DataModule module;

  /**
   * Resolved lazily inside get(); the factory itself holds no Context.
   */
  private final Provider<Context> contextProvider;

  public DataModule_ProvideAuthenticatorFactory(DataModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Authenticator get() {
    return proxyProvideAuthenticator(module, contextProvider.get());
  }

  public static DataModule_ProvideAuthenticatorFactory create(DataModule module, Provider<Context> contextProvider) {
    return new DataModule_ProvideAuthenticatorFactory(module, contextProvider);
  }

  public static Authenticator proxyProvideAuthenticator(DataModule instance, Context context) {
    // Passes the resolved Context to the module; if the module returns null, checkNotNull throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideAuthenticator(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
