/*
 * Runs the signed-in user's screen on top of BaseJoinActivity and feeds its initiateJoin with
 * either a meeting id or a profile id, always marked as starting. onCreate first reads the profile
 * graph. When the graph exists, it injects the fields, binds the presenter and buttons, and
 * performs the intent's action once. When it is missing, the activity finishes uninjected, which
 * is why the later lifecycle methods test their fields for null. The presenter answers invitation
 * requests through the BaseInviteContract.View methods, and a logout success event sends the user
 * home.
 */
package com.dalvalix.android.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

import com.dalvalix.android.DalvaLixApp;
import com.dalvalix.android.R;
import com.dalvalix.android.data.JoinInputParams;
import com.dalvalix.android.data.RecurringMeetingsShortcutManager;
import com.dalvalix.android.di.annotation.Email;
import com.dalvalix.android.di.annotation.Name;
import com.dalvalix.android.di.component.ProfileComponent;
import com.dalvalix.android.event.auth.LogoutSuccessfulEvent;
import com.dalvalix.android.model.api.IProfileModel;
import com.dalvalix.android.presentation.base.BaseInviteContract;
import com.dalvalix.android.presentation.home.HomeScreenActivity;
import com.dalvalix.android.service.LogoutService;
import com.dalvalix.android.telemetry.HomeScreenEventBuilder;
import com.dalvalix.android.telemetry.ProfileEventBuilder;
import com.dalvalix.android.telemetry.analytics.api.AnalyticsManager;
import com.dalvalix.android.ui.fragment.dialog.BasePasswordDialogFragment;
import com.dalvalix.android.ui.fragment.dialog.GetMeetingInvitePasswordDialogFragment;
import com.dalvalix.android.ui.fragment.dialog.ScheduleMeetingDialogFragment;
import com.dalvalix.android.ui.fragment.dialog.StartMeetingDialogFragment;
import com.dalvalix.android.ui.fragment.dialog.UserInfoDialogFragment;
import com.dalvalix.android.ui.util.JoinType;
import com.dalvalix.android.ui.util.ShareUtils;
import com.dalvalix.core.logging.api.CrashReporterApi;
import com.dalvalix.core.logging.api.ILogger;
import com.dalvalix.core.preference.StringPreference;
import com.dalvalix.core.repository.meeting.model.MeetingDetails;
import com.dalvalix.core.telemetry.ITelemetryManager;
import com.dalvalix.presentation.base.ProgressDialogFragment;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import javax.inject.Inject;

/**
 * The signed-in user's screen: name, email and personal room, Meet Now (starts the personal
 * meeting), scheduling a meeting, the personal room's invitation, editing the info and signing out.
 * The home screen's shortcuts open it with an action: "ACTION_MEET_NOW", "ACTION_SCHEDULE" or
 * "ACTION_START_G2MM". It needs the profile graph, which exists only while signed in.
 */
public class ProfileActivity extends BaseJoinActivity implements BaseInviteContract.View,
        BasePasswordDialogFragment.MeetingPasswordDialogActionListener,
        UserInfoDialogFragment.OnUserInfoActionTakenListener {

    /**
     * These are the values of the action extra; handleAction compares them with equals, so a null
     * or unknown action does nothing.
     */
    public static final String ACTION_MEET_NOW = "ACTION_MEET_NOW";
    public static final String ACTION_SCHEDULE = "ACTION_SCHEDULE";
    public static final String ACTION_START_G2MM = "ACTION_START_G2MM";

    private static final String EXTRA_ACTION = "com.dalvalix.android.extra.PROFILE_ACTION";
    /**
     * Holds the int from JoinType.getType; when it is absent, the join type is Profile.
     */
    private static final String EXTRA_JOIN_TYPE = "com.dalvalix.android.extra.JOIN_TYPE";
    private static final String TAG_USER_INFO = "TAG_USER_INFO";

    @Inject
    Bus bus;
    @Inject
    IProfileModel profileModel;
    @Inject
    CrashReporterApi crashReporter;
    @Inject
    ITelemetryManager telemetryManager;
    @Inject
    ProfileEventBuilder profileEventBuilder;
    @Inject
    HomeScreenEventBuilder homeScreenEventBuilder;
    @Inject
    @Name
    StringPreference namePreference;
    @Inject
    @Email
    StringPreference emailPreference;
    @Inject
    AnalyticsManager analyticsManager;
    @Inject
    ILogger logger;
    @Inject
    RecurringMeetingsShortcutManager recurringMeetingsShortcutManager;
    @Inject
    BaseInviteContract.Presenter<BaseInviteContract.View> presenter;

    /**
     * Set once in onCreate and copied into every JoinInputParams this screen builds.
     */
    private JoinType joinType;

    public static void start(Context context, String action) {
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra(EXTRA_ACTION, action);
        context.startActivity(intent);
    }

    /**
     * The join type travels as its int and is turned back into a JoinType by JoinType.from in
     * onCreate.
     */
    public static void start(Context context, String action, JoinType joinType) {
        Intent intent = new Intent(context, ProfileActivity.class);
        intent.putExtra(EXTRA_ACTION, action);
        intent.putExtra(EXTRA_JOIN_TYPE, joinType.getType());
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ProfileComponent profileComponent = ((DalvaLixApp) getApplication()).getProfileComponent();
        super.onCreate(savedInstanceState);
        // Signed out (no profile graph): the sign-in screen instead.
        if (profileComponent == null) {
            ProfilePlaceholderActivity.start(this);
            finish();
            return;
        }
        // Every @Inject field stays null until this line, so nothing above it may use them.
        profileComponent.inject(this);
        setContentView(R.layout.activity_profile);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        presenter.setView(this);

        findViewById(R.id.profile_meet_now).setOnClickListener(v -> meetNow());
        findViewById(R.id.profile_schedule_meeting).setOnClickListener(v -> scheduleMeeting());

        Intent intent = getIntent();
        if (intent.hasExtra(EXTRA_JOIN_TYPE)) {
            // The default passed to getIntExtra is not reached here, since the extra is known to
            // be present; a start without a join type gets Profile through the else branch.
            joinType = JoinType.from(intent.getIntExtra(EXTRA_JOIN_TYPE, JoinType.Profile.getType()));
        } else {
            joinType = JoinType.Profile;
        }
        // Runs only on first creation: a recreated activity, after a rotation for example, has a
        // saved state and so does not start or schedule the meeting a second time.
        if (savedInstanceState == null) {
            handleAction(intent.getStringExtra(EXTRA_ACTION));
        }
    }

    private void handleAction(String action) {
        if (ACTION_MEET_NOW.equals(action)) {
            meetNow();
        } else if (ACTION_SCHEDULE.equals(action)) {
            scheduleMeeting();
        } else if (ACTION_START_G2MM.equals(action)) {
            startPersonalRoom();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // bus is null when onCreate finished early without injecting; this test keeps onStart from
        // throwing in that case.
        if (bus != null) {
            bus.register(this);
        }
    }

    @Override
    protected void onStop() {
        // Mirrors onStart, so the activity is subscribed only between start and stop, and a logout
        // event does not reach it while it is stopped.
        if (bus != null) {
            bus.unregister(this);
        }
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so the views and the recurring-meeting shortcut follow the profile
        // each time the screen returns.
        if (profileModel != null) {
            updateViews();
            recurringMeetingsShortcutManager.setMyRecurringMeetingsShortcut(profileModel.getMyMeetings());
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.destroy();
        }
        super.onDestroy();
    }

    private void updateViews() {
        // The profile's value wins, the stored preference is the fallback, and the placeholder
        // comes last. With an empty full name and a stored name, the stored name is shown; with
        // both empty, account_name_placeholder is shown.
        String name = TextUtils.isEmpty(profileModel.getFullName()) ? namePreference.get() : profileModel.getFullName();
        String email = TextUtils.isEmpty(profileModel.getEmail()) ? emailPreference.get() : profileModel.getEmail();
        ((TextView) findViewById(R.id.profile_name)).setText(TextUtils.isEmpty(name) ? getString(R.string.account_name_placeholder) : name);
        ((TextView) findViewById(R.id.profile_email)).setText(TextUtils.isEmpty(email) ? getString(R.string.email_address_placeholder) : email);
        TextView personalRoom = findViewById(R.id.profile_personal_room);
        // Without a personal room, the text is cleared and the click listener removed, so a tap on
        // the empty view starts nothing.
        if (profileModel.hasGoToMeetMe()) {
            personalRoom.setText(getString(R.string.gotomeetme_link, profileModel.getProfileId()));
            personalRoom.setOnClickListener(v -> startPersonalRoom());
        } else {
            personalRoom.setText("");
            personalRoom.setOnClickListener(null);
        }
    }

    /**
     * Meet Now starts the user's own meeting.
     */
    private void meetNow() {
        // Tries the profile meeting by id first, then the personal room, and only then reports
        // that no profile was found; a meeting object without an id counts as missing.
        MeetingDetails myMeeting = profileModel.getMyProfileMeeting();
        if (myMeeting != null && myMeeting.getId() != null) {
            initiateJoin(JoinInputParams.newInstance()
                    .setMeetingId(myMeeting.getId())
                    .setIsStarting(true)
                    .setJoinType(joinType));
        } else if (profileModel.hasGoToMeetMe()) {
            startPersonalRoom();
        } else {
            Toast.makeText(this, R.string.message_profile_not_found, Toast.LENGTH_LONG).show();
        }
    }

    private void startPersonalRoom() {
        // The personal room is identified by profile id rather than meeting id, so it also works
        // when getMyProfileMeeting returns nothing.
        initiateJoin(JoinInputParams.newInstance()
                .setProfileId(profileModel.getProfileId())
                .setIsStarting(true)
                .setJoinType(joinType));
    }

    private void scheduleMeeting() {
        // The tag check keeps a second tap, or the schedule shortcut action, from stacking a
        // second dialog.
        if (getSupportFragmentManager().findFragmentByTag(ScheduleMeetingDialogFragment.TAG) == null) {
            ScheduleMeetingDialogFragment.newInstance().show(getSupportFragmentManager(), ScheduleMeetingDialogFragment.TAG);
        }
    }

    @Override
    public void onSessionConnected() {
        super.onSessionConnected();
        finish();
    }

    @Subscribe
    public void onLogoutSuccessful(LogoutSuccessfulEvent event) {
        HomeScreenActivity.start(this);
        finish();
    }

    //region menu

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_profile, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            finish();
            return true;
        } else if (id == R.id.action_send_invitation) {
            // A missing subject is sent as an empty string, and the password slot carries
            // placeholder text; the presenter answers through the BaseInviteContract.View methods
            // below.
            MeetingDetails myMeeting = profileModel.getMyProfileMeeting();
            if (myMeeting != null) {
                presenter.getMeetingInvite(myMeeting.getId(),
                        myMeeting.getSubject() != null ? myMeeting.getSubject() : "",
                        getString(R.string.meeting_invite_password_placeholder));
            } else {
                // Without a profile meeting there is nothing to invite to, so the user sees the
                // same toast as for a failed request.
                onGetMeetingInviteFailure();
            }
            return true;
        } else if (id == R.id.action_edit_info) {
            // This dialog is shown and looked up with the framework fragment manager, unlike the
            // support manager used for the other dialogs; both calls must use the same manager, or
            // the duplicate check finds nothing.
            if (getFragmentManager().findFragmentByTag(TAG_USER_INFO) == null) {
                UserInfoDialogFragment.newInstance(HomeScreenEventBuilder.EditActionSource.Profile)
                        .show(getFragmentManager(), TAG_USER_INFO);
            }
            return true;
        } else if (id == R.id.action_sign_out) {
            // Records the sign-out and removes the recurring-meeting shortcuts before the logout
            // starts; the activity itself closes only in onLogoutSuccessful.
            profileEventBuilder.onSignOut();
            recurringMeetingsShortcutManager.removeRecurringShortcuts();
            LogoutService.start(this);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //endregion

    //region BaseInviteContract.View

    @Override
    public void showProgress() {
        // At most one progress dialog exists: a second showProgress call while one is shown does
        // nothing.
        if (getSupportFragmentManager().findFragmentByTag(ProgressDialogFragment.TAG) == null) {
            ProgressDialogFragment.newInstance(getString(R.string.progress_loading))
                    .show(getSupportFragmentManager(), ProgressDialogFragment.TAG);
        }
    }

    @Override
    public void hideProgress() {
        // The instanceof test also covers the case of no dialog, so hideProgress does nothing when
        // none is shown; state loss is allowed so that the dismiss still works after the state was
        // saved.
        Fragment progress = getSupportFragmentManager().findFragmentByTag(ProgressDialogFragment.TAG);
        if (progress instanceof ProgressDialogFragment) {
            ((ProgressDialogFragment) progress).dismissAllowingStateLoss();
        }
    }

    @Override
    public void onPasswordRequiredForMeetingInvite(String inviteText, String title) {
        // The invitation needs a password first; the dialog returns the completed text through
        // onPasswordEntered.
        GetMeetingInvitePasswordDialogFragment.showGetMeetingInvitePasswordDialog(getSupportFragmentManager(), inviteText, title);
    }

    @Override
    public void onGetMeetingInviteSuccess(String inviteText, String title) {
        ShareUtils.openShareOptions(this, title, inviteText);
    }

    @Override
    public void onGetMeetingInviteFailure() {
        Toast.makeText(this, R.string.invite_failed_generic_message, Toast.LENGTH_LONG).show();
    }

    //endregion

    //region password dialogs

    /**
     * From GetMeetingInvitePasswordDialogFragment: the invitation with its password filled in.
     */
    @Override
    public void onPasswordEntered(String inviteText, String title) {
        // Ends the same way as an invitation that needed no password.
        ShareUtils.openShareOptions(this, title, inviteText);
    }

    @Override
    public void onPasswordCanceled() {
        // Closes the dialog stored under TAG_START_MEETING_FRAGMENT, a tag held by the base class.
        dismissDialogFragment(TAG_START_MEETING_FRAGMENT);
    }

    //endregion

    @Override
    public void onUserInfoSaved(String name, String email, HomeScreenEventBuilder.EditActionSource source,
                                boolean isNameChanged, boolean isEmailChanged) {
        homeScreenEventBuilder.onEditInfo(source, isNameChanged, isEmailChanged);
        // The flag is true only for a non-empty email, and email must not be null, or isEmpty
        // throws. updateViews then reads the saved values back from the model and the preferences.
        analyticsManager.trackEmailAndNameSet(!email.isEmpty());
        updateViews();
    }
}
