/*
 * Runs an attendee join behind a non-cancelable progress dialog. onStart starts and binds
 * JoinService. When the binding arrives, the service's component injects this fragment, the
 * fragment registers on the Otto bus, sets the global telemetry measures and calls initiateJoin.
 * Outcomes return as bus events that map to host callbacks and dismiss the dialog. onStop
 * unregisters and unbinds, and a later onStart binds again and re-checks state in initiateJoin
 * rather than issuing a second join.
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

import com.dalvalix.android.DalvaLixApp;
import com.dalvalix.android.R;
import com.dalvalix.android.data.JoinInputParams;
import com.dalvalix.android.event.join.HallwayConnectedEvent;
import com.dalvalix.android.event.join.JoinFailedEvent;
import com.dalvalix.android.event.join.MeetingPasswordRequiredEvent;
import com.dalvalix.android.event.join.MeetingPasswordValidationFailedEvent;
import com.dalvalix.android.event.session.SessionConnectedEvent;
import com.dalvalix.android.model.JoinOptions;
import com.dalvalix.android.model.api.IAppStateModel;
import com.dalvalix.android.service.JoinService;
import com.dalvalix.android.service.api.IJoinBinder;
import com.dalvalix.android.service.api.IJoinStatus;
import com.dalvalix.android.telemetry.JoinFlowEventBuilder;
import com.dalvalix.android.telemetry.JoinMethod;
import com.dalvalix.android.telemetry.polaris.JoinSessionPolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.JoinStartPolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder;
import com.dalvalix.android.ui.util.JoinType;
import com.dalvalix.core.logging.api.CrashReporterApi;
import com.dalvalix.core.logging.api.ILogApi;
import com.dalvalix.core.logging.api.ILogger;
import com.dalvalix.core.repository.meeting.OnDemandStartType;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * Progress dialog of an attendee join. It binds JoinService, issues the join and hands the outcome
 * to its host activity (OnJoinEventListener): the session once connected, the hallway while the
 * organizer has not started (HallwayConnectedEvent), a password prompt, or a failure.
 */
public class JoinDialogFragment extends DialogFragment {

    public static final String TAG = "JoinDialogFragment";
    private static final String TAG_PASSWORD_FRAGMENT = "TAG_PASSWORD_FRAGMENT";
    private static final String EXTRA_MEETING_ID = "EXTRA_MEETING_ID";
    private static final String EXTRA_PROFILE_ID = "EXTRA_PROFILE_ID";
    private static final String EXTRA_ROOM_ID = "EXTRA_ROOM_ID";
    private static final String EXTRA_SESSION_TRACKING_ID = "EXTRA_SESSION_TRACKING_ID";
    private static final String EXTRA_JOIN_TYPE = "EXTRA_JOIN_TYPE";
    private static final String EXTRA_JOIN_URL = "EXTRA_JOIN_URL";
    private static final String EXTRA_ON_DEMAND_START_TYPE = "EXTRA_ON_DEMAND_START_TYPE";

    /**
     * These injected fields stay null until onServiceBound injects them from the JoinService
     * component, so none may be used before the service is bound.
     */
    @Inject
    Bus bus;
    @Inject
    JoinFlowEventBuilder joinFlowEventBuilder;
    @Inject
    JoinOptions joinOptions;
    @Inject
    IAppStateModel appStateModel;
    @Inject
    IPolarisGlobalEventMeasuresBuilder polarisGlobalEventMeasuresBuilder;
    @Inject
    JoinSessionPolarisEventBuilder joinSessionPolarisEventBuilder;
    @Inject
    CrashReporterApi crashReporter;
    @Inject
    JoinStartPolarisEventBuilder joinStartPolarisEventBuilder;
    @Inject
    ILogApi loggingService;

    /**
     * Set in onAttach and cleared in onDetach. Every use checks it for null, so outcomes reached
     * while detached only dismiss the dialog.
     */
    private OnJoinEventListener listener;
    /**
     * True from onServiceConnected until onStop unbinds. onStop uses it so that unregistering and
     * unbinding happen once per binding.
     */
    private boolean isBound;
    private String profileId;
    private String roomId;
    private String meetingId;
    private String sessionTrackingId;
    private String joinUrl;
    private OnDemandStartType onDemandStartType;
    private IJoinBinder joinService;
    private JoinType joinType;
    /**
     * Set once this instance has issued a join. initiateJoin uses it to tell its own running join,
     * which it waits on, from one started elsewhere, which it refuses. This fragment does not save
     * it in instance state.
     */
    private boolean joinIssued;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            JoinService.JoinBinder binder = (JoinService.JoinBinder) service;
            joinService = binder.getService();
            isBound = true;
            // The binding is marked before onServiceBound runs injection, registration and the
            // join.
            onServiceBound();
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Only the reference is cleared on a disconnect, and isBound stays true. onStop
            // therefore still unbinds, and the next onStart sees a null service and binds again.
            joinService = null;
        }
    };

    public static JoinDialogFragment newInstance(JoinInputParams joinInputParams) {
        JoinDialogFragment fragment = new JoinDialogFragment();
        Bundle args = new Bundle();
        args.putString(EXTRA_MEETING_ID, joinInputParams.getMeetingId());
        // The join type is stored only when present. Otherwise onCreate leaves joinType null, and
        // setJoinFlowTelemetry then skips all join-flow telemetry.
        if (joinInputParams.getJoinType() != null) {
            args.putInt(EXTRA_JOIN_TYPE, joinInputParams.getJoinType().getType());
        }
        args.putString(EXTRA_JOIN_URL, joinInputParams.getJoinUrl());
        args.putString(EXTRA_PROFILE_ID, joinInputParams.getProfileId());
        args.putString(EXTRA_ROOM_ID, joinInputParams.getRoomId());
        args.putString(EXTRA_SESSION_TRACKING_ID, joinInputParams.getSessionTrackingId());
        // A null OnDemandStartType is stored as null and read back as null in onCreate.
        args.putSerializable(EXTRA_ON_DEMAND_START_TYPE, joinInputParams.getOnDemandStartType());
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement OnJoinEventListener fails right at attach, with a
            // message naming its class.
            listener = (OnJoinEventListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(
                    activity.getClass().getSimpleName() + " does not implement " + OnJoinEventListener.class.getSimpleName());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The Back key cannot close the dialog. It ends only through a join outcome, stopJoin, or
        // missing arguments.
        setCancelable(false);

        Bundle args = getArguments();
        if (args != null) {
            meetingId = args.getString(EXTRA_MEETING_ID, null);
            profileId = args.getString(EXTRA_PROFILE_ID, null);
            roomId = args.getString(EXTRA_ROOM_ID, null);
            sessionTrackingId = args.getString(EXTRA_SESSION_TRACKING_ID, null);
            joinUrl = args.getString(EXTRA_JOIN_URL, null);
            onDemandStartType = (OnDemandStartType) args.getSerializable(EXTRA_ON_DEMAND_START_TYPE);
            if (args.containsKey(EXTRA_JOIN_TYPE)) {
                // The getInt default is never used because containsKey was checked first.
                // JoinType.from converts the stored int back to the enum.
                joinType = JoinType.from(args.getInt(EXTRA_JOIN_TYPE, JoinType.Manual.getType()));
            }
        } else {
            // Without arguments there is nothing to join.
            dismiss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getString(R.string.joining));
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * The service is started as well as bound, so the join goes on while the host is stopped.
     * The join is issued once the binding completes.
     */
    @Override
    public void onStart() {
        super.onStart();
        // joinService is null on the first start and after onStop, so the usual path starts and
        // binds. The else branch covers a start while the service is still bound and goes straight
        // to initiateJoin.
        if (joinService == null) {
            JoinService.start(getActivity());
            JoinService.bind(getActivity(), serviceConnection);
        } else {
            initiateJoin();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Failures while unregistering or unbinding are reported as non-fatal instead of being
        // thrown from onStop.
        try {
            Activity activity = getActivity();
            if (isBound && activity != null) {
                // Bus registration is dropped along with the binding, so no events are received
                // while stopped. The hallway check in initiateJoin covers what was missed.
                bus.unregister(this);
                isBound = false;
                activity.unbindService(serviceConnection);
                joinService = null;
            }
        } catch (Exception e) {
            crashReporter.reportNonFatal(e);
        }
    }

    @Override
    public void onDestroyView() {
        Dialog dialog = getDialog();
        // For a retained instance, clearing the dismiss message stops the view teardown on a
        // configuration change from also dismissing the fragment.
        if (dialog != null && getRetainInstance())
            dialog.setDismissMessage(null);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }

    private void onServiceBound() {
        // Injection must come first, because bus, appStateModel and the telemetry builders are
        // null until it runs. Registration must come before initiateJoin, so that no outcome event
        // is missed.
        joinService.getJoinComponent().inject(this);
        bus.register(this);
        updateGlobalEventMeasures();
        initiateJoin();
    }

    private void updateGlobalEventMeasures() {
        // The logging service gets the meeting id only when one is known, while the Polaris
        // builder is given it even when it is null.
        if (meetingId != null) {
            loggingService.setMeetingId(meetingId);
        }
        polarisGlobalEventMeasuresBuilder.setMeetingId(meetingId);
        polarisGlobalEventMeasuresBuilder.setRole(IPolarisGlobalEventMeasuresBuilder.Role.Attendee);
        if (sessionTrackingId != null) {
            polarisGlobalEventMeasuresBuilder.setSessionTrackingId(sessionTrackingId);
        }
    }

    /**
     * Stops the service's join if still bound and closes the dialog. dismissAllowingStateLoss lets
     * this run even after the host's state was saved.
     */
    private void stopJoin() {
        if (joinService != null) {
            joinService.stopJoin();
        }
        dismissAllowingStateLoss();
    }

    /**
     * A running session goes straight to the host; a pending password prompt is left alone; a
     * join this dialog issued and still running is awaited; another join still running is
     * refused; otherwise a new join is issued, by profile and room for a
     * personal room, else by meeting id.
     */
    private void initiateJoin() {
        // Without a bound service no join can run, so the dialog just closes.
        if (joinService == null) {
            dismissAllowingStateLoss();
            return;
        }

        // An already running session skips the join entirely. The host is told the session is
        // connected, and the dialog closes.
        if (appStateModel.isSessionInProgress()) {
            DalvaLixApp globalApplication = (DalvaLixApp) getActivity().getApplication();
            globalApplication.getLogger().log(
                    ILogger.Target.CrashReporter,
                    Log.INFO,
                    getClass().getSimpleName(),
                    ">>> Starting Session Activity from " + getClass().getSimpleName() + " - initiateJoin");
            if (listener != null) {
                listener.onSessionConnected();
            }
            dismissAllowingStateLoss();
            return;
        }

        // While the service waits for a password nothing is re-issued, so the open password prompt
        // keeps control of the flow.
        if (joinService.isWaitingForPassword()) {
            return;
        }

        if (joinService.isJoinInProgress()) {
            if (joinIssued) {
                // The hallway may have been reached while this dialog was stopped and off the bus.
                if (appStateModel.isInHallway()) {
                    onHallwayConnected(null);
                }
                return;
            }
            // A running join that this instance did not issue is reported with a toast and then
            // stopped through stopJoin, which also closes the dialog.
            Toast.makeText(getActivity(), getString(R.string.message_join_already_in_progress), Toast.LENGTH_LONG).show();
            stopJoin();
        } else {
            // TextUtils.isEmpty treats null and empty alike, so a profile id of either kind falls
            // back to the join by meeting id and onDemandStartType.
            if (!TextUtils.isEmpty(profileId)) {
                joinService.initiateG2MMJoin(profileId, roomId);
            } else {
                joinService.initiateJoin(meetingId, onDemandStartType);
            }
            setJoinFlowTelemetry();
            // Marks the join as this instance's own, so that a later onStart waits on it instead
            // of refusing it.
            joinIssued = true;
        }
    }

    private void setJoinFlowTelemetry() {
        if (joinType == null) {
            return;
        }

        // The flag is true whenever profileId is non-null, the same test used below to pick the
        // reported join method.
        joinFlowEventBuilder.setIsG2MMJoin(profileId != null);

        // Any JoinType not listed below is reported as UNKNOWN.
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

        // A profile join reports the fixed method "G2M.me" and takes precedence over joinUrl.
        if (profileId != null)
        {
            updateJoinMethodTelemetry("G2M.me");
        }
        else if (joinUrl != null)
        {
            updateJoinMethodTelemetry(joinUrl);
        }
        // The meeting id goes to the join start builder only when present. A join by profile may
        // carry none.
        if (meetingId != null)
        {
            joinStartPolarisEventBuilder.onMeetingIdAvailable(meetingId);
        }
        // All three calls record the same joinMethod. They run only when joinType was given,
        // because of the early return at the top.
        joinOptions.onJoinAttempted();
        joinOptions.setJoinMethod(joinMethod);
        joinFlowEventBuilder.onJoinAttempted(joinMethod);

    }

    private void updateJoinMethodTelemetry(String joinMethod) {
        joinStartPolarisEventBuilder.setJoinMethod(joinMethod);
    }

    /**
     * Maps each failure to a host callback, as the start dialog does.
     */
    private void onJoinFailed(IJoinStatus.FailureReason reason) {
        // Host callbacks are skipped when detached, but stopJoin runs in every case, so any
        // failure ends the service's join and closes the dialog.
        if (listener != null) {
            switch (reason) {
                case NETWORK_ERROR:
                    listener.onNetworkUnavailable(meetingId, profileId, roomId, joinType);
                    break;
                case START_FAILED_SESSION_IN_PROGRESS:
                    listener.onSessionAlreadyInProgress();
                    break;
                case MEETING_NOT_FOUND:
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
                // Both reasons share one callback, which receives the reason itself to tell them
                // apart.
                case BREAKOUTS_MISSING:
                case MISSING_CAPABILITIES:
                    listener.onMissingCapabilities(reason);
                    break;
                // Any reason not listed is treated as a server error and receives the same join
                // inputs as the network case.
                default:
                    listener.onServerError(meetingId, profileId, roomId, joinType);
                    break;
            }
        }
        stopJoin();
    }

    @Subscribe
    public void onSessionConnected(SessionConnectedEvent event) {
        if (listener != null) {
            listener.onSessionConnected();
        }
        dismissAllowingStateLoss();
    }

    /**
     * The meeting is not running yet: JoinService keeps the join going from the hallway.
     */
    @Subscribe
    public void onHallwayConnected(HallwayConnectedEvent event) {
        if (listener != null) {
            listener.onMeetingNotInSession();
        }
        dismissAllowingStateLoss();
    }

    @Subscribe
    public void onJoinFailed(JoinFailedEvent event) {
        onJoinFailed(event.getFailureReason());
    }

    @Subscribe
    public void onPasswordRequired(MeetingPasswordRequiredEvent event) {
        showPasswordDialog(BasePasswordDialogFragment.PasswordDialogType.JOINING_MEETING);
    }

    @Subscribe
    public void onPasswordValidationFailed(MeetingPasswordValidationFailedEvent event) {
        showPasswordDialog(BasePasswordDialogFragment.PasswordDialogType.RETRY_PASSWORD);
    }

    /**
     * Any password dialog already shown under the tag is dismissed first, so a retry prompt
     * replaces the first prompt rather than stacking on it. With no fragment manager nothing is
     * shown.
     */
    private void showPasswordDialog(BasePasswordDialogFragment.PasswordDialogType type) {
        FragmentManager fm = getFragmentManager();
        if (fm != null) {
            // The cast requires that TAG_PASSWORD_FRAGMENT is used only for
            // JoinMeetingPasswordDialogFragment in this fragment manager.
            JoinMeetingPasswordDialogFragment existingFragment = (JoinMeetingPasswordDialogFragment) fm.findFragmentByTag(TAG_PASSWORD_FRAGMENT);
            if (existingFragment != null) {
                existingFragment.dismiss();
            }
            JoinMeetingPasswordDialogFragment.newInstance(type).show(fm, TAG_PASSWORD_FRAGMENT);
        }
    }
}
