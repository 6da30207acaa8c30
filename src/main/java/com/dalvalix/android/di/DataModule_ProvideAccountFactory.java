/*
 * Supplies the android.accounts.Account from DataModule.provideAccount, using a Context resolved
 * from its provider on every get().
 */
package com.dalvalix.android.di;

import android.accounts.Account;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideAccountFactory implements Factory<Account> {
  private final DataModule module;

  /**
   * Read only inside get(), so no Context is needed when the factory is created.
   */
  private final Provider<Context> contextProvider;

  public DataModule_ProvideAccountFactory(DataModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Account get() {
    return proxyProvideAccount(module, contextProvider.get());
  }

  public static DataModule_ProvideAccountFactory create(DataModule module, Provider<Context> contextProvider) {
    return new DataModule_ProvideAccountFactory(module, contextProvider);
  }

  public static Account proxyProvideAccount(DataModule instance, Context context) {
    // The account the module builds must be non-null; otherwise checkNotNull throws
    // NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideAccount(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
