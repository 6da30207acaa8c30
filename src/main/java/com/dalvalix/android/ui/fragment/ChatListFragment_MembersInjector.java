/*
 * Fills the injected fields of a ChatListFragment for Dagger from one Provider per field. On each
 * injectMembers call, it asks every provider for a value and assigns it. The Bus and
 * SessionEventBuilder fields belong to BaseSessionFeatureFragment and are set first, through that
 * class's injector, before the fragment's own fields. The public static inject methods let other
 * injection code set a single field without building this object.
 */
package com.dalvalix.android.ui.fragment;

import com.dalvalix.android.delegate.api.IAudioDelegate;
import com.dalvalix.android.delegate.api.IParticipantDelegate;
import com.dalvalix.android.model.api.IAudioModel;
import com.dalvalix.android.model.api.IChatModel;
import com.dalvalix.android.model.api.IParticipantModel;
import com.dalvalix.android.model.api.ISessionModel;
import com.dalvalix.android.telemetry.SessionEventBuilder;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ChatListFragment_MembersInjector implements MembersInjector<ChatListFragment> {
  /**
   * Each Provider is stored, not its value, so every injectMembers call asks the binding again;
   * whether that yields a new or a shared object depends on the binding's scope.
   */
  private final Provider<Bus> busProvider;

  private final Provider<SessionEventBuilder> sessionEventBuilderProvider;

  private final Provider<IParticipantModel> participantModelProvider;

  private final Provider<ISessionModel> sessionModelProvider;

  private final Provider<IChatModel> chatModelProvider;

  private final Provider<IAudioDelegate> audioDelegateProvider;

  private final Provider<IAudioModel> audioModelProvider;

  private final Provider<IParticipantDelegate> participantDelegateProvider;

  /**
   * The argument order must match create and the fragment's injection order: the base-class Bus
   * and SessionEventBuilder come first, then the six fragment fields.
   */
  public ChatListFragment_MembersInjector(Provider<Bus> busProvider,
      Provider<SessionEventBuilder> sessionEventBuilderProvider,
      Provider<IParticipantModel> participantModelProvider,
      Provider<ISessionModel> sessionModelProvider, Provider<IChatModel> chatModelProvider,
      Provider<IAudioDelegate> audioDelegateProvider, Provider<IAudioModel> audioModelProvider,
      Provider<IParticipantDelegate> participantDelegateProvider) {
    this.busProvider = busProvider;
    this.sessionEventBuilderProvider = sessionEventBuilderProvider;
    this.participantModelProvider = participantModelProvider;
    this.sessionModelProvider = sessionModelProvider;
    this.chatModelProvider = chatModelProvider;
    this.audioDelegateProvider = audioDelegateProvider;
    this.audioModelProvider = audioModelProvider;
    this.participantDelegateProvider = participantDelegateProvider;
  }

  /**
   * Static factory that Dagger calls; it does exactly what the constructor does.
   */
  public static MembersInjector<ChatListFragment> create(
      Provider<Bus> busProvider, 
      Provider<SessionEventBuilder> sessionEventBuilderProvider, 
      Provider<IParticipantModel> participantModelProvider, 
      Provider<ISessionModel> sessionModelProvider, 
      Provider<IChatModel> chatModelProvider, 
      Provider<IAudioDelegate> audioDelegateProvider, 
      Provider<IAudioModel> audioModelProvider, 
      Provider<IParticipantDelegate> participantDelegateProvider) {
    return new ChatListFragment_MembersInjector(busProvider, sessionEventBuilderProvider, participantModelProvider, sessionModelProvider, chatModelProvider, audioDelegateProvider, audioModelProvider, participantDelegateProvider);
  }

  @Override
  public void injectMembers(ChatListFragment instance) {
    // Base-class fields are injected before the subclass fields, so every base dependency is in
    // place by the time the fragment's own models are set.
    BaseSessionFeatureFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseSessionFeatureFragment_MembersInjector.injectSessionEventBuilder(instance, sessionEventBuilderProvider.get());
    injectParticipantModel(instance, participantModelProvider.get());
    injectSessionModel(instance, sessionModelProvider.get());
    injectChatModel(instance, chatModelProvider.get());
    injectAudioDelegate(instance, audioDelegateProvider.get());
    injectAudioModel(instance, audioModelProvider.get());
    injectParticipantDelegate(instance, participantDelegateProvider.get());
  }

  /**
   * Assigns the field directly, with no null check or copy; whatever the Provider returned,
   * including null, is stored.
   */
  public static void injectParticipantModel(ChatListFragment instance,
      IParticipantModel participantModel) {
    instance.participantModel = participantModel;
  }

  public static void injectSessionModel(ChatListFragment instance, ISessionModel sessionModel) {
    instance.sessionModel = sessionModel;
  }

  public static void injectChatModel(ChatListFragment instance, IChatModel chatModel) {
    instance.chatModel = chatModel;
  }

  public static void injectAudioDelegate(ChatListFragment instance,
      IAudioDelegate audioDelegate) {
    instance.audioDelegate = audioDelegate;
  }

  public static void injectAudioModel(ChatListFragment instance, IAudioModel audioModel) {
    instance.audioModel = audioModel;
  }

  public static void injectParticipantDelegate(ChatListFragment instance,
      IParticipantDelegate participantDelegate) {
    instance.participantDelegate = participantDelegate;
  }
}
