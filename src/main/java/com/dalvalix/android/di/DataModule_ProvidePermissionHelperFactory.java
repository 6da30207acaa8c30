/*
 * Supplies a PermissionHelper by passing a Context from the injected provider to the module's
 * providePermissionHelper method. get() resolves the Context on each call and hands it to the
 * static proxy, which rejects a null result.
 */
package com.dalvalix.android.di;

import android.content.Context;

import com.dalvalix.core.permission.PermissionHelper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvidePermissionHelperFactory implements Factory<PermissionHelper> {
  /**
   * Module whose provider method builds the helper; set once at construction.
   */
  private final DataModule module;

  private final Provider<Context> contextProvider;

  public DataModule_ProvidePermissionHelperFactory(DataModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public PermissionHelper get() {
    return proxyProvidePermissionHelper(module, contextProvider.get());
  }

  public static DataModule_ProvidePermissionHelperFactory create(DataModule module, Provider<Context> contextProvider) {
    return new DataModule_ProvidePermissionHelperFactory(module, contextProvider);
  }

  public static PermissionHelper proxyProvidePermissionHelper(DataModule instance, Context context) {
    // If the module returns null, checkNotNull throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.providePermissionHelper(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
