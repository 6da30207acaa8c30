/*
 * Supplies the IChatModel by calling the module's provideChatModel method, which takes no
 * dependencies. get() goes through the static proxy every time and holds no instance itself. The
 * proxy throws if the module returns null.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.model.api.IChatModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionModule_ProvideChatModelFactory implements Factory<IChatModel> {
  private final SessionModule module;

  public SessionModule_ProvideChatModelFactory(SessionModule module) {
    this.module = module;
  }

  @Override
  public IChatModel get() {
    return proxyProvideChatModel(module);
  }

  public static SessionModule_ProvideChatModelFactory create(SessionModule module) {
    return new SessionModule_ProvideChatModelFactory(module);
  }

  public static IChatModel proxyProvideChatModel(SessionModule instance) {
    return Preconditions.checkNotNull(instance.provideChatModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
