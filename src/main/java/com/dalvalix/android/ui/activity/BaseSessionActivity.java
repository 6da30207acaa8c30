/*
 * Keeps a session screen awake and attached to the bound session service while the screen is
 * visible. onStart binds the service, or goes to the home screen when the app reports no session
 * in progress. The connection callback then asks the service for its session component every 50 ms
 * until one appears. It then injects the shared fields, registers on the Otto bus and passes
 * control to the subclass through inject and onSessionServiceReady. Bus events and dialog
 * callbacks drive the reconnect dialog and the ways out of the session, and onStop undoes the
 * registration and the binding.
 */
package com.dalvalix.android.ui.activity;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.dalvalix.android.DalvaLixApp;
import com.dalvalix.android.delegate.api.IAudioDelegate;
import com.dalvalix.android.delegate.api.IParticipantDelegate;
import com.dalvalix.android.delegate.api.ISessionDelegate;
import com.dalvalix.android.di.annotation.Email;
import com.dalvalix.android.di.component.SessionComponent;
import com.dalvalix.android.event.session.LeaveSessionEvent;
import com.dalvalix.android.event.session.NetworkConnectionChangedEvent;
import com.dalvalix.android.model.JoinOptions;
import com.dalvalix.android.model.api.IAppStateModel;
import com.dalvalix.android.model.api.IAudioModel;
import com.dalvalix.android.model.api.IParticipantModel;
import com.dalvalix.android.model.api.IScreenSharingModel;
import com.dalvalix.android.model.api.ISessionModel;
import com.dalvalix.android.presentation.home.HomeScreenActivity;
import com.dalvalix.android.service.SessionService;
import com.dalvalix.android.service.api.ISessionBinder;
import com.dalvalix.android.telemetry.HomeScreenEventBuilder;
import com.dalvalix.android.telemetry.SessionEventBuilder;
import com.dalvalix.android.telemetry.analytics.api.AnalyticsManager;
import com.dalvalix.android.telemetry.polaris.AttentivenessPolarisEventBuilder;
import com.dalvalix.android.telephony.api.IOutGoingCallManager;
import com.dalvalix.android.telephony.api.ISessionListener;
import com.dalvalix.android.ui.fragment.dialog.NetworkConnectionLostFragment;
import com.dalvalix.android.ui.fragment.dialog.UserInfoDialogFragment;
import com.dalvalix.core.logging.api.CrashReporterApi;
import com.dalvalix.core.logging.api.ILogger;
import com.dalvalix.core.preference.StringPreference;
import com.dalvalix.core.telemetry.ITelemetryManager;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * <p>
 * A base activity for all session activities. The class holds a reference to the bound session
 * service and communicates over the com.squareup.otto bus.
 * </p>
 */
public abstract class BaseSessionActivity extends AppCompatActivity implements
        NetworkConnectionLostFragment.ReconnectDialogListener,
        UserInfoDialogFragment.OnUserInfoActionTakenListener, ISessionListener {

    /**
     * Fragment tag under which the reconnect dialog is added, so that showing and dismissing find
     * the same instance.
     */
    private static final String TAG_RECONNECT_DIALOG = "TAG_RECONNECT_DIALOG";
    /**
     * Delay between attempts to fetch the session component. The number of attempts has no limit,
     * so 20 misses in a row add up to about one second, until the component appears or onStop
     * clears the queue.
     */
    private static final long GRAPH_INJECT_RETRY_INTERVAL_IN_MILLIS = 50;

    /**
     * Set in onServiceConnected and cleared in onServiceDisconnected. It is null before binding
     * completes and after disconnection, which is why the inject path and isSessionReady check it
     * first.
     */
    protected ISessionBinder sessionService;
    /**
     * These injected fields stay null until injectAndRegister runs sessionComponent.inject, which
     * is why onStop, onDestroy, onResume and onServiceDisconnected test some of them for null
     * before use.
     */
    @Inject
    Bus bus;
    @Inject
    ISessionDelegate sessionDelegate;
    @Inject
    ISessionModel sessionModel;
    @Inject
    IParticipantDelegate participantDelegate;
    @Inject
    IParticipantModel participantModel;
    @Inject
    IAudioDelegate audioDelegate;
    @Inject
    IAudioModel audioModel;
    @Inject
    JoinOptions joinOptions;
    @Inject
    ITelemetryManager telemetryManager;
    @Inject
    SessionEventBuilder sessionEventBuilder;
    @Inject
    IScreenSharingModel screenSharingModel;
    @Inject
    HomeScreenEventBuilder homeScreenEventBuilder;
    @Inject
    AttentivenessPolarisEventBuilder attentivenessPolarisEventBuilder;
    @Inject
    CrashReporterApi crashReporter;
    @Inject
    AnalyticsManager analyticsManager;
    @Email
    @Inject
    StringPreference emailPreference;
    @Inject
    IOutGoingCallManager outGoingCallManager;

    /**
     * True between onStart and onStop. A service connection that arrives outside that window
     * stores the service but starts no injection.
     */
    private boolean isStarted;
    /**
     * Set when the connection is accepted while started, and reset in onStop after unbinding, so
     * injection starts at most once per start–stop cycle.
     */
    private boolean isBound;
    /**
     * Counts consecutive attempts that found no session component. It is reported as a non-fatal
     * and reset to zero once a later attempt succeeds.
     */
    private int triesBeforeServiceBounded = 0;
    /**
     * Runs the delayed attempts to fetch the session component. Pending attempts are dropped in
     * onStop.
     */
    private final Handler retryHandler = new Handler();

    /**
     * Receives the binder requested by SessionService.bind in onStart. The cast requires the
     * service to return its own SessionBinder type.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            SessionService.SessionBinder binder = (SessionService.SessionBinder) service;
            sessionService = binder.getService();
            logWithApplicationLogger(">>> SessionService connected in "
                    + getClass().getSimpleName()
                    + " - onServiceConnected isStarted: " + isStarted
                    + " isBound: "
                    + isBound
                    + " sessionComponent available: "
                    + (sessionService != null
                    ? sessionService.getSessionComponent() != null
                    : "unassigned"));
            // Ignores a callback that arrives after onStop and a second connection in the same
            // cycle, so the bus registration is not repeated.
            if (isStarted && !isBound) {
                isBound = true;
                // Asks the framework to rebuild the options menu now that the service reference is
                // set.
                invalidateOptionsMenu();
                injectAndRegisterSessionComponent();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            // Hides the floating screen-capture widget only when no sharing is in progress. If
            // injection never ran, screenSharingModel is null and nothing is hidden.
            if (screenSharingModel != null && !screenSharingModel.isSharing()) {
                sessionService.hideScreenCaptureFloatingWidget();
            }
            sessionService = null;
        }
    };
    /**
     * A separate bus subscriber, registered and unregistered together with the activity itself in
     * injectAndRegister and onStop.
     */
    private Object sessionEventsSubscriber = new Object() {
        @Subscribe
        public void onNetworkConnectionChanged(NetworkConnectionChangedEvent event) {
            handleNetworkConnection(event.getNetworkConnectionState());
        }

        @Subscribe
        public void onLeaveSession(LeaveSessionEvent event) {
            onSessionEnded(event.getLeaveReason());
        }
    };

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Keeps the display awake for as long as this window is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    }

    /**
     * Called when the activity is starting to be visible to the user.
     */
    @Override
    protected void onStart() {
        super.onStart();
        logWithApplicationLogger(">>> Start of " + getClass().getSimpleName()
                + " - onStart isStarted: " + isStarted + " isBound: " + isBound);
        isStarted = true;
        // A null app state model counts as a session in progress, so the service is still bound.
        IAppStateModel appStateModel = ((DalvaLixApp) getApplication()).getAppStateModel();
        if (appStateModel != null && !appStateModel.isSessionInProgress()) {
            // With no session to show, the activity opens the home screen and finishes instead of
            // binding.
            onSessionEnded();
        } else {
            logWithApplicationLogger(">>> Bind SessionService from " + getClass().getSimpleName()
                    + " - onStart");

            // The bind result is only logged. The isBound field is set later, in
            // onServiceConnected.
            boolean isBound = SessionService.bind(this, serviceConnection, "com.dalvalix.android.action.BIND_SESSION");
            logWithApplicationLogger(">>> Bound SessionService from " + getClass().getSimpleName()
                    + " - onStart Bound: " + isBound);
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        logWithApplicationLogger(">>> Stop of " + getClass().getSimpleName()
                + " - onStop isStarted: " + isStarted + " isBound: " + isBound);

        isStarted = false;
        // Drops queued component-fetch retries so that none of them run against a stopped
        // activity.
        retryHandler.removeCallbacksAndMessages(null);
        // Teardown runs only when onServiceConnected accepted the connection during this
        // start–stop cycle.
        if (isBound) {
            if (attentivenessPolarisEventBuilder != null && sessionService != null) {
                // Reports the user as no longer attentive, the counterpart of the true sent in
                // injectAndRegister.
                attentivenessPolarisEventBuilder.sendAttentivenessEvent(false);
            }
            if (bus != null) {
                bus.unregister(this);
                bus.unregister(sessionEventsSubscriber);
            }

            logWithApplicationLogger(">>> Unbind SessionService from " + getClass().getSimpleName()
                    + " - onStop");
            unbindService(serviceConnection);
            isBound = false;
        }

    }

    @Override
    protected void onDestroy() {
        if (telemetryManager != null) {
            // Flushes queued telemetry before the activity goes away. This is skipped when
            // injection never happened.
            telemetryManager.sendAllPendingEvents();
        }
        super.onDestroy();
    }

    /**
     * Maps a connection state onto the UI: a lost connection shows the reconnect dialog, a
     * restored one removes it, a failed reconnect leaves the session, and any state not listed
     * does nothing.
     */
    private void handleNetworkConnection(ISessionModel.NetworkConnectionState networkConnectionState) {
        switch (networkConnectionState) {
            case CONNECTION_LOST:
                showReconnectDialog();
                break;
            case CONNECTED:
                dismissReconnectDialog();
                break;
            case RECONNECT_FAILED:
                sessionDelegate.leaveSession();
                break;
            case NONE:
                // injectAndRegister passes the model's current state here, so the model must
                // already hold a state other than NONE by the time injection happens.
                throw new IllegalStateException(
                        "NetworkConnectionState should not be NONE!");
            default:
        }
    }

    private void showReconnectDialog() {
        FragmentManager fragmentManager = getFragmentManager();
        DialogFragment dialogFragment = (DialogFragment) fragmentManager
                .findFragmentByTag(TAG_RECONNECT_DIALOG);
        // Removes an earlier dialog before adding a new one, so repeated CONNECTION_LOST events
        // replace the dialog instead of stacking copies.
        if (dialogFragment != null) {
            dialogFragment.dismissAllowingStateLoss();
        }
        // commitAllowingStateLoss lets the dialog appear even after the activity state has been
        // saved, but the dialog is then not restored with that state.
        fragmentManager
                .beginTransaction()
                .add(NetworkConnectionLostFragment.newInstance(), TAG_RECONNECT_DIALOG)
                .commitAllowingStateLoss();
    }

    private void dismissReconnectDialog() {
        FragmentManager fragmentManager = getFragmentManager();
        DialogFragment dialogFragment = (DialogFragment) fragmentManager
                .findFragmentByTag(TAG_RECONNECT_DIALOG);
        if (dialogFragment != null) {
            dialogFragment.dismissAllowingStateLoss();
        }
    }

    @Override
    public void onLeaveSelectedUponNetworkLost() {
        sessionEventBuilder.setLeaveMethod(SessionEventBuilder.LeaveMethod.NO_NETWORK_DIALOG);
        sessionDelegate.leaveSession();
    }

    @Override
    public void onUserInfoSaved(String name, String email, HomeScreenEventBuilder.EditActionSource source, boolean isNameEdited, boolean isEmailEdited) {
        homeScreenEventBuilder.onEditInfo(source, isNameEdited, isEmailEdited);
        // Passes whether an email was given: an empty string counts as not set, and a null email
        // would throw here.
        analyticsManager.trackEmailAndNameSet(!email.isEmpty());
        // Stores the details in the join options and pushes them to the live session.
        joinOptions.setParticipantDetails(name, email);
        participantDelegate.updateParticipantDetails(name, email);
    }

    /**
     * Fetches the session component, then injects and registers. A null service returns without
     * retrying. A missing component reschedules this method on a Handler bound to the main
     * looper.
     */
    private void injectAndRegisterSessionComponent() {
        logWithApplicationLogger(">>> Get session component in "
                + getClass().getSimpleName()
                + " - injectAndRegisterSessionComponent SessionService assigned: "
                + (sessionService != null));
        if (sessionService == null) {
            return;
        }
        SessionComponent sessionComponent = sessionService.getSessionComponent();

        if (sessionComponent != null) {
            // A success that follows one or more misses is reported as a non-fatal with the miss
            // count. For example, a component found on the fourth attempt reports 3.
            if (triesBeforeServiceBounded > 0) {
                ((DalvaLixApp) getApplication()).getCrashReporter().reportNonFatal(
                        new Exception("Trying to rebound service, as !sessionComponent! is null. Tries number: "
                                + triesBeforeServiceBounded));
                // Reset retries counter
                triesBeforeServiceBounded = 0;
            }
            injectAndRegister(sessionComponent);
            // The subclass hook runs only after the subclass inject call inside injectAndRegister
            // has returned.
            onSessionServiceReady();
        } else {
            // The retry reschedules this whole method, so a disconnect in the meantime ends the
            // loop at the null-service check.
            triesBeforeServiceBounded++;
            // It might happen that on first reach to this point, the service is not bound, so we will retry it
            logWithApplicationLogger(">>> Not able to get session component in "
                    + getClass().getSimpleName()
                    + " - injectAndRegisterSessionComponent Tries: "
                    + triesBeforeServiceBounded);
            // Retry the injection after a short delay
            retryHandler
                    .postDelayed(
                            new Runnable() {
                                @Override
                                public void run() {
                                    injectAndRegisterSessionComponent();
                                }
                            },
                            GRAPH_INJECT_RETRY_INTERVAL_IN_MILLIS);
        }
    }

    /**
     * Order matters. The base fields must be filled before the bus and the models are used, and
     * registration comes before the current network state is applied.
     */
    private void injectAndRegister(SessionComponent sessionComponent) {
        logWithApplicationLogger(">>> Starting Injection in "
                + getClass().getSimpleName() + " - injectAndRegister");
        sessionComponent.inject(this);
        bus.register(this);
        bus.register(this.sessionEventsSubscriber);

        handleNetworkConnection(sessionModel.getNetworkConnectionState());
        // Marks the user as attentive; onStop sends the matching false.
        attentivenessPolarisEventBuilder.sendAttentivenessEvent(true);

        // While sharing is in progress, the floating capture widget is hidden once this screen is
        // attached.
        if (screenSharingModel.isSharing()) {
            sessionService.hideScreenCaptureFloatingWidget();
        }
        // Hands this activity and the audio delegate to the call manager, which onResume later
        // asks to resume an outgoing call.
        outGoingCallManager.initOutGoingCallManager(this, audioDelegate);
        inject(sessionComponent);
    }

    /**
     * Subclasses inject their own fields from the same component. It is called last in
     * injectAndRegister, after the base fields and the bus registration are in place.
     */
    public abstract void inject(SessionComponent sessionComponent);

    protected void onSessionServiceReady() {
        //to be overriden if needed
    }

    /**
     * True only when the service is bound and already holds its session component.
     */
    protected boolean isSessionReady() {
        return sessionService != null && sessionService.getSessionComponent() != null;
    }

    private void onSessionEnded() {
        HomeScreenActivity.start(this);
        finish();
    }

    /**
     * Only a leave reason other than SESSION_ENDED_BY_CALL opens the post-session screen, and the
     * activity finishes in every case. A null connection type is sent as "Disconnected" and a null
     * stored email as "None".
     */
    private void onSessionEnded(LeaveSessionEvent.LeaveReason leaveReason) {
        if (leaveReason != LeaveSessionEvent.LeaveReason.SESSION_ENDED_BY_CALL) {
            String meetingId = sessionModel.getMeetingDetails().getId();
            String sessionId = sessionModel.getSessionId();
            // Looks up the local participant's role by the participant's own id, so participant
            // data must exist for that id.
            String userRole = participantModel.getParticipantDataById(participantModel.getMyParticipantId()).getRole().toString();
            String connectionType = audioModel.getConnectionType() != null ? audioModel.getConnectionType().toString() : "Disconnected";
            String email = emailPreference.get();
            if (email == null) email = "None";

            PostSessionActivity.Companion.start(this, meetingId, sessionId, userRole, connectionType, email, leaveReason.toString());
        }

        finish();
    }

    /**
     * Writes an INFO line, tagged with the concrete subclass name, to the crash-reporter log
     * target.
     */
    protected void logWithApplicationLogger(String message) {
        DalvaLixApp application = (DalvaLixApp) getApplication();
        application.getLogger().log(ILogger.Target.CrashReporter, Log.INFO, this.getClass().getSimpleName(), message);
    }

    protected void onResume() {
        super.onResume();
        // Outgoing-call resumption runs only on API 26 and above, and only after injection has set
        // the manager.
        if (outGoingCallManager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            outGoingCallManager.resumeOutGoingCall();
        }
    }

    @Override
    public void leaveSessionCallback() {
        // Flags the end as caused by a call before the session is left or ended.
        sessionDelegate.setMeetingIsEndedByCall(true);
        // The user leaves, rather than ends the session, only when more than one identified
        // participant is active and another active organizer remains. For example, three
        // participants with a second organizer leads to leaving, while a lone participant ends the
        // session.
        boolean organizerCanLeaveSession = participantModel.getAllIdentifiedActiveParticipantsCount() > 1 && !participantModel.getOtherActiveOrganizers().isEmpty();
        if (organizerCanLeaveSession) {
            sessionDelegate.leaveSession();
        } else {
            sessionDelegate.endSession();
        }
        // Closes this activity and the activities below it in the same task.
        finishAffinity();
    }
}
