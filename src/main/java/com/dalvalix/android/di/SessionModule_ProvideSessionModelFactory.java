/*
 * Produces the ISessionModel from the session, the MeetingDetails and the JoinOptions by calling
 * SessionModule.provideSessionModel. The three providers are stored on construction and resolved,
 * in that order, only inside get(). The static proxy then calls the module and rejects a null
 * result.
 */
package com.dalvalix.android.di;

import com.pelvaro.commoncomponents.api.ISession;
import com.dalvalix.android.model.JoinOptions;
import com.dalvalix.android.model.api.ISessionModel;
import com.dalvalix.core.repository.meeting.model.MeetingDetails;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_ProvideSessionModelFactory implements Factory<ISessionModel> {
  private final SessionModule module;

  private final Provider<ISession> sessionProvider;

  private final Provider<MeetingDetails> meetingDetailsProvider;

  private final Provider<JoinOptions> joinOptionsProvider;

  public SessionModule_ProvideSessionModelFactory(SessionModule module,
      Provider<ISession> sessionProvider,
      Provider<MeetingDetails> meetingDetailsProvider,
      Provider<JoinOptions> joinOptionsProvider) {  
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.meetingDetailsProvider = meetingDetailsProvider;
    this.joinOptionsProvider = joinOptionsProvider;
  }

  @Override
  public ISessionModel get() {  
    // Every call resolves all three providers again and calls the module again. An exception from
    // any provider stops the call before the module runs.
    return proxyProvideSessionModel(module, sessionProvider.get(), meetingDetailsProvider.get(), joinOptionsProvider.get());
  }

  public static SessionModule_ProvideSessionModelFactory create(SessionModule module, Provider<ISession> sessionProvider, Provider<MeetingDetails> meetingDetailsProvider, Provider<JoinOptions> joinOptionsProvider) {  
    // Same as the constructor, with identical argument order.
    return new SessionModule_ProvideSessionModelFactory(module, sessionProvider, meetingDetailsProvider, joinOptionsProvider);
  }

  public static ISessionModel proxyProvideSessionModel(SessionModule instance, ISession session, MeetingDetails meetingDetails, JoinOptions joinOptions) {  
    // Throws NullPointerException carrying this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideSessionModel(session, meetingDetails, joinOptions), "Cannot return null from a non-@Nullable @Provides method");
  }
}
