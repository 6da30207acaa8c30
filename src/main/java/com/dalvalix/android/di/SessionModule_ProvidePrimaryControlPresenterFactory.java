/*
 * Supplies the PrimaryControlPresenter for a session by collecting fourteen dependencies and
 * passing them to SessionModule.providePrimaryControlPresenter. These include the audio, session,
 * participant, video and screen-sharing models and delegates, a screen-viewing delegate, an audio
 * device manager, the SessionEventBuilder, the cloud-based recording delegate and the
 * ProfileStateManager. Construction and create() only store providers. get() resolves each
 * provider in declared order and calls the static proxy, which null-checks the result. The
 * presenter receives both the participant model and the participant delegate, so it sees the same
 * participant state through two separate inputs.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.delegate.api.IAudioDelegate;
import com.dalvalix.android.delegate.api.ICloudBasedRecordingDelegate;
import com.dalvalix.android.delegate.api.IParticipantDelegate;
import com.dalvalix.android.delegate.api.IScreenSharingDelegate;
import com.dalvalix.android.delegate.api.IScreenViewingDelegate;
import com.dalvalix.android.delegate.api.ISessionDelegate;
import com.dalvalix.android.hardware.api.IAudioDeviceManager;
import com.dalvalix.android.model.api.IAudioModel;
import com.dalvalix.android.model.api.IParticipantModel;
import com.dalvalix.android.model.api.IScreenSharingModel;
import com.dalvalix.android.model.api.ISessionModel;
import com.dalvalix.android.model.api.IVideoModel;
import com.dalvalix.android.presentation.session.primarycontrol.PrimaryControlPresenter;
import com.dalvalix.android.telemetry.SessionEventBuilder;
import com.dalvalix.core.data.ProfileStateManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_ProvidePrimaryControlPresenterFactory implements Factory<PrimaryControlPresenter> {
  /**
   * The module whose providePrimaryControlPresenter builds the result. get() passes it straight to
   * the static proxy, so it must be non-null before the first call.
   */
  private final SessionModule module;

  private final Provider<IAudioModel> audioModelProvider;

  private final Provider<IAudioDelegate> audioDelegateProvider;

  private final Provider<IAudioDeviceManager> audioDeviceManagerProvider;

  private final Provider<ISessionModel> sessionModelProvider;

  private final Provider<IParticipantModel> participantModelProvider;

  /**
   * Holds a provider of the same type that SessionModule_ProvideParticipantDelegateFactory
   * supplies. Which binding backs it is decided by whoever calls create() or the constructor.
   */
  private final Provider<IParticipantDelegate> participantDelegateProvider;

  private final Provider<SessionEventBuilder> sessionEventBuilderProvider;

  private final Provider<ISessionDelegate> sessionDelegateProvider;

  private final Provider<IVideoModel> videoModelProvider;

  private final Provider<IScreenSharingDelegate> screenSharingDelegateProvider;

  private final Provider<IScreenSharingModel> screenSharingModelProvider;

  private final Provider<IScreenViewingDelegate> screenViewingDelegateProvider;

  private final Provider<ICloudBasedRecordingDelegate> cloudBasedRecordingDelegateProvider;

  /**
   * Resolved last in get(), after every session model and delegate has already been read.
   */
  private final Provider<ProfileStateManager> profileStateManagerProvider;

  /**
   * Stores the module and fourteen providers without calling any of them, so no dependency is
   * created until get() runs. Parameters are assigned by position, and each has a distinct
   * Provider type, so a reordered call fails to compile rather than misrouting a value.
   */
  public SessionModule_ProvidePrimaryControlPresenterFactory(SessionModule module,
      Provider<IAudioModel> audioModelProvider, Provider<IAudioDelegate> audioDelegateProvider,
      Provider<IAudioDeviceManager> audioDeviceManagerProvider,
      Provider<ISessionModel> sessionModelProvider,
      Provider<IParticipantModel> participantModelProvider,
      Provider<IParticipantDelegate> participantDelegateProvider,
      Provider<SessionEventBuilder> sessionEventBuilderProvider,
      Provider<ISessionDelegate> sessionDelegateProvider,
      Provider<IVideoModel> videoModelProvider,
      Provider<IScreenSharingDelegate> screenSharingDelegateProvider,
      Provider<IScreenSharingModel> screenSharingModelProvider,
      Provider<IScreenViewingDelegate> screenViewingDelegateProvider,
      Provider<ICloudBasedRecordingDelegate> cloudBasedRecordingDelegateProvider,
      Provider<ProfileStateManager> profileStateManagerProvider) {
    this.module = module;
    this.audioModelProvider = audioModelProvider;
    this.audioDelegateProvider = audioDelegateProvider;
    this.audioDeviceManagerProvider = audioDeviceManagerProvider;
    this.sessionModelProvider = sessionModelProvider;
    this.participantModelProvider = participantModelProvider;
    this.participantDelegateProvider = participantDelegateProvider;
    this.sessionEventBuilderProvider = sessionEventBuilderProvider;
    this.sessionDelegateProvider = sessionDelegateProvider;
    this.videoModelProvider = videoModelProvider;
    this.screenSharingDelegateProvider = screenSharingDelegateProvider;
    this.screenSharingModelProvider = screenSharingModelProvider;
    this.screenViewingDelegateProvider = screenViewingDelegateProvider;
    this.cloudBasedRecordingDelegateProvider = cloudBasedRecordingDelegateProvider;
    this.profileStateManagerProvider = profileStateManagerProvider;
  }

  @Override
  public PrimaryControlPresenter get() {
    // Each call resolves all fourteen providers left to right, from audioModelProvider to
    // profileStateManagerProvider, and then builds through the module. If any provider throws, the
    // module is never reached. No presenter is cached between calls, so repeated calls mean
    // repeated module invocations.
    return proxyProvidePrimaryControlPresenter(module, audioModelProvider.get(), audioDelegateProvider.get(), audioDeviceManagerProvider.get(), sessionModelProvider.get(), participantModelProvider.get(), participantDelegateProvider.get(), sessionEventBuilderProvider.get(), sessionDelegateProvider.get(), videoModelProvider.get(), screenSharingDelegateProvider.get(), screenSharingModelProvider.get(), screenViewingDelegateProvider.get(), cloudBasedRecordingDelegateProvider.get(), profileStateManagerProvider.get());
  }

  /**
   * Static entry point equivalent to the constructor, taking the same fourteen providers in the
   * same order.
   */
  public static SessionModule_ProvidePrimaryControlPresenterFactory create(SessionModule module,
      Provider<IAudioModel> audioModelProvider, Provider<IAudioDelegate> audioDelegateProvider,
      Provider<IAudioDeviceManager> audioDeviceManagerProvider,
      Provider<ISessionModel> sessionModelProvider,
      Provider<IParticipantModel> participantModelProvider,
      Provider<IParticipantDelegate> participantDelegateProvider,
      Provider<SessionEventBuilder> sessionEventBuilderProvider,
      Provider<ISessionDelegate> sessionDelegateProvider,
      Provider<IVideoModel> videoModelProvider,
      Provider<IScreenSharingDelegate> screenSharingDelegateProvider,
      Provider<IScreenSharingModel> screenSharingModelProvider,
      Provider<IScreenViewingDelegate> screenViewingDelegateProvider,
      Provider<ICloudBasedRecordingDelegate> cloudBasedRecordingDelegateProvider,
      Provider<ProfileStateManager> profileStateManagerProvider) {
    return new SessionModule_ProvidePrimaryControlPresenterFactory(module, audioModelProvider, audioDelegateProvider, audioDeviceManagerProvider, sessionModelProvider, participantModelProvider, participantDelegateProvider, sessionEventBuilderProvider, sessionDelegateProvider, videoModelProvider, screenSharingDelegateProvider, screenSharingModelProvider, screenViewingDelegateProvider, cloudBasedRecordingDelegateProvider, profileStateManagerProvider);
  }

  /**
   * Takes ready values instead of providers, so it can build a presenter without a factory
   * instance. Its parameter order mirrors the module method exactly.
   */
  public static PrimaryControlPresenter proxyProvidePrimaryControlPresenter(SessionModule instance,
      IAudioModel iAudioModel, IAudioDelegate iAudioDelegate,
      IAudioDeviceManager iAudioDeviceManager, ISessionModel iSessionModel,
      IParticipantModel iParticipantModel, IParticipantDelegate iParticipantDelegate,
      SessionEventBuilder sessionEventBuilder, ISessionDelegate iSessionDelegate,
      IVideoModel iVideoModel, IScreenSharingDelegate iScreenSharingDelegate,
      IScreenSharingModel iScreenSharingModel, IScreenViewingDelegate iScreenViewingDelegate,
      ICloudBasedRecordingDelegate iCloudBasedRecordingDelegate,
      ProfileStateManager profileStateManager) {
    // A null presenter from the module raises NullPointerException with this message, so callers
    // of get() never receive null. A null instance fails earlier, when the module method is
    // invoked.
    return Preconditions.checkNotNull(instance.providePrimaryControlPresenter(iAudioModel, iAudioDelegate, iAudioDeviceManager, iSessionModel, iParticipantModel, iParticipantDelegate, sessionEventBuilder, iSessionDelegate, iVideoModel, iScreenSharingDelegate, iScreenSharingModel, iScreenViewingDelegate, iCloudBasedRecordingDelegate, profileStateManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
