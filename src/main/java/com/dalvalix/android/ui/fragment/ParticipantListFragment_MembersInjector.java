/*
 * Fills the injected fields of a ParticipantListFragment from seven providers. injectMembers calls
 * get() on each provider at injection time. It first sets the bus and session event builder
 * through BaseSessionFeatureFragment_MembersInjector, then assigns the five fields the fragment
 * declares itself. The static inject methods write straight to the fragment's package-private
 * fields, which requires this class to sit in the same package, and each one can also be called
 * alone to set a single field.
 */
package com.dalvalix.android.ui.fragment;

import com.dalvalix.android.delegate.api.IAudioDelegate;
import com.dalvalix.android.delegate.api.IParticipantDelegate;
import com.dalvalix.android.model.api.IAudioModel;
import com.dalvalix.android.model.api.IParticipantModel;
import com.dalvalix.android.model.api.ISessionModel;
import com.dalvalix.android.telemetry.SessionEventBuilder;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ParticipantListFragment_MembersInjector implements MembersInjector<ParticipantListFragment> {
  /**
   * Each provider is kept unread until injectMembers runs, so no dependency is created at
   * construction time.
   */
  private final Provider<Bus> busProvider;

  private final Provider<SessionEventBuilder> sessionEventBuilderProvider;

  private final Provider<IParticipantModel> participantModelProvider;

  private final Provider<ISessionModel> sessionModelProvider;

  private final Provider<IAudioDelegate> audioDelegateProvider;

  private final Provider<IAudioModel> audioModelProvider;

  private final Provider<IParticipantDelegate> participantDelegateProvider;

  public ParticipantListFragment_MembersInjector(Provider<Bus> busProvider,
      Provider<SessionEventBuilder> sessionEventBuilderProvider,
      Provider<IParticipantModel> participantModelProvider,
      Provider<ISessionModel> sessionModelProvider,
      Provider<IAudioDelegate> audioDelegateProvider,
      Provider<IAudioModel> audioModelProvider,
      Provider<IParticipantDelegate> participantDelegateProvider) {
    this.busProvider = busProvider;
    this.sessionEventBuilderProvider = sessionEventBuilderProvider;
    this.participantModelProvider = participantModelProvider;
    this.sessionModelProvider = sessionModelProvider;
    this.audioDelegateProvider = audioDelegateProvider;
    this.audioModelProvider = audioModelProvider;
    this.participantDelegateProvider = participantDelegateProvider;
  }

  /**
   * Static factory taking the same providers, in the same order, as the constructor.
   */
  public static MembersInjector<ParticipantListFragment> create(
      Provider<Bus> busProvider,
      Provider<SessionEventBuilder> sessionEventBuilderProvider,
      Provider<IParticipantModel> participantModelProvider,
      Provider<ISessionModel> sessionModelProvider,
      Provider<IAudioDelegate> audioDelegateProvider,
      Provider<IAudioModel> audioModelProvider,
      Provider<IParticipantDelegate> participantDelegateProvider) {
    return new ParticipantListFragment_MembersInjector(
        busProvider,
        sessionEventBuilderProvider,
        participantModelProvider,
        sessionModelProvider,
        audioDelegateProvider,
        audioModelProvider,
        participantDelegateProvider);
  }

  @Override
  public void injectMembers(ParticipantListFragment instance) {
    // Base-class fields are set first, then this fragment's own fields. Whether each get() returns
    // a shared or a new instance is decided by the provider, not here.
    BaseSessionFeatureFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseSessionFeatureFragment_MembersInjector.injectSessionEventBuilder(
        instance, sessionEventBuilderProvider.get());
    injectParticipantModel(instance, participantModelProvider.get());
    injectSessionModel(instance, sessionModelProvider.get());
    injectAudioDelegate(instance, audioDelegateProvider.get());
    injectAudioModel(instance, audioModelProvider.get());
    injectParticipantDelegate(instance, participantDelegateProvider.get());
  }

  public static void injectParticipantModel(
      ParticipantListFragment instance, IParticipantModel participantModel) {
    // Plain field assignment with no null check, so whatever the provider returned is stored as
    // is.
    instance.participantModel = participantModel;
  }

  public static void injectSessionModel(
      ParticipantListFragment instance, ISessionModel sessionModel) {
    instance.sessionModel = sessionModel;
  }

  public static void injectAudioDelegate(
      ParticipantListFragment instance, IAudioDelegate audioDelegate) {
    instance.audioDelegate = audioDelegate;
  }

  public static void injectAudioModel(
      ParticipantListFragment instance, IAudioModel audioModel) {
    instance.audioModel = audioModel;
  }

  public static void injectParticipantDelegate(
      ParticipantListFragment instance, IParticipantDelegate participantDelegate) {
    instance.participantDelegate = participantDelegate;
  }
}
