/*
 * Creates the ISessionDelegate by handing nine dependencies to
 * SessionModule.provideSessionDelegate. They are the session, the session and participant models,
 * the bus, the end-meeting, meeting-invite and report-attendee tasks, the network utilities and
 * the session event builder. The constructor only stores the providers, and get() resolves them in
 * constructor order before calling the static proxy. The proxy fails with a NullPointerException
 * on a null result. Nothing is cached, so every get() repeats all nine lookups and the module
 * call.
 */
package com.dalvalix.android.di;

import com.pelvaro.commoncomponents.api.ISession;
import com.dalvalix.android.delegate.api.ISessionDelegate;
import com.dalvalix.android.model.api.IParticipantModel;
import com.dalvalix.android.model.api.ISessionModel;
import com.dalvalix.android.networking.task.api.IEndMeetingTask;
import com.dalvalix.android.networking.task.api.IGetMeetingInviteTask;
import com.dalvalix.android.networking.task.api.IReportAttendeeTask;
import com.dalvalix.android.networking.util.api.INetworkUtils;
import com.dalvalix.android.telemetry.SessionEventBuilder;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_ProvideSessionDelegateFactory implements Factory<ISessionDelegate> {
  private final SessionModule module;

  private final Provider<ISession> sessionProvider;

  private final Provider<ISessionModel> sessionModelProvider;

  private final Provider<Bus> busProvider;

  /**
   * The three task providers are resolved on every get(), like the rest. The factory hands over
   * whatever instance each one returns at that moment.
   */
  private final Provider<IEndMeetingTask> endMeetingTaskProvider;

  private final Provider<INetworkUtils> networkUtilsProvider;

  /**
   * Same SessionEventBuilder type that SessionModule_ProvideSessionEventBuilderFactory produces.
   */
  private final Provider<SessionEventBuilder> sessionEventBuilderProvider;

  private final Provider<IGetMeetingInviteTask> getMeetingInviteTaskProvider;

  private final Provider<IParticipantModel> participantModelProvider;

  private final Provider<IReportAttendeeTask> reportAttendeeTaskProvider;

  /**
   * The argument order here is the order in which get() resolves the providers and the proxy
   * forwards values to the module.
   */
  public SessionModule_ProvideSessionDelegateFactory(SessionModule module,
      Provider<ISession> sessionProvider,
      Provider<ISessionModel> sessionModelProvider,
      Provider<Bus> busProvider,
      Provider<IEndMeetingTask> endMeetingTaskProvider,
      Provider<INetworkUtils> networkUtilsProvider,
      Provider<SessionEventBuilder> sessionEventBuilderProvider,
      Provider<IGetMeetingInviteTask> getMeetingInviteTaskProvider,
      Provider<IParticipantModel> participantModelProvider,
      Provider<IReportAttendeeTask> reportAttendeeTaskProvider) {  
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.sessionModelProvider = sessionModelProvider;
    this.busProvider = busProvider;
    this.endMeetingTaskProvider = endMeetingTaskProvider;
    this.networkUtilsProvider = networkUtilsProvider;
    this.sessionEventBuilderProvider = sessionEventBuilderProvider;
    this.getMeetingInviteTaskProvider = getMeetingInviteTaskProvider;
    this.participantModelProvider = participantModelProvider;
    this.reportAttendeeTaskProvider = reportAttendeeTaskProvider;
  }

  @Override
  public ISessionDelegate get() {  
    // The session is resolved first and the report-attendee task last. If any provider throws,
    // later providers are not asked and the module is not called. For example, one get() makes
    // nine provider calls and one module call.
    return proxyProvideSessionDelegate(module, sessionProvider.get(), sessionModelProvider.get(), busProvider.get(), endMeetingTaskProvider.get(), networkUtilsProvider.get(), sessionEventBuilderProvider.get(), getMeetingInviteTaskProvider.get(), participantModelProvider.get(), reportAttendeeTaskProvider.get());
  }

  /**
   * Static form of the constructor, taking the same ten arguments in the same order.
   */
  public static SessionModule_ProvideSessionDelegateFactory create(SessionModule module, Provider<ISession> sessionProvider, Provider<ISessionModel> sessionModelProvider, Provider<Bus> busProvider, Provider<IEndMeetingTask> endMeetingTaskProvider, Provider<INetworkUtils> networkUtilsProvider, Provider<SessionEventBuilder> sessionEventBuilderProvider, Provider<IGetMeetingInviteTask> getMeetingInviteTaskProvider, Provider<IParticipantModel> participantModelProvider, Provider<IReportAttendeeTask> reportAttendeeTaskProvider) {  
    return new SessionModule_ProvideSessionDelegateFactory(module, sessionProvider, sessionModelProvider, busProvider, endMeetingTaskProvider, networkUtilsProvider, sessionEventBuilderProvider, getMeetingInviteTaskProvider, participantModelProvider, reportAttendeeTaskProvider);
  }

  public static ISessionDelegate proxyProvideSessionDelegate(SessionModule instance, ISession session, ISessionModel sessionModel, Bus bus, IEndMeetingTask endMeetingTask, INetworkUtils networkUtils, SessionEventBuilder sessionEventBuilder, IGetMeetingInviteTask getMeetingInviteTask, IParticipantModel participantModel, IReportAttendeeTask reportAttendeeTask) {  
    // checkNotNull throws NullPointerException with this message when provideSessionDelegate
    // returns null.
    return Preconditions.checkNotNull(instance.provideSessionDelegate(session, sessionModel, bus, endMeetingTask, networkUtils, sessionEventBuilder, getMeetingInviteTask, participantModel, reportAttendeeTask), "Cannot return null from a non-@Nullable @Provides method");
  }
}
