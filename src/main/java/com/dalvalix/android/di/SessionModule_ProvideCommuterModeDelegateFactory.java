/*
 * Builds the ICommuterModeDelegate by passing the screen sharing, screen viewing and video
 * delegates, the session model, a SessionEventBuilder, the IAudioDeviceManager and the Bus to
 * SessionModule.provideCommuterModeDelegate. Unlike the other factories in this package, three of
 * its inputs are themselves delegates, so its get() also calls the providers for those delegates.
 * The providers are only stored at construction; get() resolves them, and the static proxy turns a
 * null module result into a NullPointerException.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.delegate.api.ICommuterModeDelegate;
import com.dalvalix.android.delegate.api.IScreenSharingDelegate;
import com.dalvalix.android.delegate.api.IScreenViewingDelegate;
import com.dalvalix.android.delegate.api.IVideoDelegate;
import com.dalvalix.android.hardware.api.IAudioDeviceManager;
import com.dalvalix.android.model.api.ISessionModel;
import com.dalvalix.android.telemetry.SessionEventBuilder;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_ProvideCommuterModeDelegateFactory implements Factory<ICommuterModeDelegate> {
  private final SessionModule module;

  /**
   * Sibling delegates are taken as inputs rather than built here; whatever their providers return
   * at get() time is passed on unchanged.
   */
  private final Provider<IScreenSharingDelegate> screenSharingDelegateProvider;

  private final Provider<IScreenViewingDelegate> screenViewingDelegateProvider;

  private final Provider<IVideoDelegate> videoDelegateProvider;

  private final Provider<ISessionModel> sessionModelProvider;

  private final Provider<SessionEventBuilder> sessionEventBuilderProvider;

  /**
   * This is the same IAudioDeviceManager type that SessionModule_ProvideAudioDeviceManagerFactory
   * produces. The module receives it alongside the video and screen delegates.
   */
  private final Provider<IAudioDeviceManager> audioDeviceManagerProvider;

  private final Provider<Bus> busProvider;

  /**
   * Only stores the eight references; none of the delegate providers is called until get().
   */
  public SessionModule_ProvideCommuterModeDelegateFactory(SessionModule module, Provider<IScreenSharingDelegate> screenSharingDelegateProvider, Provider<IScreenViewingDelegate> screenViewingDelegateProvider, Provider<IVideoDelegate> videoDelegateProvider, Provider<ISessionModel> sessionModelProvider, Provider<SessionEventBuilder> sessionEventBuilderProvider, Provider<IAudioDeviceManager> audioDeviceManagerProvider, Provider<Bus> busProvider) {
    this.module = module;
    this.screenSharingDelegateProvider = screenSharingDelegateProvider;
    this.screenViewingDelegateProvider = screenViewingDelegateProvider;
    this.videoDelegateProvider = videoDelegateProvider;
    this.sessionModelProvider = sessionModelProvider;
    this.sessionEventBuilderProvider = sessionEventBuilderProvider;
    this.audioDeviceManagerProvider = audioDeviceManagerProvider;
    this.busProvider = busProvider;
  }

  @Override
  public ICommuterModeDelegate get() {
    // Order is screen sharing, screen viewing, video, session model, event builder, audio device
    // manager, bus. If the video delegate provider throws, the four providers after it are skipped
    // and no commuter mode delegate is made.
    return proxyProvideCommuterModeDelegate(module, screenSharingDelegateProvider.get(), screenViewingDelegateProvider.get(), videoDelegateProvider.get(), sessionModelProvider.get(), sessionEventBuilderProvider.get(), audioDeviceManagerProvider.get(), busProvider.get());
  }

  public static SessionModule_ProvideCommuterModeDelegateFactory create(SessionModule module, Provider<IScreenSharingDelegate> screenSharingDelegateProvider, Provider<IScreenViewingDelegate> screenViewingDelegateProvider, Provider<IVideoDelegate> videoDelegateProvider, Provider<ISessionModel> sessionModelProvider, Provider<SessionEventBuilder> sessionEventBuilderProvider, Provider<IAudioDeviceManager> audioDeviceManagerProvider, Provider<Bus> busProvider) {
    return new SessionModule_ProvideCommuterModeDelegateFactory(module, screenSharingDelegateProvider, screenViewingDelegateProvider, videoDelegateProvider, sessionModelProvider, sessionEventBuilderProvider, audioDeviceManagerProvider, busProvider);
  }

  /**
   * Static path with pre-resolved arguments. Its parameter order mirrors
   * provideCommuterModeDelegate, and a null result is rejected as in get().
   */
  public static ICommuterModeDelegate proxyProvideCommuterModeDelegate(SessionModule instance, IScreenSharingDelegate screenSharingDelegate, IScreenViewingDelegate screenViewingDelegate, IVideoDelegate videoDelegate, ISessionModel sessionModel, SessionEventBuilder sessionEventBuilder, IAudioDeviceManager audioDeviceManager, Bus bus) {
    return Preconditions.checkNotNull(instance.provideCommuterModeDelegate(screenSharingDelegate, screenViewingDelegate, videoDelegate, sessionModel, sessionEventBuilder, audioDeviceManager, bus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
