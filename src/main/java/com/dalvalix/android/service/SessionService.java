/*
 * Hosts a joined meeting session as an Android service. Clients bind with one of two actions and
 * get a binder that exposes the service through a narrow interface. Once onSessionConnected is
 * called, it builds a session-scoped DI component, injects its fields, registers on the Otto bus
 * and sets up the feature delegates on worker threads. From then on, bus events keep a single
 * foreground notification current, and notification intents (mute, screen sharing) are forwarded
 * to the delegates. A LeaveSessionEvent finishes telemetry, including per-session traffic deltas,
 * disposes the delegates, unregisters from the bus and stops the service. Most injected fields are
 * null until the session connects, which is why several paths null-check them.
 */
package com.dalvalix.android.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.TrafficStats;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.text.TextUtils;

import com.pelvaro.commoncomponents.api.ISession;
import com.pelvaro.commoncomponents.participant.IParticipantData;
import com.dalvalix.android.DalvaLixApp;
import com.dalvalix.android.R;
import com.dalvalix.android.delegate.api.IAudioDelegate;
import com.dalvalix.android.delegate.api.IChatDelegate;
import com.dalvalix.android.delegate.api.IDoNotDisturbModeDelegate;
import com.dalvalix.android.delegate.api.IParticipantDelegate;
import com.dalvalix.android.delegate.api.IScreenSharingDelegate;
import com.dalvalix.android.delegate.api.IScreenViewingDelegate;
import com.dalvalix.android.delegate.api.ISessionDelegate;
import com.dalvalix.android.delegate.api.ISessionFeatureDelegate;
import com.dalvalix.android.delegate.api.IVideoDelegate;
import com.dalvalix.android.di.SessionModule;
import com.dalvalix.android.di.component.SessionComponent;
import com.dalvalix.android.event.GetMeetingInviteFailedEvent;
import com.dalvalix.android.event.GetMeetingInviteSuccessEvent;
import com.dalvalix.android.event.session.AudioDeviceChangedEvent;
import com.dalvalix.android.event.session.AudioMuteStateChangedEvent;
import com.dalvalix.android.event.session.AudioStateChangedEvent;
import com.dalvalix.android.event.session.CommuterModeEnteredEvent;
import com.dalvalix.android.event.session.CommuterModeExitedEvent;
import com.dalvalix.android.event.session.EndSessionInitiatedEvent;
import com.dalvalix.android.event.session.FreeUserLimitTimerFinishEvent;
import com.dalvalix.android.event.session.LeaveInitiatedEvent;
import com.dalvalix.android.event.session.LeaveSessionEvent;
import com.dalvalix.android.event.session.NetworkConnectionChangedEvent;
import com.dalvalix.android.event.session.ParticipantDetailsUpdatedEvent;
import com.dalvalix.android.event.session.ParticipantInitializedEvent;
import com.dalvalix.android.event.session.ParticipantUpdatedEvent;
import com.dalvalix.android.event.session.PresenterChangedEvent;
import com.dalvalix.android.event.session.PromotedToOrganizerEvent;
import com.dalvalix.android.event.session.ScreenCaptureStartedEvent;
import com.dalvalix.android.event.session.ScreenCaptureStoppedEvent;
import com.dalvalix.android.event.session.ScreenViewingStartedEvent;
import com.dalvalix.android.event.session.ScreenViewingStoppedEvent;
import com.dalvalix.android.model.JoinOptions;
import com.dalvalix.android.model.api.IAppStateModel;
import com.dalvalix.android.model.api.IParticipantModel;
import com.dalvalix.android.model.api.IScreenSharingModel;
import com.dalvalix.android.model.api.ISessionModel;
import com.dalvalix.android.model.api.IVideoModel;
import com.dalvalix.android.notification.api.ISessionNotifier;
import com.dalvalix.android.service.api.ISessionBinder;
import com.dalvalix.android.service.api.ISessionJoinBinder;
import com.dalvalix.android.service.util.FreeUserLimitCountDown;
import com.dalvalix.android.telemetry.ScreenCaptureStartMethod;
import com.dalvalix.android.telemetry.SessionEventBuilder;
import com.dalvalix.android.telemetry.polaris.LeaveMeetingPolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.api.IPolarisEventManager;
import com.dalvalix.android.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder;
import com.dalvalix.android.telephony.api.IOutGoingCallManager;
import com.dalvalix.android.ui.activity.SessionActivity;
import com.dalvalix.android.ui.api.IScreenSharingFloatingWidget;
import com.dalvalix.core.logging.api.CrashReporterApi;
import com.dalvalix.core.logging.api.ILogApi;
import com.dalvalix.core.logging.api.ILogger;
import com.dalvalix.core.logging.di.annotation.LocalFileLogging;
import com.dalvalix.core.logging.di.annotation.LocalFileLoggingName;
import com.dalvalix.core.preference.BooleanPreference;
import com.dalvalix.core.preference.StringPreference;
import com.dalvalix.core.repository.meeting.model.MeetingDetails;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Service that runs the session.
 */
public class SessionService extends Service implements ISessionBinder, ISessionJoinBinder {

    /**
     * The bind action picks which binder onBind returns, and any other action makes onBind throw.
     */
    public static final String ACTION_BIND_JOIN = "com.dalvalix.android.action.BIND_JOIN";
    public static final String ACTION_BIND_SESSION = "com.dalvalix.android.action.BIND_SESSION";
    /**
     * Every startForeground call passes this same id, so each refresh replaces the one session
     * notification instead of adding another.
     */
    private static final int SESSION_NOTIFICATION_ID = 1001;
    private static final String LOG_TAG = SessionService.class.getSimpleName();
    /**
     * Set by start(), but no case in handleStartCommand matches it, so such an intent only starts
     * the service.
     */
    private static final String ACTION_SESSION = "com.dalvalix.android.action.SESSION";
    // Auto-wired components
    @Inject Bus bus;
    @Inject IParticipantModel participantModel;
    @Inject IVideoModel videoModel;
    @Inject IScreenSharingModel screenSharingModel;
    @Inject ISessionModel sessionModel;
    @Inject IAppStateModel appStateModel;
    /**
     * Read at connect to decide whether to enter do-not-disturb mode, and again on leave to decide
     * whether to exit it.
     */
    @Inject @Named("DO_NOT_DISTURB_MODE") boolean doNotDisturbMode;
    @Inject JoinOptions joinOptions;
    @Inject IParticipantDelegate participantDelegate;
    @Inject ISessionDelegate sessionDelegate;
    @Inject IChatDelegate chatDelegate;
    @Inject IDoNotDisturbModeDelegate doNotDisturbModeDelegate;
    @Inject IScreenViewingDelegate screenViewingDelegate;
    @Inject IScreenSharingDelegate screenSharingDelegate;
    @Inject IAudioDelegate audioDelegate;
    @Inject IVideoDelegate videoDelegate;
    @Inject ISessionNotifier notifier;
    @Inject IPolarisGlobalEventMeasuresBuilder polarisGlobalEventMeasuresBuilder;
    @Inject CrashReporterApi crashReporter;
    @Inject SessionEventBuilder sessionEventBuilder;
    @Inject LeaveMeetingPolarisEventBuilder leaveMeetingPolarisEventBuilder;
    @Inject IPolarisEventManager polarisEventManager;
    @Inject IScreenSharingFloatingWidget screenSharingFloatingWidget;
    @Inject FreeUserLimitCountDown freeUserLimitCountDown;
    @Inject ILogger logger;
    @Inject @LocalFileLogging BooleanPreference localFileLogging;
    @Inject @LocalFileLoggingName StringPreference localFileLoggingName;
    @Inject ILogApi logApi;
    @Inject IOutGoingCallManager outGoingCallManager;
    // Binder given to clients
    private JoinSessionBinder joinSessionBinder = new JoinSessionBinder();
    private SessionBinder sessionBinder = new SessionBinder();
    // Component created when a session is connected.
    private SessionComponent sessionComponent;
    private boolean fieldsInjected = false;
    /**
     * The activity class that the notification opens; the commuter mode events replace it, and
     * every notification refresh reads it.
     */
    private Class<?> notifierClass = SessionActivity.class;

    /**
     * Baselines taken at session connect. While either one is still -1 (not yet taken),
     * reportTrafficStats reports nothing.
     */
    private long totalBytesReceivedBySessionStart = -1;
    private long totalBytesSentBySessionStart = -1;

    /**
     * Starts the {@link SessionService}.
     *
     * @param context Context used to run the {@link SessionService}.
     */
    public static ComponentName start(Context context) {
        Intent intent = new Intent(context, SessionService.class);
        intent.setAction(ACTION_SESSION);
        return context.startService(intent);
    }

    /**
     * Binds the given connection to a {@link SessionService}.
     *
     * @param context           Context used to bind the {@link SessionService}.
     * @param serviceConnection A connection used for callbacks when the service is bound.
     * @return True if the service was bound, false otherwise.
     */
    public static boolean bind(Context context, ServiceConnection serviceConnection, String
            action) {
        Intent intent = new Intent(context, SessionService.class);
        intent.setAction(action);
        // Flags of 0 omit BIND_AUTO_CREATE, so binding does not create the service; it connects
        // once the service is running, for example after start().
        return context.bindService(intent, serviceConnection, 0);
    }

    /**
     * Stops the {@link SessionService}
     *
     * @param context Context used to stop the {@link SessionService}.
     * @return True if the service was stopped, false otherwise.
     */
    public static boolean stop(Context context) {
        Intent intent = new Intent(context, SessionService.class);
        // stopService only ends the started state; the service keeps running while clients are
        // still bound.
        return context.stopService(intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        logWithApplicationLogger(">>> Start of SessionService in "
                + LOG_TAG + " - onStartCommand" + " Intent: "
                + ((intent != null) ? intent.toString() : "unassigned")
                + " Flags: " + flags + " StartId: " + startId);
        // A null intent is only logged; no command is handled.
        if (intent != null) {
            handleStartCommand(intent);
        } else {
            logWithApplicationLogger(">>> Intent is not assigned in "
                    + getClass().getSimpleName() + " - onStartCommand");
        }

        // If the service gets killed, it is not brought back.
        return START_NOT_STICKY;
    }

    private void handleStartCommand(Intent intent) {
        String action = intent.getAction();
        // Delegates and models are still null before onSessionConnected, so an action that arrives
        // earlier is dropped. If it is one of the four handled actions, it is also reported as a
        // non-fatal.
        if (!fieldsInjected) {
            reportFailedToHandleStartCommand(action);
            return;
        }
        switch (action) {
            case "com.dalvalix.android.action.MUTE":
            case "com.dalvalix.android.action.UNMUTE":
                // MUTE and UNMUTE both toggle, so the outcome depends on the current mute state,
                // not on which action arrived.
                audioDelegate.toggleMuteState();
                break;
            case "com.dalvalix.android.action.START_SCREEN_SHARING":
                // When authorized: take presentership if needed, start capture, then show the
                // floating widget, or open SessionActivity to request overlay permission if the
                // widget is unsupported. Telemetry then records the notification as the start
                // method. When unauthorized, SessionActivity is opened to authorize instead and
                // nothing is started.
                if (screenSharingDelegate.isAuthorized()) {
                    // Presentership is requested before capture starts.
                    if (!participantModel.isPresenter()) {
                        participantDelegate.takePresentership();
                    }
                    screenSharingDelegate.startScreenCapture();
                    if (screenSharingDelegate.doesSupportFloatingWidget()) {
                        screenSharingFloatingWidget.showScreenCaptureFloatingWidget();
                    } else {
                        startSessionActivity("com.dalvalix.android.action.REQUEST_OVERLAY_PERMISSIONS");
                    }
                    sessionEventBuilder.onScreenCaptureStarted(ScreenCaptureStartMethod.Notification);
                } else {
                    startSessionActivity("com.dalvalix.android.action.AUTHORIZE_SCREEN_SHARING");
                }
                break;
            case "com.dalvalix.android.action.STOP_SCREEN_SHARING":
                screenSharingDelegate.stopScreenCapture();
                break;
            default:
                break;
        }
    }

    private void startSessionActivity(String action) {
        logger.log(ILogger.Target.CrashReporter, 4, LOG_TAG,
                   ">>> Starting Session Activity from " + LOG_TAG + " - startSessionActivity " +
                           "Action: " + action);
        Intent intent = new Intent(this, SessionActivity.class);
        // Starting an activity from a service context requires FLAG_ACTIVITY_NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(action);
        startActivity(intent);
    }

    /**
     * Lists the same four actions as the switch in handleStartCommand. It is used only to decide
     * whether a dropped command gets reported.
     */
    private boolean isSupportedStartCommand(String action) {
        return "com.dalvalix.android.action.MUTE".equals(action) ||
                "com.dalvalix.android.action.UNMUTE".equals(action) ||
                "com.dalvalix.android.action.START_SCREEN_SHARING".equals(action) ||
                "com.dalvalix.android.action.STOP_SCREEN_SHARING".equals(action);
    }

    private void reportFailedToHandleStartCommand(String action) {
        if (isSupportedStartCommand(action)) {
            // Uses the application's crash reporter because the injected crashReporter field is
            // still null whenever this runs.
            DalvaLixApp application = (DalvaLixApp) getApplication();
            application.getCrashReporter().reportNonFatal(new Exception(
                    "Fields are not injected yet. Command: " + action + " " +
                            getClass().getSimpleName() + " - handleStartCommand"));
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        logWithApplicationLogger(">>> SessionService bind in " + LOG_TAG + " - onBind " +
                                         "Action: " + intent.getAction());

        // Each allowed action returns the same binder instance on every bind; any other action
        // throws, which fails the bind.
        switch (intent.getAction()) {
            case ACTION_BIND_JOIN:
                return joinSessionBinder;
            case ACTION_BIND_SESSION:
                return sessionBinder;
            default:
                throw new IllegalArgumentException(
                        getClass().getName() + " can not be bound without " +
                                "ACTION_BIND_JOIN or ACTION_BIND_SESSION.");
        }
    }

    @Override
    public boolean onUnbind(Intent intent) {
        super.onUnbind(intent);
        logWithApplicationLogger(
                ">>> SessionService unbind in " + getClass().getSimpleName() + " - onUnbind " +
                        "Action:" + " " + intent.getAction());
        // screenSharingModel is null until the session connects. Once all clients have unbound
        // during an active share, the floating widget is shown.
        if (screenSharingModel != null && screenSharingModel.isSharing()) {
            showScreenCaptureFloatingWidget();
        }
        // Returning true asks the system to call onRebind when clients bind again after all had
        // unbound.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        logWithApplicationLogger(">>> Destroy SessionService in " + LOG_TAG + " - onDestroy");
        // Both fields are null if the service is destroyed before a session connected, so each is
        // checked.
        if (sessionDelegate != null) {
            sessionDelegate.dispose();
        }
        if (appStateModel != null) {
            appStateModel.setSessionInProgress(false);
        }
        // Clear session component.
        sessionComponent = null;
    }

    @Override
    public void hideScreenCaptureFloatingWidget() {
        screenSharingFloatingWidget.hideScreenCaptureFloatingWidget();
    }

    @Override
    public void showScreenCaptureFloatingWidget() {
        screenSharingFloatingWidget.showScreenCaptureFloatingWidget();
    }

    /**
     * Called when a session was joined.
     *
     * @param session     Session that was joined.
     * @param meetingInfo Meeting information.
     * @param joinOptions Meeting join options
     */
    @Override
    public void onSessionConnected(ISession session, MeetingDetails meetingInfo, JoinOptions joinOptions) {
        logWithApplicationLogger(">>> Session connected in " + LOG_TAG + " - onSessionConnected");
        // Builds the session-scoped subcomponent on top of the authentication component. Injection
        // then fills every @Inject field, including the joinOptions field, which is separate from
        // the parameter of the same name.
        sessionComponent = ((DalvaLixApp) getApplication()).getAuthenticationComponent()
                .plus(new SessionModule(session, meetingInfo, joinOptions));
        sessionComponent.inject(this);
        fieldsInjected = true;

        // Registration happens only after injection, so subscriber methods run with populated
        // fields; dispose unregisters.
        bus.register(this);

        sendSessionConnectedTelemetry();

        // Starts the delegate setup threads and returns without waiting for them to finish.
        setupSession();

        // The first call here promotes the service to the foreground; later events only swap the
        // notification.
        updateSessionNotification();

        // The countdown runs only for the first organizer of a free meeting. When it finishes,
        // onEndSessionOnFreeUserLimitReached ends the session. The duration comes from the
        // joinOptions parameter, which shadows the field.
        if (sessionModel.isFirstOrganizer() && sessionModel.getMeetingDetails().isFreeMeeting()) {
            freeUserLimitCountDown.start(joinOptions.getFreeUserLimitSecs());
        }

        if (doNotDisturbMode) {
            doNotDisturbModeDelegate.enter();
            // The DND telemetry flag is set only if the delegate reports DND actually activated
            // for this session.
            if (doNotDisturbModeDelegate.isDndActivatedForSession()) {
                sessionEventBuilder.setDndModeState();
            }
        }

        initTrafficStats();

        // The file name joins the meeting id and the preference value with a dash; for example, id
        // 123 and name debug give 123-debug. onLeaveSession closes it.
        if (localFileLogging.get()) {
            logger.createFile(sessionModel.getMeetingDetails().getId() + "-" + localFileLoggingName.get());
        }
        // Outgoing-call handling runs only on API 26 and above, and onLeaveSession ends the call
        // under the same check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            outGoingCallManager.startOutGoingCall();
        }
    }

    private void sendSessionConnectedTelemetry() {
        // Reads the injected joinOptions field, which injection has already set; this is not the
        // onSessionConnected parameter.
        sessionEventBuilder.setAudioJoinMode(joinOptions.getAudioOption());
        sessionEventBuilder.setIsOrganizer(joinOptions.getHasJoinedAsOrganizer());
        sessionEventBuilder.setJoinMethod(joinOptions.getJoinMethod());
        sessionEventBuilder.setTimeToSession(joinOptions.getTimeToSession());
        sessionEventBuilder.setPasswordUsed(joinOptions.getMeetingUsedPassword());
        sessionEventBuilder.onSessionStarted();
    }

    /**
     * Called when an attempt to join a session fails.
     */
    @Override
    public void onSessionFailed() {
        // Ends the started state; the service actually stops only once no clients remain bound.
        stopSelf();
    }

    /**
     * Returns a {@link SessionComponent} that is scoped to the session joined on this service, or
     * null if there is no joined session.
     *
     * @return A {@link SessionComponent} that is scoped to the session joined on this service,
     * or null if there is no joined session.
     */
    @Override
    public SessionComponent getSessionComponent() {
        return sessionComponent;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // sessionEventBuilder is null if the task is removed before a session connected, and
        // leaveSession then does nothing either.
        if (sessionEventBuilder != null) {
            sessionEventBuilder.setLeaveMethod(SessionEventBuilder.LeaveMethod.RECENT_APPS);
        }
        leaveSession();
    }

    // Service specific logic

    private void updateSessionNotification() {
        // Rebuilds the notification from current state and notifierClass on every call, reusing
        // the same id.
        startForeground(SESSION_NOTIFICATION_ID, notifier.getNotification(notifierClass));
    }

    // Each group of delegates is set up on its own background thread.
    private void setupSession() {
        // Six groups, each on its own thread. Chat setup runs after participant setup on a shared
        // thread; the other groups have no ordering relative to one another.
        setupDelegate(sessionDelegate);
        setupDelegate(participantDelegate, chatDelegate);
        setupDelegate(screenViewingDelegate);
        setupDelegate(screenSharingDelegate);
        setupDelegate(audioDelegate);
        setupDelegate(videoDelegate);
    }

    /*
     * Sets up the given delegates, in order, on a new worker thread.
     */
    private void setupDelegate(final ISessionFeatureDelegate... delegates) {
        // One unmanaged thread per call. If a setup() throws, that thread ends and any later
        // delegates in the same group are not set up.
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (ISessionFeatureDelegate delegate: delegates) {
                    delegate.setup();
                }
            }
        }).start();

    }

    private void leaveSession() {
        // sessionDelegate is null before a session connected.
        if (sessionDelegate != null) {
            sessionDelegate.leaveSession();
        }
    }

    private void dispose() {
        // Cancels the free-limit timer first so it cannot fire during teardown. The bus is
        // unregistered before stopSelf, and onDestroy later disposes sessionDelegate.
        freeUserLimitCountDown.cancel();
        polarisGlobalEventMeasuresBuilder.resetSessionTrackingId();
        audioDelegate.dispose();
        videoDelegate.dispose();
        appStateModel.setSessionInProgress(false);
        screenSharingFloatingWidget.dispose();
        bus.unregister(this);
        stopSelf();
    }

    // Events

    @Subscribe
    public void onAudioStateChanged(AudioStateChangedEvent unused) {
        updateSessionNotification();
    }

    @Subscribe
    public void onAudioDeviceChanged(AudioDeviceChangedEvent event) {
        // Sets the commuter-mode Bluetooth flag only when Bluetooth connects while the session is
        // in commuter mode.
        if (event.isBluetoothConnected() && null != sessionModel &&
                sessionModel.isInCommuterMode() && null != sessionEventBuilder) {
            sessionEventBuilder.setCommuterModeBluetoothConnected(true);
        }
    }

    @Subscribe
    public void onAudioMuteStateChanged(AudioMuteStateChangedEvent unused) {
        updateSessionNotification();
    }

    @Subscribe
    public void onParticipantInitialized(ParticipantInitializedEvent event) {
        updateSessionNotification();
    }

    @Subscribe
    public void onParticipantUpdated(ParticipantUpdatedEvent event) {
        // Refreshes only when both the local participant and the updated participant are
        // organizers; any other update is ignored.
        if (participantModel.getMyParticipantData().getRole().equals(IParticipantData.Role
                .Organizer) &&
                event.getParticipantDetails().getRole()
                        .equals(IParticipantData.Role.Organizer)) {
            updateSessionNotification();
        }
    }

    @Subscribe
    public void onPromotedToOrganizer(PromotedToOrganizerEvent event) {
        // Chat and audio delegates are told about the promotion before the model's organizer flag
        // is set and the notification is refreshed.
        chatDelegate.onPromotedToOrganizer();
        audioDelegate.onPromotedToOrganizer();
        sessionModel.setIsOrganizer(true);
        updateSessionNotification();
    }

    @Subscribe
    public void onLeaveInitiated(LeaveInitiatedEvent unused) {
        screenSharingDelegate.dispose();
    }

    @Subscribe
    public void onEndSessionInitiated(EndSessionInitiatedEvent unused) {
        audioDelegate.endAudioSession();
    }

    @Subscribe
    public void onLeaveSession(LeaveSessionEvent event) {
        // Closes the log file opened in onSessionConnected when local file logging is on.
        if (localFileLogging.get()) {
            logger.closeFile();
        }

        // Traffic deltas are put on sessionEventBuilder before onLeftSession, so the leave event
        // includes them.
        reportTrafficStats();

        leaveMeetingPolarisEventBuilder.onLeftSession();
        sessionEventBuilder.onLeftSession(event.getLeaveReason());
        // Capture is stopped and the widget hidden before dispose, which disposes
        // screenSharingFloatingWidget.
        if (screenSharingDelegate != null) {
            screenSharingDelegate.stopScreenCapture();
        }
        hideScreenCaptureFloatingWidget();
        polarisEventManager.onLeftSession();
        logApi.onLeftSession();
        if (doNotDisturbMode) {
            doNotDisturbModeDelegate.exit();
        }
        // Unregisters from the bus and stops the service; the outgoing call is ended afterwards.
        dispose();
        if (outGoingCallManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            outGoingCallManager.endOutGoingCall();
        }
    }

    @Subscribe
    public void onNetworkConnectionChanged(NetworkConnectionChangedEvent event) {
        // The new state is stored in the model first. Only CONNECTION_LOST and CONNECTED trigger
        // video actions; other states just update the model.
        sessionModel.setNetworkConnectionState(event.getNetworkConnectionState());

        switch (event.getNetworkConnectionState()) {
            case CONNECTION_LOST: {
                // Remembers that the camera was sharing, so sharing resumes when the video server
                // reconnects.
                if (videoModel.isSharing()) {
                    videoModel.setStartCameraSharingOnVideoServerConnect(true);
                }
                videoDelegate.disconnect();
                break;
            }
            case CONNECTED: {
                // Reconnects video only if it is enabled; otherwise it stays disconnected.
                if (videoModel.isVideoEnabled()) {
                    videoDelegate.connect();
                }
                break;
            }
        }
    }

    @Subscribe
    public void onPresenterChanged(PresenterChangedEvent event) {
        // Stops local capture as soon as the presenter becomes anyone other than the local
        // participant.
        if (screenSharingModel.isSharing() &&
                event.getCurrentPresenterId() != participantModel.getMyParticipantId()) {
            screenSharingDelegate.stopScreenCapture();
        }
        // The presenter flag is set whenever the local participant presents. It is cleared only on
        // a change away from the local participant, so presenter changes between two other
        // participants leave it alone.
        if (participantModel.isPresenter()) {
            screenSharingModel.setIsPresenter(true);
        } else if (event.getPreviousPresenterId() == participantModel.getMyParticipantId() &&
                event.getCurrentPresenterId() != participantModel.getMyParticipantId()) {
            screenSharingModel.setIsPresenter(false);
        }
        updateSessionNotification();
    }

    @Subscribe
    public void onScreenCaptureStartedEvent(ScreenCaptureStartedEvent unused) {
        updateSessionNotification();
    }

    @Subscribe
    public void onScreenCaptureStoppedEvent(ScreenCaptureStoppedEvent unused) {
        updateSessionNotification();
        sessionEventBuilder.onScreenCaptureStopped();
    }

    @Subscribe
    public void onScreenViewingStarted(ScreenViewingStartedEvent unused) {
        updateSessionNotification();
    }

    @Subscribe
    public void onScreenViewingStopped(ScreenViewingStoppedEvent unused) {
        updateSessionNotification();
    }

    @Subscribe
    public void onGetMeetingInviteSuccessfull(GetMeetingInviteSuccessEvent event) {
        String meetingInvite = event.getMeetingInvite();
        // An empty or null invite leaves the stored invitation text unchanged.
        if (!TextUtils.isEmpty(meetingInvite)) {
            if (meetingInvite.contains(getString(R.string.meeting_invite_password_placeholder))) {
                // isEmpty also covers null, so a missing password becomes an empty string and the
                // placeholder is removed from the invite.
                String pwdText = TextUtils.isEmpty(joinOptions.getMeetingPassword()) ? "" : joinOptions.getMeetingPassword();
                meetingInvite = meetingInvite.replace(getString(R.string.meeting_invite_password_placeholder), pwdText);
            }
            sessionModel.setInvitationText(meetingInvite);
        }
    }

    @Subscribe
    public void onGetMeetingInviteFailedEvent(GetMeetingInviteFailedEvent event) {
        logger.log(ILogger.Target.All, 4, LOG_TAG, "Failed to GetMeetingInvite error: " +
                event.toString());
        // Only the event text goes to the log; the crash report carries a fixed message.
        crashReporter.reportNonFatal(new Exception("Get Meeting invite failed"));
    }

    @Subscribe
    public void onParticipantDetailsUpdated(ParticipantDetailsUpdatedEvent participantDetailsUpdatedEvent) {
        // Forwarded unchanged to sessionDelegate.
        sessionDelegate.onParticipantDetailsUpdated(participantDetailsUpdatedEvent);
    }

    @Subscribe
    public void onEndSessionOnFreeUserLimitReached(FreeUserLimitTimerFinishEvent unused) {
        if (sessionDelegate != null) {
            // Marks the end as not user-initiated and tags the FREE_LIMIT leave method before
            // ending the session, so telemetry carries both.
            sessionModel.setUserEndedSession(false);
            sessionEventBuilder.setLeaveMethod(SessionEventBuilder.LeaveMethod.FREE_LIMIT);
            sessionDelegate.endSession();
        }
    }

    private void logWithApplicationLogger(String message) {
        ((DalvaLixApp) getApplication()).getLogger().log(ILogger.Target.CrashReporter,
                4, getClass().getSimpleName(), message);
    }

    @Subscribe
    public void onCommuterModeEnteredEvent(CommuterModeEnteredEvent event) {
        // Points the notification at the class carried by the event, then rebuilds the
        // notification.
        notifierClass = event.getNotifierClass();
        updateSessionNotification();
    }

    @Subscribe
    public void onCommuterModeExitedEvent(CommuterModeExitedEvent event) {
        notifierClass = event.getNotifierClass();
        updateSessionNotification();
    }

    /* Total bytes received by this app's UID */
    protected long getTotalBytesReceived() {
        // TrafficStats counts the whole app UID, so the deltas also include any non-session
        // traffic during the session. It returns UNSUPPORTED (-1) where counting is not available.
        return TrafficStats.getUidRxBytes(getApplicationInfo().uid);
    }

    /* Total bytes sent by this app's UID */
    protected long getTotalBytesSent() {
        return TrafficStats.getUidTxBytes(getApplicationInfo().uid);
    }

    private void reportTrafficStats() {
        // -1 means the counters were never initialized or are not supported
        if (totalBytesReceivedBySessionStart != -1 && totalBytesSentBySessionStart != -1) {
            // Example: a baseline of 5,000,000 received bytes and 7,500,000 at leave gives a delta
            // of 2,500,000.
            long deltaReceived = getTotalBytesReceived() - totalBytesReceivedBySessionStart;
            long deltaSent = getTotalBytesSent() - totalBytesSentBySessionStart;

            sessionEventBuilder.setTotalBytesReceived(deltaReceived);
            sessionEventBuilder.setTotalBytesSent(deltaSent);

            logger.log(ILogger.Target.All, 4, LOG_TAG,
                    "TrafficStats: received bytes:" + deltaReceived + ", sent bytes:" + deltaSent);
        }
    }

    private void initTrafficStats() {
        totalBytesReceivedBySessionStart = getTotalBytesReceived();
        totalBytesSentBySessionStart = getTotalBytesSent();

        // Only logs. The UNSUPPORTED value stays in the baseline fields and, being -1, makes
        // reportTrafficStats skip reporting.
        if (totalBytesReceivedBySessionStart == TrafficStats.UNSUPPORTED ||
                totalBytesSentBySessionStart == TrafficStats.UNSUPPORTED) {
            logger.log(ILogger.Target.All, 4, LOG_TAG, "TrafficStats not supported on this device");
        }
    }

    /**
     * Binder given to clients bound to {@link SessionService} for join purpose.
     */
    public class JoinSessionBinder extends Binder {
        /**
         * Returns an instance of {@link SessionService}.
         *
         * @return An instance of {@link SessionService}.
         */
        public ISessionJoinBinder getService() {
            // Returns the service typed as ISessionJoinBinder, the join-time view of the service.
            return SessionService.this;
        }
    }

    /**
     * Binder given to clients bound to {@link SessionService}.
     */
    public class SessionBinder extends Binder {
        /**
         * Returns an instance of {@link SessionService}.
         *
         * @return An instance of {@link SessionService}.
         */
        public ISessionBinder getService() {
            // Returns the service typed as ISessionBinder, the view used once joined.
            return SessionService.this;
        }
    }
}
