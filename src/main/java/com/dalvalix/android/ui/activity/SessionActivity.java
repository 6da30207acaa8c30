/*
 * Runs the in-meeting screen. It decides which content fills the main, secondary and waiting-room
 * containers, using the content state from the session view model. It hides the toolbar and
 * primary controls in full screen, and it chains the audio, call and phone-state permission
 * requests used for dial-in. It also starts screen capture after authorization, shows the camera
 * self preview, and keeps the chat and participant toolbar items current. Bus events handled by
 * the @Subscribe methods call back into updateSessionView and the button and menu updaters. State
 * shared across these methods includes currentSessionContentState, full-screen mode (read from the
 * toolbar's visibility) and three runnables posted on drawerLayout, which onStop cancels. Calls
 * follow a set order: onCreate looks up the views, inject wires the banner, and
 * onSessionServiceReady runs any pending intent action and the first-join work before calling
 * updateViews.
 */
package com.dalvalix.android.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.media.projection.MediaProjectionManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.transition.TransitionManager;

import com.google.android.material.snackbar.Snackbar;
import com.dalvalix.android.R;
import com.dalvalix.android.data.IPermissionAppState;
import com.dalvalix.android.delegate.api.IAudioDelegate;
import com.dalvalix.android.delegate.api.ICommuterModeDelegate;
import com.dalvalix.android.delegate.api.IScreenSharingDelegate;
import com.dalvalix.android.delegate.api.IVideoDelegate;
import com.dalvalix.android.di.annotation.Name;
import com.dalvalix.android.di.component.SessionComponent;
import com.dalvalix.android.event.GetMeetingInviteFailedEvent;
import com.dalvalix.android.event.GetMeetingInviteSuccessEvent;
import com.dalvalix.android.event.session.AudioFocusChangedEvent;
import com.dalvalix.android.event.session.AudioFocusDeniedEvent;
import com.dalvalix.android.event.session.AudioFocusGrantedEvent;
import com.dalvalix.android.event.session.CameraSharingChangedEvent;
import com.dalvalix.android.event.session.CanChatChangedEvent;
import com.dalvalix.android.event.session.CanShareCameraChangedEvent;
import com.dalvalix.android.event.session.CanViewParticipantListChangedEvent;
import com.dalvalix.android.event.session.ChatMessageReceivedEvent;
import com.dalvalix.android.event.session.FlipCameraFailedEvent;
import com.dalvalix.android.event.session.ParticipantUpdatedEvent;
import com.dalvalix.android.event.session.PresenterChangedEvent;
import com.dalvalix.android.event.session.PromotedToOrganizerEvent;
import com.dalvalix.android.event.session.ScreenCaptureStartedEvent;
import com.dalvalix.android.event.session.ScreenCaptureStoppedEvent;
import com.dalvalix.android.event.session.ScreenViewingStartedEvent;
import com.dalvalix.android.event.session.ScreenViewingStoppedEvent;
import com.dalvalix.android.event.session.SessionRecordingChangedEvent;
import com.dalvalix.android.event.session.StopCameraSharingEvent;
import com.dalvalix.android.event.session.VideoConnectionEvent;
import com.dalvalix.android.event.session.VideoStreamAddedEvent;
import com.dalvalix.android.event.session.VideoStreamRemovedEvent;
import com.dalvalix.android.event.session.WelcomeMessageReceivedEvent;
import com.dalvalix.android.model.AudioOption;
import com.dalvalix.android.model.api.IAudioModel;
import com.dalvalix.android.model.api.IChatModel;
import com.dalvalix.android.model.api.IVideoModel;
import com.dalvalix.android.networking.response.ParticipantDetails;
import com.dalvalix.android.networking.util.api.INetworkUtils;
import com.dalvalix.android.presentation.session.primarycontrol.PrimaryControlFragment;
import com.dalvalix.android.presentation.session.remoteview.CameraViewingFragment;
import com.dalvalix.android.receiver.ScreenOnOffBroadcastReceiver;
import com.dalvalix.android.telemetry.HomeScreenEventBuilder;
import com.dalvalix.android.telemetry.ScreenCaptureStartMethod;
import com.dalvalix.android.telemetry.SendInvitationSource;
import com.dalvalix.android.telemetry.SessionEventBuilder;
import com.dalvalix.android.telemetry.polaris.FeatureUsePolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.JoinTimePolarisEventBuilder;
import com.dalvalix.android.ui.api.ISessionUi;
import com.dalvalix.android.ui.fragment.AudioFragment;
import com.dalvalix.android.ui.fragment.ScreenViewingFragment;
import com.dalvalix.android.ui.fragment.WaitingRoomFragment;
import com.dalvalix.android.ui.fragment.dialog.EditablePhoneNumberDialog;
import com.dalvalix.android.ui.fragment.dialog.ParticipantInfoDialogFragment;
import com.dalvalix.android.ui.fragment.dialog.PhoneNumbersDialogFragment;
import com.dalvalix.android.ui.fragment.dialog.StatisticsFragment;
import com.dalvalix.android.ui.model.api.ISessionViewModel;
import com.dalvalix.android.ui.util.CameraUtils;
import com.dalvalix.android.ui.util.PhoneUtils;
import com.dalvalix.android.ui.util.PopupMenuUtils;
import com.dalvalix.android.ui.util.ShareUtils;
import com.dalvalix.android.ui.view.CameraPreviewView;
import com.dalvalix.android.ui.view.FreeUserLimitBanner;
import com.dalvalix.core.logging.api.ILogger;
import com.dalvalix.core.permission.PermissionHelper;
import com.dalvalix.core.preference.StringPreference;
import com.dalvalix.core.repository.meeting.model.AudioInfo;
import com.dalvalix.core.repository.meeting.model.FeatureDetails;
import com.dalvalix.core.repository.meeting.model.MeetingDetails;
import com.dalvalix.core.repository.meeting.model.MeetingType;
import com.dalvalix.core.repository.meeting.model.PhoneNumber;
import com.squareup.otto.Subscribe;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.joda.time.Instant;

/**
 * Acts as the listener for its screen-view, audio, phone-number dialog, participant-info,
 * waiting-room, banner and primary-control fragments, so most user actions in those fragments come
 * back here as interface callbacks.
 */
public class SessionActivity extends AudioSessionActivity implements View.OnClickListener,
    ScreenViewingFragment.ScreenViewSingleTapListener,
    IPermissionAppState,
    AudioFragment.OnAudioItemSelectedListener,
    PhoneNumbersDialogFragment.AudioActionTakenListener,
    ParticipantInfoDialogFragment.OnSaveParticipantDetailsListener,
    ISessionUi,
    EditablePhoneNumberDialog.OnActionListener,
    WaitingRoomFragment.OnMenuActionListener,
    FreeUserLimitBanner.FreeUserLimitBannerListener,
    PrimaryControlFragment.PrimaryControlFragmentListener,
    AudioFragment.IStatisticsWindow {

    private static final String LOG_TAG = "SessionActivity";
    /**
     * Carries the moment the user left the hallway as a string; onSessionServiceReady only checks
     * that it is present, to send the joined-through-hallway event.
     */
    private static final String EXTRA_TIME_HALLWAY_LEFT = "EXTRA_TIME_HALLWAY_LEFT";
    /**
     * Keys for the values written in onSaveInstanceState and read back in onRestoreInstanceState;
     * the full-screen key stores the result of isFullScreen rather than a field.
     */
    private static final String IS_INITIAL_JOIN_KEY = "initial_join_key";
    private static final String SELECTED_PHONE_NUMBER_KEY = "selected_phone_number";
    private static final String SELECTED_AUDIO_STATE_KEY = "selected_audio_state";
    private static final String IS_FULLSCREEN_KEY = "is_fullscreen";

    /**
     * Fragment tags used to look fragments up again later; TAG_CAMERA_VIEWING and
     * TAG_SCREEN_VIEWING move with the content when swapContainers exchanges the two containers.
     */
    private static final String TAG_AUDIO = "TAG_AUDIO";
    private static final String TAG_PHONE_NUMBERS_DIALOG = "TAG_PHONE_NUMBERS_DIALOG";
    private static final String TAG_EDITABLE_NUMBER_DIALOG = "TAG_EDITABLE_NUMBER_DIALOG";
    private static final String TAG_PARTICIPANT_INFO_FRAGMENT = "TAG_PARTICIPANT_INFO_FRAGMENT";
    private static final String TAG_WAITING_ROOM = "TAG_WAITING_ROOM";
    private static final String TAG_SCREEN_VIEWING = "TAG_SCREEN_VIEWING";
    private static final String TAG_CAMERA_VIEWING = "TAG_CAMERA_VIEWING";
    /**
     * Intent action set by startWithCameraPreview; it opens the camera preview dialog either in
     * onNewIntent or, if the session is not ready yet, in onSessionServiceReady.
     */
    private static final String ACTION_START_WITH_VIDEO = "ACTION_START_WITH_VIDEO";

    /**
     * Request code for the screen-capture authorization started by
     * requestScreenCaptureAuthorization and matched in onActivityResult.
     */
    private static final int REQUEST_MEDIA_PROJECTION = 1;
    //time in milliseconds
    private static final int AUTOMATIC_FULLSCREEN_DELAY_IN_MILLIS = 20000;
    /**
     * Delay before the waiting-room fragment is placed after leaving full screen, so the exit
     * transition has that long to start first.
     */
    private static final int FULLSCREEN_EXIT_DELAY_IN_MILLIS = 500;
    /**
     * Found in the layout in onCreate; the camera and screen-capture buttons, the end-session
     * dialog and the camera preview dialog are all driven through it.
     */
    protected PrimaryControlFragment primaryControlFragment;
    @Inject
    ISessionViewModel sessionActivityModel;

    /**
     * Set true in onCreate and carried through saved state, so the first-join block in
     * onSessionServiceReady runs once even if the activity is recreated.
     */
    private boolean isInitialJoin;
    private TextView activeSpeakerOverlayTextView;
    /**
     * Number to dial once permission results come back; it is written by launchDialer and
     * onPstnSelected and read by the permission result handler.
     */
    private String selectedPhoneNumber;
    /**
     * Audio choice made in the phone numbers dialog; null until the user picks one, in which case
     * the join options' audio choice is used instead.
     */
    private AudioOption selectedAudioState;
    /**
     * Last content state laid out by updateSessionView; it starts null on every new instance, so
     * the first call always lays the containers out.
     */
    private ISessionViewModel.SessionContentState currentSessionContentState;
    /**
     * True only when the activity was created without saved state and with an intent; it gates
     * opening the share sheet automatically for an impromptu meeting.
     */
    private boolean firstLaunchAsOrganizer;

    @Name
    @Inject
    StringPreference namePreference;

    @Inject
    ILogger logger;

    @Inject
    ICommuterModeDelegate commuterModeDelegate;

    @Inject
    JoinTimePolarisEventBuilder joinTimePolarisEventBuilder;

    /**
     * Filled in by onCreateOptionsMenu; it stays null until the session is ready, which is why
     * every user of it checks for null.
     */
    private MenuItem participantListItem;
    private TextView participantListItemBadge;

    @Inject
    IChatModel chatModel;

    private MenuItem chatItem;

    @Inject
    IVideoDelegate videoDelegate;

    @Inject
    IVideoModel videoModel;

    @Inject
    PermissionHelper permissionHelper;

    @Inject
    INetworkUtils networkUtils;

    @Inject
    FeatureUsePolarisEventBuilder featureUsePolarisEventBuilder;

    /**
     * Kept so the audio-focus message can be dismissed when focus is granted again or when the
     * activity stops.
     */
    private Snackbar audioFocusLostSnackbar;
    @Inject
    IScreenSharingDelegate screenSharingDelegate;
    /**
     * Created each time screen capture starts and registered on the application context, so it is
     * not tied to this activity's own registration lifetime.
     */
    private ScreenOnOffBroadcastReceiver screenOnOffBroadcastReceiver;
    /**
     * Telemetry value recorded when a capture is requested and reported by startScreenCapture once
     * capture actually begins.
     */
    private ScreenCaptureStartMethod screenCaptureStartMethod;
    protected FreeUserLimitBanner freeUserLimitBanner;
    private ViewGroup primaryControlContainer;
    private FrameLayout waitingRoomContainer;
    private DrawerLayout drawerLayout;

    private Toolbar toolbar;
    private View draggableArea;

    private FrameLayout secondaryContainer;
    private FrameLayout mainContainer;
    private ViewGroup selfPreviewContainer;

    /**
     * Shows the waiting room after the delayed exit from full screen; onStop removes it so it
     * cannot fire while the activity is stopped.
     */
    private Runnable showWaitingRoomFragmentRunnable = new Runnable() {

        @Override
        public void run() {
            replaceFragment(R.id.waiting_room_container, WaitingRoomFragment.class,
                    WaitingRoomFragment.Companion.newInstance(), TAG_WAITING_ROOM);
        }
    };

    /**
     * Posted two seconds after each active-speaker update so the name disappears once nobody new
     * has spoken.
     */
    private Runnable clearActiveSpeakerRunnable = new Runnable() {

        @Override
        public void run() {
            clearActiveSpeaker();
        }
    };

    /**
     * Posted for the automatic full screen; it is removed when the drawer opens, when full screen
     * is toggled by hand, when the schedule is recomputed, and in onStop.
     */
    private Runnable enterFullScreenRunnable = () -> SessionActivity.this.enterFullScreen();

    private DrawerLayout.SimpleDrawerListener drawerListener = new DrawerLayout.SimpleDrawerListener() {

        @Override
        public void onDrawerOpened(View drawerView) {
            // A pending automatic full screen would hide the toolbar while the user is in the
            // audio drawer, so it is cancelled before anything else.
            drawerLayout.removeCallbacks(enterFullScreenRunnable);
            if (isFullScreen()) {
                exitFullScreen();
            }

            // The right drawer may hold no AudioFragment (onAudioOptionClicked is what puts one
            // there), so the speakerphone refresh and the visit event happen only when one exists.
            AudioFragment audioFragment =
                    (AudioFragment) getFragmentManager().findFragmentById(R.id.right_drawer);
            if (audioFragment != null) {
                audioFragment.updateSpeakerphoneOption();

                sessionEventBuilder.onAudioSettingsVisited();
            }
        }

        @Override
        public void onDrawerClosed(View drawerView) {
            // In the waiting-room and presenter states there is no shared content, and
            // enterFullScreen would refuse anyway, so the 20-second timer is restarted only for
            // the viewing states.
            if (currentSessionContentState !=
                    ISessionViewModel.SessionContentState.WAITING_ROOM_NOT_VIEWING_VIDEO &&
                    currentSessionContentState !=
                            ISessionViewModel.SessionContentState.PRESENTER_NOT_VIEWING_VIDEO) {
                drawerLayout.postDelayed(enterFullScreenRunnable,
                        AUTOMATIC_FULLSCREEN_DELAY_IN_MILLIS);
            }
        }
    };

    public SessionActivity() {
        super();
    }

    /**
     * Plain launch; with no action or extras, onNewIntent and onSessionServiceReady find nothing
     * to handle.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, SessionActivity.class);
        context.startActivity(intent);
    }

    /**
     * Tags the intent so the camera sharing preview dialog opens as soon as the session allows it.
     */
    public static void startWithCameraPreview(Context context) {
        Intent intent = new Intent(context, SessionActivity.class);
        intent.setAction(ACTION_START_WITH_VIDEO);
        context.startActivity(intent);
    }

    /**
     * With CLEAR_TOP, an existing instance in the task is brought forward and the activities above
     * it are finished.
     */
    public static void startAsRoot(Context context) {
        Intent intent = new Intent(context, SessionActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Stamps the current instant as a string; only its presence is read later.
     */
    public static void startFromHallway(Context context) {
        Intent intent = new Intent(context, SessionActivity.class);
        intent.putExtra(EXTRA_TIME_HALLWAY_LEFT, String.valueOf(Instant.now()));
        context.startActivity(intent);
    }

    /**
     * Views are looked up before anything else uses them. On a fresh launch, the AudioFragment is
     * placed in the drawer and the launch intent goes through onNewIntent, so launch actions and
     * later actions share one path.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_session);
        drawerLayout = findViewById(R.id.drawer_layout);
        activeSpeakerOverlayTextView = findViewById(
                R.id.active_speaker_name_widget);
        primaryControlContainer = findViewById(R.id.primary_control_fragment_container);
        mainContainer = findViewById(R.id.main_session_container);
        secondaryContainer = findViewById(R.id.secondary_session_container);
        waitingRoomContainer = findViewById(R.id.waiting_room_container);
        selfPreviewContainer = findViewById(R.id.self_preview_container);
        freeUserLimitBanner = findViewById(R.id.free_user_limit_banner);
        // Hidden until updateFreeUserLimitUI decides the meeting qualifies for the banner.
        freeUserLimitBanner.setVisibility(View.GONE);
        draggableArea = findViewById(R.id.camera_preview_safe_area);

        // All three containers report clicks to onClick, which picks the behaviour by view id.
        selfPreviewContainer.setOnClickListener(this);
        secondaryContainer.setOnClickListener(this);
        mainContainer.setOnClickListener(this);

        primaryControlFragment = (PrimaryControlFragment) getFragmentManager()
                .findFragmentById(R.id.primary_control_fragment);

        // Overwritten by onRestoreInstanceState when the activity is recreated.
        isInitialJoin = true;
        toolbar = findViewById(R.id.toolbar);

        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            //The toolbar doesn't use the title.
            actionBar.setDisplayShowTitleEnabled(false);
        }

        drawerLayout = findViewById(R.id.drawer_layout);
        // The listener cancels auto full screen while the drawer is open and reschedules it when
        // the drawer closes.
        drawerLayout.addDrawerListener(drawerListener);

        // Set Drawer Width as 90% of the screen size.
        FrameLayout rightDrawer = findViewById(R.id.right_drawer);
        // Example: a screen 1080 px wide gives a drawer 972 px wide, anchored at the end edge and
        // as tall as its parent.
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int width = (int) (screenWidth * 0.9f);

        DrawerLayout.LayoutParams layoutParams =
                new DrawerLayout.LayoutParams(width, DrawerLayout.LayoutParams.MATCH_PARENT,
                        Gravity.END);
        rightDrawer.setLayoutParams(layoutParams);

        Intent sessionIntent = getIntent();
        // On recreation the FragmentManager restores the drawer's fragment itself, and the intent
        // has already been processed, so both steps happen only for a fresh start.
        if (sessionIntent != null && savedInstanceState == null) {
            firstLaunchAsOrganizer = true;
            getFragmentManager().beginTransaction()
                .replace(R.id.right_drawer, AudioFragment.newInstance(), TAG_AUDIO)
                .commit();

            // If the session is not ready yet, the LEAVE and start-with-video actions stay on the
            // intent for onSessionServiceReady to handle.
            onNewIntent(sessionIntent);
        } else {
            firstLaunchAsOrganizer = false;
        }
    }

    @Override protected void onPause() {
        super.onPause();
        // Uses the support fragment manager and the same tag literal as showStatisticsWindow, not
        // the platform manager that handles the other fragments here.
        StatisticsFragment statisticsFragment =
                (StatisticsFragment) getSupportFragmentManager().findFragmentByTag("TAG_STATISTICS_FRAGMENT");
        if (statisticsFragment != null) { //Make sure Statistics fragment is destroyed on backgrounding the activity
            getSupportFragmentManager().beginTransaction()
                    .remove(statisticsFragment)
                    .commitNowAllowingStateLoss();
        }
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // Lets the banner release whatever it holds once the activity is gone.
        freeUserLimitBanner.onDestroy();
    }

    /**
     * LEAVE and start-with-video are handled only when the session is ready; their action is
     * cleared only then, so a not-yet-ready request survives in the stored intent. Screen-sharing
     * authorization is handled at any time, and the overlay request leaves its action in place.
     */
    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        if (intent != null) {
            if ("com.dalvalix.android.action.LEAVE".equals(intent.getAction())) {
                if (isSessionReady()) {
                    sessionEventBuilder.setLeaveMethod(SessionEventBuilder.LeaveMethod.NOTIFICATION);

                    // Posting defers the dialog until the current pass of the container's message
                    // queue has finished, instead of opening it in the middle of intent delivery.
                    primaryControlContainer.post(() -> SessionActivity.this.showEndSessionDialog());
                    intent.setAction(null);
                }
            } else if ("com.dalvalix.android.action.AUTHORIZE_SCREEN_SHARING".equals(intent.getAction())) {
                screenCaptureStartMethod = ScreenCaptureStartMethod.Notification;
                requestScreenCaptureAuthorization();
                intent.setAction(null);
            } else if (ACTION_START_WITH_VIDEO.equals(intent.getAction())) {
                if (isSessionReady()) {
                    primaryControlContainer.post(() -> SessionActivity.this.showCameraSharingPreviewDialog());
                    intent.setAction(null);
                }
            } else if ("com.dalvalix.android.action.REQUEST_OVERLAY_PERMISSIONS".equals(intent.getAction())) {
                requestOverlayPermission();
            }
            // Stores the intent so that onSessionServiceReady's getIntent sees the latest one,
            // including any action cleared above.
            setIntent(intent);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(IS_INITIAL_JOIN_KEY, isInitialJoin);
        // Full screen is not a field; it is read from the toolbar's visibility at save time.
        outState.putBoolean(IS_FULLSCREEN_KEY, isFullScreen());
        outState.putString(SELECTED_PHONE_NUMBER_KEY, selectedPhoneNumber);
        outState.putSerializable(SELECTED_AUDIO_STATE_KEY, selectedAudioState);
        freeUserLimitBanner.onSaveInstanceState(outState);
    }

    /**
     * Restores the dial-in choices and banner state, then puts the toolbar and controls straight
     * into their hidden full-screen positions without animating.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        isInitialJoin = savedInstanceState.getBoolean(IS_INITIAL_JOIN_KEY);
        selectedPhoneNumber = savedInstanceState.getString(SELECTED_PHONE_NUMBER_KEY);
        selectedAudioState =
                (AudioOption) savedInstanceState.getSerializable(SELECTED_AUDIO_STATE_KEY);
        freeUserLimitBanner.onRestoreInstanceState(savedInstanceState);

        if (savedInstanceState.getBoolean(IS_FULLSCREEN_KEY)) {
            primaryControlContainer.setTranslationY(primaryControlContainer.getHeight());
            toolbar.setTranslationY(-toolbar.getHeight());
            toolbar.setVisibility(View.GONE);
            primaryControlContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Handles the request codes this class uses: 2 for RECORD_AUDIO, 3 for CALL_PHONE and 4 for
     * READ_PHONE_STATE. Only the first entry of grantResults is read, and an empty array counts as
     * denied.
     */
    @Override public void onRequestPermissionsResult(int requestCode,
                                                     String[] permissions, int[] grantResults) {
        boolean permissionGranted = grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED;

        logger.log(ILogger.Target.CrashReporter, Log.INFO, LOG_TAG,
                ">>> Permission Granted: " + permissionGranted + " in SessionActivity - onRequestPermissionsResult");

        switch (requestCode) {
            // Starts the call whether or not phone-state access was granted; getCallIntent only
            // registers the redirect listener when that permission is held.
            case 4:
                startActivity(getCallIntent(selectedPhoneNumber));
                break;
            // Example chain: launchDialer asks for code 3; if it is granted and phone state is
            // not, code 4 is requested and its result starts the call. If code 3 is denied, the
            // call intent still starts, and getCallIntent turns it into a dialer intent because
            // CALL_PHONE is missing.
            case 3:
                sessionEventBuilder.callPhonePermissionChanged(permissionGranted);
                // The call waits for the phone-state result only when that permission is asked for.
                if (permissionGranted && !permissionHelper.isPermissionGranted(Manifest.permission.READ_PHONE_STATE)) {
                    permissionHelper.requestPermission(this, Manifest.permission.READ_PHONE_STATE,
                            4,
                            false);
                } else {
                    startActivity(getCallIntent(selectedPhoneNumber));
                }
                break;
            case 2:
                if (permissionGranted) {
                    sessionEventBuilder.recordAudioPermissionChanged(true);

                    // A null selectedAudioState means the user made no choice in the dialog, so
                    // the choice made at join time decides what to connect.
                    AudioOption audioOption = selectedAudioState == null
                            ? joinOptions.getAudioOption() : selectedAudioState;
                    switch (audioOption) {
                        case VOIP:
                            // once permission is granted, switch to voip if we need to
                            audioDelegate.switchAudioToVoip();
                            AudioFragment audioFragment =
                                    (AudioFragment) getFragmentManager().findFragmentByTag(
                                            TAG_AUDIO);
                            if (audioFragment != null) {
                                audioFragment.setConnectingToVoip();
                            }
                            break;
                        case PSTN:
                            // once permission is granted, switch to PSTN OR launch dialer if we need to
                            audioDelegate.switchAudioToPstnAutomatically();
                            // When a number is known (stored by onPstnSelected or launchDialer),
                            // it is dialed at once; otherwise the phone numbers dialog is shown,
                            // after any earlier copy is dismissed so only one is open.
                            if (selectedPhoneNumber != null) {
                                launchDialer(selectedPhoneNumber);
                            } else {
                                DialogFragment obsoleteDialog =
                                        (DialogFragment) getFragmentManager()
                                                .findFragmentByTag(TAG_PHONE_NUMBERS_DIALOG);
                                if (obsoleteDialog != null) {
                                    obsoleteDialog.dismiss();
                                }
                                PhoneNumbersDialogFragment.newInstance()
                                        .show(getFragmentManager(), TAG_PHONE_NUMBERS_DIALOG);
                            }
                            break;
                        case DISCONNECTED:
                            audioDelegate.disconnectAudio();
                            break;
                        default:
                            break;
                    }

                } else {
                    // Without microphone access no audio mode can be set up, so the drawer is
                    // closed and the user is told why.
                    sessionEventBuilder.recordAudioPermissionChanged(false);
                    if (drawerLayout.isDrawerOpen(Gravity.END)) {
                        drawerLayout.closeDrawer(Gravity.END);
                    }

                    showToastMessage(getString(R.string.audio_permission_denied),
                            Toast.LENGTH_LONG);
                }
                break;
        }
    }

    /**
     * Returns true for every item, including ids that neither case matches, so no selection is
     * passed to the superclass.
     */
    @Override public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_chat:
                ChatActivity.start(this);
                break;
            case R.id.action_commuter_mode:
                enterCommuterMode();
                break;
        }
        return true;
    }

    /**
     * The delegate is handed a callback that stops camera sharing, and then the commuter mode
     * screen is launched.
     */
    private void enterCommuterMode() {
        commuterModeDelegate.enter(() -> {
            stopSharingCamera();
            return null;
        });

        CommuterModeActivity.Companion.start(this);
    }

    /**
     * Runs once the session service is bound. It first handles an action that onNewIntent had to
     * leave pending, then fetches the invitation text if needed, refreshes the views, runs the
     * first-join work once, resumes camera sharing and enters commuter mode if asked.
     */
    @Override
    protected void onSessionServiceReady() {
        super.onSessionServiceReady();
        Intent intent = getIntent();
        if (intent != null) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                switch (action) {
                    case "com.dalvalix.android.action.LEAVE":
                        sessionEventBuilder.setLeaveMethod(SessionEventBuilder.LeaveMethod.NOTIFICATION);
                        showEndSessionDialog();
                        break;
                    case ACTION_START_WITH_VIDEO:
                        showCameraSharingPreviewDialog();
                        break;
                }
                // Clear the action so it is handled only once
                intent.setAction(null);
            }
        }

        if (isInitialJoin && TextUtils.isEmpty(joinOptions.getInvitationText())) {
            // The text comes back asynchronously as GetMeetingInviteSuccessEvent, whose handler
            // may open the share sheet for an impromptu meeting.
            sessionDelegate.getInvitationText();
        }

        // Refresh the views now that the session service is bound
        updateViews();

        // We only want to execute this on first join.
        if (isInitialJoin) {
            if (intent != null && intent.getStringExtra(EXTRA_TIME_HALLWAY_LEFT) != null) {
                sessionEventBuilder.onJoinedThroughHallway();
            }
            joinTimePolarisEventBuilder.onSessionScreenShown();
            // Cleared before the permission and dialog work so that a later service-ready call
            // skips this block; saved state keeps the flag across recreation.
            isInitialJoin = false;

            // Offer the phone numbers for PSTN audio, or request the audio permission
            // if it isn't granted yet
            AudioOption optionSelected = joinOptions.getAudioOption();
            if (permissionHelper.isPermissionGranted(Manifest.permission.RECORD_AUDIO)) {
                if (optionSelected == AudioOption.PSTN) {
                    DialogFragment obsoleteDialog = (DialogFragment) getFragmentManager()
                            .findFragmentByTag(TAG_PHONE_NUMBERS_DIALOG);
                    if (obsoleteDialog != null) {
                        obsoleteDialog.dismiss();
                    }
                    // The dialog is offered only when audio is neither connected nor reconnecting,
                    // so a rejoin during reconnection is not interrupted.
                    if (!audioModel.isConnectedToAudio() &&
                            audioModel.getAudioState() != IAudioModel.AudioState.RECONNECTING) {
                        PhoneNumbersDialogFragment fragment =
                                PhoneNumbersDialogFragment.newInstance();
                        fragment.show(getFragmentManager(), TAG_PHONE_NUMBERS_DIALOG);
                    }
                }
            } else {
                // The result comes back to onRequestPermissionsResult with code 2, which connects
                // the chosen audio mode once permission is granted.
                permissionHelper.requestPermission(this, Manifest.permission.RECORD_AUDIO,
                        2, false);
            }

            if (sessionModel.isSessionRecording()) {
                showToastMessage(getString(R.string.session_recording), Toast.LENGTH_SHORT);
            }
        }

        if (videoModel.isSharing()) {
            // Resume the ongoing camera share with the self preview
            videoDelegate.resumeCameraSharing(videoModel.getSelfPreview(),
                    videoModel.getCurrentlySharingCameraId());
        }

        // The join option is cleared before entering commuter mode so it happens once; if the name
        // or audio permission is missing, the option stays set and a later service-ready call
        // tries again.
        if (joinOptions.isCommuterModeUponJoin()) {
            if (canJoinInCommuterMode()) {
                joinOptions.setCommuterModeUponJoin(false);
                enterCommuterMode();
            }
        }
    }

    /**
     * The inherited injection runs first, before the banner setup that reads joinOptions,
     * sessionEventBuilder and bus.
     */
    @Override
    public void inject(SessionComponent sessionComponent) {
        super.inject(sessionComponent);
        sessionComponent.inject(this);
        freeUserLimitBanner.inject(joinOptions.getFreeUserLimitSecs(),
            sessionComponent.getFreeUserLimitToolTip(), sessionEventBuilder, bus, this);
    }

    /**
     * Sets up the views so that they match the models.
     */
    private void updateViews() {
        // The audio drawer can only be swiped open when the drawer container holds a fragment;
        // otherwise it is locked closed.
        Fragment fragment = getFragmentManager().findFragmentById(R.id.right_drawer);
        drawerLayout.setDrawerLockMode(fragment == null ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED
                : DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.END);

        // Brings the controls back after onStop hid them, unless the toolbar shows the activity is
        // in full screen.
        primaryControlContainer.setVisibility(isFullScreen() ? View.GONE : View.VISIBLE);
        updateSessionView(sessionActivityModel.getSessionContentState());
        updateMenuItemsForNotifications();
        updateCameraSharingButton();
        updateFreeUserLimitUI();
        clearActiveSpeaker();
        // Rebuilds the toolbar menu, which onCreateOptionsMenu leaves empty until the session is
        // ready.
        invalidateOptionsMenu();

        Window window = getWindow();
        // While screen sharing is active the status bar turns red as a visible reminder; otherwise
        // it goes back to the theme colour.
        if (screenSharingModel.isSharing()) {
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(
                    ContextCompat.getColor(this, R.color.red_floating_action_button));
        } else {
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.theme_dark_dark));
        }

        // Shows the audio-focus message again if audio is still stuck without focus when the views
        // are rebuilt.
        if (audioModel.getAudioState() == IAudioModel.AudioState.ERROR_NO_AUDIO_FOCUS) {
            onAudioFocusLost();
        }

        Fragment fragmentCurrent = getFragmentManager().findFragmentByTag(TAG_PARTICIPANT_INFO_FRAGMENT);
        // The name dialog appears only if the join options have no name, no such dialog is already
        // shown, and no name was stored earlier. A stored name is reused together with the stored
        // email.
        if (joinOptions.getParticipantName() == null && fragmentCurrent == null) {
            // We only want to interrupt the user if they don't have a name set yet.
            String oldUserName = namePreference.get();
            if (TextUtils.isEmpty(oldUserName)) {
                ParticipantInfoDialogFragment participantInfoFragment = ParticipantInfoDialogFragment.newInstance();
                participantInfoFragment.show(getFragmentManager(), TAG_PARTICIPANT_INFO_FRAGMENT);
            } else {
                joinOptions.setParticipantDetails(oldUserName, emailPreference.get());
            }
        }
    }

    /**
     * can join in commuter mode if name is set, and the audio permission is granted.
     */
    private boolean canJoinInCommuterMode() {
        // Both checks are needed: commuter mode must not start without a display name or without
        // microphone access.
        return joinOptions.getParticipantName() != null &&
                permissionHelper.isPermissionGranted(Manifest.permission.RECORD_AUDIO);
    }

    /**
     * Toggles the audio drawer. Before opening it, an AudioFragment is put in the drawer if
     * something else or nothing is there, and the drawer is unlocked because updateViews may have
     * locked it closed.
     */
    @Override public void onAudioOptionClicked() {
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
        } else {
            Fragment fragment = getFragmentManager().findFragmentById(R.id.right_drawer);
            if (fragment == null || !(fragment instanceof AudioFragment)) {
                getFragmentManager().beginTransaction()
                    .replace(R.id.right_drawer, AudioFragment.newInstance(), TAG_AUDIO)
                    .commit();
            }
            drawerLayout.openDrawer(Gravity.END);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.END);
        }
    }

    /**
     * The banner is set up only for the first organizer of a free meeting; for anyone else it
     * stays hidden as onCreate left it.
     */
    private void updateFreeUserLimitUI() {
        if (sessionModel.isFirstOrganizer() &&
            sessionModel.getMeetingDetails().isFreeMeeting()) {
            freeUserLimitBanner.initialize();
        }
    }

    /**
     * The preview container is always hidden and emptied. The delegate is told to stop, with
     * telemetry, only if sharing is active. A share waiting on the video server to connect is
     * cancelled so it does not start afterwards.
     */
    @Override public void stopSharingCamera() {
        selfPreviewContainer.setVisibility(View.GONE);
        selfPreviewContainer.removeAllViews();

        if (videoModel.isSharing()) {
            videoDelegate.stopCameraSharing();
            sessionEventBuilder.onCameraSharingStopped();
        }

        if (videoModel.getVideoConnectionState() == IVideoModel.VideoConnectionState.CONNECTING) {
            videoModel.setStartCameraSharingOnVideoServerConnect(false);
        }
    }

    @Override public void onClick(View view) {
        switch (view.getId()) {
            // This id belongs to the participant list item's action view, whose click listener
            // onCreateOptionsMenu points at this activity.
            case R.id.action_participant_list_custom_layout:
                sessionEventBuilder.onParticipantListVisited();
                ParticipantListActivity.start(this);
                break;
            case R.id.main_session_container:
                toggleFullScreen();
                break;
            case R.id.self_preview_container:
                showCameraSharingOptionsMenu();
                break;
            case R.id.secondary_session_container:
                handleSecondarySessionContainerClicked();
                break;
            default:
                break;
        }
    }

    /**
     * Builds the popup anchored on the self preview; the flip action is shown only when the device
     * has two or more cameras, and the popup is forced to show its icons.
     */
    private void showCameraSharingOptionsMenu() {
        PopupMenu popup = new PopupMenu(SessionActivity.this, selfPreviewContainer);
        MenuInflater inflater = popup.getMenuInflater();
        inflater.inflate(R.menu.camera_sharing_preview_actions, popup.getMenu());
        popup.getMenu().findItem(R.id.action_flip_camera)
                .setVisible(CameraUtils.numDeviceCameras() >= 2);
        popup.setOnMenuItemClickListener(item -> {
          handleSelfCameraPreviewAction(item);
          return true;
        });
        PopupMenuUtils.showPopupMenuWithForceShowIcon(SessionActivity.this, popup, selfPreviewContainer);
    }

    private void handleSelfCameraPreviewAction(MenuItem item) {
        if (R.id.action_stop_camera_sharing == item.getItemId()) {
            sessionEventBuilder.onCameraSharingMenuStop();
            stopSharingCamera();
        } else if (R.id.action_flip_camera == item.getItemId()) {
            sessionEventBuilder.onCameraSharingMenuFlip();
            videoDelegate.flipCamera();
        }
    }

    /**
     * An open audio drawer is closed first; otherwise the result depends on the build flavour
     * string.
     */
    @Override public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(Gravity.END)) {
            drawerLayout.closeDrawer(Gravity.END);
        } else if ("production".equals(getString(R.string.flavor_portal))) {
            //Production shows the end session dialog
            showEndSessionDialog();
        } else {
            //Every other environment sends the app to the background
            moveTaskToBack(true);
        }
    }

    /**
     * Schedules entering full screen after a delay while screen or camera content is viewed.
     */
    private void scheduleAutomaticFullscreen(ISessionViewModel.SessionContentState sessionContentState) {
        drawerLayout.removeCallbacks(enterFullScreenRunnable);
        if (sessionContentState == ISessionViewModel.SessionContentState.SCREEN_VIEWING_NOT_VIEWING_VIDEO ||
                sessionContentState == ISessionViewModel.SessionContentState.VIEWING_VIDEO ||
                (sessionContentState == ISessionViewModel.SessionContentState.SCREEN_VIEWING_VIEWING_VIDEO
                        && !isFullScreen())) {
            drawerLayout.postDelayed(enterFullScreenRunnable,
                    AUTOMATIC_FULLSCREEN_DELAY_IN_MILLIS);
        }
    }

    /**
     * Does the work of setting up the view whether we changed state or not.
     */
    private void updateSessionView(ISessionViewModel.SessionContentState sessionContentState) {
        if (currentSessionContentState == sessionContentState) {
            //Although the state hasn't changed we might want to schedule or cancel an
            //automatic full screen
            scheduleAutomaticFullscreen(sessionContentState);

            return;
        }

        if (currentSessionContentState ==
                ISessionViewModel.SessionContentState.WAITING_ROOM_NOT_VIEWING_VIDEO) {
            // Compared before the field is overwritten, so this only fires on the transition out
            // of the waiting room.
            sessionEventBuilder.onLeftWaitingRoom();
        }

        currentSessionContentState = sessionContentState;

        updateScreenSharingButton();

        scheduleAutomaticFullscreen(sessionContentState);

        // The video view options in the primary controls depend on the content state, so they are
        // refreshed on every change of state.
        primaryControlFragment.updateVideoViewOptions();

        switch (sessionContentState) {
            case SCREEN_VIEWING_VIEWING_VIDEO:
                updateSessionViewForScreenAndVideoViewing();
                break;
            case VIEWING_VIDEO:
                updateSessionViewForOnlyVideoViewing();
                break;
            case SCREEN_VIEWING_NOT_VIEWING_VIDEO:
                updateSessionViewForOnlyScreenViewing();
                break;
            case WAITING_ROOM_NOT_VIEWING_VIDEO:
                updateSessionViewWithoutVideoAndScreenViewing();
                sessionEventBuilder.onJoinedWaitingRoom();
                break;
            case PRESENTER_NOT_VIEWING_VIDEO:
                updateSessionViewWithoutVideoAndScreenViewing();
                break;
            default:
                // Any state not listed above is treated as a programming error rather than left
                // unlaid out.
                throw new IllegalStateException("Invalid session state.");
        }
    }

    /**
     * Screen content goes in the large main container and camera video in the secondary one;
     * replaceFragment keeps a fragment already of the right class, so repeated calls do not
     * recreate them.
     */
    private void updateSessionViewForScreenAndVideoViewing() {
        mainContainer.setVisibility(View.VISIBLE);
        mainContainer.setOnClickListener(this);

        secondaryContainer.setVisibility(View.VISIBLE);
        hideWaitingRoom();
        replaceFragment(R.id.main_session_container, ScreenViewingFragment.class,
            ScreenViewingFragment.Companion.newInstance(), TAG_SCREEN_VIEWING);
        replaceFragment(R.id.secondary_session_container, CameraViewingFragment.class,
            CameraViewingFragment.newInstance(), TAG_CAMERA_VIEWING);
    }

    /**
     * The secondary container is hidden in this state, so a camera fragment left there from the
     * screen-plus-video layout is removed before a camera fragment is placed in the main
     * container.
     */
    private void updateSessionViewForOnlyVideoViewing() {
        FragmentManager fm = getFragmentManager();
        Fragment currentFragment = fm.findFragmentById(R.id.secondary_session_container);

        mainContainer.setVisibility(View.VISIBLE);
        mainContainer.setOnClickListener(this);

        secondaryContainer.setVisibility(View.GONE);
        hideWaitingRoom();
        if (currentFragment instanceof CameraViewingFragment) {
            fm.beginTransaction().remove(currentFragment).commit();
        }
        replaceFragment(R.id.main_session_container, CameraViewingFragment.class,
            CameraViewingFragment.newInstance(), TAG_CAMERA_VIEWING);
    }

    /**
     * Only screen content is shown, in the main container; the secondary container is hidden.
     */
    private void updateSessionViewForOnlyScreenViewing() {
        mainContainer.setVisibility(View.VISIBLE);

        secondaryContainer.setVisibility(View.GONE);
        hideWaitingRoom();
        replaceFragment(R.id.main_session_container, ScreenViewingFragment.class,
            ScreenViewingFragment.Companion.newInstance(), TAG_SCREEN_VIEWING);
    }

    /**
     * Hides both content containers and shows the waiting room. In full screen the controls are
     * brought back first and the fragment is placed 500 ms later through the runnable; otherwise
     * it is placed immediately. The camera-preview area gets the waiting-room margin.
     */
    private void updateSessionViewWithoutVideoAndScreenViewing() {
        mainContainer.setVisibility(View.GONE);
        secondaryContainer.setVisibility(View.GONE);
        waitingRoomContainer.setVisibility(View.VISIBLE);
        if (isFullScreen()) {
            exitFullScreen();
            drawerLayout.postDelayed(showWaitingRoomFragmentRunnable, FULLSCREEN_EXIT_DELAY_IN_MILLIS);
        } else {
            replaceFragment(R.id.waiting_room_container, WaitingRoomFragment.class,
                WaitingRoomFragment.Companion.newInstance(), TAG_WAITING_ROOM);
        }
        setBottomMarginOfCameraPreviewSafeAreaView(R.dimen.camera_preview_safe_area_margin_waiting_room);
    }

    /**
     * Acts only if the waiting room is actually visible, so calling it from every content layout
     * does not reset the margin each time.
     */
    private void hideWaitingRoom() {
        if (waitingRoomContainer.getVisibility() == View.VISIBLE) {
            waitingRoomContainer.setVisibility(View.GONE);
            setBottomMarginOfCameraPreviewSafeAreaView(R.dimen.camera_preview_safe_area_margin);
        }
    }

    /**
     * Changes only the bottom margin, keeps the other three, and does nothing if the view's layout
     * params carry no margins.
     */
    private void setBottomMarginOfCameraPreviewSafeAreaView(int bottomMarginResourceId) {
        if (draggableArea.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams)
                draggableArea.getLayoutParams();
            params.setMargins(params.leftMargin, params.topMargin, params.rightMargin,
                getResources().getDimensionPixelSize(bottomMarginResourceId));
            draggableArea.requestLayout();
        }
    }

    /**
     * Replaces the fragment only if the container is empty or holds a fragment of another class
     */
    private void replaceFragment(int containerViewId, Class fragmentClass, Fragment newFragment,
        String fragmentTag) {
        FragmentManager fm = getFragmentManager();
        Fragment currentFragment = fm.findFragmentById(containerViewId);
        if (currentFragment == null || !fragmentClass.isInstance(currentFragment)) {
            fm.beginTransaction()
                .replace(containerViewId, newFragment, fragmentTag)
                .commitAllowingStateLoss();
        }
    }

    public void showToastMessage(String message, int length) {
        Toast.makeText(this, message, length).show();
    }

    private void showEndSessionDialog() {
        primaryControlFragment.endSessionClicked();
    }

    /**
     * Builds an indefinite snackbar with custom colours whose retry action dismisses it and asks
     * for VoIP audio again; each call replaces the stored reference with a new snackbar.
     */
    private void onAudioFocusLost() {
        audioFocusLostSnackbar = Snackbar.make(primaryControlContainer,
                R.string.message_audio_focus_denied, Snackbar.LENGTH_INDEFINITE);
        View snackbarView = audioFocusLostSnackbar.getView();
        TextView textView = snackbarView.findViewById(R.id.snackbar_text);
        snackbarView.setBackgroundColor(ContextCompat.getColor(this, R.color.session_snackbar_color));
        textView.setTextColor(ContextCompat.getColor(this, R.color.black));
        audioFocusLostSnackbar.setAction(R.string.action_audio_retry, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            audioFocusLostSnackbar.dismiss();
            audioDelegate.switchAudioToVoip();
            }
        });
        audioFocusLostSnackbar.show();
    }

    @Subscribe
    public void onPromotedToOrganizer(PromotedToOrganizerEvent event) {
        showToastMessage(getString(R.string.message_promoted_to_organizer), Toast.LENGTH_SHORT);
        updateCameraSharingButton();
        updateSessionView(sessionActivityModel.getSessionContentState());
    }

    @Subscribe
    public void onScreenViewingStarted(ScreenViewingStartedEvent event) {
        updateSessionView(sessionActivityModel.getSessionContentState());
    }

    @Subscribe
    public void onScreenViewingStopped(ScreenViewingStoppedEvent event) {
        updateSessionView(sessionActivityModel.getSessionContentState());
    }

    @Subscribe
    public void onAudioFocusGranted(AudioFocusGrantedEvent event) {
        // Focus regained means the earlier failure no longer applies, so a visible focus snackbar
        // is removed.
        showToastMessage(getString(R.string.connecting_to_audio), Toast.LENGTH_SHORT);
        if (audioFocusLostSnackbar != null && audioFocusLostSnackbar.isShown()) {
            audioFocusLostSnackbar.dismiss();
        }
    }

    @Subscribe
    public void onAudioFocusDenied(AudioFocusDeniedEvent event) {
        onAudioFocusLost();
    }

    @Subscribe
    public void onAudioFocusLost(AudioFocusChangedEvent event) {
        // Only a plain loss shows the message; other focus changes carried by this event are
        // ignored.
        if (event.getFocusChange() == IAudioDelegate.AudioFocusChange.LOSS) {
            onAudioFocusLost();
        }
    }

    @Subscribe
    public void onCanViewParticipantListUpdated(CanViewParticipantListChangedEvent event) {
        updateMenuItemsForNotifications();
    }

    @Subscribe
    public void onParticipantUpdatedEvent(ParticipantUpdatedEvent event) {
        // An inactive presenter changes which content can be shown, so the layout is recomputed;
        // an update about this participant may change screen-sharing rights. The participant count
        // is refreshed in every case.
        ParticipantDetails participantDetails = event.getParticipantDetails();
        if (participantDetails.getId() == sessionModel.getPresenterId() && !participantDetails.isActive()) {
            updateSessionView(sessionActivityModel.getSessionContentState());
        } else if (participantDetails.getId() == participantModel.getMyParticipantId()) {
            updateScreenSharingButton();
        }
        setParticipantCountToMenuItem();
    }

    @Subscribe
    public void onCanChatChanged(CanChatChangedEvent event) {
        updateMenuItemsForNotifications();
    }

    @Subscribe
    public void onChatMessageReceived(ChatMessageReceivedEvent event) {
        updateMenuItemsForNotifications();
    }

    @Subscribe
    public void onWelcomeChatMessageReceived(WelcomeMessageReceivedEvent event) {
        updateMenuItemsForNotifications();
    }

    @Subscribe
    public void onVideoStreamAdded(VideoStreamAddedEvent event) {
        updateSessionView(sessionActivityModel.getSessionContentState());
    }

    @Subscribe
    public void onVideoStreamRemoved(VideoStreamRemovedEvent event) {
        updateSessionView(sessionActivityModel.getSessionContentState());
    }

    @Subscribe
    public void onCanShareCameraChanged(CanShareCameraChangedEvent event) {
        // When camera sharing is no longer allowed, an open preview dialog is closed and any
        // running share is stopped.
        updateCameraSharingButton();
        if (!videoModel.canShareCamera()) {
            primaryControlFragment.dismissCameraSharingPreview();
            stopSharingCamera();
        }
    }

    @Subscribe
    public void onStopCameraSharingEvent(StopCameraSharingEvent event) {
        // A request from the meeting to stop the camera is carried out first and then explained to
        // the user.
        stopSharingCamera();
        showToastMessage(getString(R.string.stop_camera_sharing_request), Toast.LENGTH_SHORT);
    }

    @Subscribe
    public void onSessionRecordingChangedEvent(SessionRecordingChangedEvent event) {
        if (event.isRecording()) {
            showToastMessage(getString(R.string.session_recording), Toast.LENGTH_SHORT);
        }
    }

    /**
     * Clears the name from the toolbar title, the full-screen overlay and the banner together,
     * since each of them may be showing it.
     */
    private void clearActiveSpeaker() {
        toolbar.setTitle("");
        activeSpeakerOverlayTextView.setText("");
        activeSpeakerOverlayTextView.setVisibility(View.INVISIBLE);
        freeUserLimitBanner.clearActiveSpeaker();
    }

    /**
     * Puts the speaker text in the toolbar, the overlay and the banner. In full screen the toolbar
     * is hidden, so the overlay or the banner is picked to show it. Any earlier pending clear is
     * removed first, so the text disappears 2 seconds after the latest update.
     */
    @Override protected void updateActiveSpeakerName(String speakerName) {
        String activeSpeakerTalkingText = getString(R.string.active_speaker_talking, speakerName);
        activeSpeakerOverlayTextView.setText(activeSpeakerTalkingText);
        toolbar.setTitle(activeSpeakerTalkingText);

        freeUserLimitBanner.updateActiveSpeaker(activeSpeakerTalkingText);

        if (isFullScreen()) {
            toggleActiveSpeakerTextViewInFullScreen();
        }
        drawerLayout.removeCallbacks(clearActiveSpeakerRunnable);
        drawerLayout.postDelayed(clearActiveSpeakerRunnable,
            TimeUnit.SECONDS.toMillis(2));
    }

    /**
     * A visible free-user banner takes the speaker text itself and the overlay stays hidden;
     * otherwise the overlay is shown and the banner's copy is hidden.
     */
    private void toggleActiveSpeakerTextViewInFullScreen() {
        if (freeUserLimitBanner.getVisibility() == View.VISIBLE) {
            freeUserLimitBanner.showActiveSpeaker();
            activeSpeakerOverlayTextView.setVisibility(View.INVISIBLE);
        } else {
            freeUserLimitBanner.hideActiveSpeaker();
            activeSpeakerOverlayTextView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Any open phone numbers dialog is dismissed and a fresh one is shown, so only one exists at a
     * time.
     */
    @Override public void onMorePhoneNumbersSelected() {
        DialogFragment obsoleteDialog = (DialogFragment)
                getFragmentManager().findFragmentByTag(TAG_PHONE_NUMBERS_DIALOG);
        if (obsoleteDialog != null) {
            obsoleteDialog.dismiss();
        }
        PhoneNumbersDialogFragment.newInstance()
                .show(getFragmentManager(), TAG_PHONE_NUMBERS_DIALOG);
    }

    @Override public void onDefaultPhoneNumberSelected(String phoneNumber) {
        launchDialer(phoneNumber);
    }

    @Override
    public void onVoipSelected() {
        // These three record the user's choice for onRequestPermissionsResult to act on once
        // RECORD_AUDIO is granted.
        selectedAudioState = AudioOption.VOIP;
    }

    @Override
    public void onDisconnectSelected() {
        selectedAudioState = AudioOption.DISCONNECTED;
    }

    @Override
    public void onPstnSelected(String phoneNumber) {
        selectedAudioState = AudioOption.PSTN;
        selectedPhoneNumber = phoneNumber;
    }

    /**
     * Dialing in needs a cellular connection, so without one the user is told and nothing else
     * happens. The selected number is combined with the meeting's access code and audio PIN;
     * default values are passed when the meeting has no audio info.
     */
    @Override public void onPhoneNumberSelected(PhoneNumber phoneNumber) {
        if (!networkUtils.hasCellularConnection()) {
            Toast.makeText(this, R.string.no_cellular_network, Toast.LENGTH_SHORT).show();
            return;
        }

        AudioInfo audioInfo = sessionModel
                .getMeetingDetails().getAudioInfo();
        String correctedNumber;

        // Combine the dial-in number, access code and audio pin into one dialable number
        String accessCode = "";
        int audioPin = 0;
        if (audioInfo != null) {
            accessCode = audioInfo.getAccessCode();
            audioPin = audioInfo.getAudioPin();
        }

        correctedNumber = PhoneUtils.formatPhoneNumberWithAccessCodeAndPin(phoneNumber.getDisplayNumber(),
                accessCode, audioPin);

        // With microphone access, a switch to phone audio is started (spinner, telemetry,
        // delegate) only when isNotDialedIn returns false, and the combined number is dialed
        // either way. Without it, the PSTN choice and number are stored and code 2 is requested,
        // so the result handler dials later.
        if (permissionHelper.isPermissionGranted(Manifest.permission.RECORD_AUDIO)) {
            if (!audioModel.isNotDialedIn()) {
                AudioFragment audioFragment =
                        (AudioFragment) getFragmentManager().findFragmentByTag(TAG_AUDIO);
                if (audioFragment != null) {
                    audioFragment.showProgress();
                }
                featureUsePolarisEventBuilder.sendFeatureUseEvent(
                        FeatureUsePolarisEventBuilder.EventType.AUDIO_CHANGE,
                        FeatureUsePolarisEventBuilder.EventState.PSTN);
                sessionEventBuilder.onAudioModeSwitchInitiated();
                audioDelegate.switchAudioToPstnAutomatically();
            }
            launchDialer(correctedNumber);
        } else {
            onPstnSelected(correctedNumber);
            permissionHelper.requestPermission(this, Manifest.permission.RECORD_AUDIO,
                    2, false);
        }
    }

    /**
     * Unlike the phone numbers dialog, an editable-number dialog that is already open is kept and
     * no second one is shown.
     */
    @Override public void onEditPhoneNumberSelected(PhoneNumber phoneNumber) {
        FragmentManager fm = getFragmentManager();
        DialogFragment obsoleteDialog = (DialogFragment)
                fm.findFragmentByTag(TAG_EDITABLE_NUMBER_DIALOG);
        if (obsoleteDialog == null) {
            EditablePhoneNumberDialog.newInstance(phoneNumber)
                    .show(fm, TAG_EDITABLE_NUMBER_DIALOG);
        }
    }

    /**
     * With CALL_PHONE the call starts at once; otherwise the number is kept for the permission
     * result and code 3 is requested.
     */
    private void launchDialer(String phoneNumber) {
        if (permissionHelper.isPermissionGranted(Manifest.permission.CALL_PHONE)) {
            startActivity(getCallIntent(phoneNumber));
        } else {
            selectedPhoneNumber = phoneNumber;
            permissionHelper.requestPermission(this, Manifest.permission.CALL_PHONE,
                    3, false);
        }
    }

    /**
     * Uses ACTION_CALL, which places the call directly, when CALL_PHONE is granted, and
     * ACTION_DIAL, which only opens the dialer with the number filled in, when it is not. For
     * example, a number 5551234 becomes the data URI tel:5551234. The redirect listener is
     * registered only when phone state can be read. NEW_TASK launches the dialer as a separate
     * task.
     */
    private Intent getCallIntent(String phoneNumber) {
        boolean canCall =
                permissionHelper.isPermissionGranted(Manifest.permission.CALL_PHONE);
        boolean canReadPhoneState =
                permissionHelper.isPermissionGranted(Manifest.permission.READ_PHONE_STATE);
        if (canReadPhoneState) {
            audioDelegate.registerRedirectListener(this);
        }

        String action = canCall ? Intent.ACTION_CALL : Intent.ACTION_DIAL;
        Intent callIntent = new Intent(action);
        callIntent.setData(Uri.parse("tel:" + phoneNumber));
        callIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return callIntent;
    }

    /**
     * A tap on screen content in the main container toggles full screen; any other content is
     * handled as a click on the secondary container.
     */
    @Override
    public void onSingleTapConfirmed() {
        FragmentManager fm = getFragmentManager();
        Fragment currentMainFragment = fm.findFragmentById(R.id.main_session_container);
        if (currentMainFragment instanceof ScreenViewingFragment) {
            toggleFullScreen();
        } else {
            handleSecondarySessionContainerClicked();
        }
    }

    /**
     * Toggles full screen by hiding or showing the toolbar and the primary controls.
     */
    private void toggleFullScreen() {
        // A manual toggle cancels the pending automatic one so the two do not race.
        drawerLayout.removeCallbacks(enterFullScreenRunnable);
        if (!isFullScreen()) {
            enterFullScreen();
        } else {
            exitFullScreen();
        }
    }

    /**
     * Does nothing when already in full screen or when no content is shown. The controls slide off
     * the bottom and the toolbar off the top. Visibility becomes GONE only when the toolbar
     * animation ends, so isFullScreen reports false until then.
     */
    private void enterFullScreen() {
        if (isFullScreen()) {
            return;
        }

        if (currentSessionContentState ==
                ISessionViewModel.SessionContentState.WAITING_ROOM_NOT_VIEWING_VIDEO
                || currentSessionContentState ==
                ISessionViewModel.SessionContentState.PRESENTER_NOT_VIEWING_VIDEO) {
            return;
        }

        primaryControlContainer.animate().translationY(primaryControlContainer.getHeight());
        toolbar.animate().translationY(-toolbar.getHeight()).withEndAction(() -> {
            TransitionManager.beginDelayedTransition((ViewGroup) draggableArea);
            toolbar.setVisibility(View.GONE);
            primaryControlContainer.setVisibility(View.GONE);
        });
    }

    /**
     * Visibility is set before the animations, so isFullScreen turns false at once and the views
     * slide back to their resting positions. The overlay and the banner's speaker text are hidden
     * because the visible toolbar title shows the speaker again.
     */
    private void exitFullScreen() {
        TransitionManager.beginDelayedTransition((ViewGroup) draggableArea);

        toolbar.setVisibility(View.VISIBLE);
        primaryControlContainer.setVisibility(View.VISIBLE);
        primaryControlContainer.animate().translationY(0);
        toolbar.animate().translationY(0);
        activeSpeakerOverlayTextView.setVisibility(View.INVISIBLE);
        freeUserLimitBanner.hideActiveSpeaker();
    }

    /**
     * Full-screen mode is derived from the toolbar's visibility, so enterFullScreen and
     * exitFullScreen only change it by hiding or showing the toolbar.
     */
    private boolean isFullScreen() {
        return toolbar.getVisibility() == View.GONE;
    }

    /**
     * Camera sharing is paused before the superclass stop. The focus snackbar and all three posted
     * runnables are removed so none of them acts on a stopped activity.
     */
    @Override public void onStop() {
        if (videoModel != null && videoModel.isSharing()) {
            videoDelegate.pauseCameraSharing();
        }

        freeUserLimitBanner.onStop();

        super.onStop();

        // Hide the controls while the activity is stopped
        primaryControlContainer.setVisibility(View.GONE);

        if (audioFocusLostSnackbar != null && audioFocusLostSnackbar.isShown()) {
            audioFocusLostSnackbar.dismiss();
        }

        if (drawerLayout != null) {
            drawerLayout.removeCallbacks(showWaitingRoomFragmentRunnable);
            drawerLayout.removeCallbacks(enterFullScreenRunnable);
            drawerLayout.removeCallbacks(clearActiveSpeakerRunnable);
        }
    }

    @Override
    public void onParticipantDetailsSaved(String name, String email) {
        // Missing previous values count as empty, so the edit event reports whether the name and
        // email are unchanged; the new details are then stored locally and sent to the participant
        // delegate.
        String setName = joinOptions.getParticipantName() != null?
                joinOptions.getParticipantName() : "";
        String setEmail = joinOptions.getParticipantEmail() != null ?
                joinOptions.getParticipantEmail() : "";
        homeScreenEventBuilder.onEditInfo(HomeScreenEventBuilder.EditActionSource.InitialDialog, setName.equals(name), setEmail.equals(email));
        analyticsManager.trackEmailAndNameSet(!email.isEmpty());
        joinOptions.setParticipantDetails(name, email);

        participantDelegate.updateParticipantDetails(name, email);
    }

    @Override
    public SessionComponent getSessionComponent() {
        // Taken from the bound session service.
        return sessionService.getSessionComponent();
    }

    /**
     * Asks for the overlay permission only when it is not already held.
     */
    public void requestOverlayPermission() {
        if (!permissionHelper.isOverlayPermissionGranted()) {
            permissionHelper.requestOverlayPermission(this);
        }
    }

    /**
     * In landscape both containers are visible side by side, so a tap swaps them; in portrait it
     * toggles full screen instead.
     */
    private void handleSecondarySessionContainerClicked() {
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            swapContainers();
        } else {
            toggleFullScreen();
        }
    }

    @Override
    public void onSendInvitationSelected() {
        // An empty invitation text shows a failure toast and asks for the text again instead of
        // opening the share sheet.
        String sharedText = sessionModel.getInvitationText();
        if (!TextUtils.isEmpty(sharedText)) {
            ShareUtils.openShareOptions(this, sessionModel.getMeetingDetails().getSubject(), sharedText);
            sessionEventBuilder.onInvitationSent(SendInvitationSource.MeetingInfoCardInSession);
        } else {
            onMeetingInvitationTextUnavailable();
        }
    }

    @Override
    public void onCopyInfoToClipboardSelected() {
        String sharedText = sessionModel.getInvitationText();
        if (!TextUtils.isEmpty(sharedText)) {
            ShareUtils.copyInfoToClipboard(this, sharedText);
            sessionEventBuilder.onMeetingInfoCopied();
            Toast.makeText(this, getString(R.string.copied_info_to_clipboard), Toast.LENGTH_SHORT).show();
        } else {
            onMeetingInvitationTextUnavailable();
        }
    }

    /**
     * Asking the session delegate again means a later attempt can succeed once the text arrives.
     */
    private void onMeetingInvitationTextUnavailable() {
        showToastMessage(getString(R.string.failed_to_share), Toast.LENGTH_SHORT);
        sessionDelegate.getInvitationText();
    }

    /**
     * Removes both fragments first, then adds them back with the containers swapped.
     */
    private void swapContainers() {
        // Tags follow the content, not the container: when screen content leaves the main
        // container, the main container takes the camera tag. The screen fragment is frozen while
        // it sits in the secondary container and unfrozen when it returns to the main one.
        FragmentManager fm = getFragmentManager();
        Fragment mainContainerViewing = fm.findFragmentById(R.id.main_session_container);
        Fragment secondaryContainerViewing = fm.findFragmentById(R.id.secondary_session_container);
        String mainContainerTag;
        String secondaryContainerTag;

        if (mainContainerViewing instanceof ScreenViewingFragment) {
            mainContainerTag = TAG_CAMERA_VIEWING;
            secondaryContainerTag = TAG_SCREEN_VIEWING;
            ((ScreenViewingFragment) mainContainerViewing).setFrozenMode(true);
        } else {
            mainContainerTag = TAG_SCREEN_VIEWING;
            secondaryContainerTag = TAG_CAMERA_VIEWING;
            ((ScreenViewingFragment) secondaryContainerViewing).setFrozenMode(false);
        }

        // swap containers
        fm.beginTransaction()
                .remove(secondaryContainerViewing)
                .remove(mainContainerViewing)
                .commit();

        // The removal is carried out immediately so that the same fragment instances can be added
        // to the other containers in the next transaction.
        fm.executePendingTransactions();

        fm.beginTransaction()
                .replace(R.id.main_session_container, secondaryContainerViewing, mainContainerTag)
                .replace(R.id.secondary_session_container, mainContainerViewing, secondaryContainerTag)
                .commit();

        fm.executePendingTransactions();
    }

    /**
     * Marks the screen as capturing with a toolbar title and a red status bar, refreshes the
     * capture button, and starts listening for the device screen turning on and off.
     */
    @Subscribe
    public void onScreenCaptureStarted(ScreenCaptureStartedEvent event) {
        getSupportActionBar().setTitle(R.string.presenter_capturing_toolbar_title);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(getResources().getColor(R.color.red_floating_action_button));

        updateScreenSharingButton();
        registerScreenOnOffReceiver();
    }

    @Subscribe
    public void onScreenCaptureStopped(ScreenCaptureStoppedEvent event) {
        // Restores the theme status-bar colour and stops the screen on/off receiver started when
        // capture began.
        getWindow().setStatusBarColor(getResources().getColor(R.color.theme_dark_dark));

        updateScreenSharingButton();
        unregisterScreenOnOffReceiver();
    }

    @Subscribe
    public void onVideoConnectionEvent(VideoConnectionEvent event) {
        IVideoModel.VideoConnectionState videoConnectionState = event.getVideoConnectionState();
        // After the video connection drops, the layout is recomputed only if the model's content
        // state differs from the one on screen.
        if ((videoConnectionState == IVideoModel.VideoConnectionState.DISCONNECTED
            || videoConnectionState == IVideoModel.VideoConnectionState.DISCONNECTING)
            && currentSessionContentState != sessionActivityModel.getSessionContentState()) {
            updateSessionView(sessionActivityModel.getSessionContentState());
        }
    }

    @Subscribe
    public void onCameraSharingChangedEvent(CameraSharingChangedEvent event) {
        // Once the video connection is up and sharing is active, the self preview is moved into
        // the container. It is detached from any previous parent first, because an Android view
        // can have only one parent.
        if (videoModel.getVideoConnectionState() == IVideoModel.VideoConnectionState.CONNECTED && videoModel.isSharing()) {
            CameraPreviewView selfPreview = videoModel.getSelfPreview();
            ViewGroup parent = (ViewGroup) selfPreview.getParent();
            if (parent != null) {
                parent.removeView(selfPreview);
            }
            selfPreviewContainer.addView(selfPreview);
            selfPreviewContainer.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe
    public void onPresenterChanged(PresenterChangedEvent presenterChangedEvent) {
        // The presenter is told they now present; a user who just lost presenting is told so; then
        // the button and layout are refreshed for the new presenter.
        int selfParticipantId = participantModel.getMyParticipantId();
        if (participantModel.isPresenter()) {
            showToastMessage(getString(R.string.presenter_not_capturing_toolbar_title),
                    Toast.LENGTH_LONG);
        } else if (presenterChangedEvent.getPreviousPresenterId() == selfParticipantId
            && presenterChangedEvent.getCurrentPresenterId() != selfParticipantId) {
            showToastMessage(getString(R.string.no_longer_presenter), Toast.LENGTH_LONG);
        }
        updateScreenSharingButton();
        updateSessionView(sessionActivityModel.getSessionContentState());
    }

    @Subscribe
    public void onGetMeetingInviteSuccessfull(GetMeetingInviteSuccessEvent event) {
        final String invitationText = event.getMeetingInvite();
        if (!TextUtils.isEmpty(invitationText)) {
            MeetingDetails meetingDetails = sessionModel.getMeetingDetails();
            // The share sheet opens on its own only for an organizer on a fresh launch of an
            // impromptu meeting; other meetings wait for the user to share.
            if (sessionModel.isOrganizer() && firstLaunchAsOrganizer &&
                    meetingDetails.getType().equals(MeetingType.IMPROMPTU)) {
                ShareUtils.openShareOptions(this, meetingDetails.getSubject(),
                        invitationText);
                sessionEventBuilder.onInvitationSent(SendInvitationSource.ImpromptuMeetingStart);
            }
        }
    }

    @Subscribe
    public void onGetMeetingInviteFailedEvent(GetMeetingInviteFailedEvent event) {
        // A failed fetch is logged and reported without interrupting the user.
        logger.log(ILogger.Target.All, Log.INFO, LOG_TAG, "Failed to GetMeetingInvite error: " + event.toString());
        crashReporter.reportNonFatal(new Exception("Get Meeting invite failed"));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a granted authorization is passed on and starts capture; the capture button is
        // refreshed for either outcome.
        if (requestCode == REQUEST_MEDIA_PROJECTION
                && screenSharingDelegate != null && screenSharingModel != null) {
            if (resultCode == Activity.RESULT_OK) {
                screenSharingDelegate.authorize(resultCode, data);
                startScreenCapture();
            }
            updateScreenSharingButton();
        }
    }

    private void registerScreenOnOffReceiver() {
        // The receiver is given the keyguard service along with the screen-sharing model and
        // delegate, and is registered for the filter that the receiver class defines.
        screenOnOffBroadcastReceiver = new ScreenOnOffBroadcastReceiver((KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE), screenSharingModel, screenSharingDelegate);
        getApplicationContext().registerReceiver(screenOnOffBroadcastReceiver, ScreenOnOffBroadcastReceiver.SCREEN_ON_OFF_INTENT_FILTER);
    }

    private void unregisterScreenOnOffReceiver() {
        // Skipped when no receiver was ever created, since unregistering an unknown receiver is an
        // error on Android.
        if (screenOnOffBroadcastReceiver != null) {
            getApplicationContext().unregisterReceiver(screenOnOffBroadcastReceiver);
        }
    }

    /**
     * Presentership is taken first when this participant is not the presenter, then capture
     * starts, telemetry records how it was started, and overlay permission is requested if
     * missing.
     */
    private void startScreenCapture() {
        if (!participantModel.isPresenter()) {
            participantDelegate.takePresentership();
        }
        screenSharingDelegate.startScreenCapture();
        sessionEventBuilder.onScreenCaptureStarted(screenCaptureStartMethod);

        requestOverlayPermission();
    }

    @Subscribe
    public void onFlipCameraFailedEvent(FlipCameraFailedEvent event) {
        Toast.makeText(this, R.string.camera_unavailable_error_message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Prompts the OS to ask for screen recording permission.
     */
    private void requestScreenCaptureAuthorization() {
        MediaProjectionManager manager =
                (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        Intent intent = manager.createScreenCaptureIntent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivityForResult(intent, REQUEST_MEDIA_PROJECTION);
    }

    /**
     * Starts capturing the screen if authorized, otherwise asks for the authorization first.
     */
    @Override
    public void startOrAuthorizeScreenCapture(ScreenCaptureStartMethod screenCaptureStartMethod) {
        if (screenSharingDelegate.isAuthorized()) {
            startScreenCapture();
        } else {
            this.screenCaptureStartMethod = screenCaptureStartMethod;
            requestScreenCaptureAuthorization();
        }
    }

    private boolean isChatAllowed() {
        // Missing feature details are reported as a non-fatal error and treated as chat not
        // allowed.
        FeatureDetails featureDetails = sessionModel.getMeetingDetails().getFeatureDetails();
        if (featureDetails == null) {
            crashReporter.reportNonFatal(new Exception("Get featureDetails was null "));
        }
        return featureDetails != null && featureDetails.isChatAllowed();
    }

    private void updateScreenSharingButton() {
        primaryControlFragment.updateScreenCaptureButtonState();
    }

    private void updateCameraSharingButton() {
        primaryControlFragment.updateCameraButtonState();
    }

    /**
     * Does nothing for a null item, otherwise updates its icon and title and makes it visible.
     */
    private void updateMenuItemDrawable(MenuItem menuItem, int drawableRes, int containerDescriptionRes) {
        if (menuItem != null) {
            menuItem.setIcon(drawableRes);
            menuItem.setTitle(containerDescriptionRes);
            menuItem.setVisible(true);
        }
    }

    /**
     * The participant item follows the list permission. Chat needs both the chat model's
     * permission and the meeting feature. When chat is possible, the icon is the unread one if a
     * new message exists, otherwise the plain one.
     */
    private void updateMenuItemsForNotifications() {
        boolean canViewParticipantList = participantModel != null && participantModel.getCanViewParticipantList();
        if (participantListItem != null) {
            participantListItem.setVisible(canViewParticipantList);
        }

        boolean canChat = chatModel != null && chatModel.getCanChat() && isChatAllowed();
        if (chatItem != null) {
            chatItem.setVisible(canChat);
        }

        if (canChat) { //See if there is any new chat with which icon to display
            if (chatModel.getHasNewChat()) {
                updateMenuItemDrawable(chatItem, R.drawable.ic_chat_unread, R.string.toolbar_icon_unread);
            } else {
                updateMenuItemDrawable(chatItem, R.drawable.ic_chat, R.string.chat);
            }
        }
    }

    /**
     * Shows the number of identified active participants in the badge drawn on the toolbar item's
     * action view.
     */
    private void setParticipantCountToMenuItem() {
        if (participantListItemBadge != null && participantModel != null) {
            participantListItemBadge.setText(String.valueOf(participantModel.getAllIdentifiedActiveParticipantsCount()));
        }
    }

    /**
     * Before the session is ready the models are not usable, so the menu is left as it is.
     */
    @Override public boolean onPrepareOptionsMenu(Menu menu) {
        if (isSessionReady()) {
            updateMenuItemsForNotifications();
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning false before the session is ready keeps the menu from being shown, and the
        // drawer is locked closed. invalidateOptionsMenu in updateViews calls this again once the
        // service is ready.
        boolean sessionReady = isSessionReady();
        logWithApplicationLogger(">>> SessionReady State is: " + sessionReady + " in SessionActivity - onCreateOptionsMenu");
        if (!sessionReady) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.END);
            return false;
        }
        getMenuInflater().inflate(R.menu.menu_session, menu);
        participantListItem = menu.findItem(R.id.action_participant_list);
        View actionView = participantListItem.getActionView();
        if (actionView != null) {
            participantListItemBadge = actionView.findViewById(R.id.action_participant_list_badge);
            setParticipantCountToMenuItem();
            actionView.setOnClickListener(this);
        }

        chatItem = menu.findItem(R.id.action_chat);
        return true;
    }

    /**
     * The banner's tooltip waits while the toolbar is hidden; when it is about to show, the
     * controls are brought back.
     */
    @Override
    public boolean shouldToolTipBeDelayed() {
        return isFullScreen();
    }

    @Override
    public void onShowToolTip() {
        if (isFullScreen()) {
            exitFullScreen();
        }
    }

    private void showCameraSharingPreviewDialog() {
        primaryControlFragment.showCameraSharingPreviewDialog();
    }

    @Override
    public void onMessageReceived(String message, int length) {
        showToastMessage(message, length);
    }

    /**
     * Starts sharing from the chosen camera into the model's self preview and records whether it
     * faces the front.
     */
    @Override
    public void startSharingCamera(int cameraId) {
        videoDelegate.startCameraSharing(videoModel.getSelfPreview(), cameraId);
        sessionEventBuilder.onCameraSharingStarted(CameraUtils.isFrontFacingCamera(cameraId));
    }

    @Override
    public void updateVideoViewType(IVideoModel.VideoViewType videoViewType) {
        // The model is updated first so that the camera fragment, if present, redraws with the new
        // view type.
        videoModel.setVideoViewType(videoViewType);
        Fragment fragment = getFragmentManager().findFragmentByTag(TAG_CAMERA_VIEWING);
        if (fragment instanceof CameraViewingFragment) {
            ((CameraViewingFragment)fragment).updateViews();
        }
    }


    /**
     * Closes the drawer and adds the statistics fragment at once under the tag that onPause looks
     * for, so the window goes away when the activity is backgrounded.
     */
    @Override
    public boolean showStatisticsWindow() {
        drawerLayout.closeDrawer(Gravity.END);
        getSupportFragmentManager().beginTransaction()
                .add(StatisticsFragment.Companion.newInstance(audioDelegate, videoDelegate, participantModel),
                        "TAG_STATISTICS_FRAGMENT")
                .commitNowAllowingStateLoss();
        return true;
    }
}
