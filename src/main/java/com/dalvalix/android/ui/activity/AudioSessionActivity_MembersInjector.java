/*
 * Sets the audio device manager on an AudioSessionActivity that Android has already created. Each
 * injectMembers call takes a value from the provider and writes it through the static
 * injectAudioDeviceManager. Other code can also call that method to set this one field.
 */
package com.dalvalix.android.ui.activity;

import com.dalvalix.android.hardware.api.IAudioDeviceManager;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Assigns each injected field of a AudioSessionActivity (its own, not those of its base classes, which
 * have their own injector). Android creates the object, so no constructor can take these; the
 * fields must stay non-private.
 */
public final class AudioSessionActivity_MembersInjector implements MembersInjector<AudioSessionActivity> {
  private final Provider<IAudioDeviceManager> audioDeviceManagerProvider;

  public AudioSessionActivity_MembersInjector(Provider<IAudioDeviceManager> audioDeviceManagerProvider) {
    this.audioDeviceManagerProvider = audioDeviceManagerProvider;
  }

  /**
   * A static factory, so callers can build the injector from the provider alone.
   */
  public static MembersInjector<AudioSessionActivity> create(Provider<IAudioDeviceManager> audioDeviceManagerProvider) {
    return new AudioSessionActivity_MembersInjector(audioDeviceManagerProvider);
  }

  @Override
  public void injectMembers(AudioSessionActivity instance) {
    // Asks the provider on every call; whether this returns a new or a shared instance depends on
    // how the provider is bound.
    injectAudioDeviceManager(instance, audioDeviceManagerProvider.get());
  }

  public static void injectAudioDeviceManager(AudioSessionActivity instance, IAudioDeviceManager audioDeviceManager) {
    instance.audioDeviceManager = audioDeviceManager;
  }
}
