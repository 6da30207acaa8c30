/*
 * Supplies the IJoinModel by calling the module's no-argument provideJoinModel method. get()
 * forwards to the static proxy on each call and keeps no instance of its own. The proxy throws a
 * NullPointerException if the module returns null.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.model.api.IJoinModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class JoinModule_ProvideJoinModelFactory implements Factory<IJoinModel> {
  private final JoinModule module;

  public JoinModule_ProvideJoinModelFactory(JoinModule module) {
    this.module = module;
  }

  @Override
  public IJoinModel get() {
    return proxyProvideJoinModel(module);
  }

  public static JoinModule_ProvideJoinModelFactory create(JoinModule module) {
    return new JoinModule_ProvideJoinModelFactory(module);
  }

  public static IJoinModel proxyProvideJoinModel(JoinModule instance) {
    return Preconditions.checkNotNull(instance.provideJoinModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
