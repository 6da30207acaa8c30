/*
 * Runs the organizer's path for starting or rejoining a meeting as a bound Android service layered
 * on JoinService. A caller starts and binds the service, gets this instance through
 * StartMeetingBinder, and calls initiateJoin, startMeeting or startSession. The start controller's
 * replies come back on the Otto bus through the @Subscribe handlers here, which either ask the
 * user for a password or pass to joinOrStartMeeting. That method joins a session that is already
 * running or asks the controller to start one. The handlers share state across these callbacks
 * through inherited fields such as meetingId, meetingPassword, meetingDetailsJson, joinOptions and
 * joinStatus.
 */
package com.dalvalix.android.service;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.pelvaro.commoncomponents.api.ApiException;
import com.pelvaro.commoncomponents.api.ISession;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.dalvalix.android.DalvaLixApp;
import com.dalvalix.android.controller.api.IStartController;
import com.dalvalix.android.di.component.StartMeetingComponent;
import com.dalvalix.android.event.join.GetAuthenticatedMeetingDetailsFailedEvent;
import com.dalvalix.android.event.join.GetAuthenticatedMeetingDetailsSuccessEvent;
import com.dalvalix.android.event.join.GetMeetingDetailsFailedEvent;
import com.dalvalix.android.event.join.GetProfileDetailsEvent;
import com.dalvalix.android.event.join.GetProfileDetailsFailedEvent;
import com.dalvalix.android.event.join.GetRoomDetailsEvent;
import com.dalvalix.android.event.join.GetRoomDetailsFailedEvent;
import com.dalvalix.android.event.join.MeetingPasswordRequiredEvent;
import com.dalvalix.android.event.join.StartMeetingFailedEvent;
import com.dalvalix.android.event.join.StartMeetingSuccessfulEvent;
import com.dalvalix.android.networking.request.EndMeetingRequest;
import com.dalvalix.android.networking.util.HttpStatus;
import com.dalvalix.android.service.api.IJoinStatus;
import com.dalvalix.android.service.api.IStartMeetingBinder;
import com.dalvalix.android.service.util.JoinServiceHelpers;
import com.dalvalix.android.telemetry.JoinFlowEventBuilder;
import com.dalvalix.core.logging.api.ILogger;
import com.dalvalix.core.network.event.NetworkUnavailableEvent;
import com.dalvalix.core.repository.meeting.OnDemandStartType;
import com.dalvalix.core.repository.meeting.model.MeetingDetails;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;
import javax.inject.Named;

/**
 * Implements IStartMeetingBinder itself, so the binder hands clients this service instance and
 * they call its methods directly.
 */
public class StartMeetingService extends JoinService implements IStartMeetingBinder {

    private static final String TAG = StartMeetingService.class.getSimpleName();

    /**
     * Set in inject() and cleared in onDestroy(), so getStartMeetingComponent returns null before
     * injection and after the service is destroyed.
     */
    private StartMeetingComponent startMeetingComponent;

    /**
     * A single binder per service instance, so every onBind call returns the same object.
     */
    private StartMeetingBinder startMeetingBinder = new StartMeetingBinder();

    @Inject
    IStartController startController;

    @Inject
    @Named("COMMUTERMODE_UPON_START")
    boolean commuterModeUponStartUserPreference;

    /**
     * The injector fills this field and the base class's field of the same name through two
     * separate get() calls on one provider.
     */
    @Inject
    JoinFlowEventBuilder joinFlowEventBuilder;

    /**
     * START_NOT_STICKY from onStartCommand tells Android not to recreate the service after the
     * process is killed, so callers must start it again.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, StartMeetingService.class);
        context.startService(intent);
    }

    public static void bind(Context context, ServiceConnection serviceConnection) {
        Intent intent = new Intent(context, StartMeetingService.class);
        // Passing 0 instead of BIND_AUTO_CREATE means the bind does not create the service; the
        // connection arrives only once the service is started, for example through start().
        context.bindService(intent, serviceConnection, 0);
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Ignores the intent; all work arrives through the binder's method calls, not through
        // start commands.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Releases the component so nothing holds it after the service ends; callers of
        // getStartMeetingComponent then get null.
        startMeetingComponent = null;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return startMeetingBinder;
    }

    @Override
    protected void inject() {
        super.inject();

        // Runs after super.inject() and fills this class's @Inject fields from the application's
        // start-meeting component.
        startMeetingComponent = DalvaLixApp.get(this).getStartMeetingComponent();
        startMeetingComponent.inject(this);
    }

    @Override
    protected void connectSession(final ISession session) {

        // Starts the session on a new thread, not on the caller's thread. A null or empty password
        // selects the no-argument start.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(meetingPassword)) {
                    session.start();
                } else {
                    session.start(meetingPassword);
                }
            }
        }).start();
    }

    @Override
    protected void onSessionConnectionFailed(IJoinStatus.FailureReason failureReason) {

        // If the meeting is already live and has a delegation token, asks ProfileService to end
        // it, except when the session was full. It then stops SessionService, lets the base class
        // record the failure, and stops this service last.
        MeetingDetails meetingDetails = getJoinDetails();

        if (meetingDetails.isInSession()) {
            String delegationToken = meetingDetails.getScreenViewingDetails().getDelegationToken();

            if (delegationToken != null && failureReason != IJoinStatus.FailureReason.SESSION_IS_FULL) {
                EndMeetingRequest endMeetingRequest = new EndMeetingRequest(meetingDetails.getId(),
                        delegationToken);

                ProfileService.start(this, ProfileService.ProfileAction.EndMeeting, endMeetingRequest);
            }
        }

        SessionService.stop(this);

        super.onSessionConnectionFailed(failureReason);

        stop();
    }

    @Override
    public void initiateJoin(String meetingId, OnDemandStartType onDemandStartType) {
        // Records the target and marks the join as in progress before the request, so the handlers
        // that receive the reply see the current meetingId.
        this.meetingId = meetingId;
        this.onDemandStartType = onDemandStartType;

        setJoinInProgress();

        // The reply arrives asynchronously as a GetAuthenticatedMeetingDetailsSuccessEvent or a
        // GetAuthenticatedMeetingDetailsFailedEvent.
        startController.joinAuthenticatedMeeting(meetingId);

        logger.log(ILogger.Target.All, Log.INFO, TAG, "Start Initiated. MeetingID = " + meetingId);
    }

    @Override
    public void startMeeting(String meetingId, OnDemandStartType onDemandStartType) {
        initiateJoin(meetingId, onDemandStartType);
    }

    /**
     * Skips the authenticated-details request, because the caller already holds the meeting JSON.
     * It stores that JSON, parses it only to tag the meeting type, and marks the join as a
     * starting organizer session before initializeJoinOptions. meetingId is not set here.
     */
    @Override
    public void startSession(JsonObject meetingDetails, OnDemandStartType onDemandStartType) {
        this.onDemandStartType = onDemandStartType;

        meetingDetailsJson = meetingDetails;

        MeetingDetails meetingDetailPojo = new GsonBuilder()
                .create()
                .fromJson(meetingDetails, MeetingDetails.class);

        joinFlowEventBuilder.setMeetingType(meetingDetailPojo.getType());

        bindToSessionService();

        joinOptions.setStartingSession(true);
        joinOptions.setHasJoinedAsOrganizer(true);

        initializeJoinOptions();
    }

    @Override
    public StartMeetingComponent getStartMeetingComponent() {
        return startMeetingComponent;
    }

    @Subscribe
    @Override
    public void onNetworkUnavailable(NetworkUnavailableEvent networkUnavailableEvent) {
        super.onNetworkUnavailable(networkUnavailableEvent);
    }

    @Subscribe
    @Override
    public void onGetMeetingDetailsFailed(GetMeetingDetailsFailedEvent getMeetingDetailsFailedEvent) {
        super.onGetMeetingDetailsFailed(getMeetingDetailsFailedEvent);
    }

    @Subscribe
    @Override
    public void onGetProfileDetails(GetProfileDetailsEvent getProfileDetailsEvent) {
        super.onGetProfileDetails(getProfileDetailsEvent);
    }

    @Subscribe
    @Override
    public void onGetProfileDetailsFailed(GetProfileDetailsFailedEvent getProfileDetailsFailedEvent) {
        super.onGetProfileDetailsFailed(getProfileDetailsFailedEvent);
    }

    @Subscribe
    @Override
    public void onGetRoomDetails(GetRoomDetailsEvent getRoomDetailsEvent) {
        super.onGetRoomDetails(getRoomDetailsEvent);
    }

    @Subscribe
    @Override
    public void onGetRoomDetailsFailed(GetRoomDetailsFailedEvent getRoomDetailsFailedEvent) {
        super.onGetRoomDetailsFailed(getRoomDetailsFailedEvent);
    }

    /**
     * Keeps the raw JSON so onPasswordEntered can parse it again later. If a password is required
     * and none has been entered, the join waits in WAITING_FOR_PASSWORD and posts whether the
     * meeting is already in session. Otherwise it proceeds. For example, a first attempt with
     * meetingPassword null waits; once a password has been entered, the same details go straight
     * through.
     */
    @Subscribe
    public void onGetAuthenticatedMeetingDetails(GetAuthenticatedMeetingDetailsSuccessEvent getAuthenticatedMeetingDetailsSuccessEvent) {

        meetingDetailsJson = getAuthenticatedMeetingDetailsSuccessEvent.getDetailsJson();

        joinFlowEventBuilder.setIsOrganizer(true);
        joinOptions.setHasJoinedAsOrganizer(true);

        MeetingDetails meetingDetails = new GsonBuilder()
                .create()
                .fromJson(meetingDetailsJson, MeetingDetails.class);

        if (meetingDetails.isPasswordRequired() && TextUtils.isEmpty(meetingPassword)) {
            joinStatus.status = IJoinStatus.Status.WAITING_FOR_PASSWORD;
            passwordTimePolarisEventBuilder.onMeetingPasswordRequired();

            joinOptions.onMeetingPasswordRequired();

            bus.post(new MeetingPasswordRequiredEvent(meetingDetails.isInSession()));
        } else {
            joinOrStartMeeting(meetingDetails);
        }
    }

    @Subscribe
    public void onGetAuthenticatedMeetingDetailsFailed(GetAuthenticatedMeetingDetailsFailedEvent getAuthenticatedMeetingDetailsFailedEvent) {
        // Only PRECONDITION_FAILED ends the attempt, mapped through onStartMeetingFailedEvent so
        // the failure reason comes from the response JSON. Any other status calls reattemptJoin.
        if (getAuthenticatedMeetingDetailsFailedEvent.getErrorStatus() == HttpStatus.PRECONDITION_FAILED) {
            onStartMeetingFailedEvent(new StartMeetingFailedEvent(getAuthenticatedMeetingDetailsFailedEvent.getErrorStatus(), getAuthenticatedMeetingDetailsFailedEvent.getResponse()));
        } else {
            reattemptJoin();
        }
    }

    @Subscribe
    public void onStartMeetingSuccessful(StartMeetingSuccessfulEvent startMeetingSuccessfulEvent) {
        // Sets the starting flag again because this path can follow initiateJoin rather than
        // startSession.
        joinOptions.setStartingSession(true);

        joinMeeting(startMeetingSuccessfulEvent.getMeetingDetails());
    }

    @Subscribe
    public void onStartMeetingFailedEvent(StartMeetingFailedEvent startMeetingFailedEvent) {
        IJoinStatus.FailureReason failureReason;

        // Maps the HTTP status to a failure reason. For example, CONFLICT gives
        // START_FAILED_SESSION_IN_PROGRESS, and an unlisted status such as a server error gives
        // SERVER_ERROR.
        switch (startMeetingFailedEvent.getErrorStatus()) {
            case INVALID_AUTH:
                failureReason = IJoinStatus.FailureReason.START_FAILED_INVALID_AUTH;
                break;

            case PRECONDITION_FAILED:
                failureReason = JoinServiceHelpers.getFailureReasonFromJson(startMeetingFailedEvent.getResponse());
                break;

            case CONFLICT:
                failureReason = IJoinStatus.FailureReason.START_FAILED_SESSION_IN_PROGRESS;
                break;

            case NOT_FOUND:
                failureReason = IJoinStatus.FailureReason.MEETING_NOT_FOUND;
                break;

            default:
                failureReason = IJoinStatus.FailureReason.SERVER_ERROR;
                break;
        }

        setJoinFailure(failureReason);
    }

    /**
     * Puts the status back to IN_PROGRESS and keeps the password for connectSession. If a session
     * object exists, it retries the password on that session. Otherwise it parses the JSON stored
     * by onGetAuthenticatedMeetingDetails again, so that event must have arrived first.
     */
    @Override
    public void onPasswordEntered(String meetingPassword) {
        joinOptions.setMeetingPasswordEntryTime();
        joinOptions.setMeetingPassword(meetingPassword);

        joinStatus.status = IJoinStatus.Status.IN_PROGRESS;
        this.meetingPassword = meetingPassword;

        MeetingDetails meetingDetails = new Gson().fromJson(meetingDetailsJson, MeetingDetails.class);

        if (session != null) {
            session.tryNewPassword(this.meetingPassword);
        } else {
            joinOrStartMeeting(meetingDetails);
        }
    }

    @Override
    public void onPasswordCanceled() {
        // A failure to leave is only logged locally, so stopJoin still runs whether or not leave
        // succeeded.
        if (session != null) {
            try {
                session.leave();
            } catch (ApiException ex) {
                logger.log(ILogger.Target.Local, Log.INFO, TAG, "Error while leaving session: " + ex);
            }
        }

        stopJoin();
    }

    /**
     * Joining a running session uses the join commuter preference and marks this user as not the
     * first organizer. Otherwise it asks the controller to start the meeting with the start
     * preference, and the result comes back as StartMeetingSuccessfulEvent or
     * StartMeetingFailedEvent.
     */
    private void joinOrStartMeeting(MeetingDetails meetingDetails) {
        passwordTimePolarisEventBuilder.onMeetingJoined();

        if (meetingDetails.isInSession()) {
            joinOptions.setCommuterModeUponJoin(commuterModeUponJoinUserPreference);

            joinMeeting(meetingDetailsJson);

            joinFlowEventBuilder.setIsFirstOrganizer(false);
        } else {
            joinOptions.setCommuterModeUponJoin(commuterModeUponStartUserPreference);

            startController.startMeeting(meetingDetails.getId());
            joinFlowEventBuilder.setIsFirstOrganizer(true);
        }
    }

    /**
     * Returns the outer service typed as IStartMeetingBinder, so bound clients reach only that
     * interface's methods.
     */
    public class StartMeetingBinder extends Binder {
        public IStartMeetingBinder getService() {
            return StartMeetingService.this;
        }
    }
}
