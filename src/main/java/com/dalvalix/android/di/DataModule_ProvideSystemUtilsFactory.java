/*
 * Supplies an ISystemUtils to the injection graph by calling DataModule.provideSystemUtils. Both
 * get() and the static proxy go through the same path, and if the module returns null,
 * Preconditions.checkNotNull throws a NullPointerException carrying the fixed message.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.util.api.ISystemUtils;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DataModule_ProvideSystemUtilsFactory implements Factory<ISystemUtils> {
  private final DataModule module;

  public DataModule_ProvideSystemUtilsFactory(DataModule module) {
    this.module = module;
  }

  @Override
  public ISystemUtils get() {
    return proxyProvideSystemUtils(module);
  }

  public static DataModule_ProvideSystemUtilsFactory create(DataModule module) {
    return new DataModule_ProvideSystemUtilsFactory(module);
  }

  public static ISystemUtils proxyProvideSystemUtils(DataModule instance) {
    return Preconditions.checkNotNull(instance.provideSystemUtils(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
