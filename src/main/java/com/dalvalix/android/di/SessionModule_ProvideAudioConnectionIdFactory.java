/*
 * Supplies an AudioConnectionId by asking a SessionModule for one each time get() is called, and
 * turns a null result into a NullPointerException instead of passing it on.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.model.AudioConnectionId;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionModule_ProvideAudioConnectionIdFactory implements Factory<AudioConnectionId> {
  private final SessionModule module;

  public SessionModule_ProvideAudioConnectionIdFactory(SessionModule module) {
    this.module = module;
  }

  @Override
  public AudioConnectionId get() {
    return proxyProvideAudioConnectionId(module);
  }

  public static SessionModule_ProvideAudioConnectionIdFactory create(SessionModule module) {
    return new SessionModule_ProvideAudioConnectionIdFactory(module);
  }

  public static AudioConnectionId proxyProvideAudioConnectionId(SessionModule instance) {
    // checkNotNull throws NullPointerException with this message when the module returns null, so
    // callers of get() never receive null.
    return Preconditions.checkNotNull(instance.provideAudioConnectionId(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
