/*
 * Supplies a SwitchAudioConnectionTimeout by calling SessionModule.provideSwitchConnectionTimeout,
 * which takes no dependencies, so get() needs only the module instance.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.delegate.helper.SwitchAudioConnectionTimeout;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionModule_ProvideSwitchConnectionTimeoutFactory implements Factory<SwitchAudioConnectionTimeout> {
  private final SessionModule module;
  
  public SessionModule_ProvideSwitchConnectionTimeoutFactory(SessionModule module) {
    this.module = module;
  }
  
  @Override
  public SwitchAudioConnectionTimeout get() {
    // Nothing is cached, so every get() runs the module method again.
    return proxyProvideSwitchConnectionTimeout(module);
  }
  
  public static SessionModule_ProvideSwitchConnectionTimeoutFactory create(SessionModule module) {
    return new SessionModule_ProvideSwitchConnectionTimeoutFactory(module);
  }
  
  public static SwitchAudioConnectionTimeout proxyProvideSwitchConnectionTimeout(SessionModule instance) {
    // If the module returns null, this throws NullPointerException instead of injecting the null.
    return Preconditions.checkNotNull(instance.provideSwitchConnectionTimeout(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
