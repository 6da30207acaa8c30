/*
 * Shows a non-cancelable progress dialog while one meeting start or join runs through a bound
 * StartMeetingService, then reports the outcome to the hosting activity. The factory methods pack
 * the join inputs into arguments, and onCreate unpacks them and starts and binds the service. Once
 * the service is bound, its component injects this fragment's fields, the fragment registers on
 * the Otto bus and initiateJoin picks one of four service calls. Results come back as bus events,
 * each mapped to a listener callback and usually followed by stopJoin. onStop unregisters and
 * unbinds, so a later onStart rebinds and runs initiateJoin again.
 */
package com.dalvalix.android.ui.fragment.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.dalvalix.android.DalvaLixApp;
import com.dalvalix.android.R;
import com.dalvalix.android.data.JoinInputParams;
import com.dalvalix.android.event.auth.LogoutSuccessfulEvent;
import com.dalvalix.android.event.join.JoinFailedEvent;
import com.dalvalix.android.event.join.MeetingPasswordRequiredEvent;
import com.dalvalix.android.event.join.MeetingPasswordValidationFailedEvent;
import com.dalvalix.android.event.session.SessionConnectedEvent;
import com.dalvalix.android.model.JoinOptions;
import com.dalvalix.android.model.api.IAppStateModel;
import com.dalvalix.android.service.LogoutService;
import com.dalvalix.android.service.StartMeetingService;
import com.dalvalix.android.service.api.IJoinStatus;
import com.dalvalix.android.service.api.IStartMeetingBinder;
import com.dalvalix.android.telemetry.JoinFlowEventBuilder;
import com.dalvalix.android.telemetry.JoinMethod;
import com.dalvalix.android.telemetry.polaris.JoinSessionPolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.JoinStartPolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder;
import com.dalvalix.android.ui.util.JoinType;
import com.dalvalix.core.authentication.event.AuthFailedEvent;
import com.dalvalix.core.logging.api.CrashReporterApi;
import com.dalvalix.core.logging.api.ILogApi;
import com.dalvalix.core.logging.api.ILogger;
import com.dalvalix.core.repository.meeting.OnDemandStartType;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

public class StartMeetingDialogFragment extends DialogFragment
{
    public static final String TAG = "StartMeetingDialogFragment";
    private static final String TAG_PASSWORD_FRAGMENT = "TAG_PASSWORD_FRAGMENT";
    private static final String EXTRA_MEETING_ID = "EXTRA_MEETING_ID";
    private static final String EXTRA_PROFILE_ID = "EXTRA_PROFILE_ID";
    private static final String EXTRA_ROOM_ID = "EXTRA_ROOM_ID";
    private static final String EXTRA_SESSION_TRACKING_ID = "EXTRA_SESSION_TRACKING_ID";
    private static final String EXTRA_IS_STARTING = "EXTRA_IS_STARTING";
    private static final String EXTRA_JOIN_TYPE = "EXTRA_JOIN_TYPE";
    private static final String EXTRA_JOIN_URL = "EXTRA_JOIN_URL";
    private static final String EXTRA_MEETING_DETAILS_JSON = "EXTRA_MEETING_DETAILS_JSON";
    private static final String EXTRA_ON_DEMAND_START_TYPE = "EXTRA_ON_DEMAND_START_TYPE";

    @Inject
    IAppStateModel appStateModel;
    @Inject
    CrashReporterApi crashReporter;
    @Inject
    ILogApi loggingService;
    @Inject
    JoinFlowEventBuilder joinFlowEventBuilder;
    @Inject
    JoinSessionPolarisEventBuilder joinSessionPolarisEventBuilder;
    @Inject
    JoinStartPolarisEventBuilder joinStartPolarisEventBuilder;
    @Inject
    JoinOptions joinOptions;
    @Inject
    Bus bus;
    @Inject
    IPolarisGlobalEventMeasuresBuilder polarisGlobalEventMeasuresBuilder;

    /**
     * The hosting activity, cast in onAttach and cleared in onDetach; every callback checks it for
     * null because bus events can arrive after detach.
     */
    private OnJoinEventListener listener;
    /**
     * Set when the service connects and cleared in onStop, so unregistering and unbinding happen
     * at most once per binding.
     */
    private boolean isBound;
    private String profileId;
    private String roomId;
    private String meetingId;
    private boolean isStarting;
    private String sessionTrackingId;
    private String joinUrl;
    private OnDemandStartType onDemandStartType;
    private IStartMeetingBinder startMeetingService;
    private JoinType joinType;
    private JsonObject meetingDetailsJson;
    /**
     * Set once this dialog has sent its own join request. Nothing in this class resets it, so
     * after a rebind initiateJoin can tell its own running join from one started elsewhere.
     */
    private boolean joinIssued;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Assumes the service returns StartMeetingService.StartMeetingBinder; any other binder
            // type throws ClassCastException here.
            StartMeetingService.StartMeetingBinder binder = (StartMeetingService.StartMeetingBinder) service;
            startMeetingService = binder.getService();
            isBound = true;
            onServiceBound();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Clears only the service reference and leaves isBound set, so onStop still
            // unregisters and unbinds.
            startMeetingService = null;
        }
    };

    public static StartMeetingDialogFragment newInstance(JoinInputParams joinInputParams) {
        StartMeetingDialogFragment fragment = new StartMeetingDialogFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_MEETING_ID, joinInputParams.getMeetingId());
        args.putBoolean(EXTRA_IS_STARTING, joinInputParams.isStarting());
        // The join type is stored only when present; without the key onCreate leaves joinType null
        // and setJoinFlowTelemetry records nothing.
        if (joinInputParams.getJoinType() != null)
        {
            args.putInt(EXTRA_JOIN_TYPE, joinInputParams.getJoinType().getType());
        }
        args.putString(EXTRA_JOIN_URL, joinInputParams.getJoinUrl());
        args.putString(EXTRA_PROFILE_ID, joinInputParams.getProfileId());
        args.putString(EXTRA_ROOM_ID, joinInputParams.getRoomId());
        args.putString(EXTRA_SESSION_TRACKING_ID, joinInputParams.getSessionTrackingId());
        args.putSerializable(EXTRA_ON_DEMAND_START_TYPE, joinInputParams.getOnDemandStartType());
        fragment.setArguments(args);
        return fragment;
    }

    public static StartMeetingDialogFragment newInstance(JsonObject meetingDetailsJson, JoinType joinType, OnDemandStartType onDemandStartType) {
        StartMeetingDialogFragment fragment = new StartMeetingDialogFragment();
        Bundle args = new Bundle();
        // A JsonObject cannot go into a Bundle, so it is stored as its JSON text and parsed back
        // in onCreate; a null meetingDetailsJson throws here.
        args.putString(EXTRA_MEETING_DETAILS_JSON, meetingDetailsJson.toString());
        // This path always starts a meeting and sets no meeting, profile or room id, so those
        // fields stay null.
        args.putBoolean(EXTRA_IS_STARTING, true);
        args.putSerializable(EXTRA_ON_DEMAND_START_TYPE, onDemandStartType);
        if (joinType != null)
        {
            args.putInt(EXTRA_JOIN_TYPE, joinType.getType());
        }
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // Fails at attach time with a message naming the activity if it does not implement
            // OnJoinEventListener.
            listener = (OnJoinEventListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    activity.getClass().getSimpleName() + " does not implement " + OnJoinEventListener.class.getSimpleName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Together with the settings in onCreateDialog, this means only code paths in this class
        // close the dialog, never back presses or outside touches.
        setCancelable(false);

        Bundle args = getArguments();

        if (args != null) {
            isStarting = args.getBoolean(EXTRA_IS_STARTING, false);
            meetingId = args.getString(EXTRA_MEETING_ID, null);
            profileId = args.getString(EXTRA_PROFILE_ID, null);
            roomId = args.getString(EXTRA_ROOM_ID, null);
            sessionTrackingId = args.getString(EXTRA_SESSION_TRACKING_ID, null);
            joinUrl = args.getString(EXTRA_JOIN_URL, null);
            String meetingDetailsJsonString = args.getString(EXTRA_MEETING_DETAILS_JSON, null);
            onDemandStartType = (OnDemandStartType)args.getSerializable(EXTRA_ON_DEMAND_START_TYPE);

            // A missing or empty string leaves meetingDetailsJson null, so initiateJoin uses one
            // of its other branches.
            if (!TextUtils.isEmpty(meetingDetailsJsonString))
            {
                // Valid JSON that is not an object makes this cast throw.
                meetingDetailsJson = (JsonObject) new JsonParser().parse(meetingDetailsJsonString);
            }

            if (args.containsKey(EXTRA_JOIN_TYPE))
            {
                // The key is known to be present here, so the Manual default is never used.
                joinType = JoinType.from(args.getInt(EXTRA_JOIN_TYPE, JoinType.Manual.getType()));
            }

            // On a new instance the service is still null, so this path runs and initiateJoin
            // waits until onServiceBound.
            if (startMeetingService == null) {
                StartMeetingService.start(getActivity());
                StartMeetingService.bind(getActivity(), serviceConnection);
            } else {
                initiateJoin();
            }
        } else {
            // Without arguments there is nothing to join, so the dialog closes at once.
            dismiss();
        }
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        // onCreate has already read isStarting by the time the dialog is built, so the message
        // matches the request.
        dialog.setMessage(getString(isStarting ? R.string.message_starting_meeting : R.string.joining));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Runs again after each onStop, which drops the service reference, so returning to the
        // screen binds again.
        if (startMeetingService == null) {
            StartMeetingService.start(getActivity());
            StartMeetingService.bind(getActivity(), serviceConnection);
        } else {
            initiateJoin();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        try {

            Activity activity = getActivity();

            // The bus registration happens in onServiceBound, so unregistering is tied to isBound;
            // exceptions from unregistering or unbinding are reported as non-fatal instead of
            // crashing the stop.
            if (isBound && activity != null) {
                bus.unregister(this);
                isBound = false;
                activity.unbindService(serviceConnection);
                startMeetingService = null;
            }
        } catch (Exception e) {
            crashReporter.reportNonFatal(e);
        }
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        // Keeps a retained dialog from being dismissed when its view is destroyed
        if (dialog != null && getRetainInstance())
            dialog.setDismissMessage(null);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    private void stopJoin() {
        // The service may already be gone after a disconnect or unbind; the dialog is dismissed
        // either way.
        if (startMeetingService != null) {
            startMeetingService.stopJoin();
        }
        dismiss();
    }

    private void initiateJoin()
    {
        // With no service there is no join to drive, so the dialog simply closes.
        if (startMeetingService == null) {
            dismiss();
            return;
        }

        // If a session is already running, no join is sent and the listener is told at once that
        // the session is connected.
        if (appStateModel.isSessionInProgress())
        {
            DalvaLixApp globalApplication = (DalvaLixApp) getActivity().getApplication();
            globalApplication.getLogger().log(
                    ILogger.Target.CrashReporter,
                    Log.INFO,
                    getClass().getSimpleName(),
                    ">>> Starting Session Activity from " + getClass().getSimpleName() + " - initiateJoin");

            if (listener != null)
            {
                listener.onSessionConnected();
            }
            dismiss();
            return;
        }

        // While the service waits for a password, the password dialogs drive the flow, so this
        // dialog stays open and sends nothing.
        if (startMeetingService.isWaitingForPassword())
        {
            return;
        }

        if (startMeetingService.isJoinInProgress()) {
            // A join this dialog issued itself is left running across a rebind.
            if (!joinIssued) {
                onJoinAlreadyInProgress();
            }
        } else {
            // The inputs are checked in a fixed order: meeting details JSON, then a non-empty
            // profileId with roomId, then isStarting with meetingId, else a plain join by
            // meetingId. For example, a non-empty profileId uses initiateG2MMJoin even when
            // isStarting is true.
            if (meetingDetailsJson != null)
            {
                startMeetingService.startSession(meetingDetailsJson, onDemandStartType);
            }
            else if (!TextUtils.isEmpty(profileId)) {
                startMeetingService.initiateG2MMJoin(profileId, roomId);
            } else if (isStarting) {
                startMeetingService.startMeeting(meetingId, onDemandStartType);
            } else {
                startMeetingService.initiateJoin(meetingId, onDemandStartType);
            }
            joinIssued = true;
            setJoinFlowTelemetry();
        }
    }

    private void setJoinFlowTelemetry() {
        // With no join type from the arguments, no join-attempt telemetry is recorded at all.
        if (joinType == null)
        {
            return;
        }

        // This flag uses a null check only, while initiateJoin's profile branch also needs the id
        // to be non-empty.
        joinFlowEventBuilder.setIsG2MMJoin(profileId != null);

        // Join types not listed in the switch keep UNKNOWN.
        JoinMethod joinMethod = JoinMethod.UNKNOWN;

        switch (joinType)
        {
            case Manual:
                joinMethod = JoinMethod.MANUAL;
                break;
            case Notification:
                joinMethod = JoinMethod.NOTIFICATION;
                break;
            case Recent:
                joinMethod = JoinMethod.RECENT;
                break;
            case Calendar:
                joinMethod = JoinMethod.CALENDAR;
                break;
            case Url:
                joinMethod = JoinMethod.URL;
                break;
            case Profile:
                joinMethod = JoinMethod.PROFILE;
                break;
            case ProfileFab:
                joinMethod = JoinMethod.PROFILE_FAB;
                break;
            case HomeScreenFab:
                joinMethod = JoinMethod.HOME_SCREEN_FAB;
                break;
            case LauncherUrl:
                joinMethod = JoinMethod.LAUNCHER_URL;
                break;
            case ViewMyMeeting:
                joinMethod = JoinMethod.VIEW_MEETING;
                break;
            case HallwayLogin:
                joinMethod = JoinMethod.HALLWAY_LOGIN;
                break;
        }

        // Profile joins report the fixed label "G2M.me", URL joins report the URL, and when
        // neither is set the Polaris join method is not set.
        if (profileId != null)
        {
            updateJoinMethodTelemetry("G2M.me");
        }
        else if (joinUrl != null)
        {
            updateJoinMethodTelemetry(joinUrl);
        }
        if (meetingId != null)
        {
            joinStartPolarisEventBuilder.onMeetingIdAvailable(meetingId);
        }
        // Runs only for a join this dialog has just sent, because setJoinFlowTelemetry is called
        // only from the branch that sets joinIssued.
        joinOptions.onJoinAttempted();
        joinOptions.setJoinMethod(joinMethod);
        joinFlowEventBuilder.onJoinAttempted(joinMethod);

    }

    private void updateJoinMethodTelemetry(String joinMethod) {
        joinStartPolarisEventBuilder.setJoinMethod(joinMethod);
    }

    private void onServiceBound() {
        // The injected fields, including appStateModel and bus, are null until this runs, so it
        // must come before registering and before initiateJoin.
        startMeetingService.getStartMeetingComponent().inject(this);
        // Registering before initiateJoin means events posted while the join runs reach the
        // subscribers below.
        bus.register(this);
        updateGlobalEventMeasures();
        initiateJoin();
    }

    private void updateGlobalEventMeasures() {
        // The logging service gets the meeting id only when one exists, but the Polaris builder
        // below is given it even when it is null.
        if (meetingId != null)
        {
            loggingService.setMeetingId(meetingId);
        }
        polarisGlobalEventMeasuresBuilder.setMeetingId(meetingId);
        // The role is Organizer on every path, whether this dialog starts or joins.
        polarisGlobalEventMeasuresBuilder.setRole(IPolarisGlobalEventMeasuresBuilder.Role.Organizer);
        if (sessionTrackingId != null)
        {
            polarisGlobalEventMeasuresBuilder.setSessionTrackingId(sessionTrackingId);
        }
    }

    private void onJoinAlreadyInProgress() {
        Toast.makeText(getActivity(), getString(R.string.message_join_already_in_progress), Toast.LENGTH_LONG).show();
        // stopJoin also tells the service to stop the join that was already running, not just
        // closes this dialog.
        stopJoin();
    }

    private void onStartFailed(IJoinStatus.FailureReason reason) {
        if (listener != null) {
            // Reasons not listed fall to onServerError. MEETING_NOT_FOUND and INVALID_JOIN_INPUT
            // share one callback, as do BREAKOUTS_MISSING and MISSING_CAPABILITIES.
            switch (reason) {
                case NETWORK_ERROR:
                    listener.onNetworkUnavailable(meetingId, profileId, roomId, joinType);
                    break;
                case START_FAILED_SESSION_IN_PROGRESS:
                    listener.onSessionAlreadyInProgress();
                    break;
                case START_FAILED_CONNECTION_ISSUE:
                    listener.onSessionConnectionFailed();
                    break;
                case MEETING_NOT_FOUND:
                case INVALID_JOIN_INPUT:
                    listener.onInvalidInputError();
                    break;
                case MEETING_EXPIRED:
                    listener.onMeetingExpired();
                    break;
                case PROFILE_NOT_FOUND:
                    listener.onProfileInvalid();
                    break;
                case ROOM_NOT_FOUND:
                    listener.onRoomInvalid();
                    break;
                case START_FAILED_INVALID_AUTH:
                    listener.onInvalidAuth();
                    break;
                case SESSION_IS_FULL:
                    listener.onSessionIsFull();
                    break;
                case BREAKOUTS_MISSING:
                case MISSING_CAPABILITIES:
                    listener.onMissingCapabilities(reason);
                    break;
                default:
                    listener.onServerError(meetingId, profileId, roomId, joinType);
                    break;

            }
        }
        // Runs even with no listener, so every failure stops the service's join and closes the
        // dialog.
        stopJoin();
    }

    @Subscribe
    public void onSessionConnected(SessionConnectedEvent event) {
        if (listener != null) {
            listener.onSessionConnected();
        }
        // Only dismisses and skips stopJoin, so the connected session keeps running in the
        // service.
        dismiss();
    }

    @Subscribe
    public void onStartFailed(JoinFailedEvent event) {
        onStartFailed(event.getFailureReason());
    }

    @Subscribe
    public void onPasswordRequired(MeetingPasswordRequiredEvent event) {
        // getFragmentManager returns null when the fragment is not attached; the event is then
        // ignored and no password prompt appears.
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            StartMeetingPasswordDialogFragment existingFragment = (StartMeetingPasswordDialogFragment) getFragmentManager().findFragmentByTag(TAG_PASSWORD_FRAGMENT);
            // Any password dialog already showing is dismissed first, so at most one stays under
            // TAG_PASSWORD_FRAGMENT.
            if (existingFragment != null) {
                existingFragment.dismiss();
            }

            StartMeetingPasswordDialogFragment fragment;
            // The prompt text depends on whether the meeting is already in session (joining) or
            // not yet (starting).
            if(event.isMeetingInSession())
            {
                fragment = StartMeetingPasswordDialogFragment.newInstance(BasePasswordDialogFragment.PasswordDialogType.JOINING_MEETING);
            }
            else
            {
                fragment = StartMeetingPasswordDialogFragment.newInstance(BasePasswordDialogFragment.PasswordDialogType.STARTING_MEETING);
            }

            fragment.show(fm, TAG_PASSWORD_FRAGMENT);
        }
    }

    @Subscribe
    public void onPasswordValidationFailed(MeetingPasswordValidationFailedEvent event) {
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            StartMeetingPasswordDialogFragment existingFragment = (StartMeetingPasswordDialogFragment) getFragmentManager().findFragmentByTag(TAG_PASSWORD_FRAGMENT);
            if (existingFragment != null) {
                existingFragment.dismiss();
            }
            // After a failed validation the prompt is always the retry type, whatever type was
            // shown before.
            StartMeetingPasswordDialogFragment fragment = StartMeetingPasswordDialogFragment.newInstance(BasePasswordDialogFragment.PasswordDialogType.RETRY_PASSWORD);
            fragment.show(fm, TAG_PASSWORD_FRAGMENT);
        }
    }
    
    @Subscribe
    public void onAuthFailedEvent(AuthFailedEvent event) {
        switch (event.getErrorCode()) {
            case ERROR_TOKEN_EXPIRED:
                // An expired token starts a logout and leaves the join and this dialog in place;
                // onLogoutSuccessful then reports the expiry and stops the join.
                LogoutService.start(getActivity());
                break;
            case ERROR_NO_CONNECTION:
                if (listener != null) {
                    listener.onNetworkUnavailable(meetingId, profileId, roomId, joinType);
                }
                // A missing connection is reported with the same inputs as a network failure in
                // onStartFailed, so the activity can offer a retry.
                stopJoin();
                break;
            default:
                if (listener != null) {
                    listener.onServerError(meetingId, profileId, roomId, joinType);
                }
                stopJoin();
                break;
        }

    }

    @Subscribe
    public void onLogoutSuccessful(LogoutSuccessfulEvent event) {
        if (listener != null) {
            // Reached after the logout started for an expired token, so the activity is told the
            // token expired, not that a logout happened.
            listener.onAuthTokenExpired();
        }
        stopJoin();
    }
}
