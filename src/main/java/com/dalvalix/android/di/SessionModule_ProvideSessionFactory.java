/*
 * Supplies the ISession by calling the module's no-argument provideSession method. get() forwards
 * to the static proxy on each call. The proxy throws a NullPointerException with a fixed message
 * if the module returns null.
 */
package com.dalvalix.android.di;

import com.pelvaro.commoncomponents.api.ISession;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionModule_ProvideSessionFactory implements Factory<ISession> {
  private final SessionModule module;

  public SessionModule_ProvideSessionFactory(SessionModule module) {
    this.module = module;
  }

  @Override
  public ISession get() {
    return proxyProvideSession(module);
  }

  public static SessionModule_ProvideSessionFactory create(SessionModule module) {
    return new SessionModule_ProvideSessionFactory(module);
  }

  public static ISession proxyProvideSession(SessionModule instance) {
    return Preconditions.checkNotNull(instance.provideSession(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
