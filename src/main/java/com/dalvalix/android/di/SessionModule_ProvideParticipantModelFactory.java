/*
 * Supplies the IParticipantModel by calling the module's provideParticipantModel method, which
 * needs no dependencies. get() routes through the static proxy each time.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.model.api.IParticipantModel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class SessionModule_ProvideParticipantModelFactory implements Factory<IParticipantModel> {
  private final SessionModule module;

  public SessionModule_ProvideParticipantModelFactory(SessionModule module) {
    this.module = module;
  }

  @Override
  public IParticipantModel get() {
    return proxyProvideParticipantModel(module);
  }

  public static SessionModule_ProvideParticipantModelFactory create(SessionModule module) {
    return new SessionModule_ProvideParticipantModelFactory(module);
  }

  public static IParticipantModel proxyProvideParticipantModel(SessionModule instance) {
    // A null from the module is not passed on: checkNotNull throws a NullPointerException carrying
    // this message.
    return Preconditions.checkNotNull(instance.provideParticipantModel(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
