/*
 * Supplies MuteStateStorage from SessionModule.provideMuteStateStorage, which needs no injected
 * inputs. The static proxy null-checks the result, so a missing storage fails at injection time
 * with the provides-method message.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.delegate.helper.MuteStateStorage;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionModule_ProvideMuteStateStorageFactory implements Factory<MuteStateStorage> {
  private final SessionModule module;

  public SessionModule_ProvideMuteStateStorageFactory(SessionModule module) {
    this.module = module;
  }

  @Override
  public MuteStateStorage get() {
    // Nothing is cached here, so each call asks the module again.
    return proxyProvideMuteStateStorage(module);
  }

  public static SessionModule_ProvideMuteStateStorageFactory create(SessionModule module) {
    return new SessionModule_ProvideMuteStateStorageFactory(module);
  }

  public static MuteStateStorage proxyProvideMuteStateStorage(SessionModule instance) {
    return Preconditions.checkNotNull(instance.provideMuteStateStorage(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
