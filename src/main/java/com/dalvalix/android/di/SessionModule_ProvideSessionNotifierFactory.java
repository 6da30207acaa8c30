/*
 * Builds the ISessionNotifier by gathering eight dependencies and passing them to
 * SessionModule.provideSessionNotifier. They are an Android Context, the participant and screen
 * viewing delegates, the participant, screen sharing, session and audio models, and the
 * MeetingDetails. Construction stores only the providers, and get() resolves them in constructor
 * order for the static proxy. The proxy throws a NullPointerException if the module returns null.
 * The factory keeps no previous notifier, so each get() repeats every lookup and the module call.
 */
package com.dalvalix.android.di;

import android.content.Context;

import com.dalvalix.android.delegate.api.IParticipantDelegate;
import com.dalvalix.android.delegate.api.IScreenViewingDelegate;
import com.dalvalix.android.model.api.IAudioModel;
import com.dalvalix.android.model.api.IParticipantModel;
import com.dalvalix.android.model.api.IScreenSharingModel;
import com.dalvalix.android.model.api.ISessionModel;
import com.dalvalix.android.notification.api.ISessionNotifier;
import com.dalvalix.core.repository.meeting.model.MeetingDetails;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_ProvideSessionNotifierFactory implements Factory<ISessionNotifier> {
  private final SessionModule module;

  private final Provider<Context> contextProvider;

  private final Provider<IParticipantDelegate> participantDelegateProvider;

  private final Provider<IParticipantModel> participantModelProvider;

  private final Provider<IScreenSharingModel> screenSharingModelProvider;

  private final Provider<ISessionModel> sessionModelProvider;

  private final Provider<IAudioModel> audioModelProvider;

  /**
   * Same MeetingDetails type that SessionModule_ProvideSessionModelFactory consumes alongside the
   * session and join options.
   */
  private final Provider<MeetingDetails> meetingDetailsProvider;

  /**
   * Provider of the IScreenViewingDelegate type that
   * SessionModule_ProvideScreenViewingDelegateFactory builds from the session, screen sharing
   * model, bus and session event builder.
   */
  private final Provider<IScreenViewingDelegate> screenViewingDelegateProvider;

  public SessionModule_ProvideSessionNotifierFactory(SessionModule module,
      Provider<Context> contextProvider,
      Provider<IParticipantDelegate> participantDelegateProvider,
      Provider<IParticipantModel> participantModelProvider,
      Provider<IScreenSharingModel> screenSharingModelProvider,
      Provider<ISessionModel> sessionModelProvider,
      Provider<IAudioModel> audioModelProvider,
      Provider<MeetingDetails> meetingDetailsProvider,
      Provider<IScreenViewingDelegate> screenViewingDelegateProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
    this.participantDelegateProvider = participantDelegateProvider;
    this.participantModelProvider = participantModelProvider;
    this.screenSharingModelProvider = screenSharingModelProvider;
    this.sessionModelProvider = sessionModelProvider;
    this.audioModelProvider = audioModelProvider;
    this.meetingDetailsProvider = meetingDetailsProvider;
    this.screenViewingDelegateProvider = screenViewingDelegateProvider;
  }

  @Override
  public ISessionNotifier get() {  
    // Resolves the Context first and the screen viewing delegate last. If any provider throws, the
    // ones after it are never requested and no notifier is built. One get() therefore makes eight
    // provider calls and one module call.
    return proxyProvideSessionNotifier(module, contextProvider.get(), participantDelegateProvider.get(), participantModelProvider.get(), screenSharingModelProvider.get(), sessionModelProvider.get(), audioModelProvider.get(), meetingDetailsProvider.get(), screenViewingDelegateProvider.get());
  }

  public static SessionModule_ProvideSessionNotifierFactory create(SessionModule module, Provider<Context> contextProvider, Provider<IParticipantDelegate> participantDelegateProvider, Provider<IParticipantModel> participantModelProvider, Provider<IScreenSharingModel> screenSharingModelProvider, Provider<ISessionModel> sessionModelProvider, Provider<IAudioModel> audioModelProvider, Provider<MeetingDetails> meetingDetailsProvider, Provider<IScreenViewingDelegate> screenViewingDelegateProvider) {  
    // Static counterpart of the constructor, with the same nine arguments in the same order.
    return new SessionModule_ProvideSessionNotifierFactory(module, contextProvider, participantDelegateProvider, participantModelProvider, screenSharingModelProvider, sessionModelProvider, audioModelProvider, meetingDetailsProvider, screenViewingDelegateProvider);
  }

  public static ISessionNotifier proxyProvideSessionNotifier(SessionModule instance, Context context, IParticipantDelegate participantDelegate, IParticipantModel participantModel, IScreenSharingModel screenSharingModel, ISessionModel sessionModel, IAudioModel audioModel, MeetingDetails meetingDetails, IScreenViewingDelegate screenViewingDelegate) {  
    // checkNotNull converts a null from provideSessionNotifier into a NullPointerException with
    // this message.
    return Preconditions.checkNotNull(instance.provideSessionNotifier(context, participantDelegate, participantModel, screenSharingModel, sessionModel, audioModel, meetingDetails, screenViewingDelegate), "Cannot return null from a non-@Nullable @Provides method");
  }
}
