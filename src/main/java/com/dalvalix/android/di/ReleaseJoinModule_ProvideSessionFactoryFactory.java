/*
 * Supplies the ISessionFactory by calling the module's no-argument provideSessionFactory method.
 * get() forwards to the static proxy on each call without keeping the result. The proxy turns a
 * null return into a NullPointerException with a fixed message.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.factory.api.ISessionFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ReleaseJoinModule_ProvideSessionFactoryFactory implements Factory<ISessionFactory> {
  private final ReleaseJoinModule module;

  public ReleaseJoinModule_ProvideSessionFactoryFactory(ReleaseJoinModule module) {
    this.module = module;
  }

  @Override
  public ISessionFactory get() {
    return proxyProvideSessionFactory(module);
  }

  public static ReleaseJoinModule_ProvideSessionFactoryFactory create(ReleaseJoinModule module) {
    return new ReleaseJoinModule_ProvideSessionFactoryFactory(module);
  }

  public static ISessionFactory proxyProvideSessionFactory(ReleaseJoinModule instance) {
    return Preconditions.checkNotNull(instance.provideSessionFactory(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
