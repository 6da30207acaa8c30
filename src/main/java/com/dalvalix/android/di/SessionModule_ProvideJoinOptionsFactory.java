/*
 * Supplies JoinOptions by calling the module's provideJoinOptions method, which takes no inputs.
 * Each get() delegates to the static proxy, which checks the module's result and throws a
 * NullPointerException with a fixed message when it is null.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.model.JoinOptions;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionModule_ProvideJoinOptionsFactory implements Factory<JoinOptions> {
  private final SessionModule module;

  public SessionModule_ProvideJoinOptionsFactory(SessionModule module) {
    this.module = module;
  }

  @Override
  public JoinOptions get() {
    return proxyProvideJoinOptions(module);
  }

  public static SessionModule_ProvideJoinOptionsFactory create(SessionModule module) {
    return new SessionModule_ProvideJoinOptionsFactory(module);
  }

  public static JoinOptions proxyProvideJoinOptions(SessionModule instance) {
    return Preconditions.checkNotNull(instance.provideJoinOptions(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
