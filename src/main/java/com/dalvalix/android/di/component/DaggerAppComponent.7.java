package com.dalvalix.android.di.component;
import android.content.Context;

import com.pelvaro.commoncomponents.api.ISession;
import com.dalvalix.android.delegate.api.IAudioDelegate;
import com.dalvalix.android.delegate.api.IAudioDelegateEventHandlerFactory;
import com.dalvalix.android.delegate.api.IChatDelegate;
import com.dalvalix.android.delegate.api.ICloudBasedRecordingDelegate;
import com.dalvalix.android.delegate.api.ICommuterModeDelegate;
import com.dalvalix.android.delegate.api.IParticipantDelegate;
import com.dalvalix.android.delegate.api.IScreenSharingDelegate;
import com.dalvalix.android.delegate.api.IScreenViewingDelegate;
import com.dalvalix.android.delegate.api.ISessionDelegate;
import com.dalvalix.android.delegate.api.IVideoDelegate;
import com.dalvalix.android.delegate.helper.MuteStateStorage;
import com.dalvalix.android.delegate.helper.SwitchAudioConnectionTimeout;
import com.dalvalix.android.di.PolarisSessionEventsModule;
import com.dalvalix.android.di.PolarisSessionEventsModule_ProvideAudioConnectPolarisEventBuilderFactory;
import com.dalvalix.android.di.PolarisSessionEventsModule_ProvideFeatureUsePolarisEventBuilderFactory;
import com.dalvalix.android.di.PolarisSessionEventsModule_ProvideJoinTimePolarisEventBuilderFactory;
import com.dalvalix.android.di.PolarisSessionEventsModule_ProvideLeaveMeetingPolarisEventBuilderFactory;
import com.dalvalix.android.di.PolarisSessionEventsModule_ProvideStartAttentivePolarisEventBuilderFactory;
import com.dalvalix.android.di.PolarisSessionEventsModule_ProvideStartOrStopTalkingPolarisEventBuilderFactory;
import com.dalvalix.android.di.SessionModule;
import com.dalvalix.android.di.SessionModule_ProvideAudioConnectionIdFactory;
import com.dalvalix.android.di.SessionModule_ProvideAudioDelegateEventHandlerFactoryFactory;
import com.dalvalix.android.di.SessionModule_ProvideAudioDelegateFactory;
import com.dalvalix.android.di.SessionModule_ProvideAudioDeviceManagerFactory;
import com.dalvalix.android.di.SessionModule_ProvideAudioModelFactory;
import com.dalvalix.android.di.SessionModule_ProvideChatDelegateFactory;
import com.dalvalix.android.di.SessionModule_ProvideChatModelFactory;
import com.dalvalix.android.di.SessionModule_ProvideCloudBasedRecordingDelegateFactory;
import com.dalvalix.android.di.SessionModule_ProvideCommuterModeDelegateFactory;
import com.dalvalix.android.di.SessionModule_ProvideEndMeetingTaskFactory;
import com.dalvalix.android.di.SessionModule_ProvideFloatingWidgetFactoryFactory;
import com.dalvalix.android.di.SessionModule_ProvideFreeUserLimitCountDownFactory;
import com.dalvalix.android.di.SessionModule_ProvideFreeUserLimitToolTipFactory;
import com.dalvalix.android.di.SessionModule_ProvideGetMeetingInviteTaskFactory;
import com.dalvalix.android.di.SessionModule_ProvideJoinOptionsFactory;
import com.dalvalix.android.di.SessionModule_ProvideMeetingDetailsFactory;
import com.dalvalix.android.di.SessionModule_ProvideMuteStateStorageFactory;
import com.dalvalix.android.di.SessionModule_ProvideOutGoingCallManagerFactory;
import com.dalvalix.android.di.SessionModule_ProvideParticipantDelegateFactory;
import com.dalvalix.android.di.SessionModule_ProvideParticipantModelFactory;
import com.dalvalix.android.di.SessionModule_ProvidePauseCloudBasedRecordingTaskFactory;
import com.dalvalix.android.di.SessionModule_ProvideReportAttendeeTaskFactory;
import com.dalvalix.android.di.SessionModule_ProvideScreenSharingDelegateFactory;
import com.dalvalix.android.di.SessionModule_ProvideScreenSharingFloatingWidgetDelegateFactory;
import com.dalvalix.android.di.SessionModule_ProvideScreenSharingModelFactory;
import com.dalvalix.android.di.SessionModule_ProvideScreenViewingDelegateFactory;
import com.dalvalix.android.di.SessionModule_ProvideSelfPreviewFactory;
import com.dalvalix.android.di.SessionModule_ProvideSessionDelegateFactory;
import com.dalvalix.android.di.SessionModule_ProvideSessionEventBuilderFactory;
import com.dalvalix.android.di.SessionModule_ProvideSessionFactory;
import com.dalvalix.android.di.SessionModule_ProvideSessionModelFactory;
import com.dalvalix.android.di.SessionModule_ProvideStartCloudBasedRecordingTaskFactory;
import com.dalvalix.android.di.SessionModule_ProvideSwitchConnectionTimeoutFactory;
import com.dalvalix.android.di.SessionModule_ProvideVideoDelegateFactory;
import com.dalvalix.android.di.SessionModule_ProvideVideoModelFactory;
import com.dalvalix.android.hardware.api.IAudioDeviceManager;
import com.dalvalix.android.model.AudioConnectionId;
import com.dalvalix.android.model.JoinOptions;
import com.dalvalix.android.model.api.IAudioModel;
import com.dalvalix.android.model.api.IChatModel;
import com.dalvalix.android.model.api.IParticipantModel;
import com.dalvalix.android.model.api.IScreenSharingModel;
import com.dalvalix.android.model.api.ISessionModel;
import com.dalvalix.android.model.api.IVideoModel;
import com.dalvalix.android.networking.external.InvitationServiceApi;
import com.dalvalix.android.networking.external.MeetingServiceApi;
import com.dalvalix.android.networking.task.api.IEndMeetingTask;
import com.dalvalix.android.networking.task.api.IGetMeetingInviteTask;
import com.dalvalix.android.networking.task.api.IPauseCloudBasedRecordingTask;
import com.dalvalix.android.networking.task.api.IReportAttendeeTask;
import com.dalvalix.android.networking.task.api.IStartCloudBasedRecordingTask;
import com.dalvalix.android.networking.util.api.INetworkUtils;
import com.dalvalix.android.service.util.FreeUserLimitCountDown;
import com.dalvalix.android.telemetry.SessionEventBuilder;
import com.dalvalix.android.telemetry.polaris.AttentivenessPolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.AudioConnectPolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.FeatureUsePolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.JoinTimePolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.LeaveMeetingPolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.StartOrStopTalkingPolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.api.IPolarisEventManager;
import com.dalvalix.android.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder;
import com.dalvalix.android.telephony.api.IOutGoingCallManager;
import com.dalvalix.android.ui.api.IFloatingWidgetFactory;
import com.dalvalix.android.ui.api.IScreenSharingFloatingWidget;
import com.dalvalix.android.ui.view.CameraPreviewView;
import com.dalvalix.android.ui.view.FreeUserLimitToolTip;
import com.dalvalix.android.util.api.ISystemUtils;
import com.dalvalix.core.authentication.IAuthApi;
import com.dalvalix.core.logging.api.CrashReporterApi;
import com.dalvalix.core.logging.api.ILogger;
import com.dalvalix.core.permission.PermissionHelper;
import com.dalvalix.core.preference.StringPreference;
import com.dalvalix.core.repository.meeting.model.MeetingDetails;
import com.dalvalix.core.telemetry.ITelemetryManager;
import com.squareup.otto.Bus;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

/**
 * Dagger component implementation. Every field holds a Provider rather than an instance, so
 * nothing is built until get() is called. The app-level providers below must be assigned before
 * any SessionComponentImpl runs its initialize(), because the session factories capture these
 * references when they are created.
 */
public final class DaggerAppComponent implements AppComponent {

  private Provider<Context> provideContextProvider;

  private Provider<InvitationServiceApi> provideInvitationServiceApiProvider;

  private Provider<MeetingServiceApi> provideMeetingServiceApiProvider;

  private Provider<ILogger> getLoggerProvider;

  private Provider<CrashReporterApi> getCrashReporterProvider;

  private Provider<Bus> provideBusProvider;

  private Provider<INetworkUtils> provideNetworkUtilsProvider;

  private Provider<StringPreference> provideUserNamePreferenceProvider;

  private Provider<StringPreference> provideEmailPreferenceProvider2;

  private Provider<ITelemetryManager> provideTelemetryManagerProvider;

  private Provider<ISystemUtils> provideSystemUtilsProvider;

  private Provider<PermissionHelper> providePermissionHelperProvider;

  private Provider<IPolarisGlobalEventMeasuresBuilder> providesGlobalEventMeasuresBuilderProvider;

  private Provider<IPolarisEventManager> providePolarisEventManagerProvider;

  /**
   * Subcomponent nested inside the app component. Its session subcomponent reads
   * provideAuthApiProvider through AuthenticationComponentImpl.this, so that field must be set
   * before a session is initialized.
   */
  private final class AuthenticationComponentImpl implements AuthenticationComponent {
    private Provider<IAuthApi> provideAuthApiProvider;

    /**
     * Session-level subcomponent. Each instance owns its own set of DoubleCheck providers, so
     * scoped objects are shared within one session but are never reused by the next
     * SessionComponentImpl.
     */
    private final class SessionComponentImpl implements SessionComponent {
      private Provider<ISession> provideSessionProvider;

      private Provider<MeetingDetails> provideMeetingDetailsProvider;

      private Provider<JoinOptions> provideJoinOptionsProvider;

      private Provider<ISessionModel> provideSessionModelProvider;

      private Provider<IEndMeetingTask> provideEndMeetingTaskProvider;

      private Provider<SessionEventBuilder> provideSessionEventBuilderProvider;

      private Provider<IGetMeetingInviteTask> provideGetMeetingInviteTaskProvider;

      private Provider<IParticipantModel> provideParticipantModelProvider;

      private Provider<IReportAttendeeTask> provideReportAttendeeTaskProvider;

      private Provider<ISessionDelegate> provideSessionDelegateProvider;

      private Provider<IScreenSharingModel> provideScreenSharingModelProvider;

      private Provider<CameraPreviewView> provideSelfPreviewProvider;

      private Provider<IVideoModel> provideVideoModelProvider;

      private Provider<IParticipantDelegate> provideParticipantDelegateProvider;

      private Provider<IAudioModel> provideAudioModelProvider;

      private Provider<IAudioDeviceManager> provideAudioDeviceManagerProvider;

      private Provider<StartOrStopTalkingPolarisEventBuilder> provideStartOrStopTalkingPolarisEventBuilderProvider;

      private Provider<AudioConnectPolarisEventBuilder> provideAudioConnectPolarisEventBuilderProvider;

      private Provider<AudioConnectionId> provideAudioConnectionIdProvider;

      private Provider<IAudioDelegateEventHandlerFactory> provideAudioDelegateEventHandlerFactoryProvider;

      private Provider<MuteStateStorage> provideMuteStateStorageProvider;

      private Provider<SwitchAudioConnectionTimeout> provideSwitchConnectionTimeoutProvider;

      private Provider<IAudioDelegate> provideAudioDelegateProvider;

      private Provider<AttentivenessPolarisEventBuilder> provideStartAttentivePolarisEventBuilderProvider;

      private Provider<IOutGoingCallManager> provideOutGoingCallManagerProvider;

      private Provider<IChatModel> provideChatModelProvider;

      private Provider<FeatureUsePolarisEventBuilder> provideFeatureUsePolarisEventBuilderProvider;

      private Provider<IScreenSharingDelegate> provideScreenSharingDelegateProvider;

      private Provider<JoinTimePolarisEventBuilder> provideJoinTimePolarisEventBuilderProvider;

      private Provider<IVideoDelegate> provideVideoDelegateProvider;

      private Provider<IScreenViewingDelegate> provideScreenViewingDelegateProvider;

      private Provider<ICommuterModeDelegate> provideCommuterModeDelegateProvider;

      private Provider<IChatDelegate> provideChatDelegateProvider;

      private Provider<LeaveMeetingPolarisEventBuilder> provideLeaveMeetingPolarisEventBuilderProvider;

      private Provider<FreeUserLimitCountDown> provideFreeUserLimitCountDownProvider;

      private Provider<IFloatingWidgetFactory> provideFloatingWidgetFactoryProvider;

      private Provider<IScreenSharingFloatingWidget> provideScreenSharingFloatingWidgetDelegateProvider;

      private Provider<IStartCloudBasedRecordingTask> provideStartCloudBasedRecordingTaskProvider;

      private Provider<IPauseCloudBasedRecordingTask> providePauseCloudBasedRecordingTaskProvider;

      private Provider<ICloudBasedRecordingDelegate> provideCloudBasedRecordingDelegateProvider;

      private Provider<FreeUserLimitToolTip> provideFreeUserLimitToolTipProvider;

      /**
       * Created by the field initializer, which runs before any constructor body. That guarantees
       * the field is non-null when initialize() hands it to the Polaris factories. Each session
       * gets its own module instance.
       */
      private final PolarisSessionEventsModule polarisSessionEventsModule = new PolarisSessionEventsModule();

      // Builds the session-scoped providers; most are cached through DoubleCheck.
      private void initialize(final SessionModule sessionModuleParam) {
        // Wrapped in DoubleCheck so every consumer below receives the same ISession. The module is
        // asked for it only on the first get() and is never asked again.
        this.provideSessionProvider =
            DoubleCheck.provider(SessionModule_ProvideSessionFactory.create(sessionModuleParam));
        // Not wrapped in DoubleCheck, so every get() calls the module again. Whether the same
        // MeetingDetails object comes back depends on SessionModule. Currently it is read by the
        // session model and audio model factories.
        this.provideMeetingDetailsProvider =
            SessionModule_ProvideMeetingDetailsFactory.create(sessionModuleParam);
        // Not wrapped in DoubleCheck, so every get() calls the module again. Many consumers below
        // take this provider: session model, participant delegate, audio delegate, the join-time
        // Polaris builder and the free-user tooltip.
        this.provideJoinOptionsProvider =
            SessionModule_ProvideJoinOptionsFactory.create(sessionModuleParam);
        // Must come after the session, meeting details and join options providers have been
        // assigned. Factory create() stores the Provider references it receives, and a reordering
        // here would hand it a null field.
        this.provideSessionModelProvider =
            DoubleCheck.provider(
                SessionModule_ProvideSessionModelFactory.create(
                    sessionModuleParam,
                    provideSessionProvider,
                    provideMeetingDetailsProvider,
                    provideJoinOptionsProvider));
        // Not wrapped in DoubleCheck. Each get(), including calls made from inside the session
        // delegate, builds a new end-meeting task instead of reusing one.
        this.provideEndMeetingTaskProvider =
            SessionModule_ProvideEndMeetingTaskFactory.create(
                sessionModuleParam, provideBusProvider, provideMeetingServiceApiProvider);
        this.provideSessionEventBuilderProvider =
            DoubleCheck.provider(
                SessionModule_ProvideSessionEventBuilderFactory.create(
                    sessionModuleParam,
                    provideTelemetryManagerProvider,
                    provideSystemUtilsProvider,
                    provideSessionModelProvider));
        this.provideGetMeetingInviteTaskProvider =
            DoubleCheck.provider(
                SessionModule_ProvideGetMeetingInviteTaskFactory.create(
                    sessionModuleParam, provideBusProvider, provideInvitationServiceApiProvider));
        this.provideParticipantModelProvider =
            DoubleCheck.provider(
                SessionModule_ProvideParticipantModelFactory.create(sessionModuleParam));
        this.provideReportAttendeeTaskProvider =
            DoubleCheck.provider(
                SessionModule_ProvideReportAttendeeTaskFactory.create(
                    sessionModuleParam,
                    provideMeetingServiceApiProvider,
                    getLoggerProvider,
                    getCrashReporterProvider));
        // Takes ten providers, and all of them must already be assigned at this point. Two of them
        // are unscoped: the end-meeting task and the join options. The rest resolve to one
        // instance per session.
        this.provideSessionDelegateProvider =
            DoubleCheck.provider(
                SessionModule_ProvideSessionDelegateFactory.create(
                    sessionModuleParam,
                    provideSessionProvider,
                    provideSessionModelProvider,
                    provideBusProvider,
                    provideEndMeetingTaskProvider,
                    provideNetworkUtilsProvider,
                    provideSessionEventBuilderProvider,
                    provideGetMeetingInviteTaskProvider,
                    provideParticipantModelProvider,
                    provideReportAttendeeTaskProvider));
        this.provideScreenSharingModelProvider =
            DoubleCheck.provider(
                SessionModule_ProvideScreenSharingModelFactory.create(sessionModuleParam));
        // Scoped, so the session holds a single CameraPreviewView. The video model and the
        // participant delegate, through the video model, end up referring to the same preview.
        this.provideSelfPreviewProvider =
            DoubleCheck.provider(
                SessionModule_ProvideSelfPreviewFactory.create(
                    sessionModuleParam, provideContextProvider));
        // Depends on the self-preview and participant model providers, which is why it is placed
        // after both and before the participant delegate that consumes it.
        this.provideVideoModelProvider =
            DoubleCheck.provider(
                SessionModule_ProvideVideoModelFactory.create(
                    sessionModuleParam,
                    getCrashReporterProvider,
                    provideSelfPreviewProvider,
                    provideParticipantModelProvider,
                    getLoggerProvider));
        // Receives both provideUserNamePreferenceProvider and provideEmailPreferenceProvider2 from
        // the app component. Those app-level fields must be non-null before this line runs.
        this.provideParticipantDelegateProvider =
            DoubleCheck.provider(
                SessionModule_ProvideParticipantDelegateFactory.create(
                    sessionModuleParam,
                    provideSessionProvider,
                    provideSessionModelProvider,
                    provideScreenSharingModelProvider,
                    provideParticipantModelProvider,
                    provideJoinOptionsProvider,
                    provideUserNamePreferenceProvider,
                    provideEmailPreferenceProvider2,
                    getCrashReporterProvider,
                    provideSessionEventBuilderProvider,
                    provideVideoModelProvider,
                    provideBusProvider));
        // Built from the unscoped meeting details provider. Because the audio model itself is
        // cached, that module call happens at most once on behalf of this provider.
        this.provideAudioModelProvider =
            DoubleCheck.provider(
                SessionModule_ProvideAudioModelFactory.create(
                    sessionModuleParam, provideMeetingDetailsProvider));
        this.provideAudioDeviceManagerProvider =
            DoubleCheck.provider(
                SessionModule_ProvideAudioDeviceManagerFactory.create(
                    sessionModuleParam,
                    provideContextProvider,
                    provideBusProvider,
                    provideSessionEventBuilderProvider,
                    getCrashReporterProvider,
                    getLoggerProvider));
        // The Polaris builders are scoped per session but depend only on the app-level global
        // measures and event manager providers. Those app-level providers must be set before the
        // session is initialized.
        this.provideStartOrStopTalkingPolarisEventBuilderProvider =
            DoubleCheck.provider(
                PolarisSessionEventsModule_ProvideStartOrStopTalkingPolarisEventBuilderFactory
                    .create(
                        polarisSessionEventsModule,
                        providesGlobalEventMeasuresBuilderProvider,
                        providePolarisEventManagerProvider));
        this.provideAudioConnectPolarisEventBuilderProvider =
            DoubleCheck.provider(
                PolarisSessionEventsModule_ProvideAudioConnectPolarisEventBuilderFactory.create(
                    polarisSessionEventsModule,
                    providesGlobalEventMeasuresBuilderProvider,
                    providePolarisEventManagerProvider));
        // The connection id, mute state storage and switch-connection timeout are each cached once
        // per session. They are assigned here because the audio delegate below captures their
        // providers.
        this.provideAudioConnectionIdProvider =
            DoubleCheck.provider(
                SessionModule_ProvideAudioConnectionIdFactory.create(sessionModuleParam));
        this.provideAudioDelegateEventHandlerFactoryProvider =
            DoubleCheck.provider(
                SessionModule_ProvideAudioDelegateEventHandlerFactoryFactory.create(
                    sessionModuleParam, provideBusProvider, getCrashReporterProvider, getLoggerProvider));
        this.provideMuteStateStorageProvider =
            DoubleCheck.provider(
                SessionModule_ProvideMuteStateStorageFactory.create(sessionModuleParam));
        this.provideSwitchConnectionTimeoutProvider =
            DoubleCheck.provider(
                SessionModule_ProvideSwitchConnectionTimeoutFactory.create(sessionModuleParam));
        this.provideAudioDelegateProvider =
            DoubleCheck.provider(
                SessionModule_ProvideAudioDelegateFactory.create(
                    sessionModuleParam,
                    provideContextProvider,
                    provideSessionProvider,
                    provideAudioModelProvider,
                    provideJoinOptionsProvider,
                    provideNetworkUtilsProvider,
                    provideBusProvider,
                    provideSessionEventBuilderProvider,
                    provideParticipantModelProvider,
                    provideSessionModelProvider,
                    provideAudioDeviceManagerProvider,
                    providePermissionHelperProvider,
                    getCrashReporterProvider,
                    getLoggerProvider,
                    provideStartOrStopTalkingPolarisEventBuilderProvider,
                    provideAudioConnectPolarisEventBuilderProvider,
                    provideAudioConnectionIdProvider,
                    provideAudioDelegateEventHandlerFactoryProvider,
                    provideMuteStateStorageProvider,
                    provideSwitchConnectionTimeoutProvider));
        this.provideStartAttentivePolarisEventBuilderProvider =
            DoubleCheck.provider(
                PolarisSessionEventsModule_ProvideStartAttentivePolarisEventBuilderFactory.create(
                    polarisSessionEventsModule,
                    providesGlobalEventMeasuresBuilderProvider,
                    providePolarisEventManagerProvider));
        this.provideOutGoingCallManagerProvider =
            DoubleCheck.provider(
                SessionModule_ProvideOutGoingCallManagerFactory.create(
                    sessionModuleParam, provideContextProvider));
        this.provideChatModelProvider =
            DoubleCheck.provider(SessionModule_ProvideChatModelFactory.create(sessionModuleParam));
        this.provideFeatureUsePolarisEventBuilderProvider =
            DoubleCheck.provider(
                PolarisSessionEventsModule_ProvideFeatureUsePolarisEventBuilderFactory.create(
                    polarisSessionEventsModule,
                    providesGlobalEventMeasuresBuilderProvider,
                    providePolarisEventManagerProvider));
        // Placed before the commuter mode delegate and the floating widget delegate, since both of
        // those take this provider.
        this.provideScreenSharingDelegateProvider =
            DoubleCheck.provider(
                SessionModule_ProvideScreenSharingDelegateFactory.create(
                    sessionModuleParam,
                    provideSessionProvider,
                    provideScreenSharingModelProvider,
                    provideBusProvider,
                    provideParticipantModelProvider,
                    provideSessionModelProvider,
                    getCrashReporterProvider,
                    provideFeatureUsePolarisEventBuilderProvider,
                    providePermissionHelperProvider));
        // This is the only Polaris builder that also depends on join options. Join options is
        // unscoped, so the module is called each time the builder is first created for a session.
        this.provideJoinTimePolarisEventBuilderProvider =
            DoubleCheck.provider(
                PolarisSessionEventsModule_ProvideJoinTimePolarisEventBuilderFactory.create(
                    polarisSessionEventsModule,
                    providesGlobalEventMeasuresBuilderProvider,
                    providePolarisEventManagerProvider,
                    provideJoinOptionsProvider));
        // Must be assigned before the commuter mode delegate on the following lines, which
        // captures it.
        this.provideVideoDelegateProvider =
            DoubleCheck.provider(
                SessionModule_ProvideVideoDelegateFactory.create(
                    sessionModuleParam,
                    provideSessionProvider,
                    provideBusProvider,
                    provideSessionModelProvider,
                    provideVideoModelProvider,
                    provideSessionEventBuilderProvider,
                    getCrashReporterProvider,
                    getLoggerProvider,
                    provideNetworkUtilsProvider,
                    provideFeatureUsePolarisEventBuilderProvider));
        this.provideScreenViewingDelegateProvider =
            DoubleCheck.provider(
                SessionModule_ProvideScreenViewingDelegateFactory.create(
                    sessionModuleParam,
                    provideSessionProvider,
                    provideScreenSharingModelProvider,
                    provideBusProvider,
                    provideSessionEventBuilderProvider));
        // Depends on the screen sharing, screen viewing and video delegate providers. Because each
        // of those is scoped, the commuter mode delegate sees the same instances as every other
        // consumer in the session.
        this.provideCommuterModeDelegateProvider =
            DoubleCheck.provider(
                SessionModule_ProvideCommuterModeDelegateFactory.create(
                    sessionModuleParam,
                    provideScreenSharingDelegateProvider,
                    provideScreenViewingDelegateProvider,
                    provideVideoDelegateProvider,
                    provideSessionModelProvider,
                    provideSessionEventBuilderProvider,
                    provideAudioDeviceManagerProvider,
                    provideBusProvider));
        this.provideChatDelegateProvider =
            DoubleCheck.provider(
                SessionModule_ProvideChatDelegateFactory.create(
                    sessionModuleParam,
                    provideSessionProvider,
                    provideSessionModelProvider,
                    provideChatModelProvider,
                    provideParticipantModelProvider,
                    provideBusProvider,
                    provideSessionEventBuilderProvider,
                    getLoggerProvider));
        // Nothing else in initialize() consumes this builder. It is only reached through the
        // component's own accessors.
        this.provideLeaveMeetingPolarisEventBuilderProvider =
            DoubleCheck.provider(
                PolarisSessionEventsModule_ProvideLeaveMeetingPolarisEventBuilderFactory.create(
                    polarisSessionEventsModule,
                    providesGlobalEventMeasuresBuilderProvider,
                    providePolarisEventManagerProvider));
        // Cached per session, so a countdown started in one session does not carry into a
        // component built for a later session.
        this.provideFreeUserLimitCountDownProvider =
            DoubleCheck.provider(
                SessionModule_ProvideFreeUserLimitCountDownFactory.create(
                    sessionModuleParam, getLoggerProvider, provideBusProvider));
        this.provideFloatingWidgetFactoryProvider =
            DoubleCheck.provider(
                SessionModule_ProvideFloatingWidgetFactoryFactory.create(sessionModuleParam));
        // Needs the floating widget factory and the screen sharing delegate, so it must stay after
        // both assignments.
        this.provideScreenSharingFloatingWidgetDelegateProvider =
            DoubleCheck.provider(
                SessionModule_ProvideScreenSharingFloatingWidgetDelegateFactory.create(
                    sessionModuleParam,
                    provideContextProvider,
                    provideFloatingWidgetFactoryProvider,
                    getLoggerProvider,
                    provideScreenSharingDelegateProvider,
                    provideBusProvider));
        // Not scoped, and the auth API comes from the enclosing AuthenticationComponentImpl. Every
        // get() builds a new start-recording task.
        this.provideStartCloudBasedRecordingTaskProvider =
            SessionModule_ProvideStartCloudBasedRecordingTaskFactory.create(
                sessionModuleParam,
                provideBusProvider,
                AuthenticationComponentImpl.this.provideAuthApiProvider,
                provideMeetingServiceApiProvider);
        // Not scoped. Every get() builds a new pause-recording task, using the same bus, auth API
        // and meeting service providers as the start task.
        this.providePauseCloudBasedRecordingTaskProvider =
            SessionModule_ProvidePauseCloudBasedRecordingTaskFactory.create(
                sessionModuleParam,
                provideBusProvider,
                AuthenticationComponentImpl.this.provideAuthApiProvider,
                provideMeetingServiceApiProvider);
        // The delegate is cached, but it holds Providers of the start and pause tasks rather than
        // task instances. Each get() it makes therefore yields a fresh task.
        this.provideCloudBasedRecordingDelegateProvider =
            DoubleCheck.provider(
                SessionModule_ProvideCloudBasedRecordingDelegateFactory.create(
                    sessionModuleParam,
                    provideSessionProvider,
                    provideStartCloudBasedRecordingTaskProvider,
                    providePauseCloudBasedRecordingTaskProvider,
                    provideBusProvider,
                    provideSessionEventBuilderProvider));
        // Scoped per session. It takes the app context and the unscoped join options provider, and
        // the join options are read when the tooltip is first built.
        this.provideFreeUserLimitToolTipProvider =
            DoubleCheck.provider(
                SessionModule_ProvideFreeUserLimitToolTipFactory.create(
                    sessionModuleParam, provideContextProvider, provideJoinOptionsProvider));
      }
    }
  }
}
