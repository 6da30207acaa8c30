/*
 * Supplies the IParticipantDelegate for a session by gathering eleven dependencies and passing
 * them to SessionModule.provideParticipantDelegate. The constructor and create() store the module
 * and the eleven providers without resolving any of them. get() resolves them all in declared
 * order and forwards them to the static proxy, which null-checks the module's result. The
 * constructor, create(), get() and the proxy must all list the values in the module method's
 * order, because every hand-off matches arguments by position only.
 */
package com.dalvalix.android.di;

import com.pelvaro.commoncomponents.api.ISession;
import com.dalvalix.android.delegate.api.IParticipantDelegate;
import com.dalvalix.android.model.JoinOptions;
import com.dalvalix.android.model.api.IParticipantModel;
import com.dalvalix.android.model.api.IScreenSharingModel;
import com.dalvalix.android.model.api.ISessionModel;
import com.dalvalix.android.model.api.IVideoModel;
import com.dalvalix.android.telemetry.SessionEventBuilder;
import com.dalvalix.core.logging.api.CrashReporterApi;
import com.dalvalix.core.preference.StringPreference;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_ProvideParticipantDelegateFactory implements Factory<IParticipantDelegate> {
  private final SessionModule module;

  private final Provider<ISession> sessionProvider;

  private final Provider<ISessionModel> sessionModelProvider;

  private final Provider<IScreenSharingModel> screenSharingModelProvider;

  private final Provider<IParticipantModel> participantModelProvider;

  private final Provider<JoinOptions> joinOptionsProvider;

  /**
   * Shares the type Provider<StringPreference> with emailPreferenceProvider, so the compiler
   * cannot catch a swap between them. The two are told apart only by their position in the
   * constructor and in every call below.
   */
  private final Provider<StringPreference> namePreferenceProvider;

  private final Provider<StringPreference> emailPreferenceProvider;

  private final Provider<CrashReporterApi> crashReporterProvider;

  private final Provider<SessionEventBuilder> sessionEventBuilderProvider;

  private final Provider<IVideoModel> videoModelProvider;

  private final Provider<Bus> busProvider;

  /**
   * Arguments are assigned by position. Because two parameters are both
   * Provider<StringPreference>, a caller that exchanges namePreferenceProvider and
   * emailPreferenceProvider still compiles.
   */
  public SessionModule_ProvideParticipantDelegateFactory(SessionModule module,
      Provider<ISession> sessionProvider, Provider<ISessionModel> sessionModelProvider,
      Provider<IScreenSharingModel> screenSharingModelProvider,
      Provider<IParticipantModel> participantModelProvider,
      Provider<JoinOptions> joinOptionsProvider,
      Provider<StringPreference> namePreferenceProvider,
      Provider<StringPreference> emailPreferenceProvider,
      Provider<CrashReporterApi> crashReporterProvider,
      Provider<SessionEventBuilder> sessionEventBuilderProvider,
      Provider<IVideoModel> videoModelProvider, Provider<Bus> busProvider) {
    this.module = module;
    this.sessionProvider = sessionProvider;
    this.sessionModelProvider = sessionModelProvider;
    this.screenSharingModelProvider = screenSharingModelProvider;
    this.participantModelProvider = participantModelProvider;
    this.joinOptionsProvider = joinOptionsProvider;
    this.namePreferenceProvider = namePreferenceProvider;
    this.emailPreferenceProvider = emailPreferenceProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.sessionEventBuilderProvider = sessionEventBuilderProvider;
    this.videoModelProvider = videoModelProvider;
    this.busProvider = busProvider;
  }

  @Override
  public IParticipantDelegate get() {
    // Java evaluates the eleven provider reads left to right, so session is resolved first and bus
    // last. Any provider that throws stops the call before the module is reached. No result is
    // cached, so each call builds through the module again.
    return proxyProvideParticipantDelegate(module, sessionProvider.get(), sessionModelProvider.get(), screenSharingModelProvider.get(), participantModelProvider.get(), joinOptionsProvider.get(), namePreferenceProvider.get(), emailPreferenceProvider.get(), crashReporterProvider.get(), sessionEventBuilderProvider.get(), videoModelProvider.get(), busProvider.get());
  }

  /**
   * Takes the same argument list in the same order as the constructor, which it calls directly.
   */
  public static SessionModule_ProvideParticipantDelegateFactory create(SessionModule module,
      Provider<ISession> sessionProvider, Provider<ISessionModel> sessionModelProvider,
      Provider<IScreenSharingModel> screenSharingModelProvider,
      Provider<IParticipantModel> participantModelProvider,
      Provider<JoinOptions> joinOptionsProvider,
      Provider<StringPreference> namePreferenceProvider,
      Provider<StringPreference> emailPreferenceProvider,
      Provider<CrashReporterApi> crashReporterProvider,
      Provider<SessionEventBuilder> sessionEventBuilderProvider,
      Provider<IVideoModel> videoModelProvider, Provider<Bus> busProvider) {
    return new SessionModule_ProvideParticipantDelegateFactory(module, sessionProvider, sessionModelProvider, screenSharingModelProvider, participantModelProvider, joinOptionsProvider, namePreferenceProvider, emailPreferenceProvider, crashReporterProvider, sessionEventBuilderProvider, videoModelProvider, busProvider);
  }

  public static IParticipantDelegate proxyProvideParticipantDelegate(SessionModule instance,
      ISession session, ISessionModel sessionModel, IScreenSharingModel screenSharingModel,
      IParticipantModel participantModel, JoinOptions joinOptions,
      StringPreference namePreference, StringPreference emailPreference,
      CrashReporterApi crashReporterApi, SessionEventBuilder sessionEventBuilder,
      IVideoModel videoModel, Bus bus) {
    // Forwards every argument in the module method's parameter order. A null return throws
    // NullPointerException with the provides-method message, and a null instance throws before
    // that point.
    return Preconditions.checkNotNull(instance.provideParticipantDelegate(session, sessionModel, screenSharingModel, participantModel, joinOptions, namePreference, emailPreference, crashReporterApi, sessionEventBuilder, videoModel, bus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
