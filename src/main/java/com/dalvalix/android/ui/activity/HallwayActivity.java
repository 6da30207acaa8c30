/*
 * Runs the waiting screen shown after a join is requested but before the session starts. On start
 * it either goes straight to the session screen, returns home when the app state says it is no
 * longer in the hallway, or binds JoinService. Once bound, it runs the service's join component
 * injection on itself, registers on the Otto bus and fills the meeting card from the service's
 * meeting details. Bus events then drive the rest: new details and invitation text update the
 * views, a connected session opens SessionActivity, and a cancel returns to HomeScreenActivity.
 * Signing in from here stops the attendee join, refetches the profile and opens the start dialog
 * for the same meeting id.
 */
package com.dalvalix.android.ui.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flipboard.bottomsheet.commons.MenuSheetView;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.dalvalix.android.DalvaLixApp;
import com.dalvalix.android.R;
import com.dalvalix.android.controller.api.IJoinController;
import com.dalvalix.android.data.JoinInputParams;
import com.dalvalix.android.di.annotation.Email;
import com.dalvalix.android.di.annotation.Name;
import com.dalvalix.android.event.GetMeetingInviteFailedEvent;
import com.dalvalix.android.event.GetMeetingInviteSuccessEvent;
import com.dalvalix.android.event.auth.G2MEntitlementFailedEvent;
import com.dalvalix.android.event.auth.G2MEntitlementVerifiedEvent;
import com.dalvalix.android.event.auth.GetAccountStatusFailedEvent;
import com.dalvalix.android.event.join.GetMeetingDetailsEvent;
import com.dalvalix.android.event.join.GetMeetingDetailsFailedEvent;
import com.dalvalix.android.event.join.JoinCanceledEvent;
import com.dalvalix.android.event.join.MeetingPasswordValidationFailedEvent;
import com.dalvalix.android.event.join.OrganizerAvatarReceivedEvent;
import com.dalvalix.android.event.profile.GetProfileDetailsByUserKeyFailedEvent;
import com.dalvalix.android.event.profile.GetProfileDetailsSuccessfulEvent;
import com.dalvalix.android.event.session.SessionConnectedEvent;
import com.dalvalix.android.model.AudioOption;
import com.dalvalix.android.model.JoinOptions;
import com.dalvalix.android.model.api.IAppStateModel;
import com.dalvalix.android.model.api.IJoinModel;
import com.dalvalix.android.networking.util.api.INetworkUtils;
import com.dalvalix.android.presentation.home.HomeScreenActivity;
import com.dalvalix.android.service.JoinService;
import com.dalvalix.android.service.LogoutService;
import com.dalvalix.android.service.ProfileService;
import com.dalvalix.android.service.api.IJoinBinder;
import com.dalvalix.android.telemetry.HomeScreenEventBuilder;
import com.dalvalix.android.telemetry.JoinFlowEventBuilder;
import com.dalvalix.android.telemetry.SendInvitationSource;
import com.dalvalix.android.telemetry.SupportEventBuilder;
import com.dalvalix.android.telemetry.analytics.api.AnalyticsManager;
import com.dalvalix.android.telemetry.polaris.HallwayPolarisEventBuilder;
import com.dalvalix.android.ui.fragment.dialog.BasePasswordDialogFragment;
import com.dalvalix.android.ui.fragment.dialog.JoinDialogFragment;
import com.dalvalix.android.ui.fragment.dialog.JoinMeetingPasswordDialogFragment;
import com.dalvalix.android.ui.fragment.dialog.LeaveConfirmationDialogFragment;
import com.dalvalix.android.ui.fragment.dialog.LoginFragment;
import com.dalvalix.android.ui.fragment.dialog.OnJoinEventListener;
import com.dalvalix.android.ui.fragment.dialog.StartMeetingDialogFragment;
import com.dalvalix.android.ui.fragment.dialog.UserInfoDialogFragment;
import com.dalvalix.android.ui.util.CircleTransform;
import com.dalvalix.android.ui.util.JoinType;
import com.dalvalix.android.ui.util.NameUtils;
import com.dalvalix.android.ui.util.ShareUtils;
import com.dalvalix.core.authentication.event.AuthFailedEvent;
import com.dalvalix.core.data.ProfileStateManager;
import com.dalvalix.core.logging.api.CrashReporterApi;
import com.dalvalix.core.logging.api.ILogger;
import com.dalvalix.core.network.event.NetworkUnavailableEvent;
import com.dalvalix.core.preference.StringPreference;
import com.dalvalix.core.repository.meeting.model.AudioInfo;
import com.dalvalix.core.repository.meeting.model.MeetingDetails;
import com.dalvalix.core.repository.meeting.model.OrganizerDetails;
import com.dalvalix.core.repository.meeting.util.MeetingIdUtils;
import com.dalvalix.core.telemetry.ITelemetryManager;
import com.dalvalix.core.ui.util.TimeUtils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;
import com.squareup.picasso.Picasso;

import javax.inject.Inject;

/**
 * Implements the callbacks of its dialogs (leave confirmation, user info, password, join retry,
 * login) and of its menus, so each dialog and menu reports back to this activity directly.
 */
public class HallwayActivity extends BaseJoinActivity implements LeaveConfirmationDialogFragment.OnLeaveConfirmationActionTakenListener,
        View.OnClickListener, UserInfoDialogFragment.OnUserInfoActionTakenListener, PopupMenu.OnMenuItemClickListener,
        View.OnLongClickListener, ActionMenuView.OnMenuItemClickListener, BasePasswordDialogFragment.MeetingPasswordDialogActionListener, OnJoinEventListener, LoginFragment.LoginActionListener {

    private static final String LOG_TAG = "HallwayActivity";

    /**
     * Bundle key under which meetingId survives recreation, so startAfterLogin still has an id
     * after the activity is restored.
     */
    private static final String EXTRA_MEETING_ID = "com.dalvalix.android.MEETING_ID";

    /**
     * Fragment tags let later code find an open dialog again: the user-info click uses one to
     * avoid a second copy, and the password and login handlers dismiss by tag.
     */
    private static final String TAG_LEAVE_CONFIRMATION = "TAG_LEAVE_CONFIRMATION";
    private static final String TAG_LOGIN_FRAGMENT = "TAG_LOGIN_FRAGMENT";
    private static final String TAG_USER_INFO = "TAG_USER_INFO";
    private static final String TAG_PASSWORD_FRAGMENT = "TAG_PASSWORD_FRAGMENT";
    private static final String TAG_JOIN_FRAGMENT = "TAG_JOIN_FRAGMENT";

    /**
     * Locally stored attendee email and name shown on the user-info card; refreshProfile clears
     * both before refetching.
     */
    @Email
    @Inject
    StringPreference emailPreference;
    @Name
    @Inject
    StringPreference namePreference;
    /**
     * Holds the audio choice, participant details, meeting password and cached invitation text for
     * the join; several handlers here read and write it.
     */
    @Inject
    JoinOptions joinOptions;
    @Inject
    HallwayPolarisEventBuilder hallwayPolarisEventBuilder;
    @Inject
    ProfileStateManager profileStateManager;
    @Inject
    JoinFlowEventBuilder joinFlowEventBuilder;
    @Inject
    HomeScreenEventBuilder homeScreenEventBuilder;
    @Inject
    AnalyticsManager analyticsManager;
    @Inject
    INetworkUtils networkUtils;
    @Inject
    Bus bus;
    /**
     * Used to request the invitation text, both on binding and again when copy or share finds
     * none.
     */
    @Inject
    IJoinController joinController;
    /**
     * Supplies the organizer avatar URL read by setOrganizerAvatar.
     */
    @Inject
    IJoinModel joinModel;
    @Inject
    ITelemetryManager telemetryManager;
    @Inject
    ILogger logger;
    @Inject
    CrashReporterApi crashReporter;

    /**
     * View references looked up once in onCreate and filled later by updateViews and the event
     * handlers.
     */
    private TextView meetingIdText;
    private TextView meetingTitleText;
    private TextView participantName;
    private TextView participantEmail;
    private TextView subtitleHeaderOrganizer;
    private TextView subtitleHeaderSignIn;
    private ImageView meetingDetailsMenu;
    private TextView meetingOrganizerText;
    private TextView meetingTimeText;
    private ScrollView meetingDetailsLayout;
    private View contentLayout;
    private CardView audioOptionsCard;
    private ImageView avatarView;
    private TextView audioOptionText;
    private BottomSheetLayout audioOptionsBottomSheet;
    private TextView toolbarTitleText;

    /**
     * Set when the service connects and cleared on disconnect; the menu, audio sheet and
     * invite-recovery paths call getJoinDetails on it and so expect the service to be connected.
     */
    private IJoinBinder joinService;
    /**
     * Current meeting id, taken from updateViews and carried through saved instance state.
     */
    private String meetingId;
    /**
     * The one indefinite snackbar; showSnackbar keeps at most one visible at a time.
     */
    private Snackbar snackbar;

    /**
     * True from onServiceConnected until onStop; onStop uses it to decide whether to unregister
     * from the bus and unbind.
     */
    private boolean isJoinServiceBound;
    /**
     * Set when login succeeds so that only the next profile result opens the start dialog;
     * startAfterLogin clears it.
     */
    private boolean isStartingAfterLogin;

    /**
     * Toolbar menu handler: only the support item has an action, and every item click is reported
     * as handled.
     */
    private Toolbar.OnMenuItemClickListener menuItemClickListener = new Toolbar.OnMenuItemClickListener() {
        @Override
        public boolean onMenuItemClick(MenuItem item) {
            if (item.getItemId() == R.id.action_support) {
                SupportActivity.start(HallwayActivity.this, SupportEventBuilder.SupportSource.Hallway);
            }
            return true;
        }
    };

    /**
     * The toolbar navigation button asks for confirmation instead of leaving directly; the answer
     * arrives in onLeaveConfirmed.
     */
    private View.OnClickListener navigationOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            showLeaveConfirmation();
        }
    };

    private ServiceConnection joinServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // The cast assumes the binder comes from JoinService in this process, which
            // JoinService.bind connects to.
            JoinService.JoinBinder binder = (JoinService.JoinBinder) service;
            joinService = binder.getService();
            isJoinServiceBound = true;
            invalidateOptionsMenu();

            // Setup that needs the service (injection, bus registration, filling the views) runs
            // only after binding, not in onCreate.
            onServiceBound();
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            joinService = null;
        }
    };

    public static void start(Context context) {
        Intent intent = new Intent(context, HallwayActivity.class);
        context.startActivity(intent);
    }

    /**
     * With CLEAR_TOP, if a HallwayActivity is already in the task the activities above it are
     * cleared instead of another copy being stacked on top.
     */
    public static void startAsRoot(Context context) {
        Intent intent = new Intent(context, HallwayActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    /**
     * Only looks up views and wires listeners; content is filled later by onServiceBound, since
     * the meeting details come from the bound service.
     */
    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_hallway);

        Toolbar toolbar = findViewById(R.id.toolbar);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.ic_more);
        // The overflow icon is replaced before the menu is inflated so the toolbar shows the
        // custom icon.
        toolbar.setOverflowIcon(drawable);
        toolbar.inflateMenu(R.menu.menu_hallway);
        toolbar.setOnMenuItemClickListener(menuItemClickListener);
        toolbar.setNavigationOnClickListener(navigationOnClickListener);

        meetingDetailsLayout = findViewById(R.id.meeting_details_layout);

        toolbarTitleText = findViewById(R.id.toolbar_title_text);

        contentLayout = findViewById(R.id.content_frame);

        CardView meetingDetails = findViewById(R.id.hallway_meeting_details);
        // A long press on the meeting card copies the invitation text through onLongClick.
        meetingDetails.setOnLongClickListener(this);
        meetingIdText = findViewById(R.id.meeting_id);
        meetingTitleText = findViewById(R.id.meeting_title);
        participantName = findViewById(R.id.hallway_user_name);
        participantEmail = findViewById(R.id.hallway_user_email);
        subtitleHeaderOrganizer = findViewById(R.id.hallway_subtitle_organizer);
        subtitleHeaderSignIn = findViewById(R.id.hallway_subtitle_signin);
        meetingDetailsMenu = findViewById(R.id.hallway_meeting_details_menu);
        meetingDetailsMenu.setOnClickListener(this);
        meetingTimeText = findViewById(R.id.meeting_time);
        meetingOrganizerText = findViewById(R.id.organizer_name);
        avatarView = findViewById(R.id.organizer_avatar);
        audioOptionsCard = findViewById(R.id.hallway_audio_option_card);
        audioOptionsCard.setOnClickListener(this);

        View signIn = findViewById(R.id.organizer_sign_in);
        signIn.setOnClickListener(this);

        audioOptionsBottomSheet = findViewById(R.id.audio_options_bottomsheet);

        CardView attendeeInfo = findViewById(R.id.user_info_card);
        attendeeInfo.setOnClickListener(this);

        audioOptionText = findViewById(R.id.hallway_audio_option_text);
    }

    @Override
    protected void onStart() {
        super.onStart();
        IAppStateModel appStateModel = ((DalvaLixApp)getApplication()).getAppStateModel();
        // A session already running means the hallway is skipped and the session screen opens at
        // once.
        if (appStateModel != null && appStateModel.isSessionInProgress()) {

            ((DalvaLixApp) getApplication()).getLogger().log(ILogger.Target.CrashReporter, Log.INFO,
                     getClass().getSimpleName(), ">>> Starting Session Activity from "+getClass().getSimpleName()+" - onStart");

            onSessionConnected();
        } else if (appStateModel != null && !appStateModel.isInHallway()) {
            // Not in a session and no longer in the hallway: the join is over, so the screen
            // returns home.
            onJoinCanceled();
        } else {
            // A null app state model also falls through to binding the join service.
            JoinService.bind(this, joinServiceConnection);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString(EXTRA_MEETING_ID, meetingId);
        super.onSaveInstanceState(outState);
    }

    /**
     * Restoring meetingId here lets startAfterLogin work even before the service refills it
     * through updateViews.
     */
    @Override
    public void onRestoreInstanceState(Bundle inState) {
        super.onRestoreInstanceState(inState);
        meetingId = inState.getString(EXTRA_MEETING_ID);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Bus registration happens only in onServiceBound, so it is undone only when the service
        // was bound; onStart binds again next time.
        if (bus != null && isJoinServiceBound) {
            bus.unregister(this);
        }

        if (isJoinServiceBound) {
            unbindService(joinServiceConnection);
            // Resetting the flag keeps a later onStop from unbinding or unregistering a second
            // time.
            isJoinServiceBound = false;
        }
    }

    @Override
    protected void onDestroy() {
        // Pending telemetry is flushed before destruction so events recorded on this screen are
        // sent.
        if (telemetryManager != null) {
            telemetryManager.sendAllPendingEvents();
        }
        super.onDestroy();
    }

    /**
     * Dispatches clicks on the views registered in onCreate; any other id does nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.user_info_card:
                UserInfoDialogFragment userInfoDialogFragment = (UserInfoDialogFragment) getFragmentManager().
                        findFragmentByTag(TAG_USER_INFO);
                // The tag lookup keeps repeated taps from stacking a second user-info dialog.
                if (null == userInfoDialogFragment) {
                    UserInfoDialogFragment.newInstance(HomeScreenEventBuilder.EditActionSource.Hallway).
                            show(getFragmentManager(), TAG_USER_INFO);
                }
                return;
            case R.id.hallway_meeting_details_menu:
                showMeetingDetailsMenu();
                return;
            case R.id.hallway_audio_option_card:
                showAudioOptionsBottomSheet();
                return;
            case R.id.organizer_sign_in:
                // A new login dialog is shown on each tap; the login outcome is handled by the
                // entitlement, account-status and auth subscribers below.
                new LoginFragment().show(getFragmentManager(), TAG_LOGIN_FRAGMENT);
                return;
        }
    }

    /**
     * Back keeps the join alive by sending the whole task to the background; leaving the meeting
     * goes through the toolbar navigation and its confirmation.
     */
    @Override
    public void onBackPressed() {
        moveTaskToBack(true);
    }

    /**
     * Handles the meeting-details popup. Copy info and send invitation need the cached invitation
     * text and, when it is empty, fall back to onMeetingInviteTextUnavailable, which shows a
     * message and requests the text again. Copy link works from the service's meeting details
     * instead. Every item is reported as handled.
     */
    @Override
    public boolean onMenuItemClick(MenuItem item) {
        String meetingInvite = joinOptions.getInvitationText();

        switch (item.getItemId()) {
            case R.id.meeting_details_copy_info:
                if (!TextUtils.isEmpty(meetingInvite)) {
                    copyInfoToClipboard(meetingInvite);
                } else {
                    onMeetingInviteTextUnavailable();
                }
                break;
            case R.id.meeting_details_copy_link:
                copyLinkToClipboard();
                break;
            case R.id.meeting_details_send_invitation:
                if (!TextUtils.isEmpty(meetingInvite)) {
                    // The share subject comes from the service's meeting details, so this path
                    // needs the service bound.
                    ShareUtils.openShareOptions(this, joinService.getJoinDetails().getSubject(), meetingInvite);
                    joinFlowEventBuilder.onInvitationSent(SendInvitationSource.MeetingInfoCardHallway);
                } else {
                    onMeetingInviteTextUnavailable();
                }
                break;
        }
        return true;
    }

    /**
     * Copies a link built from the service's meeting details, confirms with a short toast and
     * records telemetry.
     */
    private void copyLinkToClipboard() {
        ShareUtils.copyLinkToClipboard(this, joinService.getJoinDetails());
        Toast.makeText(this, getString(R.string.copied_link_to_clipboard), Toast.LENGTH_SHORT).show();
        joinFlowEventBuilder.onMeetingLinkCopied();
    }

    /**
     * Copies the given invitation text, confirms with a short toast and records telemetry; callers
     * check the text is non-empty first.
     */
    private void copyInfoToClipboard(String meetingInvite) {
        ShareUtils.copyInfoToClipboard(this, meetingInvite);
        Toast.makeText(this, getString(R.string.copied_info_to_clipboard), Toast.LENGTH_SHORT).show();
        joinFlowEventBuilder.onMeetingInfoCopied();
    }

    /**
     * Order matters: injection from the service's join component must run before bus.register and
     * before any injected field below is used.
     */
    private void onServiceBound() {
        joinService.getJoinComponent().inject(this);

        // Registering makes the @Subscribe methods receive events; Otto delivers nothing to this
        // activity before this point.
        bus.register(this);

        joinFlowEventBuilder.onHallwayStarted();

        hallwayPolarisEventBuilder.onHallwayShown();
        joinOptions.onHallwayShown();

        // Details may be null; then the card keeps its layout defaults until a
        // GetMeetingDetailsEvent arrives.
        MeetingDetails meetingDetails = joinService.getJoinDetails();

        if (meetingDetails != null) {
            updateViews(meetingDetails);

            // Fetches the invitation text up front so the copy and share actions have it ready.
            joinController.getInvitationText(meetingDetails.getId(), meetingDetails.getSubject());
        }


        // The network state is checked once here; later losses arrive as NetworkUnavailableEvent.
        if (networkUtils.isNetworkAvailable()) {
            dismissSnackbar();
        } else {
            showSnackbar(getString(R.string.hallway_no_network_message));
        }
    }


    /**
     * Always records meetingId and refreshes the audio label and attendee card. If the meeting is
     * not yet in session it fills the organizer, id, time, title and audio card; if it is already
     * in session it only shows a joining title and hides the home icon.
     */
    private void updateViews(MeetingDetails meetingDetails) {
        boolean isInSession = meetingDetails.isInSession();

        meetingId = meetingDetails.getId();
        onJoinOptionsUpdated();

        updateAttendeeInfo();

        if (!isInSession) {
            setOrganizerAvatar();

            OrganizerDetails organizerDetails = meetingDetails.getOrganizerDetails();
            // The organizer details are used without a null check, so the meeting details must
            // carry them when not in session.
            final String organizerFullName = NameUtils.getFullName(organizerDetails.getFirstName(),
                    organizerDetails.getLastName());

            final String startTime = meetingDetails.getScheduledStartTime();
            final String endTime = meetingDetails.getScheduledEndTime();

            // This title is replaced right after by setMeetingDetailsHeaderTexts, which sets the
            // toolbar title again.
            toolbarTitleText.setText(
                    getString(R.string.title_hallway_toolbar_waiting_placeholder,
                            organizerFullName));

            // The id is shown with dashes added by MeetingIdUtils, inside the meeting-id format
            // string.
            meetingIdText.setText(getString(R.string.format_meeting_id, MeetingIdUtils.addDashesToMeetingId(meetingId)));
            setMeetingDetailsHeaderTexts(meetingDetails, organizerFullName);

            // The time line is shown only when both scheduled times are present; otherwise it is
            // set to GONE and takes no space.
            if (startTime != null && endTime != null) {
                final String time = TimeUtils.getMeetingFormattedTime(startTime, endTime, DateFormat.is24HourFormat(HallwayActivity.this));
                meetingTimeText.setText(getString(R.string.format_hallway_meeting_time, time));
                meetingTimeText.setVisibility(View.VISIBLE);
            } else {
                meetingTimeText.setVisibility(View.GONE);
            }

            meetingTitleText.setText(meetingDetails.getSubject());
            meetingOrganizerText.setText(getString(R.string.format_hallway_organizer_name, organizerFullName));
            meetingDetailsLayout.setVisibility(View.VISIBLE);

            AudioInfo audioInfo = meetingDetails.getAudioInfo();
            // The audio card is hidden when the meeting's audio info supports the CUSTOM type;
            // missing audio info keeps it visible.
            boolean noAudio = audioInfo != null && audioInfo.isSupported(AudioInfo.AudioType.CUSTOM);
            audioOptionsCard.setVisibility(noAudio ? View.GONE : View.VISIBLE);
        } else {
            toolbarTitleText.setText(getString(R.string.joining));
            final ActionBar actionBar = getSupportActionBar();
            if (actionBar != null) {
                actionBar.setDisplayShowHomeEnabled(false);
            }
        }
    }

    /**
     * Locked meetings get a locked title and subtitles that name the organizer; otherwise generic
     * texts are used. The toolbar title set here overrides the one updateViews set just before.
     */
    private void setMeetingDetailsHeaderTexts(MeetingDetails meetingDetails, String organizerFullName) {
        if (meetingDetails.isLockedMeeting()) {
            toolbarTitleText.setText(
                    getString(R.string.title_hallway_toolbar_waiting_locked));
            subtitleHeaderOrganizer.setText(
                    getString(R.string.hallway_organizer_option_locked, organizerFullName));
            subtitleHeaderSignIn.setText(getString(R.string.hallway_start_meeting_locked));
        } else {
            toolbarTitleText.setText(
                    getString(R.string.title_hallway_toolbar_waiting));
            subtitleHeaderOrganizer.setText(getString(R.string.hallway_organizer_option));
            subtitleHeaderSignIn.setText(getString(R.string.hallway_start_meeting));
        }
    }

    /**
     * Details arrive as JSON and are parsed with Gson into MeetingDetails; a successful fetch also
     * dismisses the offline snackbar before the views are refilled.
     */
    @Subscribe
    public void onGetMeetingDetails(GetMeetingDetailsEvent event) {
        Gson gson = new GsonBuilder().create();
        MeetingDetails meetingDetails = gson.fromJson(event.getDetailsJson(), MeetingDetails.class);
        dismissSnackbar();
        updateViews(meetingDetails);
    }

    /**
     * Bus form of the session-connected signal: it logs to the crash reporter and hands off to the
     * override below.
     */
    @Subscribe
    public void onSessionConnected(SessionConnectedEvent event) {

        ((DalvaLixApp) getApplication()).getLogger().log(ILogger.Target.CrashReporter, Log.INFO,
                getClass().getSimpleName(), ">>> Starting Session Activity from "+getClass().getSimpleName()+" - @Subscribe onSessionConnected");
        onSessionConnected();
    }

    /**
     * Only logs the event; the hallway stays open.
     */
    @Override
    public void onMeetingNotInSession() {
        Log.e(LOG_TAG, "onMeetingNotInSession");
    }

    /**
     * Leaves the hallway for the session screen and finishes this activity so Back does not return
     * here. The builder may still be null when this runs from onStart before the service is bound.
     */
    @Override
    public void onSessionConnected() {
        if (hallwayPolarisEventBuilder != null) {
            hallwayPolarisEventBuilder.onHallwayLeft();
        }

        ((DalvaLixApp) getApplication()).getLogger().log(ILogger.Target.CrashReporter, Log.INFO,
                getClass().getSimpleName(), ">>> Starting Session Activity from "+getClass().getSimpleName()+" - @Override onSessionConnected");
        SessionActivity.startFromHallway(this);
        finish();

    }

    /**
     * Returns to the home screen; callers stop the join or close telemetry first as needed.
     */
    private void onJoinCanceled() {
        HomeScreenActivity.start(this);
        finish();
    }

    /**
     * Each step is null-checked, so it does nothing for a service or builder that is not yet set.
     */
    private void stopJoinService() {
        if (joinService != null) {
            joinService.stopJoin();
        }

        if (joinFlowEventBuilder != null) {
            joinFlowEventBuilder.onHallwayFinished();
        }

        if (hallwayPolarisEventBuilder != null) {
            hallwayPolarisEventBuilder.onHallwayLeft();
        }
    }

    /**
     * User-initiated exit: stop the join and its telemetry, then go home.
     */
    private void stopJoin() {
        stopJoinService();
        onJoinCanceled();
    }

    /**
     * An empty stored name or email shows that field's prompt text instead; for example an empty
     * email shows the email prompt while the name still shows.
     */
    private void updateAttendeeInfo() {
        final String userName = namePreference.get();
        final String userEmail = emailPreference.get();

        participantName.setText(TextUtils.isEmpty(userName) ?
                getString(R.string.prompt_attendee_info_name_field) : userName);
        participantEmail.setText(TextUtils.isEmpty(userEmail) ?
                getString(R.string.prompt_attendee_info_email_field) : userEmail);
    }

    /**
     * Unlike stopJoin, this does not call stopJoin on the service; it only closes the hallway
     * telemetry and goes home.
     */
    @Subscribe
    public void onJoinCanceled(JoinCanceledEvent event) {
        if (joinFlowEventBuilder != null) {
            joinFlowEventBuilder.onHallwayFinished();
        }
        if (hallwayPolarisEventBuilder != null) {
            hallwayPolarisEventBuilder.onHallwayLeft();
        }
        onJoinCanceled();
    }

    @Override
    public void onLeaveConfirmed() {
        stopJoin();
    }

    /**
     * Records which fields changed, reports whether an email is present, stores the details in
     * joinOptions for the join, then redraws the card. The email must not be null, and the card
     * reads the name and email preferences, not these arguments.
     */
    @Override
    public void onUserInfoSaved(String name, String email, HomeScreenEventBuilder.EditActionSource source, boolean isNameChanged, boolean isEmailChanged) {
        homeScreenEventBuilder.onEditInfo(source, isNameChanged, isEmailChanged);

        boolean isEmailSet = !email.isEmpty();
        analyticsManager.trackEmailAndNameSet(isEmailSet);

        joinOptions.setParticipantDetails(name, email);
        updateAttendeeInfo();
    }

    /**
     * Each choice stores the audio option and records its telemetry; then the label is refreshed
     * and the sheet closed. An unknown id still refreshes the label and closes the sheet.
     */
    private MenuSheetView.OnMenuItemClickListener menuSheetOnClickListener =
            new MenuSheetView.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    switch (menuItem.getItemId()) {
                        case R.id.action_audio_voip:
                            joinOptions.setAudioOption(AudioOption.VOIP);
                            joinFlowEventBuilder.onSwitchedToVoIP();
                            break;
                        case R.id.action_audio_pstn:
                            joinOptions.setAudioOption(AudioOption.PSTN);
                            joinFlowEventBuilder.onSwitchedToPSTN();
                            break;
                        case R.id.action_audio_disconnect:
                            joinOptions.setAudioOption(AudioOption.DISCONNECTED);
                            joinFlowEventBuilder.onAudioDisconnected();
                            break;
                        default:
                            break;
                    }
                    onJoinOptionsUpdated();
                    if (audioOptionsBottomSheet.isSheetShowing()) {
                        audioOptionsBottomSheet.dismissSheet();
                    }
                    return true;
                }
            };

    /**
     * Builds a fresh sheet on each open. The VoIP and phone items are hidden when the meeting's
     * audio info does not support VOIP_ONLY or PSTN_ONLY respectively; with no audio info both
     * stay. For example, audio info supporting PSTN_ONLY but not VOIP_ONLY hides only the VoIP
     * item.
     */
    private void showAudioOptionsBottomSheet() {
        AudioInfo audioInfo = joinService.getJoinDetails().getAudioInfo();

        MenuSheetView audioOptionsSheetView = new MenuSheetView(HallwayActivity.this,
                MenuSheetView.MenuType.LIST, getString(R.string.audio_options), menuSheetOnClickListener);
        audioOptionsSheetView.inflateMenu(R.menu.menu_audio_options);
        if (audioInfo != null && !audioInfo.isSupported(AudioInfo.AudioType.VOIP_ONLY)) {
            audioOptionsSheetView.getMenu().findItem(R.id.action_audio_voip).setVisible(false);
            audioOptionsSheetView.updateMenu();
        }
        if (audioInfo != null && !audioInfo.isSupported(AudioInfo.AudioType.PSTN_ONLY)) {
            audioOptionsSheetView.getMenu().findItem(R.id.action_audio_pstn).setVisible(false);
            audioOptionsSheetView.updateMenu();
        }

        audioOptionsBottomSheet.showWithSheetView(audioOptionsSheetView);
    }


    /**
     * The avatar URL can arrive after the card is filled, so the image is redrawn from joinModel.
     */
    @Subscribe
    public void onOrganizerAvatarReceivedEvent(OrganizerAvatarReceivedEvent event) {
        setOrganizerAvatar();
    }

    @Subscribe
    public void onNetworkUnavailable(NetworkUnavailableEvent event) {
        // A lost network and a failed details fetch show the same offline message.
        showSnackbar(getString(R.string.hallway_no_network_message));
    }

    @Subscribe
    public void onGetMeetingDetailsFailed(GetMeetingDetailsFailedEvent event) {
        showSnackbar(getString(R.string.hallway_no_network_message));
    }

    /**
     * Replaces any open password dialog with a retry-password dialog under the same tag, so only
     * one stays open.
     */
    @Subscribe
    public void onMeetingPasswordValidationFailed(MeetingPasswordValidationFailedEvent event) {
        if (getFragmentManager() != null) {
            final String tag = TAG_PASSWORD_FRAGMENT;
            dismissDialogFragment(tag);
            JoinMeetingPasswordDialogFragment.newInstance(BasePasswordDialogFragment.PasswordDialogType.RETRY_PASSWORD)
                    .show(getSupportFragmentManager(), tag);
        }
    }

    /**
     * Does nothing while a snackbar is visible, so the first message stays until dismissed; for
     * example offline followed by a failed share keeps the offline text.
     */
    private void showSnackbar(String message) {
        if (snackbar != null && snackbar.isShown()) {
            return;
        }
        snackbar = Snackbar.make(contentLayout, message, Snackbar.LENGTH_INDEFINITE);
        snackbar.show();
    }

    private void dismissSnackbar() {
        if (snackbar != null && snackbar.isShown()) {
            snackbar.dismiss();
        }
    }

    /**
     * Does nothing without the view or with an empty URL; otherwise Picasso loads the image with a
     * placeholder, resized to the avatar dimension, center-cropped and made circular.
     */
    private void setOrganizerAvatar() {
        if (avatarView == null) {
            return;
        }
        String avatarUrl = joinModel.getAvatarUrl();
        if (!TextUtils.isEmpty(avatarUrl)) {
            Picasso.with(this)
                    .load(avatarUrl)
                    .placeholder(R.drawable.ic_organizer_avatar_placeholder)
                    .resizeDimen(R.dimen.hallway_avatar_size, R.dimen.hallway_avatar_size)
                    .centerCrop()
                    .transform(new CircleTransform())
                    .into(avatarView);
        }
    }

    /**
     * The user's choice comes back through onLeaveConfirmed.
     */
    private void showLeaveConfirmation() {
        LeaveConfirmationDialogFragment.newInstance().show(getFragmentManager(), TAG_LEAVE_CONFIRMATION);
    }

    /**
     * The popup is anchored to the card's menu icon, and its items are handled by onMenuItemClick.
     */
    private void showMeetingDetailsMenu() {
        PopupMenu meetingDetailsPopupMenu = new PopupMenu(this, meetingDetailsMenu);
        meetingDetailsPopupMenu.getMenuInflater().inflate(R.menu.menu_meeting_details,
                meetingDetailsPopupMenu.getMenu());
        meetingDetailsPopupMenu.setOnMenuItemClickListener(this);
        meetingDetailsPopupMenu.show();
    }

    /**
     * Chooses start or join: if the meeting id belongs to the user's profile, or the profile id
     * equals the stored one ignoring case, the start dialog opens; otherwise the join dialog. For
     * example profile id "Abc" against stored "abc" opens the start dialog.
     */
    protected void initiateJoin(JoinInputParams joinInputParams) {
        if (profileStateManager.isProfileMeeting(joinInputParams.getMeetingId()) ||
                (joinInputParams.getProfileId() != null && joinInputParams.getProfileId()
                        .equalsIgnoreCase(profileStateManager.getProfileId()))) {
            StartMeetingDialogFragment.newInstance(joinInputParams).show(getSupportFragmentManager(), "StartMeetingDialogFragment");
        } else {
            JoinDialogFragment.newInstance(joinInputParams).show(getSupportFragmentManager(), TAG_JOIN_FRAGMENT);
        }
    }

    /**
     * Same copy-or-recover path as the popup's copy-info item; returning true consumes the long
     * press.
     */
    @Override
    public boolean onLongClick(View v) {
        String invitationText = joinOptions.getInvitationText();
        if (!TextUtils.isEmpty(invitationText)) {
            copyInfoToClipboard(invitationText);
        } else {
            onMeetingInviteTextUnavailable();
        }
        return true;
    }

    @Override
    public void onPasswordEntered(String password, String passcode) {
    }

    /**
     * Both tags must match the ones used in initiateJoin and startAfterLogin, or a stale
     * join or start dialog stays open.
     */
    @Override
    public void onPasswordCanceled() {
        dismissDialogFragment(TAG_JOIN_FRAGMENT);
        dismissDialogFragment("StartMeetingDialogFragment");
    }

    /**
     * Stores the invitation text in joinOptions for the copy and share actions. If it contains the
     * password placeholder string, each occurrence is replaced by the current meeting password, or
     * removed when none is set; for example, a line with the placeholder and password 123 ends
     * with 123. An empty result is ignored and any earlier text kept.
     */
    @Subscribe
    public void onGetMeetingInviteSuccessfull(GetMeetingInviteSuccessEvent event) {
        String result = event.getMeetingInvite();
        if (!TextUtils.isEmpty(result)) {
            if (result.contains(getString(R.string.meeting_invite_password_placeholder))) {
                final String meetingPassword = TextUtils.isEmpty(joinOptions.getMeetingPassword()) ?
                        "" : joinOptions.getMeetingPassword();
                result = result.replace(getString(R.string.meeting_invite_password_placeholder),
                        meetingPassword);
            }
            joinOptions.setInvitationText(result);
        }
    }

    /**
     * Shows a failed-to-share message and requests the text again so a later tap can succeed; it
     * needs the service's meeting details.
     */
    private void onMeetingInviteTextUnavailable() {
        showSnackbar(getString(R.string.failed_to_share));
        MeetingDetails meetingDetails = joinService.getJoinDetails();
        joinController.getInvitationText(meetingDetails.getId(), meetingDetails.getSubject());
    }

    /**
     * The label and its trailing icon follow the stored audio option; each of the three options
     * has its own text and icon.
     */
    private void onJoinOptionsUpdated() {
        switch (joinOptions.getAudioOption()) {
            case VOIP:
                audioOptionText.setText(getString(R.string.hallway_audio_option_voip));
                audioOptionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_voip, 0);
                break;
            case PSTN:
                audioOptionText.setText(getString(R.string.hallway_audio_option_pstn));
                audioOptionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_phone_dark, 0);
                break;
            case DISCONNECTED:
                audioOptionText.setText(getString(R.string.hallway_audio_option_disconnected));
                audioOptionText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_audio_disconnect, 0);
                break;
        }
    }

    /**
     * A failure only logs and reports a non-fatal; copy and share then find no text and request it
     * again through onMeetingInviteTextUnavailable.
     */
    @Subscribe
    public void onGetMeetingInviteFailedEvent(GetMeetingInviteFailedEvent event) {
        logger.log(ILogger.Target.All, Log.INFO, LOG_TAG, "Failed to GetMeetingInvite error: " + event.toString());
        crashReporter.reportNonFatal(new Exception("Get Meeting invite failed"));
    }


    /**
     * Login from the hallway succeeded. The current attendee join is stopped first, then cached
     * profile data is reset and refetched. Then (startAfterLogin) the start dialog is opened as the
     * starting side for the same meeting, using meetingId kept from updateViews or restored state.
     */
    @Subscribe
    public void onG2MEntitlementVerified(G2MEntitlementVerifiedEvent event) {
        stopJoinService();
        Toast.makeText(this, getString(R.string.auth_login_successful), Toast.LENGTH_LONG).show();
        // The flag must be set before refreshProfile so the profile result handlers go on to open
        // the start dialog.
        isStartingAfterLogin = true;
        refreshProfile();
    }

    /**
     * The profile is refetched: the card shows the account's name and email (DalvaLixApp stored
     * them), and a start after login opens now, so that the organizer joins under that name.
     */
    @Subscribe
    public void onGetProfileDetailsSuccessful(GetProfileDetailsSuccessfulEvent event) {
        updateAttendeeInfo();
        startAfterLogin();
    }

    /** Without the profile the start still opens; the session asks for the name. */
    @Subscribe
    public void onGetProfileDetailsFailed(GetProfileDetailsByUserKeyFailedEvent event) {
        startAfterLogin();
    }

    /**
     * Runs once per login: the flag is cleared before showing, so a second profile event after the
     * first does nothing. The params carry the kept meetingId, no room id, a starting flag and the
     * HallwayLogin join type.
     */
    private void startAfterLogin() {
        if (!isStartingAfterLogin) {
            return;
        }
        isStartingAfterLogin = false;
        JoinInputParams params = JoinInputParams.newInstance()
                .setMeetingId(meetingId)
                .setRoomId(null)
                .setIsStarting(true)
                .setJoinType(JoinType.HallwayLogin);

        StartMeetingDialogFragment.newInstance(params).show(getSupportFragmentManager(), "StartMeetingDialogFragment");
    }

    @Subscribe
    public void onG2MEntitlementFailedEvent(G2MEntitlementFailedEvent event) {
        // Entitlement failure shows its message and closes the login dialog; the hallway and the
        // join stay as they are.
        Toast.makeText(this, getString(R.string.invalid_account), Toast.LENGTH_LONG).show();
        cancelLogin();
    }

    @Subscribe
    public void onGetAccountStatusFailed(GetAccountStatusFailedEvent event) {
        // Account-status failure shows the generic message and closes the login dialog, leaving
        // the join untouched.
        Toast.makeText(this, getString(R.string.auth_failed_generic_message), Toast.LENGTH_LONG).show();
        cancelLogin();
    }

    /**
     * Only the no-connection code gets its own text; every other code uses the generic message,
     * and both are wrapped in the login-failed format.
     */
    @Subscribe
    public void onAuthFailed(AuthFailedEvent event) {
        final String errorMessage;

        switch (event.getErrorCode()) {

            case ERROR_NO_CONNECTION:
                errorMessage = getString(R.string.auth_no_connection_message);
                break;

            default:
                errorMessage = getString(R.string.auth_failed_generic_message);
                break;
        }

        Toast.makeText(this, getString(R.string.login_failed_message, errorMessage), Toast.LENGTH_LONG).show();
        cancelLogin();
    }

    /**
     * A retry from a join error runs the start-or-join choice in initiateJoin again, by meeting
     * id.
     */
    @Override
    public void onRetrySelected(String meetingId, JoinType joinType) {
        initiateJoin(JoinInputParams.newInstance().setMeetingId(meetingId).setJoinType(joinType));
    }

    /**
     * Same retry, keyed by profile id and room id instead of a meeting id.
     */
    @Override
    public void onRetrySelected(String profileId, String roomId, JoinType joinType) {
        initiateJoin(JoinInputParams.newInstance().setProfileId(profileId).setRoomId(roomId).setJoinType(joinType));
    }

    /**
     * A canceled dialog closes any login dialog, returns home and finishes this screen.
     */
    @Override
    public void onDialogCanceled() {
        cancelLogin();
        HomeScreenActivity.start(this);
        finish();
    }

    @Override
    public void onSignInFromDifferentAccountSelected() {
        // Starts the logout service; the hallway itself is not closed here.
        LogoutService.start(this);
    }

    @Override
    public void onLoginCanceled() {
        cancelLogin();
    }

    /**
     * Only closes the login dialog; no join state changes.
     */
    private void cancelLogin() {
        final String tag = TAG_LOGIN_FRAGMENT;
        dismissDialogFragment(tag);
    }

    /**
     * Clears the stored name and email so a failed fetch leaves them empty rather than holding the
     * previous attendee's values, then starts two profile requests; the profile details result
     * reaches onGetProfileDetailsSuccessful or onGetProfileDetailsFailed.
     */
    private void refreshProfile() {
        namePreference.set("");
        emailPreference.set("");
        ProfileService.start(this, ProfileService.ProfileAction.GetMyProfileDetails);
        ProfileService.start(this, ProfileService.ProfileAction.GetAccountSettings);
    }
}
