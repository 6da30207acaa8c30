/*
 * Fills a ChatFragment's injected fields with values from Dagger providers. injectMembers first
 * sets the two BaseSessionFeatureFragment fields, the bus and the session event builder, through
 * that class's injector, and then the seven fields ChatFragment declares. Each static injectX
 * method assigns one field directly; this works because those fields are package-private and this
 * class is in the same package. create is a static factory that does the same as the constructor.
 */
package com.dalvalix.android.ui.fragment;

import com.dalvalix.android.delegate.api.IAudioDelegate;
import com.dalvalix.android.delegate.api.IChatDelegate;
import com.dalvalix.android.delegate.api.IParticipantDelegate;
import com.dalvalix.android.model.api.IChatModel;
import com.dalvalix.android.model.api.IParticipantModel;
import com.dalvalix.android.model.api.ISessionModel;
import com.dalvalix.android.telemetry.SessionEventBuilder;
import com.dalvalix.android.telemetry.polaris.FeatureUsePolarisEventBuilder;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Holds one provider per injected field, including the two fields inherited from the base
 * fragment.
 */
public final class ChatFragment_MembersInjector implements MembersInjector<ChatFragment> {
  private final Provider<Bus> busProvider;

  private final Provider<SessionEventBuilder> sessionEventBuilderProvider;

  private final Provider<IChatModel> chatModelProvider;

  private final Provider<IChatDelegate> chatDelegateProvider;

  private final Provider<IParticipantModel> participantModelProvider;

  private final Provider<ISessionModel> sessionModelProvider;

  private final Provider<IAudioDelegate> audioDelegateProvider;

  private final Provider<IParticipantDelegate> participantDelegateProvider;

  private final Provider<FeatureUsePolarisEventBuilder> featureUsePolarisEventBuilderProvider;

  /**
   * The providers are only stored here; none is asked for a value until injectMembers runs.
   */
  public ChatFragment_MembersInjector(
      Provider<Bus> busProvider,
      Provider<SessionEventBuilder> sessionEventBuilderProvider,
      Provider<IChatModel> chatModelProvider,
      Provider<IChatDelegate> chatDelegateProvider,
      Provider<IParticipantModel> participantModelProvider,
      Provider<ISessionModel> sessionModelProvider,
      Provider<IAudioDelegate> audioDelegateProvider,
      Provider<IParticipantDelegate> participantDelegateProvider,
      Provider<FeatureUsePolarisEventBuilder> featureUsePolarisEventBuilderProvider) {
    this.busProvider = busProvider;
    this.sessionEventBuilderProvider = sessionEventBuilderProvider;
    this.chatModelProvider = chatModelProvider;
    this.chatDelegateProvider = chatDelegateProvider;
    this.participantModelProvider = participantModelProvider;
    this.sessionModelProvider = sessionModelProvider;
    this.audioDelegateProvider = audioDelegateProvider;
    this.participantDelegateProvider = participantDelegateProvider;
    this.featureUsePolarisEventBuilderProvider = featureUsePolarisEventBuilderProvider;
  }

  /**
   * Builds the injector with the same arguments, which must be given in the same order as the
   * constructor takes them.
   */
  public static MembersInjector<ChatFragment> create(
      Provider<Bus> busProvider,
      Provider<SessionEventBuilder> sessionEventBuilderProvider,
      Provider<IChatModel> chatModelProvider,
      Provider<IChatDelegate> chatDelegateProvider,
      Provider<IParticipantModel> participantModelProvider,
      Provider<ISessionModel> sessionModelProvider,
      Provider<IAudioDelegate> audioDelegateProvider,
      Provider<IParticipantDelegate> participantDelegateProvider,
      Provider<FeatureUsePolarisEventBuilder> featureUsePolarisEventBuilderProvider) {
    return new ChatFragment_MembersInjector(
        busProvider,
        sessionEventBuilderProvider,
        chatModelProvider,
        chatDelegateProvider,
        participantModelProvider,
        sessionModelProvider,
        audioDelegateProvider,
        participantDelegateProvider,
        featureUsePolarisEventBuilderProvider);
  }

  @Override
  public void injectMembers(ChatFragment instance) {
    // Base-class fields are set before subclass fields, each through BaseSessionFeatureFragment's
    // own injector.
    BaseSessionFeatureFragment_MembersInjector.injectBus(instance, busProvider.get());
    BaseSessionFeatureFragment_MembersInjector.injectSessionEventBuilder(
        instance, sessionEventBuilderProvider.get());
    // get is called on every provider at each injection, so whether two fragments share an
    // instance depends on how that provider is scoped.
    injectChatModel(instance, chatModelProvider.get());
    injectChatDelegate(instance, chatDelegateProvider.get());
    injectParticipantModel(instance, participantModelProvider.get());
    injectSessionModel(instance, sessionModelProvider.get());
    injectAudioDelegate(instance, audioDelegateProvider.get());
    injectParticipantDelegate(instance, participantDelegateProvider.get());
    injectFeatureUsePolarisEventBuilder(instance, featureUsePolarisEventBuilderProvider.get());
  }

  /**
   * Each static setter assigns one field and nothing else, so a caller can set a single dependency
   * without building the whole injector.
   */
  public static void injectChatModel(ChatFragment instance, IChatModel chatModel) {
    instance.chatModel = chatModel;
  }

  public static void injectChatDelegate(ChatFragment instance, IChatDelegate chatDelegate) {
    instance.chatDelegate = chatDelegate;
  }

  public static void injectParticipantModel(
      ChatFragment instance, IParticipantModel participantModel) {
    instance.participantModel = participantModel;
  }

  public static void injectSessionModel(ChatFragment instance, ISessionModel sessionModel) {
    instance.sessionModel = sessionModel;
  }

  public static void injectAudioDelegate(ChatFragment instance, IAudioDelegate audioDelegate) {
    instance.audioDelegate = audioDelegate;
  }

  public static void injectParticipantDelegate(
      ChatFragment instance, IParticipantDelegate participantDelegate) {
    instance.participantDelegate = participantDelegate;
  }

  public static void injectFeatureUsePolarisEventBuilder(
      ChatFragment instance,
      FeatureUsePolarisEventBuilder featureUsePolarisEventBuilder) {
    instance.featureUsePolarisEventBuilder = featureUsePolarisEventBuilder;
  }
}
