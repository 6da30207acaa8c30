/*
 * Turns session lifecycle events into model updates and Otto bus events. setup registers handlers
 * on the session and its participant for connection loss and recovery, each way of leaving,
 * presenter and recording changes, and delegation tokens, and it also seeds the token from the
 * meeting details. Every LeaveSessionEvent is posted through onLeaveSession, and its reason tells
 * the cases apart. leaveSession, endSession and dispose make their session calls on new threads;
 * the first two post LeaveInitiatedEvent first, while dispose posts nothing. The stored delegation
 * token decides whether endSession also ends the meeting through the networking task.
 */
package com.dalvalix.android.delegate;

import android.os.Handler;
import android.text.TextUtils;

import com.pelvaro.commoncomponents.api.ApiException;
import com.pelvaro.commoncomponents.api.ISession;
import com.pelvaro.commoncomponents.participant.IParticipantData;
import com.pelvaro.commoncomponents.utils.events.EventEmitter;
import com.dalvalix.android.delegate.api.ISessionDelegate;
import com.dalvalix.android.event.GetMeetingInviteSuccessEvent;
import com.dalvalix.android.event.session.EndSessionInitiatedEvent;
import com.dalvalix.android.event.session.LeaveInitiatedEvent;
import com.dalvalix.android.event.session.LeaveSessionEvent;
import com.dalvalix.android.event.session.NetworkConnectionChangedEvent;
import com.dalvalix.android.event.session.ParticipantDetailsUpdatedEvent;
import com.dalvalix.android.event.session.PresenterChangedEvent;
import com.dalvalix.android.event.session.SessionRecordingChangedEvent;
import com.dalvalix.android.model.api.IParticipantModel;
import com.dalvalix.android.model.api.ISessionModel;
import com.dalvalix.android.networking.request.ReportAttendeeRequest;
import com.dalvalix.android.networking.task.api.IEndMeetingTask;
import com.dalvalix.android.networking.task.api.IGetMeetingInviteTask;
import com.dalvalix.android.networking.task.api.IReportAttendeeTask;
import com.dalvalix.android.networking.util.api.INetworkUtils;
import com.dalvalix.android.telemetry.SessionEventBuilder;
import com.dalvalix.core.repository.meeting.model.MeetingDetails;
import com.dalvalix.core.repository.meeting.model.ScreenViewingDetails;
import com.squareup.otto.Bus;

import static com.dalvalix.android.event.session.LeaveSessionEvent.LeaveReason.DISMISSED;
import static com.dalvalix.android.event.session.LeaveSessionEvent.LeaveReason.SESSION_DOES_NOT_EXIST_OR_TERMINATED;
import static com.dalvalix.android.event.session.LeaveSessionEvent.LeaveReason.SESSION_ENDED;
import static com.dalvalix.android.event.session.LeaveSessionEvent.LeaveReason.SESSION_ENDED_BY_CALL;
import static com.dalvalix.android.event.session.LeaveSessionEvent.LeaveReason.SESSION_LEFT;
import static com.dalvalix.android.event.session.LeaveSessionEvent.LeaveReason.SESSION_LEFT_RECONNECT_FAILED;
import static com.dalvalix.android.event.session.LeaveSessionEvent.LeaveReason.SESSION_LEFT_WHILE_CONNECTION_LOST;
import static com.dalvalix.android.event.session.LeaveSessionEvent.LeaveReason.USER_ENDED_SESSION;
import static com.dalvalix.android.model.api.ISessionModel.NetworkConnectionState.CONNECTED;
import static com.dalvalix.android.model.api.ISessionModel.NetworkConnectionState.CONNECTION_LOST;

public class SessionDelegate implements ISessionDelegate {
    /**
     * In milliseconds, as handler.postDelayed expects; a reconnect inside this window cancels the
     * pending connection-lost event.
     */
    private static final long CONNECTION_LOST_NOTIFICATION_DELAY = 1000; // 1 second

    private ISession session;
    private ISessionModel sessionModel;
    private IParticipantModel participantModel;
    private Bus bus;
    private IEndMeetingTask endMeetingTask;
    private MeetingDetails meetingDetails;
    private INetworkUtils networkUtils;
    private SessionEventBuilder sessionEventBuilder;
    private IGetMeetingInviteTask getMeetingInviteTask;
    private IReportAttendeeTask reportAttendeeTask;
    /**
     * Read by the sessionended and sessionleft handlers, where it outranks every other reason; a
     * null value would throw there when it is unboxed.
     */
    private Boolean meetingIsEndedByCall = false;
    /**
     * The reconnected and booted handlers remove all callbacks and messages from this handler, so
     * anything else queued on it is cleared too, not only the delayed connection-lost post.
     */
    private Handler handler;

    public SessionDelegate(ISession session,
                           ISessionModel sessionModel,
                           Bus bus,
                           IEndMeetingTask endMeetingTask,
                           MeetingDetails meetingDetails,
                           INetworkUtils networkUtils,
                           SessionEventBuilder sessionEventBuilder,
                           IGetMeetingInviteTask getMeetingInviteTask,
                           IParticipantModel participantModel,
                           IReportAttendeeTask reportAttendeeTask,
                           Handler handler) {
        this.session = session;
        this.sessionModel = sessionModel;
        this.bus = bus;
        this.endMeetingTask = endMeetingTask;
        this.meetingDetails = meetingDetails;
        this.networkUtils = networkUtils;
        this.sessionEventBuilder = sessionEventBuilder;
        this.getMeetingInviteTask = getMeetingInviteTask;
        this.participantModel = participantModel;
        this.reportAttendeeTask = reportAttendeeTask;
        this.handler = handler;
    }

    @Override
    public void setup() {
        session.on("connectionLost", args -> {
            // Example: lost at 0 ms and reconnected at 400 ms posts only CONNECTED; reconnected at
            // 1500 ms means CONNECTION_LOST was already posted at 1000 ms and CONNECTED follows.
            handler.postDelayed(
                    () -> bus.post(new NetworkConnectionChangedEvent(CONNECTION_LOST)),
                    CONNECTION_LOST_NOTIFICATION_DELAY);
            return false;
        });

        session.on("reconnected", new EventEmitter.Runnable() {
            @Override
            public boolean run(Object... args) {
                // Dropping the pending connection-lost post keeps a short drop off the bus.
                handler.removeCallbacksAndMessages(null);
                bus.post(new NetworkConnectionChangedEvent(CONNECTED));
                return false;
            }
        });

        session.on("reconnectFailed", new EventEmitter.Runnable() {
            @Override
            public boolean run(Object... args) {
                onLeaveSession(SESSION_LEFT_RECONNECT_FAILED);
                return false;
            }
        });

        session.on("sessionended", new EventEmitter.Runnable() {
            @Override
            public boolean run(Object... args) {
                // Reasons are checked in order: ended by call first, then ended by this user as
                // recorded in the session model, otherwise a plain SESSION_ENDED.
                onLeaveSession(meetingIsEndedByCall
                        ? SESSION_ENDED_BY_CALL
                        : (sessionModel.isSessionEndedByUser() ? USER_ENDED_SESSION : SESSION_ENDED));
                return false;
            }
        });

        session.on("booted", new EventEmitter.Runnable() {
            @Override
            public boolean run(Object... args) {
                // Cancelling the pending connection-lost post stops it from arriving after the
                // dismissal.
                handler.removeCallbacksAndMessages(null);
                onLeaveSession(DISMISSED);
                return false;
            }
        });

        session.on("sessionleft", new EventEmitter.Runnable() {
            @Override
            public boolean run(Object... args) {
                onLeaveSession(meetingIsEndedByCall
                        ? SESSION_ENDED_BY_CALL
                        : SESSION_LEFT);
                return false;
            }
        });

        session.on("presenterChanged", new EventEmitter.Runnable() {
            @Override
            public boolean run(Object... args) {
                int newPresenterId = (int) args[0];
                // The previous id is read before it is overwritten so the event can carry both;
                // args[0] must be a boxed Integer or the cast throws.
                int previousPresenterId = sessionModel.getPresenterId();
                sessionModel.setPresenterId(newPresenterId);
                bus.post(new PresenterChangedEvent(newPresenterId, previousPresenterId));
                return false;
            }
        });

        session.on("sessionRecordingToggled", new EventEmitter.Runnable() {
            @Override
            public boolean run(Object... args) {
                boolean isRecording = (boolean) args[0];
                sessionEventBuilder.onSessionRecordingChanged(isRecording);
                sessionModel.setSessionRecording(isRecording);
                bus.post(new SessionRecordingChangedEvent(isRecording));
                return false;
            }
        });

        session.getParticipant().on("delegationTokenReceived", new EventEmitter.Runnable() {
            @Override
            public boolean run(Object... args) {
                String newDelegationToken = (String) args[0];
                // A token from the participant replaces whatever the model holds, including one
                // seeded from the meeting details below.
                sessionModel.setDelegationToken(newDelegationToken);
                return false;
            }
        });

        // The token is seeded only when both the screen-viewing details and their token are
        // non-null; otherwise the model keeps its current token.
        ScreenViewingDetails screenViewingDetails = meetingDetails.getScreenViewingDetails();
        if (screenViewingDetails != null){
            String meetingDelegationToken = screenViewingDetails.getDelegationToken();
            if (meetingDelegationToken != null) {
                sessionModel.setDelegationToken(meetingDelegationToken);
            }
        }
    }

    @Override
    public void leaveSession() {
        // Posted on the caller's thread before the leave starts; the leave itself runs on a new
        // thread, so the caller does not wait for it.
        bus.post(new LeaveInitiatedEvent());
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (session.isConnected()) {
                    try {
                        // A successful leave posts nothing here, so the reason can only come from
                        // the handlers registered in setup; a failure posts
                        // SESSION_DOES_NOT_EXIST_OR_TERMINATED.
                        session.leave();
                    } catch (ApiException e) {
                        onLeaveSession(SESSION_DOES_NOT_EXIST_OR_TERMINATED);
                    }

                    // This check runs even after an exception, so a failed leave on a lost
                    // connection posts two events: the does-not-exist reason, then
                    // SESSION_LEFT_WHILE_CONNECTION_LOST.
                    if (sessionModel.getNetworkConnectionState() != CONNECTED ||
                            !networkUtils.isNetworkAvailable()) {
                        onLeaveSession(SESSION_LEFT_WHILE_CONNECTION_LOST);
                    }
                } else {
                    // With no connection there is nothing to leave, so the reason is posted
                    // directly.
                    onLeaveSession(SESSION_DOES_NOT_EXIST_OR_TERMINATED);
                }
            }
        }).start();
    }

    @Override
    public void dispose() {
        // Leaves without posting anything and drops any ApiException, so this method never
        // produces a LeaveSessionEvent.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (session.isConnected()) {
                    try {
                        session.leave();
                    } catch (ApiException ignore) {
                    }
                }
            }
        }).start();
    }

    private void onLeaveSession(LeaveSessionEvent.LeaveReason reason) {
        bus.post(new LeaveSessionEvent(reason));
    }

    @Override
    public void endSession() {
        // Ending the meeting through the networking task needs the delegation token. Without a
        // token, only the session-level end below runs and no EndSessionInitiatedEvent is posted.
        String delegationToken = sessionModel.getDelegationToken();
        if (delegationToken != null) {
            endMeetingTask.endMeeting(
                    sessionModel.getMeetingDetails().getId(),
                    delegationToken);

            bus.post(new EndSessionInitiatedEvent());
        }

        bus.post(new LeaveInitiatedEvent());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    session.endSession();
                } catch (ApiException e) {
                    // The connection check below posts the leave when the connection is lost.
                    if (sessionModel.getNetworkConnectionState() == CONNECTED && networkUtils.isNetworkAvailable()) {
                        onLeaveSession(SESSION_DOES_NOT_EXIST_OR_TERMINATED);
                    }
                }

                // Example: in CONNECTION_LOST with the network up, a failing endSession posts
                // nothing in the catch and this check posts SESSION_LEFT_WHILE_CONNECTION_LOST; in
                // CONNECTED with the network up, a failure posts only the does-not-exist reason.
                if (sessionModel.getNetworkConnectionState() != CONNECTED ||
                        !networkUtils.isNetworkAvailable()) {
                    onLeaveSession(SESSION_LEFT_WHILE_CONNECTION_LOST);
                }
            }
        }).start();

    }

    @Override
    public void getInvitationText() {
        // isEmpty also treats null as empty, so with no cached text a fetch starts with the
        // meeting id and subject, and nothing is posted here.
        if (TextUtils.isEmpty(sessionModel.getInvitationText())) {
            MeetingDetails meetingDetails = sessionModel.getMeetingDetails();
            getMeetingInviteTask.getInvitation(meetingDetails.getId(), meetingDetails.getSubject());
        } else {
            // Cached text is still delivered as a success event, posted from a new thread instead
            // of the caller's.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    bus.post(new GetMeetingInviteSuccessEvent(sessionModel.getInvitationText(), meetingDetails.getSubject()));
                }
            }).start();
        }
    }

    @Override
    public void onParticipantDetailsUpdated(ParticipantDetailsUpdatedEvent event) {
        // The request pairs this user's participant id with the name and email from the event and
        // is sent under the session id from the model.
        IParticipantData myParticipantData = participantModel.getMyParticipantData();
        ReportAttendeeRequest request = new ReportAttendeeRequest(
                myParticipantData.getId(),
                event.getName(),
                event.getEmail());

        reportAttendeeTask.reportAttendee(
                sessionModel.getSessionId(), request);
    }

    @Override
    public void setMeetingIsEndedByCall(Boolean meetingIsEndedByCall) {
        // This must be set before the sessionended or sessionleft event arrives to change the
        // leave reason.
        this.meetingIsEndedByCall = meetingIsEndedByCall;
    }
}
