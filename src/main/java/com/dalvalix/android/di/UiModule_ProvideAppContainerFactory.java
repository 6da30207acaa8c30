/*
 * Supplies the AppContainer by calling the module's provideAppContainer method, which takes no
 * arguments. get() defers to the static proxy on every call and keeps no instance. The proxy
 * throws if the module returns null.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.ui.AppContainer;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class UiModule_ProvideAppContainerFactory implements Factory<AppContainer> {
  private final UiModule module;

  public UiModule_ProvideAppContainerFactory(UiModule module) {
    this.module = module;
  }

  @Override
  public AppContainer get() {
    return proxyProvideAppContainer(module);
  }

  public static UiModule_ProvideAppContainerFactory create(UiModule module) {
    return new UiModule_ProvideAppContainerFactory(module);
  }

  public static AppContainer proxyProvideAppContainer(UiModule instance) {
    return Preconditions.checkNotNull(instance.provideAppContainer(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
