/*
 * Turns the joined ISession, its MeetingDetails and JoinOptions into the object graph of one
 * session. The three constructor values are exposed as bindings, and the models are built from
 * them. Delegates then combine the session, the models, the Bus and the telemetry builders, and
 * the presenter, notifier, view model and widgets sit on top of those delegates. Methods marked
 * @SessionScope give one instance that every consumer in the component shares, while unmarked
 * methods build a new object on each injection. The bindings of PolarisSessionEventsModule join
 * this module through includes.
 */
package com.dalvalix.android.di;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.pelvaro.commoncomponents.api.ISession;
import com.dalvalix.android.delegate.AudioDelegate;
import com.dalvalix.android.delegate.ChatDelegate;
import com.dalvalix.android.delegate.CloudBasedRecordingDelegate;
import com.dalvalix.android.delegate.CommuterModeDelegate;
import com.dalvalix.android.delegate.ParticipantDelegate;
import com.dalvalix.android.delegate.ScreenSharingDelegate;
import com.dalvalix.android.delegate.ScreenViewingDelegate;
import com.dalvalix.android.delegate.SessionDelegate;
import com.dalvalix.android.delegate.ShakeSensorDelegate;
import com.dalvalix.android.delegate.VideoDelegate;
import com.dalvalix.android.delegate.api.IAudioDelegate;
import com.dalvalix.android.delegate.api.IAudioDelegateEventHandlerFactory;
import com.dalvalix.android.delegate.api.IChatDelegate;
import com.dalvalix.android.delegate.api.ICloudBasedRecordingDelegate;
import com.dalvalix.android.delegate.api.ICommuterModeDelegate;
import com.dalvalix.android.delegate.api.IParticipantDelegate;
import com.dalvalix.android.delegate.api.IScreenSharingDelegate;
import com.dalvalix.android.delegate.api.IScreenViewingDelegate;
import com.dalvalix.android.delegate.api.ISessionDelegate;
import com.dalvalix.android.delegate.api.IShakeSensorDelegate;
import com.dalvalix.android.delegate.api.IVideoDelegate;
import com.dalvalix.android.delegate.handler.AudioDelegateEventHandlerFactory;
import com.dalvalix.android.delegate.helper.MuteStateStorage;
import com.dalvalix.android.delegate.helper.SwitchAudioConnectionTimeout;
import com.dalvalix.android.di.annotation.Email;
import com.dalvalix.android.di.annotation.Name;
import com.dalvalix.android.di.scope.SessionScope;
import com.dalvalix.android.hardware.AudioDeviceManager;
import com.dalvalix.android.hardware.api.IAudioDeviceManager;
import com.dalvalix.android.model.AudioConnectionId;
import com.dalvalix.android.model.AudioModel;
import com.dalvalix.android.model.ChatModel;
import com.dalvalix.android.model.JoinOptions;
import com.dalvalix.android.model.ParticipantModel;
import com.dalvalix.android.model.ScreenSharingModel;
import com.dalvalix.android.model.SessionModel;
import com.dalvalix.android.model.VideoModel;
import com.dalvalix.android.model.api.IAudioModel;
import com.dalvalix.android.model.api.IChatModel;
import com.dalvalix.android.model.api.IParticipantModel;
import com.dalvalix.android.model.api.IScreenSharingModel;
import com.dalvalix.android.model.api.ISessionModel;
import com.dalvalix.android.model.api.IVideoModel;
import com.dalvalix.android.networking.external.InvitationServiceApi;
import com.dalvalix.android.networking.external.MeetingServiceApi;
import com.dalvalix.android.networking.task.EndMeetingTask;
import com.dalvalix.android.networking.task.GetMeetingInviteTask;
import com.dalvalix.android.networking.task.PauseCloudBasedRecordingTask;
import com.dalvalix.android.networking.task.ReportAttendeeTask;
import com.dalvalix.android.networking.task.StartCloudBasedRecordingTask;
import com.dalvalix.android.networking.task.api.IEndMeetingTask;
import com.dalvalix.android.networking.task.api.IGetMeetingInviteTask;
import com.dalvalix.android.networking.task.api.IPauseCloudBasedRecordingTask;
import com.dalvalix.android.networking.task.api.IReportAttendeeTask;
import com.dalvalix.android.networking.task.api.IStartCloudBasedRecordingTask;
import com.dalvalix.android.networking.util.api.INetworkUtils;
import com.dalvalix.android.notification.SessionNotifier;
import com.dalvalix.android.notification.api.ISessionNotifier;
import com.dalvalix.android.presentation.session.primarycontrol.PrimaryControlPresenter;
import com.dalvalix.android.service.util.FreeUserLimitCountDown;
import com.dalvalix.android.telemetry.SessionEventBuilder;
import com.dalvalix.android.telemetry.polaris.AudioConnectPolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.FeatureUsePolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.StartOrStopTalkingPolarisEventBuilder;
import com.dalvalix.android.telephony.OutGoingCallManager;
import com.dalvalix.android.telephony.api.IOutGoingCallManager;
import com.dalvalix.android.ui.api.IFloatingWidgetFactory;
import com.dalvalix.android.ui.api.IScreenSharingFloatingWidget;
import com.dalvalix.android.ui.model.SessionViewModel;
import com.dalvalix.android.ui.model.api.ISessionViewModel;
import com.dalvalix.android.ui.util.FloatingWidgetFactory;
import com.dalvalix.android.ui.view.CameraPreviewView;
import com.dalvalix.android.ui.view.FreeUserLimitToolTip;
import com.dalvalix.android.ui.view.ScreenSharingFloatingWidget;
import com.dalvalix.android.util.api.ISystemUtils;
import com.dalvalix.core.authentication.IAuthApi;
import com.dalvalix.core.data.ProfileStateManager;
import com.dalvalix.core.logging.api.CrashReporterApi;
import com.dalvalix.core.logging.api.ILogger;
import com.dalvalix.core.permission.PermissionHelper;
import com.dalvalix.core.preference.StringPreference;
import com.dalvalix.core.repository.meeting.model.AudioInfo;
import com.dalvalix.core.repository.meeting.model.MeetingDetails;
import com.dalvalix.core.telemetry.ITelemetryManager;
import com.squareup.otto.Bus;

import dagger.Provides;

/**
 * Bindings of one live session. SessionService builds it once the meeting SDK has joined, from the
 * joined ISession, the meeting's details and the options the user joined with. The models, the
 * delegates that drive the SDK and the session's helpers are kept once per session component, so
 * a new session starts from fresh state.
 */
@dagger.Module(includes = PolarisSessionEventsModule.class)
public class SessionModule {

    /**
     * Set once in the constructor and returned unchanged; provideSessionDelegate also reads
     * meetingDetails directly instead of taking it as a parameter.
     */
    private final ISession session;
    private final MeetingDetails meetingDetails;
    private final JoinOptions joinOptions;

    /**
     * None of the three values is checked here; provideAudioModel calls
     * meetingDetails.getAudioInfo() and provideFreeUserLimitToolTip calls
     * joinOptions.getFreeUserLimitSecs(), so a null there fails only when those bindings are first
     * requested.
     */
    public SessionModule(ISession session, MeetingDetails meetingDetails, JoinOptions joinOptions) {
        this.session = session;
        this.meetingDetails = meetingDetails;
        this.joinOptions = joinOptions;
    }

    /**
     * Scoped even though it returns the field, so the component keeps this one ISession for every
     * consumer; MeetingDetails and JoinOptions below are unscoped but always return the same
     * constructor values anyway.
     */
    @SessionScope
    @Provides
    ISession provideSession() {
        return session;
    }

    @Provides
    MeetingDetails provideMeetingDetails() {
        return meetingDetails;
    }

    @Provides
    JoinOptions provideJoinOptions() {
        return joinOptions;
    }

    // Models

    @SessionScope
    @Provides
    ISessionModel provideSessionModel(ISession session, MeetingDetails meetingDetails, JoinOptions joinOptions) {
        // Built from the three constructor bindings; being scoped, this one instance is what every
        // delegate, the notifier, the presenter and SessionEventBuilder read.
        return new SessionModel(session, meetingDetails, joinOptions);
    }

    @SessionScope
    @Provides
    IParticipantModel provideParticipantModel() {
        return new ParticipantModel();
    }

    @SessionScope
    @Provides
    IScreenSharingModel provideScreenSharingModel() {
        return new ScreenSharingModel();
    }

    @SessionScope
    @Provides
    IVideoModel provideVideoModel(CrashReporterApi crashReporterApi, CameraPreviewView selfPreview,
                                  IParticipantModel participantModel, ILogger logger) {
        // VideoModel receives the scoped CameraPreviewView and IParticipantModel, so it holds the
        // same preview view and the same participant model instance as the session's other
        // consumers.
        return new VideoModel(crashReporterApi, selfPreview, participantModel, logger);
    }

    /**
     * The audio the meeting offers (internet, phone, both, custom or none) decides what the audio
     * model lets the user connect with.
     */
    @SessionScope
    @Provides
    IAudioModel provideAudioModel(MeetingDetails meetingDetails) {
        AudioInfo audioInfo = meetingDetails.getAudioInfo();
        // A meeting without audio info falls back to AudioType.NONE rather than throwing on the
        // null.
        return new AudioModel(audioInfo != null ? audioInfo.getType() : AudioInfo.AudioType.NONE);
    }

    @SessionScope
    @Provides
    IChatModel provideChatModel() {
        return new ChatModel();
    }

    @SessionScope
    @Provides
    AudioConnectionId provideAudioConnectionId() {
        return new AudioConnectionId();
    }

    @SessionScope
    @Provides
    MuteStateStorage provideMuteStateStorage() {
        return new MuteStateStorage();
    }

    @SessionScope
    @Provides
    SwitchAudioConnectionTimeout provideSwitchConnectionTimeout() {
        // Each session gets its own Handler bound to the main looper, so whatever the timeout
        // posts runs on the main thread.
        return new SwitchAudioConnectionTimeout(new Handler(Looper.getMainLooper()));
    }

    // Delegates

    /**
     * The delegate's timers run on the main looper, where the bus delivers its events.
     */
    @SessionScope
    @Provides
    ISessionDelegate provideSessionDelegate(ISession session, ISessionModel sessionModel, Bus bus,
                                            IEndMeetingTask endMeetingTask, INetworkUtils networkUtils,
                                            SessionEventBuilder sessionEventBuilder,
                                            IGetMeetingInviteTask getMeetingInviteTask,
                                            IParticipantModel participantModel,
                                            IReportAttendeeTask reportAttendeeTask) {
        // meetingDetails here is the module's field, not an injected parameter, so it is always
        // the value this module was built with. The Handler is newly created and is not shared
        // with the switch-timeout handler.
        return new SessionDelegate(session, sessionModel, bus, endMeetingTask, meetingDetails, networkUtils,
                sessionEventBuilder, getMeetingInviteTask, participantModel, reportAttendeeTask,
                new Handler(Looper.getMainLooper()));
    }

    @SessionScope
    @Provides
    IParticipantDelegate provideParticipantDelegate(ISession session, ISessionModel sessionModel,
                                                    IScreenSharingModel screenSharingModel,
                                                    IParticipantModel participantModel, JoinOptions joinOptions,
                                                    @Name StringPreference namePreference,
                                                    @Email StringPreference emailPreference,
                                                    CrashReporterApi crashReporterApi,
                                                    SessionEventBuilder sessionEventBuilder,
                                                    IVideoModel videoModel, Bus bus) {
        // The @Name and @Email qualifiers select two different StringPreference bindings; without
        // them Dagger could not tell the two apart.
        return new ParticipantDelegate(session, sessionModel, screenSharingModel, participantModel, joinOptions,
                namePreference, emailPreference, crashReporterApi, sessionEventBuilder, videoModel, bus);
    }

    @SessionScope
    @Provides
    IAudioDelegate provideAudioDelegate(Context context, ISession session, IAudioModel audioModel,
                                        JoinOptions joinOptions, INetworkUtils networkUtils, Bus bus,
                                        SessionEventBuilder sessionEventBuilder,
                                        IParticipantModel participantModel, ISessionModel sessionModel,
                                        IAudioDeviceManager audioDeviceManager,
                                        PermissionHelper permissionHelper, CrashReporterApi crashReporter,
                                        ILogger logger,
                                        StartOrStopTalkingPolarisEventBuilder startOrStopTalkingPolarisEventBuilder,
                                        AudioConnectPolarisEventBuilder audioConnectPolarisEventBuilder,
                                        AudioConnectionId audioConnectionId,
                                        IAudioDelegateEventHandlerFactory audioDelegateEventHandlerFactory,
                                        MuteStateStorage muteStateStorage,
                                        SwitchAudioConnectionTimeout switchAudioConnectionTimeout) {
        // In this module only the audio delegate receives the connection id, the mute storage, the
        // switch timeout and the event handler factory. The audio model, device manager,
        // participant model and session model it gets are the same scoped instances that the
        // presenter uses.
        return new AudioDelegate(context, session, audioModel, joinOptions, networkUtils, bus,
                sessionEventBuilder, participantModel, sessionModel, audioDeviceManager, permissionHelper,
                crashReporter, logger, startOrStopTalkingPolarisEventBuilder, audioConnectPolarisEventBuilder,
                audioConnectionId, audioDelegateEventHandlerFactory, muteStateStorage,
                switchAudioConnectionTimeout);
    }

    @SessionScope
    @Provides
    IAudioDelegateEventHandlerFactory provideAudioDelegateEventHandlerFactory(Bus bus, CrashReporterApi crashReporter,
                                                                              ILogger logger) {
        // Built from the same Bus, crash reporter and logger as the rest of the session; because
        // it is scoped, the audio delegate holds the single factory instance.
        return new AudioDelegateEventHandlerFactory(bus, crashReporter, logger);
    }

    @SessionScope
    @Provides
    IVideoDelegate provideVideoDelegate(ISession session, Bus bus, ISessionModel sessionModel,
                                        IVideoModel videoModel, SessionEventBuilder sessionEventBuilder,
                                        CrashReporterApi crashReporterApi, ILogger logger,
                                        INetworkUtils networkUtils,
                                        FeatureUsePolarisEventBuilder featureUsePolarisEventBuilder) {
        // Drives the same scoped IVideoModel that SessionViewModel and PrimaryControlPresenter
        // receive, so changes it makes to that model reach both.
        return new VideoDelegate(session, bus, sessionModel, videoModel, sessionEventBuilder, crashReporterApi,
                logger, networkUtils, featureUsePolarisEventBuilder);
    }

    @SessionScope
    @Provides
    IScreenSharingDelegate provideScreenSharingDelegate(ISession session, IScreenSharingModel screenSharingModel,
                                                        Bus bus, IParticipantModel participantModel,
                                                        ISessionModel sessionModel, CrashReporterApi crashReporter,
                                                        FeatureUsePolarisEventBuilder featureUsePolarisEventBuilder,
                                                        PermissionHelper permissionHelper) {
        // Shares one IScreenSharingModel with the screen-viewing and participant delegates, the
        // notifier, the view model and the presenter.
        return new ScreenSharingDelegate(session, screenSharingModel, bus, participantModel, sessionModel,
                crashReporter, featureUsePolarisEventBuilder, permissionHelper);
    }

    @SessionScope
    @Provides
    IScreenViewingDelegate provideScreenViewingDelegate(ISession session, IScreenSharingModel screenSharingModel,
                                                        Bus bus, SessionEventBuilder sessionEventBuilder) {
        // Its scoped instance is the one the commuter-mode delegate, the notifier and the
        // presenter hold.
        return new ScreenViewingDelegate(session, screenSharingModel, bus, sessionEventBuilder);
    }

    @SessionScope
    @Provides
    IChatDelegate provideChatDelegate(ISession session, ISessionModel sessionModel, IChatModel chatModel,
                                      IParticipantModel participantModel, Bus bus,
                                      SessionEventBuilder sessionEventBuilder, ILogger logger) {
        // Shares the session's chat, participant and session models; the chat model is injected
        // nowhere else in this module.
        return new ChatDelegate(session, sessionModel, chatModel, participantModel, bus, sessionEventBuilder, logger);
    }

    @SessionScope
    @Provides
    ICommuterModeDelegate provideCommuterModeDelegate(IScreenSharingDelegate screenSharingDelegate,
                                                      IScreenViewingDelegate screenViewingDelegate,
                                                      IVideoDelegate videoDelegate, ISessionModel sessionModel,
                                                      SessionEventBuilder sessionEventBuilder,
                                                      IAudioDeviceManager audioDeviceManager, Bus bus) {
        // Built from other delegates rather than from the ISession, so Dagger resolves the
        // screen-sharing, screen-viewing and video delegates first. Because those are scoped,
        // commuter mode works on the same instances the presenter uses.
        return new CommuterModeDelegate(screenSharingDelegate, screenViewingDelegate, videoDelegate, sessionModel,
                sessionEventBuilder, audioDeviceManager, bus);
    }

    @SessionScope
    @Provides
    ICloudBasedRecordingDelegate provideCloudBasedRecordingDelegate(ISession session,
                                                                    IStartCloudBasedRecordingTask startCloudBasedRecordingTask,
                                                                    IPauseCloudBasedRecordingTask pauseCloudBasedRecordingTask,
                                                                    Bus bus, SessionEventBuilder sessionEventBuilder) {
        // The start and pause tasks are unscoped, so this delegate gets its own task objects,
        // created when the delegate is first built.
        return new CloudBasedRecordingDelegate(session, startCloudBasedRecordingTask, pauseCloudBasedRecordingTask,
                bus, sessionEventBuilder);
    }

    @Provides
    IShakeSensorDelegate provideShakeSensorDelegate(Context context) {
        // Unscoped: each injection creates a new ShakeSensorDelegate from the context, so two
        // consumers never share one.
        return new ShakeSensorDelegate(context);
    }

    // Device and telephony

    @SessionScope
    @Provides
    IAudioDeviceManager provideAudioDeviceManager(Context context, Bus bus, SessionEventBuilder sessionEventBuilder,
                                                  CrashReporterApi crashReporter, ILogger logger) {
        // One device manager per session, shared by the audio and commuter-mode delegates and by
        // the presenter.
        return new AudioDeviceManager(context, bus, sessionEventBuilder, crashReporter, logger);
    }

    @SessionScope
    @Provides
    IOutGoingCallManager provideOutGoingCallManager(Context context) {
        // Needs only the context, but it is still scoped, so a single call manager lives for the
        // whole session.
        return new OutGoingCallManager(context);
    }

    // Network tasks

    @Provides
    IEndMeetingTask provideEndMeetingTask(Bus bus, MeetingServiceApi meetingServiceApi) {
        // Unscoped, but its only consumer here is the scoped session delegate, which receives it
        // once.
        return new EndMeetingTask(bus, meetingServiceApi);
    }

    @SessionScope
    @Provides
    IReportAttendeeTask provideReportAttendeeTask(MeetingServiceApi meetingServiceApi, ILogger logger,
                                                  CrashReporterApi crashReporterApi) {
        // Scoped, unlike the end-meeting task; the session delegate is its consumer in this
        // module.
        return new ReportAttendeeTask(meetingServiceApi, logger, crashReporterApi);
    }

    @Provides
    IStartCloudBasedRecordingTask provideStartCloudBasedRecordingTask(Bus bus, IAuthApi auth, MeetingServiceApi service) {
        // Each injection builds a fresh task from the bus, the auth API and the meeting service.
        return new StartCloudBasedRecordingTask(bus, auth, service);
    }

    @Provides
    IPauseCloudBasedRecordingTask providePauseCloudBasedRecordingTask(Bus bus, IAuthApi auth, MeetingServiceApi service) {
        // Built the same way as the start task and likewise unscoped.
        return new PauseCloudBasedRecordingTask(bus, auth, service);
    }

    @SessionScope
    @Provides
    IGetMeetingInviteTask provideGetMeetingInviteTask(Bus bus, InvitationServiceApi invitationServiceApi) {
        // Scoped, so the session delegate and any other consumer share one invite task.
        return new GetMeetingInviteTask(bus, invitationServiceApi);
    }

    // Telemetry, notification and screens

    @SessionScope
    @Provides
    SessionEventBuilder provideSessionEventBuilder(ITelemetryManager telemetryManager, ISystemUtils systemUtils,
                                                   ISessionModel sessionModel) {
        // Scoped and built from the scoped ISessionModel, so every delegate and the presenter
        // report through one builder tied to this session's model.
        return new SessionEventBuilder(telemetryManager, systemUtils, sessionModel);
    }

    @Provides
    ISessionNotifier provideSessionNotifier(Context context, IParticipantDelegate participantDelegate,
                                            IParticipantModel participantModel,
                                            IScreenSharingModel screenSharingModel, ISessionModel sessionModel,
                                            IAudioModel audioModel, MeetingDetails meetingDetails,
                                            IScreenViewingDelegate screenViewingDelegate) {
        // Unscoped: each injection builds a new notifier, though the delegates and models it reads
        // are this session's shared instances.
        return new SessionNotifier(context, participantDelegate, participantModel, screenSharingModel, sessionModel,
                audioModel, meetingDetails, screenViewingDelegate);
    }

    @Provides
    ISessionViewModel provideSessionActivityModel(IScreenSharingModel screenSharingModel, IVideoModel videoModel) {
        // Unscoped, so each injection gets a new view model over the shared screen-sharing and
        // video models.
        return new SessionViewModel(screenSharingModel, videoModel);
    }

    @Provides
    PrimaryControlPresenter providePrimaryControlPresenter(IAudioModel audioModel, IAudioDelegate audioDelegate,
                                                           IAudioDeviceManager audioDeviceManager,
                                                           ISessionModel sessionModel,
                                                           IParticipantModel participantModel,
                                                           IParticipantDelegate participantDelegate,
                                                           SessionEventBuilder sessionEventBuilder,
                                                           ISessionDelegate sessionDelegate, IVideoModel videoModel,
                                                           IScreenSharingDelegate screenSharingDelegate,
                                                           IScreenSharingModel screenSharingModel,
                                                           IScreenViewingDelegate screenViewingDelegate,
                                                           ICloudBasedRecordingDelegate cloudBasedRecordingDelegate,
                                                           ProfileStateManager profileStateManager) {
        // Unscoped: each injection site gets its own presenter, while every model and delegate it
        // wraps is the session's shared instance.
        return new PrimaryControlPresenter(audioModel, audioDelegate, audioDeviceManager, sessionModel,
                participantModel, participantDelegate, sessionEventBuilder, sessionDelegate, videoModel,
                screenSharingDelegate, screenSharingModel, screenViewingDelegate, cloudBasedRecordingDelegate,
                profileStateManager);
    }

    /**
     * The user's own camera preview, shared by the video model and the screens of this session.
     */
    @SessionScope
    @Provides
    CameraPreviewView provideSelfPreview(Context context) {
        return new CameraPreviewView(context);
    }

    @SessionScope
    @Provides
    IFloatingWidgetFactory provideFloatingWidgetFactory() {
        // Scoped, so the floating widget below and any other consumer use one factory.
        return new FloatingWidgetFactory();
    }

    @SessionScope
    @Provides
    IScreenSharingFloatingWidget provideScreenSharingFloatingWidgetDelegate(Context context,
                                                                            IFloatingWidgetFactory floatingWidgetFactory,
                                                                            ILogger logger,
                                                                            IScreenSharingDelegate screenSharingDelegate,
                                                                            Bus bus) {
        // Scoped, so the session keeps one floating widget tied to the shared screen-sharing
        // delegate.
        return new ScreenSharingFloatingWidget(context, floatingWidgetFactory, logger, screenSharingDelegate, bus);
    }

    @SessionScope
    @Provides
    FreeUserLimitCountDown provideFreeUserLimitCountDown(ILogger logger, Bus bus) {
        // One countdown per session, built from the session's logger and bus.
        return new FreeUserLimitCountDown(logger, bus);
    }

    /**
     * The free-user limit arrives in seconds; the tooltip states it in minutes.
     */
    @SessionScope
    @Provides
    FreeUserLimitToolTip provideFreeUserLimitToolTip(Context context, JoinOptions joinOptions) {
        // Integer division truncates: 2700 seconds gives 45 minutes, 90 gives 1, and anything
        // under 60 gives 0.
        return new FreeUserLimitToolTip(context, joinOptions.getFreeUserLimitSecs() / 60);
    }
}
