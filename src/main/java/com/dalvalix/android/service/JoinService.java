/*
 * Drives a meeting join from a meeting id, a profile or a room until a live session is handed to
 * SessionService. Requests go out through the join controller, and results come back as Otto bus
 * events handled by the @Subscribe methods, all of which funnel into joinMeeting. Depending on the
 * details, joinMeeting either waits for a password, fails an expired meeting, waits in the hallway
 * (polling under a foreground notification), or starts and binds SessionService and creates one
 * ISession. When that session fires "sessionJoined", the session, details and join options go to
 * SessionService on the main thread, and this service unbinds and stops itself. State shared
 * across these paths includes meetingDetailsJson, meetingPassword, attendeeId, joinStatus and
 * session; onCreate must inject and register on the bus before any event can arrive.
 */
package com.dalvalix.android.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.pelvaro.commoncomponents.api.ApiException;
import com.pelvaro.commoncomponents.api.ISession;
import com.pelvaro.commoncomponents.audio.data.api.IAudioInfo;
import com.pelvaro.commoncomponents.utils.events.EventEmitter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalvalix.android.DalvaLixApp;
import com.dalvalix.android.controller.api.IJoinController;
import com.dalvalix.android.data.RecentMeetingsStorageManager;
import com.dalvalix.android.di.annotation.Email;
import com.dalvalix.android.di.annotation.FreeUserLimitSecs;
import com.dalvalix.android.di.annotation.Name;
import com.dalvalix.android.di.component.JoinComponent;
import com.dalvalix.android.environment.aqm.AQMEnvironment;
import com.dalvalix.android.event.join.GetMeetingDetailsEvent;
import com.dalvalix.android.event.join.GetMeetingDetailsFailedEvent;
import com.dalvalix.android.event.join.GetProfileDetailsByUserKeyEvent;
import com.dalvalix.android.event.join.GetProfileDetailsEvent;
import com.dalvalix.android.event.join.GetProfileDetailsFailedEvent;
import com.dalvalix.android.event.join.GetRoomDetailsEvent;
import com.dalvalix.android.event.join.GetRoomDetailsFailedEvent;
import com.dalvalix.android.event.join.HallwayConnectedEvent;
import com.dalvalix.android.event.join.JoinCanceledEvent;
import com.dalvalix.android.event.join.JoinFailedEvent;
import com.dalvalix.android.event.join.MeetingPasswordRequiredEvent;
import com.dalvalix.android.event.join.MeetingPasswordValidationFailedEvent;
import com.dalvalix.android.event.join.OrganizerAvatarReceivedEvent;
import com.dalvalix.android.event.session.SessionConnectedEvent;
import com.dalvalix.android.factory.api.ISessionFactory;
import com.dalvalix.android.model.AudioOption;
import com.dalvalix.android.model.JoinOptions;
import com.dalvalix.android.model.api.IAppStateModel;
import com.dalvalix.android.model.api.IJoinModel;
import com.dalvalix.android.networking.util.HttpStatus;
import com.dalvalix.android.networking.util.api.INetworkUtils;
import com.dalvalix.android.notification.api.IHallwayNotifier;
import com.dalvalix.android.service.api.IJoinBinder;
import com.dalvalix.android.service.api.IJoinStatus;
import com.dalvalix.android.service.api.ISessionJoinBinder;
import com.dalvalix.android.service.util.JoinServiceHelpers;
import com.dalvalix.android.service.util.ServerErrorMapper;
import com.dalvalix.android.telemetry.JoinFlowEventBuilder;
import com.dalvalix.android.telemetry.analytics.api.AnalyticsManager;
import com.dalvalix.android.telemetry.polaris.AppErrorPolarisEvent;
import com.dalvalix.android.telemetry.polaris.JoinSessionPolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.JoinStartPolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.PasswordTimePolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder;
import com.dalvalix.core.data.ProfileStateManager;
import com.dalvalix.core.environment.Environments;
import com.dalvalix.core.logging.api.CrashReporterApi;
import com.dalvalix.core.logging.api.ILogApi;
import com.dalvalix.core.logging.api.ILogger;
import com.dalvalix.core.network.event.NetworkUnavailableEvent;
import com.dalvalix.core.preference.IntPreference;
import com.dalvalix.core.preference.StringPreference;
import com.dalvalix.core.repository.meeting.OnDemandStartType;
import com.dalvalix.core.repository.meeting.model.AudioInfo;
import com.dalvalix.core.repository.meeting.model.MeetingDetails;
import com.dalvalix.core.telemetry.IUserIdentityManager;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Named;

import org.json.JSONException;
import org.json.JSONObject;

public class JoinService extends Service implements IJoinBinder {
    private static final String TAG = "JoinService";
    /**
     * Notification id passed to startForeground on first hallway entry; stopForeground(true) in
     * joinMeeting removes that notification once the meeting is in session.
     */
    private static final int HALLWAY_NOTIFICATION_ID = 1002;

    /**
     * A TimerTask scheduled on stopTimer calls stopJoin after this delay (7,200,000 ms). Every
     * hallway response schedules another task and none is cancelled before onDestroy, so the task
     * from the first hallway response fires first and ends the join.
     */
    private static final long MAX_TIME_IN_HALLWAY = TimeUnit.HOURS.toMillis(2); // 2 hours

    /** The interval between polls for join info while in the hallway. */
    private static final long JOIN_POLL_INTERVAL = TimeUnit.SECONDS.toMillis(20); // 20 secs

    /**
     * Assigned in inject, handed out by getJoinComponent and set to null in onDestroy.
     */
    private JoinComponent joinComponent;
    /**
     * Sends join, profile, room and avatar requests; their results arrive back here as bus events
     * rather than return values.
     */
    @Inject
    IJoinController joinController;
    @Inject
    Bus bus;
    @Inject
    ILogApi logApi;
    @Inject
    JoinFlowEventBuilder joinFlowEventBuilder;
    @Inject
    JoinSessionPolarisEventBuilder joinSessionPolarisEventBuilder;
    @Inject
    PasswordTimePolarisEventBuilder passwordTimePolarisEventBuilder;
    @Inject
    JoinStartPolarisEventBuilder joinStartPolarisEventBuilder;
    @Inject
    IPolarisGlobalEventMeasuresBuilder polarisGlobalEventMeasuresBuilder;

    /**
     * Collects password, audio option, commuter mode, timings and free user limit during the join;
     * the whole object is passed to SessionService when the session connects.
     */
    @Inject
    JoinOptions joinOptions;

    @Inject
    CrashReporterApi crashReporter;

    /**
     * Holds the hallway and session-in-progress flags; isInHallway decides whether a failure
     * becomes another poll or ends the join.
     */
    @Inject
    IAppStateModel appStateModel;

    @Inject
    AppErrorPolarisEvent appErrorPolarisEvent;

    @Inject
    IHallwayNotifier hallwayNotifier;

    /**
     * Holds -1 when no limit is stored; setFreeUserLimitInJoinOptions then falls back to the
     * meeting's session limit.
     */
    @Inject
    @FreeUserLimitSecs
    IntPreference freeUserLimitSecs;

    @Inject
    ILogger logger;

    @Inject
    ISessionFactory sessionFactory;

    @Inject
    INetworkUtils networkUtils;

    @Inject
    IJoinModel joinModel;
    @Inject
    ProfileStateManager profileStateManager;
    @Inject
    AnalyticsManager analyticsManager;
    @Inject
    RecentMeetingsStorageManager recentMeetingsStorageManager;
    @Inject
    IUserIdentityManager userIdentityManager;

    @Inject
    @Name
    StringPreference namePreference;

    @Inject
    @Email
    StringPreference emailPreference;

    /**
     * Used only when the meeting offers both VOIP and PSTN audio; other audio types force a fixed
     * option.
     */
    @Inject
    @Named("DEFAULT_AUDIO")
    AudioOption audioUserPreference;

    /**
     * Copied into joinOptions in onCreate; a non-NONE onDemandStartType can override it in
     * applyOnDemandJoinOptionsIfAvailable.
     */
    @Inject
    @Named("COMMUTERMODE_UPON_JOIN")
    boolean commuterModeUponJoinUserPreference;

    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected;
     * onSessionConnectionSuccessful calls onSessionConnected on it.
     */
    private ISessionJoinBinder sessionService;
    /**
     * Set only in onServiceConnected and never cleared, so joinMeeting and stop read it as "was
     * bound at some point", not as "is bound now".
     */
    private boolean isBound;
    private JoinBinder joinBinder = new JoinBinder();

    /**
     * Replaced by the id from each parsed details response and reused by every poll.
     */
    protected String meetingId;
    protected String meetingPassword;
    /**
     * Generated in initiateJoin(String, OnDemandStartType) and reused by pollingRunnable, so polls
     * use the same attendee id as the request that started them.
     */
    protected String attendeeId;
    /**
     * Latest details; joinMeeting carries "features" and "endpointFeatures" over into a newer
     * response that lacks them, and getJoinDetails and connectSession read from this field.
     */
    protected JsonObject meetingDetailsJson;
    /**
     * Filled by onGetProfileDetails and stored with the meeting in recentMeetingsStorageManager.
     */
    protected String profileId;
    protected String roomId;
    /**
     * Reset on every joinMeeting call, so timeToSession is measured from the latest details
     * response, not from the first request.
     */
    private long joinInitiationTime;
    protected JoinStatus joinStatus = new JoinStatus();
    /**
     * The no-argument Handler binds to the looper of the thread that constructs the service, so
     * polls run on that thread.
     */
    private Handler pollingHandler = new Handler();
    /**
     * One Timer for all hallway stop tasks; cancelling it in onDestroy drops every pending task.
     */
    private Timer stopTimer = new Timer();
    /**
     * Starts at 20,000 ms and is replaced on every hallway response by the clamped
     * server-suggested interval.
     */
    private long currentPollingIntervalInMs = JOIN_POLL_INTERVAL;
    /**
     * Carried through profile and room resolution into initiateJoin and applied to joinOptions on
     * every joinMeeting call.
     */
    protected OnDemandStartType onDemandStartType = OnDemandStartType.NONE;
    // Only create the session when MeetingDetails indicate the session is ready.
    protected ISession session;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder binder) {
            logger.log(ILogger.Target.CrashReporter, Log.INFO, TAG, ">>> SessionService connected in " + getClass().getSimpleName() + " - onServiceConnected");
            isBound = true;
            // Assumes SessionService returns its JoinSessionBinder for a bind made with the
            // BIND_JOIN action used in bindToSessionService.
            SessionService.JoinSessionBinder sessionBinder = (SessionService.JoinSessionBinder) binder;
            sessionService = sessionBinder.getService();
            // Details normally arrive before binding completes, so this is where the in-session
            // path of joinMeeting actually creates and joins the session.
            if (meetingDetailsJson != null) {
                connectSession(meetingDetailsJson);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // isBound stays true here, so a later stop still attempts unbindService.
            sessionService = null;
        }
    };

    /**
     * A started service outlives its bindings; onStartCommand handles the CANCEL action sent
     * through this same component.
     */
    public static void start(Context context) {
        context.startService(createIntent(context));
    }

    /**
     * Flag 0 means no BIND_AUTO_CREATE, so the binding only attaches once the service has been
     * started with start.
     */
    public static void bind(Context context, ServiceConnection connection) {
        Intent intent = createIntent(context);
        context.bindService(intent, connection, 0);
    }

    private static Intent createIntent(Context context) {
        return new Intent(context, JoinService.class);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // inject must run before bus.register because the bus itself is an injected field.
        inject();
        bus.register(this);
        joinOptions.setCommuterModeUponJoin(commuterModeUponJoinUserPreference);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The CANCEL action stops the join and announces the cancel; any other action only keeps
        // the service started.
        if ("com.dalvalix.android.action.CANCEL".equals(intent.getAction())) {
            stopJoin();
            bus.post(new JoinCanceledEvent());
        }

        // START_NOT_STICKY means the system does not recreate the service after killing it, so an
        // interrupted join is not resumed.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return joinBinder;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        // Removing the app's task from recents ends any join in progress.
        stopJoin();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        bus.unregister(this);

        // Cancelling the timer keeps the two-hour stop task from running stopJoin on a destroyed
        // service.
        stopTimer.cancel();

        // Drops a queued poll so no join request is sent after destruction.
        removePollingCallbacks();

        // Clears the hallway flag so other code does not see a hallway that no longer exists.
        if (appStateModel.isInHallway()) {
            appStateModel.setHallwayInProgress(false);
        }
        try {
            // stop may already have unbound; unbindService throws IllegalArgumentException for an
            // unregistered connection, which the broad catch absorbs.
            if (sessionService != null) {
                logger.log(ILogger.Target.CrashReporter, Log.INFO, TAG, ">>> Unbind SessionService from JoinService - onDestroy");
                unbindService(serviceConnection);
            }
        } catch (Exception e) {
            logger.log(ILogger.Target.Local, Log.INFO, TAG, "Unable to unbind service: " + e);
        }
        joinComponent = null;
    }

    @Override
    public JoinComponent getJoinComponent() {
        return joinComponent;
    }

    @Override
    public MeetingDetails getJoinDetails() {
        // Parses a new MeetingDetails on each call, so changes to the returned object never reach
        // meetingDetailsJson; a null field yields null from Gson.
        Gson gson = new GsonBuilder().create();
        return gson.fromJson(meetingDetailsJson, MeetingDetails.class);
    }


    @Override
    public void initiateJoin(JsonObject meetingDetailsJson) {
        // The field is assigned before joinMeeting, so joinMeeting copies from this object into
        // itself and no older "features" are carried over on this path.
        this.meetingDetailsJson = meetingDetailsJson;
        joinMeeting(meetingDetailsJson);
    }


    @Override
    public void initiateJoin(String meetingId, OnDemandStartType onDemandStartType) {
        this.meetingId = meetingId;
        this.onDemandStartType = onDemandStartType;
        // A fresh random attendee id for each call, including the calls made after profile or room
        // resolution.
        this.attendeeId = UUID.randomUUID().toString();
        setJoinInProgress();
        // The outcome comes back as GetMeetingDetailsEvent or GetMeetingDetailsFailedEvent.
        joinController.joinByMeetingId(meetingId, attendeeId, namePreference.get(), emailPreference.get());
        logger.log(ILogger.Target.All, Log.INFO, TAG, "Join Initiated. MeetingID = " + meetingId);
    }

    @Override
    public void initiateG2MMJoin(String profileId, String roomId) {
        // Clears any previous meeting id; the id is filled in later by onGetProfileDetails or
        // onGetRoomDetails, which then call initiateJoin.
        this.meetingId = null;
        setJoinInProgress();

        // A room id selects room lookup; without one, the profile alone is resolved. Neither
        // argument is stored here; the fields are set from the lookup events.
        if (roomId != null) {
            joinController.joinByRoomId(profileId, roomId);
        } else {
            joinController.joinByProfileId(profileId);
        }

        logger.log(ILogger.Target.All, Log.INFO, TAG, "G2MM Join Initiated. ProfileID = " + profileId + "; RoomID = " + roomId);
    }

    /**
     * Reached from cancel, task removal, password cancel, failed meeting lookup outside the
     * hallway and the hallway timer thread.
     */
    @Override
    public void stopJoin() {
        logger.log(ILogger.Target.CrashReporter, Log.INFO, TAG, ">>> Stop SessionService from JoinService - stopJoin");

        // The flag must be cleared before stopping, or the app would still report a hallway after
        // the join ended.
        appStateModel.setHallwayInProgress(false);
        // Clear the connection
        SessionService.stop(this);

        stop();
    }

    @Override
    public boolean isJoinInProgress() {
        return joinStatus.status == IJoinStatus.Status.IN_PROGRESS;
    }

    @Override
    public boolean isWaitingForPassword() {
        return joinStatus.status == IJoinStatus.Status.WAITING_FOR_PASSWORD;
    }

    @Override
    public IJoinStatus.Status getStatus() {
        return joinStatus.status;
    }

    @Override
    public IJoinStatus.FailureReason getFailureReason() {
        return joinStatus.failureReason;
    }

    /**
     * Sets status straight to IN_PROGRESS without clearing failureReason, unlike
     * setJoinInProgress.
     */
    @Override
    public void onPasswordEntered(String password) {

        meetingPassword = password;
        joinOptions.setMeetingPassword(meetingPassword);
        joinOptions.setMeetingPasswordEntryTime();

        joinStatus.status = IJoinStatus.Status.IN_PROGRESS;

        // With a live session (after "passwordInvalid") the password is retried on that session;
        // otherwise joinMeeting reruns on the stored details and now skips the password branch
        // because meetingPassword is non-empty.
        if (session != null) {
            session.tryNewPassword(password);
        } else {
            joinMeeting(meetingDetailsJson);
        }
    }

    @Override
    public void onPasswordCanceled() {
        // Leaves the server session first if one exists; a leave failure is only logged and
        // stopJoin still runs.
        if (session != null) {
            try {
                session.leave();
            } catch (ApiException e) {
                logger.log(ILogger.Target.Local, Log.INFO, TAG, "Unable to leave the service: " + e);
            }
        }
        stopJoin();
    }

    @Subscribe
    public void onGetMeetingDetails(GetMeetingDetailsEvent event) {
        // Both the first details response and every hallway poll response arrive here.
        meetingDetailsJson = event.getDetailsJson();
        joinMeeting(meetingDetailsJson);
    }

    @Subscribe
    public void onGetMeetingDetailsFailed(GetMeetingDetailsFailedEvent event) {
        // Statuses not listed leave joinStatus untouched and post no JoinFailedEvent, but the
        // error is still logged and the join is still retried or stopped.
        switch (event.getErrorStatus()) {
            case NOT_FOUND:
                setJoinFailure(IJoinStatus.FailureReason.MEETING_NOT_FOUND);
                break;

            case INVALID_AUTH:
                setJoinFailure(IJoinStatus.FailureReason.START_FAILED_INVALID_AUTH);
                break;

            case SERVER_ERROR:
                setJoinFailure(IJoinStatus.FailureReason.SERVER_ERROR);
                break;

            case PRECONDITION_FAILED:
                // For PRECONDITION_FAILED the failure reason is read from the response body by
                // JoinServiceHelpers.
                setJoinFailure(JoinServiceHelpers.getFailureReasonFromJson(event.getResponse()));
                break;

            default:
                break;
        }

        logger.log(ILogger.Target.All, Log.ERROR, TAG, "Join Failed with error: " + event.getErrorStatus().getCode());
        appErrorPolarisEvent.sendAppErrorEvent(AppErrorPolarisEvent.FailureType.JOIN_FAILURE, event.getErrorStatus().getCode());

        // In the hallway a failed poll only schedules the next poll, so the join continues after
        // the failure event; outside it, the service stops.
        if (appStateModel.isInHallway()) {
            reattemptJoin();
        } else {
            stopJoin();
        }
    }

    @Subscribe
    public void onGetProfileDetails(GetProfileDetailsEvent event) {
        // The resolved meeting id feeds both telemetry and the follow-up initiateJoin, which keeps
        // the on-demand start type chosen earlier.
        meetingId = event.getProfileDetails().getMeetingId();
        profileId = event.getProfileDetails().getProfileId();

        joinStartPolarisEventBuilder.onMeetingIdAvailable(meetingId);

        initiateJoin(meetingId, onDemandStartType);
    }

    @Subscribe
    public void onGetProfileDetailsFailed(GetProfileDetailsFailedEvent event) {
        // NOT_FOUND and INVALID_AUTH both report PROFILE_NOT_FOUND. Unlike the meeting-details
        // failure, this neither retries nor stops the service.
        switch (event.getErrorStatus()) {

            case NOT_FOUND:
            case INVALID_AUTH:
                setJoinFailure(IJoinStatus.FailureReason.PROFILE_NOT_FOUND);
                break;

            case SERVER_ERROR:
                setJoinFailure(IJoinStatus.FailureReason.SERVER_ERROR);
                break;

            default:
                break;
        }

        logger.log(ILogger.Target.All, Log.ERROR, TAG, "Fetching Profile Details Failed: " + event.getErrorStatus().getCode());
        appErrorPolarisEvent.sendAppErrorEvent(AppErrorPolarisEvent.FailureType.JOIN_FAILURE, event.getErrorStatus().getCode());
    }

    @Subscribe
    public void onGetRoomDetails(GetRoomDetailsEvent event) {
        meetingId = event.getRoomDetails().getMeetingId();
        roomId = event.getRoomDetails().getRoomId();

        // roomId is stored before the join so a later hallway entry or session connect records it
        // with the recent meeting.
        initiateJoin(meetingId, onDemandStartType);
    }

    @Subscribe
    public void onGetRoomDetailsFailed(GetRoomDetailsFailedEvent event) {
        // NOT_FOUND and INVALID_AUTH both report ROOM_NOT_FOUND; no retry or stop follows.
        switch (event.getErrorStatus()) {

            case NOT_FOUND:
            case INVALID_AUTH:
                setJoinFailure(IJoinStatus.FailureReason.ROOM_NOT_FOUND);
                break;

            case SERVER_ERROR:
                setJoinFailure(IJoinStatus.FailureReason.SERVER_ERROR);
                break;

            default:
                break;
        }

        logger.log(ILogger.Target.All, Log.ERROR, TAG, "Fetching Room Details Failed: " + event.getErrorStatus().getCode());
        appErrorPolarisEvent.sendAppErrorEvent(AppErrorPolarisEvent.FailureType.JOIN_FAILURE, event.getErrorStatus().getCode());
    }

    @Subscribe
    public void onNetworkUnavailable(NetworkUnavailableEvent event) {
        appErrorPolarisEvent.sendAppErrorEvent(AppErrorPolarisEvent.FailureType.JOIN_FAILURE, HttpStatus.NETWORK_ERROR.getCode());
        logger.log(ILogger.Target.All, Log.ERROR, TAG, "Network Error + message: " + event.getExceptionMessage() + " :network state: " + networkUtils.isNetworkAvailable());
        // Always marks the join failed; only in the hallway is another poll scheduled, and
        // otherwise the service keeps running in the FAILED state.
        setJoinFailure(IJoinStatus.FailureReason.NETWORK_ERROR);
        if (appStateModel.isInHallway()) {
            reattemptJoin();
        }
    }

    @Subscribe
    public void onGetProfileDetailsByUserKey(GetProfileDetailsByUserKeyEvent event) {
        // The avatar URL is stored on the join model before the event is posted, so subscribers
        // can read it when they receive the event.
        joinModel.setAvatarUrl(event.getProfileDetails().getAvatarUrl());
        bus.post(new OrganizerAvatarReceivedEvent());
    }

    protected void inject() {
        // Field-injects every @Inject member of this service from the application's join
        // component.
        joinComponent = DalvaLixApp.get(this).getJoinComponent();
        joinComponent.inject(this);
    }

    protected void bindToSessionService() {
        logger.log(ILogger.Target.CrashReporter, Log.INFO, TAG, ">>> Start and bind SessionService from JoinService - bindToSessionService");
        // Starting before binding makes SessionService a started service, because JoinService
        // unbinds in stop yet the session must live on.
        ComponentName componentName = SessionService.start(this);
        // When the binding connects, onServiceConnected creates and joins the session from
        // meetingDetailsJson.
        boolean bound = SessionService.bind(this, serviceConnection, "com.dalvalix.android.action.BIND_JOIN");
        logger.log(ILogger.Target.CrashReporter, Log.INFO, TAG, ">>> Started and bound " +
                        "SessionService from JoinService - bindToSessionService " +
                        "ComponentName: " + (componentName != null ? componentName.toString() : "unassigned") + " " +
                        "Bound: " + bound
        );
    }

    protected void connectSession(final ISession session) {
        // The blocking join runs on a new thread, because callers include the main thread through
        // onServiceConnected.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // An empty or null password selects the password-less join.
                if (TextUtils.isEmpty(meetingPassword)) {
                    session.join();
                } else {
                    session.join(meetingPassword);
                }
            }
        }).start();
    }

    protected void stop() {
        // Because isBound is never reset, a second stop also tries to unbind; the
        // IllegalArgumentException that causes is caught and logged.
        if (isBound) {
            try {
                logger.log(ILogger.Target.CrashReporter, Log.INFO, TAG, ">>> Unbind SessionService from JoinService - stop");
                unbindService(serviceConnection);
            } catch (IllegalArgumentException e) {
                logger.log(ILogger.Target.Local, Log.ERROR, TAG, "Unable to unbind service: " + e.getStackTrace());
            }
        }
        // Stops only this service; SessionService keeps running unless stopJoin also stopped it.
        stopSelf();
    }

    /**
     * Called from session listener callbacks, so the failure event is posted on whichever thread
     * the session used.
     */
    protected void onSessionConnectionFailed(IJoinStatus.FailureReason failureReason) {
        logger.log(ILogger.Target.All, Log.ERROR, TAG, "onSessionConnectionFailed: " + failureReason);
        setJoinFailure(failureReason);
    }

    /**
     * Adds the named object from the old details to the new ones only when the new ones lack it
     * and the old ones have it; for example, old {"features":{...}} and new {} give new
     * {"features":{...}}.
     */
    private void copyObjectFromJson(JsonObject fromJson, JsonObject toJson, String jsonObjectName) {
        if (fromJson != null && toJson != null) {
            JsonElement toJsonElement = toJson.getAsJsonObject(jsonObjectName);
            if (toJsonElement == null) {
                JsonElement fromJsonObject = fromJson.getAsJsonObject(jsonObjectName);
                if (fromJsonObject != null) {
                    toJson.add(jsonObjectName, fromJsonObject);
                }
            }
        }
    }

    /**
     * Central dispatch for every details response. The branch order matters: password, then
     * in-session, then expiry, then hallway.
     */
    protected void joinMeeting(JsonObject meetingDetailsJson) {
        joinInitiationTime = System.currentTimeMillis();

        // Keep "features" and "endpointFeatures" from the previous details when the new details lack them.
        copyObjectFromJson(this.meetingDetailsJson, meetingDetailsJson, "features");
        copyObjectFromJson(this.meetingDetailsJson, meetingDetailsJson, "endpointFeatures");

        this.meetingDetailsJson = meetingDetailsJson;
        Gson gson = new GsonBuilder().create();
        MeetingDetails details = gson.fromJson(this.meetingDetailsJson, MeetingDetails.class);
        // Parsing assumes non-null details; a null JSON yields null details and getId would throw.
        this.meetingId = details.getId();

        joinFlowEventBuilder.setMeetingType(details.getType());
        // Runs after the field assignment because initializeJoinOptions reads the details through
        // getJoinDetails.
        initializeJoinOptions();

        // Tier and user id are set only when the response carries feature details.
        if (details.getFeatureDetails() != null){
            polarisGlobalEventMeasuresBuilder.setTier(details.getFeatureDetails().getMaxAttendees());
            polarisGlobalEventMeasuresBuilder.setUserId(profileStateManager.getProfileUserKey());
        }


        // Asks for a password only while none is stored, so after onPasswordEntered the same
        // details fall through to the later branches.
        if (details.isPasswordRequired() && TextUtils.isEmpty(meetingPassword)) {
            passwordTimePolarisEventBuilder.onMeetingPasswordRequired();

            joinOptions.onMeetingPasswordRequired();
            joinFlowEventBuilder.setMeetingUsedPassword();

            joinStatus.status = IJoinStatus.Status.WAITING_FOR_PASSWORD;
            // Subscribers learn whether the meeting is already in session when the password is
            // requested.
            bus.post(new MeetingPasswordRequiredEvent(details.isInSession()));
        } else if (details.isInSession()) {
            // Leave the hallway and remove the notification.
            stopForeground(true);
            // A successful start clears any failure recorded during earlier polls.
            joinStatus.status = IJoinStatus.Status.NONE;
            joinStatus.failureReason = null;
            // Connect directly only if already bound to the session service and details are available
            if (isBound && meetingDetailsJson != null) {
                connectSession(meetingDetailsJson);
            } else {
                bindToSessionService();
            }
        } else if (shouldJoinFailForExpiredMeeting(details)) {
            setJoinFailure(IJoinStatus.FailureReason.MEETING_EXPIRED);
        } else {
            // First hallway entry does the one-time work; later poll responses skip straight to
            // scheduling.
            if (!appStateModel.isInHallway()) {
                appStateModel.setHallwayInProgress( true);
                bus.post(new HallwayConnectedEvent());
                // Requests the organizer's profile; the answer arrives as
                // GetProfileDetailsByUserKeyEvent, which stores the avatar URL.
                joinController.getProfileByUserKey(details.getOrganizerDetails().getOrganizerKey());
                recentMeetingsStorageManager.addRecentMeeting(details, profileId, roomId);
                startForeground(HALLWAY_NOTIFICATION_ID,
                        hallwayNotifier.getNotification(details.getSubject()));
            }

            stopTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    stopJoin();
                }
            }, MAX_TIME_IN_HALLWAY);
            // The server's suggested interval is bounded by the helper using the 20-second
            // default; the exact bounds live in JoinServiceHelpers.
            currentPollingIntervalInMs =
                    JoinServiceHelpers.clampNextPollingIntervalInMs(details.getNextPollIntervalInMs(), JOIN_POLL_INTERVAL);
            // Schedules the next joinByMeetingId; its response re-enters onGetMeetingDetails and
            // this method, which forms the polling loop.
            reattemptJoin();
        }
    }

    private boolean shouldJoinFailForExpiredMeeting(MeetingDetails details){
        // True only when all three conditions hold; for example, an expired, non-impromptu meeting
        // seen after entering the hallway returns false and keeps polling.
        return details.hasExpired() && !details.isLockedAndImpromptu() && !appStateModel.isInHallway();
    }

    protected void reattemptJoin() {
        // Removing before posting keeps at most one poll queued; with the default 20,000 ms, the
        // next request goes out 20 seconds after the latest response or failure.
        removePollingCallbacks();
        pollingHandler.postDelayed(pollingRunnable, currentPollingIntervalInMs);
    }

    private Runnable pollingRunnable = new Runnable() {
        @Override
        public void run() {

            // Reuses the attendee id from initiateJoin so every poll uses the same attendee
            // identity.
            joinController.joinByMeetingId(meetingId, attendeeId, namePreference.get(), emailPreference.get());
        }
    };

    protected void initializeJoinOptions() {
        // The audio option is chosen only once; later poll responses keep the first choice unless
        // an on-demand start type overrides it.
        if (joinOptions.getAudioOption() == null) {
            AudioInfo audioInfo = getJoinDetails().getAudioInfo();
            AudioInfo.AudioType audioType = audioInfo != null ? audioInfo.getType() : null;
            // Missing audio info or type means no audio, DISCONNECTED, just like unknown types in
            // the default case.
            if (audioType == null) {
                joinOptions.setAudioOption(AudioOption.DISCONNECTED);
            } else {
                switch (audioType) {
                    case VOIP_AND_PSTN:
                        joinOptions.setAudioOption(audioUserPreference);
                        break;
                    case VOIP_ONLY:
                        joinOptions.setAudioOption(AudioOption.VOIP);
                        break;
                    case PSTN_ONLY:
                        joinOptions.setAudioOption(AudioOption.PSTN);
                        break;
                    default:
                        joinOptions.setAudioOption(AudioOption.DISCONNECTED);
                }
            }
        }
        // Applied on every call, after the audio choice, so an on-demand start always overrides
        // the defaults.
        applyOnDemandJoinOptionsIfAvailable();
    }

    /**
     * Apply on demand join options that are passed when user opts not to join with default(user setting/preference) options.
     */
    private void applyOnDemandJoinOptionsIfAvailable() {
        if (onDemandStartType != null && onDemandStartType != OnDemandStartType.NONE) {
            switch (onDemandStartType) {
                // Commuter mode leaves the audio option as chosen above.
                case COMMUTER_MODE:
                    joinOptions.setCommuterModeUponJoin(true);
                    break;
                case PSTN:
                    joinOptions.setAudioOption(AudioOption.PSTN);
                    joinOptions.setCommuterModeUponJoin(false);
                    break;
                // Any other non-NONE start type forces VOIP without commuter mode.
                default:
                    joinOptions.setAudioOption(AudioOption.VOIP);
                    joinOptions.setCommuterModeUponJoin(false);
            }
        }
    }

    protected void setJoinInProgress() {

        // Clears the failure reason too, so a status query never pairs IN_PROGRESS with an older
        // failure.
        joinStatus.status = IJoinStatus.Status.IN_PROGRESS;
        joinStatus.failureReason = null;
    }

    /**
     * Records and announces the failure but does not stop the service; callers decide whether to
     * retry or stop.
     */
    protected void setJoinFailure(IJoinStatus.FailureReason failure) {
        joinStatus.status = IJoinStatus.Status.FAILED;
        joinStatus.failureReason = failure;
        bus.post(new JoinFailedEvent(failure));
        joinFlowEventBuilder.onJoinFailed(failure);
    }

    /**
     * Clients cast the IBinder from onBind to this class and call getService to reach the
     * IJoinBinder methods.
     */
    public class JoinBinder extends Binder {

        public IJoinBinder getService() {
            return JoinService.this;
        }
    }

    /**
     * Mutable status pair read by isJoinInProgress, isWaitingForPassword, getStatus and
     * getFailureReason.
     */
    protected class JoinStatus {
        protected IJoinStatus.FailureReason failureReason;
        protected IJoinStatus.Status status;
    }

    /**
     * Triggered by the session's "passwordInvalid" event; the session is kept, so the next
     * onPasswordEntered retries through tryNewPassword.
     */
    private void onPasswordInvalid() {
        meetingPassword = null;
        joinStatus.status = IJoinStatus.Status.WAITING_FOR_PASSWORD;
        bus.post(new MeetingPasswordValidationFailedEvent());
    }

    /**
     * Runs on whatever thread fired "sessionJoined"; telemetry and storage run there, and the
     * handoff is posted to the main looper.
     */
    private void onSessionConnectionSuccessful(final ISession session) {
        Gson gson = new GsonBuilder().create();
        final MeetingDetails meetingDetails = gson.fromJson(meetingDetailsJson, MeetingDetails.class);

        // Measured from the latest joinMeeting call; for example, details at 1,000 ms and
        // sessionJoined at 4,500 ms give 3,500 ms.
        long timeToSession = System.currentTimeMillis() - joinInitiationTime;
        joinFlowEventBuilder.setTimeToSession(timeToSession);
        joinOptions.setTimeToSession(timeToSession);
        joinFlowEventBuilder.onJoinSuccessful();
        analyticsManager.trackJoinEvent();

        logApi.setMeetingId(meetingDetails.getId());
        // Assumes the details carry screen-viewing details; a missing object would throw here.
        logApi.setMcsSessionId(meetingDetails.getScreenViewingDetails().getSessionId());
        logApi.setSessionTrackingId(polarisGlobalEventMeasuresBuilder.getSessionTrackingId());
        logApi.setParticipantId(session.getParticipant().getMyParticipantId());

        polarisGlobalEventMeasuresBuilder.setPropertiesAvailableOnSessionConnected(meetingDetails.getId(),meetingDetails.getScreenViewingDetails().getSessionId(),session);

        joinSessionPolarisEventBuilder.onSessionConnectionSuccessful(meetingDetails.getId());

        recentMeetingsStorageManager.addRecentMeeting(meetingDetails, profileId, roomId);
        setFreeUserLimitInJoinOptions(meetingDetails);

        logger.log(ILogger.Target.CrashReporter, Log.INFO, TAG, ">>> Post event to call sessionService.onSessionConnected from " + getClass().getSimpleName() + " - onSessionConnectionSuccessful");
        // The call into sessionService, the bus post and stop then run on the main thread,
        // whatever thread raised the session event.
        new Handler(getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                logger.log(ILogger.Target.CrashReporter, Log.INFO, TAG, ">>> Call sessionService.onSessionConnected from " + getClass().getSimpleName() + " - onSessionConnectionSuccessful");
                sessionService.onSessionConnected(session, meetingDetails, joinOptions);
                passwordTimePolarisEventBuilder.onMeetingJoined();
                bus.post(new SessionConnectedEvent());
                // Once SessionService owns the session, this service unbinds and stops;
                // SessionService stays started.
                stop();
            }
        });
    }

    /**
     * Get free user limit in seconds for the current user and set it into the join options.
     *
     * Note: A stored preference value is used if set, else it's set from the meeting details response.
     */
    private void setFreeUserLimitInJoinOptions(MeetingDetails meetingDetails){
        // -1 means no stored value; fall back to the meeting's session limit in minutes
        if (freeUserLimitSecs.get() != -1){
            joinOptions.setFreeUserLimitSecs(freeUserLimitSecs.get());
        } else {
            // The session limit is taken as minutes and converted to seconds; for example, a limit
            // of 40 gives 2,400.
            joinOptions.setFreeUserLimitSecs(meetingDetails.getSessionLimit()*60);
        }
    }

    /**
     * Synchronized so that onServiceConnected and joinMeeting cannot both create a session for the
     * same join.
     */
    private synchronized void connectSession(final JsonObject meetingDetailsJson) {
        if (session == null) {
            try {
                // Converts the Gson details to an org.json object for the session factory;
                // malformed text lands in the JSONException catch.
                JSONObject joinParams = new JSONObject(meetingDetailsJson.toString());
                // Taken before creation so mcsJoinTime covers session creation, listener setup and
                // the join until "sessionJoined".
                final long mcsJoinAttemptTime = System.currentTimeMillis();
                // getJoinDetails parses a fresh MeetingDetails. These settings therefore go only
                // into the session being created, never back into meetingDetailsJson. The
                // telemetry environment is always LIVE and the access code type is always SPEAKER
                // when audio info is present.
                AudioInfo audioInfo = getJoinDetails().getAudioInfo();
                if (audioInfo != null) {
                    audioInfo.setTelemetryEnvironment(AQMEnvironment.telemetryFromEnvironment(Environments.LIVE));
                    Log.d(TAG, "Telemetry environment is " + audioInfo.getTelemetryEnvironment().name());
                    audioInfo.setAccessCodeType(IAudioInfo.AccessCodeType.SPEAKER);
                }
                session = sessionFactory.createSession(joinParams, audioInfo );
                // All listeners are registered before connectSession(session) starts the join, so
                // no early event is missed.
                session.on("sessionJoined", new EventEmitter.Runnable() {
                    @Override
                    public boolean run(Object... args) {
                        // MCS session is connected.
                        appStateModel.setSessionInProgress(true);
                        joinOptions.setMcsJoinTime(System.currentTimeMillis() - mcsJoinAttemptTime);
                        onSessionConnectionSuccessful(session);
                        return false;
                    }
                });
                session.on("connectionError", new EventEmitter.Runnable() {

                    @Override
                    public boolean run(Object... args) {
                        // Expects the first argument to be an integer error code, which
                        // ServerErrorMapper turns into a failure reason.
                        int errorNum = (int) args[0];
                        onSessionConnectionFailed(ServerErrorMapper.INSTANCE.joinStatusFromMCSError(errorNum));
                        return false;
                    }
                });
                session.on("connectionTimeout", new EventEmitter.Runnable() {

                    @Override
                    public boolean run(Object... args) {
                        onSessionConnectionFailed(IJoinStatus.FailureReason.CONNECTION_TIMEOUT);
                        return false;
                    }
                });

                session.on("genericErrorOccurred", new EventEmitter.Runnable() {

                    @Override
                    public boolean run(Object... args) {
                        onSessionConnectionFailed(IJoinStatus.FailureReason.UNEXPECTED_ERROR);
                        return false;
                    }
                });

                // A failed reconnect is reported the same way as a connection timeout.
                session.on("reconnectFailed", new EventEmitter.Runnable() {
                    @Override
                    public boolean run(Object... args) {
                        onSessionConnectionFailed(IJoinStatus.FailureReason.CONNECTION_TIMEOUT);
                        return false;
                    }
                });

                session.on("passwordInvalid", new EventEmitter.Runnable() {
                    @Override
                    public boolean run(Object... args) {
                        onPasswordInvalid();
                        return false;
                    }
                });

                // Starts the blocking join on a background thread, with the stored password if one
                // exists.
                connectSession(session);
            } catch (JSONException | ApiException e) {
                onSessionConnectionFailed(IJoinStatus.FailureReason.SERVER_ERROR);
                logger.log(ILogger.Target.All, Log.ERROR, TAG, e.getMessage() + "\n" + e);
            }
        } else {
            // A repeated call only logs and reports a non-fatal error; the existing session is not
            // joined again.
            logger.log(ILogger.Target.CrashReporter, Log.INFO, TAG, ">>> JoinService.connectSession() in JoinService - Called after session was already created.");
            crashReporter.reportNonFatal(new Exception("JoinService.connectSession() called after session was already created."));
        }
    }

    private void removePollingCallbacks() {
        // Cancels only the queued poll; a join request already sent still delivers its event.
        pollingHandler.removeCallbacks(pollingRunnable);
    }
}
