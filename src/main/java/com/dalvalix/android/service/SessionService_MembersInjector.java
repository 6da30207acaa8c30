/*
 * Populates the twenty-nine dependency fields of an already constructed SessionService: models,
 * delegates, an Otto event bus, telemetry builders, loggers, two preferences, a boolean flag and a
 * call manager. create wraps one javax.inject Provider per dependency in an injector.
 * injectMembers then draws a value from each provider in a fixed order and passes it to a static
 * setter that assigns the matching field on the service. Apart from the providers the injector
 * keeps no state, so one injector can serve many services, but a service's fields stay unset until
 * injectMembers has run on it.
 */
package com.dalvalix.android.service;

import com.dalvalix.android.delegate.api.IAudioDelegate;
import com.dalvalix.android.delegate.api.IChatDelegate;
import com.dalvalix.android.delegate.api.IDoNotDisturbModeDelegate;
import com.dalvalix.android.delegate.api.IParticipantDelegate;
import com.dalvalix.android.delegate.api.IScreenSharingDelegate;
import com.dalvalix.android.delegate.api.IScreenViewingDelegate;
import com.dalvalix.android.delegate.api.ISessionDelegate;
import com.dalvalix.android.delegate.api.IVideoDelegate;
import com.dalvalix.android.model.JoinOptions;
import com.dalvalix.android.model.api.IAppStateModel;
import com.dalvalix.android.model.api.IParticipantModel;
import com.dalvalix.android.model.api.IScreenSharingModel;
import com.dalvalix.android.model.api.ISessionModel;
import com.dalvalix.android.model.api.IVideoModel;
import com.dalvalix.android.notification.api.ISessionNotifier;
import com.dalvalix.android.service.util.FreeUserLimitCountDown;
import com.dalvalix.android.telemetry.SessionEventBuilder;
import com.dalvalix.android.telemetry.polaris.LeaveMeetingPolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.api.IPolarisEventManager;
import com.dalvalix.android.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder;
import com.dalvalix.android.telephony.api.IOutGoingCallManager;
import com.dalvalix.android.ui.api.IScreenSharingFloatingWidget;
import com.dalvalix.core.logging.api.CrashReporterApi;
import com.dalvalix.core.logging.api.ILogApi;
import com.dalvalix.core.logging.api.ILogger;
import com.dalvalix.core.preference.BooleanPreference;
import com.dalvalix.core.preference.StringPreference;
import com.squareup.otto.Bus;

import dagger.MembersInjector;

import javax.inject.Provider;

/**
 * Providers, not resolved values, are held, so every injectMembers call asks them again. Whether
 * it gets a fresh object or a shared one depends on how each binding is scoped in the Dagger
 * component, which this class does not see.
 */
public final class SessionService_MembersInjector implements MembersInjector<SessionService> {
  /**
   * Fields follow the same order as the constructor parameters, the create parameters and the
   * calls in injectMembers. Adding a dependency means touching all four places and writing a new
   * static setter.
   */
  private final Provider<ISessionModel> sessionModelProvider;

  private final Provider<IAppStateModel> appStateModelProvider;

  private final Provider<ISessionDelegate> sessionDelegateProvider;

  private final Provider<IScreenViewingDelegate> screenViewingDelegateProvider;

  private final Provider<IAudioDelegate> audioDelegateProvider;

  private final Provider<IVideoDelegate> videoDelegateProvider;

  private final Provider<IVideoModel> videoModelProvider;

  private final Provider<IParticipantDelegate> participantDelegateProvider;

  private final Provider<IChatDelegate> chatDelegateProvider;

  private final Provider<IParticipantModel> participantModelProvider;

  /**
   * JoinOptions is a concrete model class rather than an interface. The service receives whatever
   * object the provider returns, not a copy made here.
   */
  private final Provider<JoinOptions> joinOptionsProvider;

  /**
   * The Otto Bus is injected like any other value. Registering the service on the bus is not part
   * of this injector's work.
   */
  private final Provider<Bus> busProvider;

  private final Provider<ISessionNotifier> notifierProvider;

  private final Provider<SessionEventBuilder> sessionEventBuilderProvider;

  private final Provider<IScreenSharingDelegate> screenSharingDelegateProvider;

  private final Provider<IScreenSharingModel> screenSharingModelProvider;

  private final Provider<IPolarisEventManager> polarisEventManagerProvider;

  private final Provider<CrashReporterApi> crashReporterProvider;

  private final Provider<LeaveMeetingPolarisEventBuilder> leaveMeetingPolarisEventBuilderProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<ILogApi> logApiProvider;

  private final Provider<IPolarisGlobalEventMeasuresBuilder> polarisGlobalEventMeasuresBuilderProvider;

  private final Provider<FreeUserLimitCountDown> freeUserLimitCountDownProvider;

  private final Provider<IScreenSharingFloatingWidget> screenSharingFloatingWidgetProvider;

  /**
   * The preference wrappers themselves are injected, not a boolean or string read from them. In
   * contrast, doNotDisturbMode below is reduced to a primitive once, during injectMembers.
   */
  private final Provider<BooleanPreference> localFileLoggingProvider;

  private final Provider<StringPreference> localFileLoggingNameProvider;

  private final Provider<IDoNotDisturbModeDelegate> doNotDisturbModeDelegateProvider;

  /**
   * Unlike every other provider here, this one supplies a boxed Boolean that injectMembers unboxes
   * into a primitive field. The service therefore holds a value fixed at injection time, and it
   * sees a different provider result only if injectMembers runs again.
   */
  private final Provider<Boolean> doNotDisturbModeProvider;

  private final Provider<IOutGoingCallManager> outGoingCallManagerProvider;

  /**
   * Stores the providers without calling any of them, so no dependency is built while the injector
   * is constructed. Null providers are not rejected here; they fail with NullPointerException only
   * when injectMembers calls get on them.
   */
  public SessionService_MembersInjector(
      Provider<ISessionModel> sessionModelProvider,
      Provider<IAppStateModel> appStateModelProvider,
      Provider<ISessionDelegate> sessionDelegateProvider,
      Provider<IScreenViewingDelegate> screenViewingDelegateProvider,
      Provider<IAudioDelegate> audioDelegateProvider,
      Provider<IVideoDelegate> videoDelegateProvider,
      Provider<IVideoModel> videoModelProvider,
      Provider<IParticipantDelegate> participantDelegateProvider,
      Provider<IChatDelegate> chatDelegateProvider,
      Provider<IParticipantModel> participantModelProvider,
      Provider<JoinOptions> joinOptionsProvider,
      Provider<Bus> busProvider,
      Provider<ISessionNotifier> notifierProvider,
      Provider<SessionEventBuilder> sessionEventBuilderProvider,
      Provider<IScreenSharingDelegate> screenSharingDelegateProvider,
      Provider<IScreenSharingModel> screenSharingModelProvider,
      Provider<IPolarisEventManager> polarisEventManagerProvider,
      Provider<CrashReporterApi> crashReporterProvider,
      Provider<LeaveMeetingPolarisEventBuilder> leaveMeetingPolarisEventBuilderProvider,
      Provider<ILogger> loggerProvider,
      Provider<ILogApi> logApiProvider,
      Provider<IPolarisGlobalEventMeasuresBuilder> polarisGlobalEventMeasuresBuilderProvider,
      Provider<FreeUserLimitCountDown> freeUserLimitCountDownProvider,
      Provider<IScreenSharingFloatingWidget> screenSharingFloatingWidgetProvider,
      Provider<BooleanPreference> localFileLoggingProvider,
      Provider<StringPreference> localFileLoggingNameProvider,
      Provider<IDoNotDisturbModeDelegate> doNotDisturbModeDelegateProvider,
      Provider<Boolean> doNotDisturbModeProvider,
      Provider<IOutGoingCallManager> outGoingCallManagerProvider) {
    this.sessionModelProvider = sessionModelProvider;
    this.appStateModelProvider = appStateModelProvider;
    this.sessionDelegateProvider = sessionDelegateProvider;
    this.screenViewingDelegateProvider = screenViewingDelegateProvider;
    this.audioDelegateProvider = audioDelegateProvider;
    this.videoDelegateProvider = videoDelegateProvider;
    this.videoModelProvider = videoModelProvider;
    this.participantDelegateProvider = participantDelegateProvider;
    this.chatDelegateProvider = chatDelegateProvider;
    this.participantModelProvider = participantModelProvider;
    this.joinOptionsProvider = joinOptionsProvider;
    this.busProvider = busProvider;
    this.notifierProvider = notifierProvider;
    this.sessionEventBuilderProvider = sessionEventBuilderProvider;
    this.screenSharingDelegateProvider = screenSharingDelegateProvider;
    this.screenSharingModelProvider = screenSharingModelProvider;
    this.polarisEventManagerProvider = polarisEventManagerProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.leaveMeetingPolarisEventBuilderProvider = leaveMeetingPolarisEventBuilderProvider;
    this.loggerProvider = loggerProvider;
    this.logApiProvider = logApiProvider;
    this.polarisGlobalEventMeasuresBuilderProvider = polarisGlobalEventMeasuresBuilderProvider;
    this.freeUserLimitCountDownProvider = freeUserLimitCountDownProvider;
    this.screenSharingFloatingWidgetProvider = screenSharingFloatingWidgetProvider;
    this.localFileLoggingProvider = localFileLoggingProvider;
    this.localFileLoggingNameProvider = localFileLoggingNameProvider;
    this.doNotDisturbModeDelegateProvider = doNotDisturbModeDelegateProvider;
    this.doNotDisturbModeProvider = doNotDisturbModeProvider;
    this.outGoingCallManagerProvider = outGoingCallManagerProvider;
  }

  /**
   * Static entry point that returns a new injector for the given providers. It adds no checks and
   * forwards all twenty-nine providers to the constructor in the order the constructor declares
   * them.
   */
  public static MembersInjector<SessionService> create(
      Provider<ISessionModel> sessionModelProvider,
      Provider<IAppStateModel> appStateModelProvider,
      Provider<ISessionDelegate> sessionDelegateProvider,
      Provider<IScreenViewingDelegate> screenViewingDelegateProvider,
      Provider<IAudioDelegate> audioDelegateProvider,
      Provider<IVideoDelegate> videoDelegateProvider,
      Provider<IVideoModel> videoModelProvider,
      Provider<IParticipantDelegate> participantDelegateProvider,
      Provider<IChatDelegate> chatDelegateProvider,
      Provider<IParticipantModel> participantModelProvider,
      Provider<JoinOptions> joinOptionsProvider,
      Provider<Bus> busProvider,
      Provider<ISessionNotifier> notifierProvider,
      Provider<SessionEventBuilder> sessionEventBuilderProvider,
      Provider<IScreenSharingDelegate> screenSharingDelegateProvider,
      Provider<IScreenSharingModel> screenSharingModelProvider,
      Provider<IPolarisEventManager> polarisEventManagerProvider,
      Provider<CrashReporterApi> crashReporterProvider,
      Provider<LeaveMeetingPolarisEventBuilder> leaveMeetingPolarisEventBuilderProvider,
      Provider<ILogger> loggerProvider,
      Provider<ILogApi> logApiProvider,
      Provider<IPolarisGlobalEventMeasuresBuilder> polarisGlobalEventMeasuresBuilderProvider,
      Provider<FreeUserLimitCountDown> freeUserLimitCountDownProvider,
      Provider<IScreenSharingFloatingWidget> screenSharingFloatingWidgetProvider,
      Provider<BooleanPreference> localFileLoggingProvider,
      Provider<StringPreference> localFileLoggingNameProvider,
      Provider<IDoNotDisturbModeDelegate> doNotDisturbModeDelegateProvider,
      Provider<Boolean> doNotDisturbModeProvider,
      Provider<IOutGoingCallManager> outGoingCallManagerProvider) {
    return new SessionService_MembersInjector(
        sessionModelProvider,
        appStateModelProvider,
        sessionDelegateProvider,
        screenViewingDelegateProvider,
        audioDelegateProvider,
        videoDelegateProvider,
        videoModelProvider,
        participantDelegateProvider,
        chatDelegateProvider,
        participantModelProvider,
        joinOptionsProvider,
        busProvider,
        notifierProvider,
        sessionEventBuilderProvider,
        screenSharingDelegateProvider,
        screenSharingModelProvider,
        polarisEventManagerProvider,
        crashReporterProvider,
        leaveMeetingPolarisEventBuilderProvider,
        loggerProvider,
        logApiProvider,
        polarisGlobalEventMeasuresBuilderProvider,
        freeUserLimitCountDownProvider,
        screenSharingFloatingWidgetProvider,
        localFileLoggingProvider,
        localFileLoggingNameProvider,
        doNotDisturbModeDelegateProvider,
        doNotDisturbModeProvider,
        outGoingCallManagerProvider);
  }

  /**
   * Works through the providers top to bottom and assigns each result at once. If any get call
   * throws, the fields above that point already hold their new values while the rest keep their
   * previous contents, so a failed injection can leave the service half filled. A second call on
   * the same instance overwrites every field again.
   */
  @Override
  public void injectMembers(SessionService instance) {
    // The models and delegates come first, but the order creates no dependency between fields
    // here. Each provider is called independently, and no setter reads another field.
    injectSessionModel(instance, sessionModelProvider.get());
    injectAppStateModel(instance, appStateModelProvider.get());
    injectSessionDelegate(instance, sessionDelegateProvider.get());
    injectScreenViewingDelegate(instance, screenViewingDelegateProvider.get());
    injectAudioDelegate(instance, audioDelegateProvider.get());
    injectVideoDelegate(instance, videoDelegateProvider.get());
    injectVideoModel(instance, videoModelProvider.get());
    injectParticipantDelegate(instance, participantDelegateProvider.get());
    injectChatDelegate(instance, chatDelegateProvider.get());
    injectParticipantModel(instance, participantModelProvider.get());
    injectJoinOptions(instance, joinOptionsProvider.get());
    // Only the Bus reference is handed over. Whatever the service does with the bus happens later,
    // after injectMembers returns.
    injectBus(instance, busProvider.get());
    injectNotifier(instance, notifierProvider.get());
    injectSessionEventBuilder(instance, sessionEventBuilderProvider.get());
    injectScreenSharingDelegate(instance, screenSharingDelegateProvider.get());
    injectScreenSharingModel(instance, screenSharingModelProvider.get());
    injectPolarisEventManager(instance, polarisEventManagerProvider.get());
    injectCrashReporter(instance, crashReporterProvider.get());
    injectLeaveMeetingPolarisEventBuilder(instance, leaveMeetingPolarisEventBuilderProvider.get());
    injectLogger(instance, loggerProvider.get());
    injectLogApi(instance, logApiProvider.get());
    injectPolarisGlobalEventMeasuresBuilder(instance, polarisGlobalEventMeasuresBuilderProvider.get());
    injectFreeUserLimitCountDown(instance, freeUserLimitCountDownProvider.get());
    injectScreenSharingFloatingWidget(instance, screenSharingFloatingWidgetProvider.get());
    injectLocalFileLogging(instance, localFileLoggingProvider.get());
    injectLocalFileLoggingName(instance, localFileLoggingNameProvider.get());
    injectDoNotDisturbModeDelegate(instance, doNotDisturbModeDelegateProvider.get());
    // booleanValue() unboxes the provider's result. If that provider returned null, this line
    // throws NullPointerException, leaving doNotDisturbMode and outGoingCallManager with whatever
    // values they held before.
    injectDoNotDisturbMode(instance, doNotDisturbModeProvider.get().booleanValue());
    // This is the last assignment; once it returns, all twenty-nine fields have been written for
    // this instance.
    injectOutGoingCallManager(instance, outGoingCallManagerProvider.get());
  }

  /**
   * Each static setter below writes one SessionService field directly, which requires that field
   * to be non-private and visible from this package. Each stores its argument as given, including
   * null, and does no other work.
   */
  public static void injectSessionModel(
      SessionService instance, ISessionModel sessionModel) {
    instance.sessionModel = sessionModel;
  }

  public static void injectAppStateModel(
      SessionService instance, IAppStateModel appStateModel) {
    instance.appStateModel = appStateModel;
  }

  public static void injectSessionDelegate(
      SessionService instance, ISessionDelegate sessionDelegate) {
    instance.sessionDelegate = sessionDelegate;
  }

  public static void injectScreenViewingDelegate(
      SessionService instance, IScreenViewingDelegate screenViewingDelegate) {
    instance.screenViewingDelegate = screenViewingDelegate;
  }

  public static void injectAudioDelegate(
      SessionService instance, IAudioDelegate audioDelegate) {
    instance.audioDelegate = audioDelegate;
  }

  public static void injectVideoDelegate(
      SessionService instance, IVideoDelegate videoDelegate) {
    instance.videoDelegate = videoDelegate;
  }

  public static void injectVideoModel(
      SessionService instance, IVideoModel videoModel) {
    instance.videoModel = videoModel;
  }

  public static void injectParticipantDelegate(
      SessionService instance, IParticipantDelegate participantDelegate) {
    instance.participantDelegate = participantDelegate;
  }

  public static void injectChatDelegate(
      SessionService instance, IChatDelegate chatDelegate) {
    instance.chatDelegate = chatDelegate;
  }

  public static void injectParticipantModel(
      SessionService instance, IParticipantModel participantModel) {
    instance.participantModel = participantModel;
  }

  /**
   * Stores the exact JoinOptions reference the provider returned. If the binding hands out a
   * shared instance, any change the service makes to it is seen by every other holder of that
   * object.
   */
  public static void injectJoinOptions(
      SessionService instance, JoinOptions joinOptions) {
    instance.joinOptions = joinOptions;
  }

  /**
   * Only the reference is stored; this setter does not register the service with the bus.
   */
  public static void injectBus(SessionService instance, Bus bus) {
    instance.bus = bus;
  }

  public static void injectNotifier(
      SessionService instance, ISessionNotifier notifier) {
    instance.notifier = notifier;
  }

  public static void injectSessionEventBuilder(
      SessionService instance, SessionEventBuilder sessionEventBuilder) {
    instance.sessionEventBuilder = sessionEventBuilder;
  }

  public static void injectScreenSharingDelegate(
      SessionService instance, IScreenSharingDelegate screenSharingDelegate) {
    instance.screenSharingDelegate = screenSharingDelegate;
  }

  public static void injectScreenSharingModel(
      SessionService instance, IScreenSharingModel screenSharingModel) {
    instance.screenSharingModel = screenSharingModel;
  }

  public static void injectPolarisEventManager(
      SessionService instance, IPolarisEventManager polarisEventManager) {
    instance.polarisEventManager = polarisEventManager;
  }

  public static void injectCrashReporter(
      SessionService instance, CrashReporterApi crashReporter) {
    instance.crashReporter = crashReporter;
  }

  public static void injectLeaveMeetingPolarisEventBuilder(
      SessionService instance,
      LeaveMeetingPolarisEventBuilder leaveMeetingPolarisEventBuilder) {
    instance.leaveMeetingPolarisEventBuilder = leaveMeetingPolarisEventBuilder;
  }

  /**
   * The logger and the log API arrive as two separate fields from two providers, and nothing here
   * links them. Replacing one leaves the other untouched.
   */
  public static void injectLogger(SessionService instance, ILogger logger) {
    instance.logger = logger;
  }

  public static void injectLogApi(SessionService instance, ILogApi logApi) {
    instance.logApi = logApi;
  }

  public static void injectPolarisGlobalEventMeasuresBuilder(
      SessionService instance,
      IPolarisGlobalEventMeasuresBuilder polarisGlobalEventMeasuresBuilder) {
    instance.polarisGlobalEventMeasuresBuilder = polarisGlobalEventMeasuresBuilder;
  }

  public static void injectFreeUserLimitCountDown(
      SessionService instance, FreeUserLimitCountDown freeUserLimitCountDown) {
    instance.freeUserLimitCountDown = freeUserLimitCountDown;
  }

  public static void injectScreenSharingFloatingWidget(
      SessionService instance,
      IScreenSharingFloatingWidget screenSharingFloatingWidget) {
    instance.screenSharingFloatingWidget = screenSharingFloatingWidget;
  }

  /**
   * Stores the BooleanPreference wrapper itself rather than its value. In contrast,
   * injectDoNotDisturbMode receives a primitive that has already been unboxed.
   */
  public static void injectLocalFileLogging(
      SessionService instance, BooleanPreference localFileLogging) {
    instance.localFileLogging = localFileLogging;
  }

  public static void injectLocalFileLoggingName(
      SessionService instance, StringPreference localFileLoggingName) {
    instance.localFileLoggingName = localFileLoggingName;
  }

  public static void injectDoNotDisturbModeDelegate(
      SessionService instance,
      IDoNotDisturbModeDelegate doNotDisturbModeDelegate) {
    instance.doNotDisturbModeDelegate = doNotDisturbModeDelegate;
  }

  /**
   * Takes a primitive boolean, so any caller other than injectMembers must unbox the value itself,
   * and this field can never be set to null.
   */
  public static void injectDoNotDisturbMode(
      SessionService instance, boolean doNotDisturbMode) {
    instance.doNotDisturbMode = doNotDisturbMode;
  }

  /**
   * Being public and static, this setter lets a caller replace just this one dependency on an
   * existing service without building an injector from twenty-nine providers.
   */
  public static void injectOutGoingCallManager(
      SessionService instance, IOutGoingCallManager outGoingCallManager) {
    instance.outGoingCallManager = outGoingCallManager;
  }
}
