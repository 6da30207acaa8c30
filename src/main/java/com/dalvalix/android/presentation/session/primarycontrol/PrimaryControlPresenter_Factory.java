/*
 * Builds PrimaryControlPresenter instances from fourteen dependencies covering audio, session,
 * participants, video, screen sharing, screen viewing, cloud recording and profile state. The
 * constructor and create only store providers. get() resolves each provider once and hands the
 * values to newPrimaryControlPresenter, which calls the presenter's constructor. The same fourteen
 * types appear in the same order in the field list, the constructor, create, get and
 * newPrimaryControlPresenter, so adding or removing a dependency means editing all of them in
 * step.
 */
package com.dalvalix.android.presentation.session.primarycontrol;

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
import com.dalvalix.android.telemetry.SessionEventBuilder;
import com.dalvalix.core.data.ProfileStateManager;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PrimaryControlPresenter_Factory implements Factory<PrimaryControlPresenter> {
  /**
   * Each field holds a provider rather than a resolved object, so nothing is fetched until get()
   * runs, and every get() fetches afresh.
   */
  private final Provider<IAudioModel> audioModelProvider;

  private final Provider<IAudioDelegate> audioDelegateProvider;

  private final Provider<IAudioDeviceManager> audioDeviceManagerProvider;

  private final Provider<ISessionModel> sessionModelProvider;

  private final Provider<IParticipantModel> participantModelProvider;

  private final Provider<IParticipantDelegate> participantDelegateProvider;

  /**
   * The session event builder has its own provider here. Whether the presenter shares the instance
   * injected into PrimaryControlFragment depends on how that provider is bound, which this factory
   * does not decide.
   */
  private final Provider<SessionEventBuilder> sessionEventBuilderProvider;

  private final Provider<ISessionDelegate> sessionDelegateProvider;

  private final Provider<IVideoModel> videoModelProvider;

  private final Provider<IScreenSharingDelegate> screenSharingDelegateProvider;

  private final Provider<IScreenSharingModel> screenSharingModelProvider;

  private final Provider<IScreenViewingDelegate> screenViewingDelegateProvider;

  private final Provider<ICloudBasedRecordingDelegate> cloudBasedRecordingDelegateProvider;

  private final Provider<ProfileStateManager> profileStateManagerProvider;

  /**
   * Null providers are not checked. A missing one surfaces as NullPointerException on the first
   * get() rather than here, so a wiring mistake can show up far from its cause.
   */
  public PrimaryControlPresenter_Factory(
      Provider<IAudioModel> audioModelProvider,
      Provider<IAudioDelegate> audioDelegateProvider,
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
    // Assignments only; building the factory invokes no provider and so triggers no dependency's
    // creation.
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
    // Java evaluates these arguments left to right, so providers are queried in exactly this
    // order. Reordering them changes when any work inside a provider happens, and each call
    // constructs a fresh presenter through new.
    return newPrimaryControlPresenter(
        audioModelProvider.get(),
        audioDelegateProvider.get(),
        audioDeviceManagerProvider.get(),
        sessionModelProvider.get(),
        participantModelProvider.get(),
        participantDelegateProvider.get(),
        sessionEventBuilderProvider.get(),
        sessionDelegateProvider.get(),
        videoModelProvider.get(),
        screenSharingDelegateProvider.get(),
        screenSharingModelProvider.get(),
        screenViewingDelegateProvider.get(),
        cloudBasedRecordingDelegateProvider.get(),
        profileStateManagerProvider.get());
  }

  /**
   * Forwards the providers to the constructor unchanged, so the positions here must match the
   * constructor's.
   */
  public static PrimaryControlPresenter_Factory create(
      Provider<IAudioModel> audioModelProvider,
      Provider<IAudioDelegate> audioDelegateProvider,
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
    return new PrimaryControlPresenter_Factory(
        audioModelProvider,
        audioDelegateProvider,
        audioDeviceManagerProvider,
        sessionModelProvider,
        participantModelProvider,
        participantDelegateProvider,
        sessionEventBuilderProvider,
        sessionDelegateProvider,
        videoModelProvider,
        screenSharingDelegateProvider,
        screenSharingModelProvider,
        screenViewingDelegateProvider,
        cloudBasedRecordingDelegateProvider,
        profileStateManagerProvider);
  }

  /**
   * Builds the presenter from objects already in hand without touching any provider; values,
   * including null, pass through unchecked.
   */
  public static PrimaryControlPresenter newPrimaryControlPresenter(IAudioModel audioModel,
      IAudioDelegate audioDelegate, IAudioDeviceManager audioDeviceManager,
      ISessionModel sessionModel, IParticipantModel participantModel,
      IParticipantDelegate participantDelegate, SessionEventBuilder sessionEventBuilder,
      ISessionDelegate sessionDelegate, IVideoModel videoModel,
      IScreenSharingDelegate screenSharingDelegate, IScreenSharingModel screenSharingModel,
      IScreenViewingDelegate screenViewingDelegate,
      ICloudBasedRecordingDelegate cloudBasedRecordingDelegate,
      ProfileStateManager profileStateManager) {
    // The argument order here must equal the PrimaryControlPresenter constructor's. Where two
    // parameters have compatible types a swap would still compile and go unnoticed, so keep the
    // lists aligned by name.
    return new PrimaryControlPresenter(audioModel, audioDelegate, audioDeviceManager, sessionModel, participantModel, participantDelegate, sessionEventBuilder, sessionDelegate, videoModel, screenSharingDelegate, screenSharingModel, screenViewingDelegate, cloudBasedRecordingDelegate, profileStateManager);
  }
}
