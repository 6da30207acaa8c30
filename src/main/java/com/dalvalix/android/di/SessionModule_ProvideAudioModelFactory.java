/*
 * Supplies the IAudioModel for a meeting. It resolves MeetingDetails at get() time, passes it to
 * SessionModule.provideAudioModel, and rejects a null result with a NullPointerException.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.model.api.IAudioModel;
import com.dalvalix.core.repository.meeting.model.MeetingDetails;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_ProvideAudioModelFactory implements Factory<IAudioModel> {
  private final SessionModule module;

  private final Provider<MeetingDetails> meetingDetailsProvider;

  public SessionModule_ProvideAudioModelFactory(SessionModule module, Provider<MeetingDetails> meetingDetailsProvider) {
    this.module = module;
    this.meetingDetailsProvider = meetingDetailsProvider;
  }

  @Override
  public IAudioModel get() {
    // MeetingDetails is fetched on every get(), so the model is built from whatever the provider
    // returns at that moment, not from a value captured at construction.
    return proxyProvideAudioModel(module, meetingDetailsProvider.get());
  }

  public static SessionModule_ProvideAudioModelFactory create(SessionModule module, Provider<MeetingDetails> meetingDetailsProvider) {
    return new SessionModule_ProvideAudioModelFactory(module, meetingDetailsProvider);
  }

  /**
   * Static path for a caller that already has MeetingDetails, with the same null check.
   */
  public static IAudioModel proxyProvideAudioModel(SessionModule instance, MeetingDetails meetingDetails) {
    return Preconditions.checkNotNull(instance.provideAudioModel(meetingDetails), "Cannot return null from a non-@Nullable @Provides method");
  }
}
