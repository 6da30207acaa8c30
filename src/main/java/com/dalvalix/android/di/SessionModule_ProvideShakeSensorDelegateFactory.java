/*
 * Dagger factory that takes a Context from its provider, hands it to SessionModule to build the
 * shake sensor delegate, and refuses a null result.
 */
package com.dalvalix.android.di;

import android.content.Context;

import com.dalvalix.android.delegate.api.IShakeSensorDelegate;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_ProvideShakeSensorDelegateFactory implements Factory<IShakeSensorDelegate> {
  private final SessionModule module;
  private final Provider<Context> contextProvider;

  public SessionModule_ProvideShakeSensorDelegateFactory(SessionModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IShakeSensorDelegate get() {
    return proxyProvideShakeSensorDelegate(module, contextProvider.get());
  }

  public static SessionModule_ProvideShakeSensorDelegateFactory create(SessionModule module,
      Provider<Context> contextProvider) {
    return new SessionModule_ProvideShakeSensorDelegateFactory(module, contextProvider);
  }

  /** Proxies {@link SessionModule#provideShakeSensorDelegate(Context)}. */
  public static IShakeSensorDelegate proxyProvideShakeSensorDelegate(SessionModule instance,
      Context context) {
    return Preconditions.checkNotNull(instance.provideShakeSensorDelegate(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
