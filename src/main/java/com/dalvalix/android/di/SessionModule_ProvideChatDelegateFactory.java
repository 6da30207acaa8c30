/*
 * Builds the IChatDelegate by handing SessionModule.provideChatDelegate the session, the session,
 * chat and participant models, the Bus, a SessionEventBuilder and an ILogger. The constructor and
 * create() only keep the providers. get() resolves all seven and routes them through the static
 * proxy, which turns a null module result into a NullPointerException. Each get() calls the module
 * again, since nothing is cached in this class.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.delegate.api.IChatDelegate;
import com.dalvalix.android.model.api.IChatModel;
import com.dalvalix.android.model.api.IParticipantModel;
import com.dalvalix.android.model.api.ISessionModel;
import com.dalvalix.android.telemetry.SessionEventBuilder;
import com.dalvalix.core.logging.api.ILogger;
import com.pelvaro.commoncomponents.api.ISession;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_ProvideChatDelegateFactory implements Factory<IChatDelegate> {
  private final SessionModule module;

  private final Provider<ISession> sessionProvider;

  private final Provider<ISessionModel> sessionModelProvider;

  private final Provider<IChatModel> chatModelProvider;

  private final Provider<IParticipantModel> participantModelProvider;

  private final Provider<Bus> busProvider;

  private final Provider<SessionEventBuilder> sessionEventBuilderProvider;

  private final Provider<ILogger> loggerProvider;

  /**
   * Only stores references; no provider is called here, so building this factory never triggers
   * creation of the chat model or any other dependency.
   */
  public SessionModule_ProvideChatDelegateFactory(SessionModule module, Provider<ISession> sessionProvider, Provider<ISessionModel> sessionModelProvider, Provider<IChatModel> chatModelProvider, Provider<IParticipantModel> participantModelProvider, Provider<Bus> busProvider, Provider<SessionEventBuilder> sessionEventBuilderProvider, Provider<ILogger> loggerProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.sessionModelProvider = sessionModelProvider;
    this.chatModelProvider = chatModelProvider;
    this.participantModelProvider = participantModelProvider;
    this.busProvider = busProvider;
    this.sessionEventBuilderProvider = sessionEventBuilderProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public IChatDelegate get() {
    // Providers are resolved in declaration order, session first and logger last. If the chat
    // model provider throws, the participant model, bus, event builder and logger providers are
    // never called.
    return proxyProvideChatDelegate(module, sessionProvider.get(), sessionModelProvider.get(), chatModelProvider.get(), participantModelProvider.get(), busProvider.get(), sessionEventBuilderProvider.get(), loggerProvider.get());
  }

  public static SessionModule_ProvideChatDelegateFactory create(SessionModule module, Provider<ISession> sessionProvider, Provider<ISessionModel> sessionModelProvider, Provider<IChatModel> chatModelProvider, Provider<IParticipantModel> participantModelProvider, Provider<Bus> busProvider, Provider<SessionEventBuilder> sessionEventBuilderProvider, Provider<ILogger> loggerProvider) {
    return new SessionModule_ProvideChatDelegateFactory(module, sessionProvider, sessionModelProvider, chatModelProvider, participantModelProvider, busProvider, sessionEventBuilderProvider, loggerProvider);
  }

  /**
   * Static route for callers that already hold the seven values. Its argument order must match
   * provideChatDelegate exactly, and the null check is the same as for get().
   */
  public static IChatDelegate proxyProvideChatDelegate(SessionModule instance, ISession session, ISessionModel sessionModel, IChatModel chatModel, IParticipantModel participantModel, Bus bus, SessionEventBuilder sessionEventBuilder, ILogger logger) {
    return Preconditions.checkNotNull(instance.provideChatDelegate(session, sessionModel, chatModel, participantModel, bus, sessionEventBuilder, logger), "Cannot return null from a non-@Nullable @Provides method");
  }
}
