/*
 * Supplies the IHallwayNotifier by passing a Context from the injected provider to the module's
 * provideSessionNotifier method. get() resolves the Context on every call and hands it to the
 * static proxy, which throws if the module yields null.
 */
package com.dalvalix.android.di;

import android.content.Context;

import com.dalvalix.android.notification.api.IHallwayNotifier;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class JoinModule_ProvideSessionNotifierFactory implements Factory<IHallwayNotifier> {
  private final JoinModule module;

  /**
   * Read inside get(), so no Context is fetched when the factory is created.
   */
  private final Provider<Context> contextProvider;

  public JoinModule_ProvideSessionNotifierFactory(JoinModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public IHallwayNotifier get() {
    return proxyProvideSessionNotifier(module, contextProvider.get());
  }

  public static JoinModule_ProvideSessionNotifierFactory create(JoinModule module,
      Provider<Context> contextProvider) {
    return new JoinModule_ProvideSessionNotifierFactory(module, contextProvider);
  }

  public static IHallwayNotifier proxyProvideSessionNotifier(JoinModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideSessionNotifier(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
