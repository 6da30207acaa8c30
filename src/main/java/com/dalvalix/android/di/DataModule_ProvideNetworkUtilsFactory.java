/*
 * Supplies INetworkUtils by calling DataModule.provideNetworkUtils with a Context resolved from
 * its provider on each get(). The result is checked for null before it is returned.
 */
package com.dalvalix.android.di;

import android.content.Context;

import com.dalvalix.android.networking.util.api.INetworkUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideNetworkUtilsFactory implements Factory<INetworkUtils> {
  private final DataModule module;

  /**
   * Read only inside get(), so creating the factory needs no Context.
   */
  private final Provider<Context> contextProvider;

  public DataModule_ProvideNetworkUtilsFactory(DataModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public INetworkUtils get() {
    // Each call goes to the module again; any reuse of one instance would have to come from
    // outside this class.
    return proxyProvideNetworkUtils(module, contextProvider.get());
  }

  public static DataModule_ProvideNetworkUtilsFactory create(DataModule module, Provider<Context> contextProvider) {
    return new DataModule_ProvideNetworkUtilsFactory(module, contextProvider);
  }

  public static INetworkUtils proxyProvideNetworkUtils(DataModule instance, Context context) {
    // A null INetworkUtils from the module throws NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideNetworkUtils(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
