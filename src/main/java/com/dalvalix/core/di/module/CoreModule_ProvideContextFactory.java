/*
 * Adapts CoreModule's Context binding to Dagger's Factory interface: get hands the held module to
 * the static proxy, which calls provideContext and checks the result.
 */
package com.dalvalix.core.di.module;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CoreModule_ProvideContextFactory implements Factory<Context> {
  private final CoreModule module;

  public CoreModule_ProvideContextFactory(CoreModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return proxyProvideContext(module);
  }

  public static CoreModule_ProvideContextFactory create(CoreModule module) {
    return new CoreModule_ProvideContextFactory(module);
  }

  /**
   * A null from provideContext raises NullPointerException with this message before any consumer
   * receives it.
   */
  public static Context proxyProvideContext(CoreModule instance) {
    return Preconditions.checkNotNull(instance.provideContext(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
