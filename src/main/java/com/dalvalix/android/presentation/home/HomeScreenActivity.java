/*
 * Injects its collaborators, inflates the home layout into the app container and wires the join
 * input to the tab pager. Work meant once per launch (launch telemetry, the shortcut action and
 * the upgrade message) runs only on first creation. A shortcut arriving later goes through
 * onNewIntent. A snapshot of the sign-in state is kept, and the tabs and menu are refreshed
 * whenever bus events or a resume show that the state changed. Both join callbacks end in
 * initiateJoin, which chooses between the start dialog and the join dialog.
 */
package com.dalvalix.android.presentation.home;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.dalvalix.android.DalvaLixApp;
import com.dalvalix.android.R;
import com.dalvalix.android.data.JoinInputParams;
import com.dalvalix.android.data.RecentMeetingDetails;
import com.dalvalix.android.data.RecentMeetingsStorageManager;
import com.dalvalix.android.event.auth.G2MEntitlementVerifiedEvent;
import com.dalvalix.android.event.auth.LogoutSuccessfulEvent;
import com.dalvalix.android.model.api.IAppStateModel;
import com.dalvalix.android.presentation.inAppMessage.InAppMessagePresenter;
import com.dalvalix.android.presentation.outofsession.manualjoincontrol.MeetingInputData;
import com.dalvalix.android.presentation.outofsession.manualjoincontrol.MeetingInputJoinActionTakenListener;
import com.dalvalix.android.presentation.outofsession.manualjoincontrol.MeetingInputView;
import com.dalvalix.android.telemetry.AppLaunchEventBuilder;
import com.dalvalix.android.telemetry.HomeScreenEventBuilder;
import com.dalvalix.android.telemetry.SupportEventBuilder;
import com.dalvalix.android.telemetry.polaris.AppLaunchPolarisEventBuilder;
import com.dalvalix.android.ui.AppContainer;
import com.dalvalix.android.ui.activity.AboutAppActivity;
import com.dalvalix.android.ui.activity.BaseJoinActivity;
import com.dalvalix.android.ui.activity.ProfileActivity;
import com.dalvalix.android.ui.activity.ProfilePlaceholderActivity;
import com.dalvalix.android.ui.activity.SupportActivity;
import com.dalvalix.android.ui.fragment.dialog.BasePasswordDialogFragment;
import com.dalvalix.android.ui.fragment.dialog.JoinDialogFragment;
import com.dalvalix.android.ui.fragment.dialog.StartMeetingDialogFragment;
import com.dalvalix.android.ui.fragment.handler.HomeScreenActionHandler;
import com.dalvalix.android.ui.util.JoinType;
import com.dalvalix.android.ui.util.ShareUtils;
import com.dalvalix.android.ui.util.api.IRateInPlayStoreFrequencyChecker;
import com.dalvalix.android.ui.view.NonSwipeableViewPager;
import com.dalvalix.core.data.ProfileStateManager;
import com.dalvalix.core.telemetry.ITelemetryManager;
import com.dalvalix.core.telemetry.IUserIdentityManager;
import com.dalvalix.roomlauncher.features.home.RoomLauncherHomeActivity;
import com.google.android.material.tabs.TabLayout;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The launcher: the join-by-id input (offering recent meetings) above the Meetings, Calendar and
 * Settings tabs. It sends the app-launch telemetry, takes the Meet Now and Schedule shortcuts,
 * shows the upgrade message and the rating prompt, and opens the account, support, about and room
 * launcher screens from its menu. Every way out of a meeting returns here.
 */
public class HomeScreenActivity extends BaseJoinActivity implements MeetingInputJoinActionTakenListener,
        BasePasswordDialogFragment.MeetingPasswordDialogActionListener,
        HomeScreenActionHandler.AccountSelectedListener {

    /**
     * Caps how many recent meetings the join input offers; loadRecentMeetings asks storage for at
     * most this many.
     */
    private static final int RECENT_MEETINGS_LIMIT = 10;

    @Inject
    IAppStateModel appStateModel;
    @Inject
    AppContainer appContainer;
    @Inject
    AppLaunchEventBuilder appLaunchEventBuilder;
    @Inject
    AppLaunchPolarisEventBuilder appLaunchPolarisEventBuilder;
    @Inject
    ITelemetryManager telemetryManagerApi;
    @Inject
    Bus bus;
    @Inject
    ProfileStateManager profileStateManager;
    @Inject
    HomeScreenEventBuilder homeScreenEventBuilder;
    @Inject
    IUserIdentityManager userIdentityManager;
    @Inject
    RecentMeetingsStorageManager recentMeetingsStorageManager;
    @Inject
    IRateInPlayStoreFrequencyChecker rateInPlayStoreFrequencyChecker;
    @Inject
    InAppMessagePresenter inAppMessagePresenter;

    private MeetingInputView meetingInputView;
    private NonSwipeableViewPager viewPager;
    private HomeScreenPagerAdapter pagerAdapter;
    private HomeScreenActionHandler actionHandler;
    /**
     * The sign-in state as last applied to the tabs. onResume compares it with the model to catch
     * changes made while this screen was stopped and off the bus.
     */
    private boolean wasLoggedIn;

    /**
     * Brings the home screen to the front, closing the screens above it.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, HomeScreenActivity.class);
        // If a home screen already exists, CLEAR_TOP finishes the activities above it and
        // SINGLE_TOP hands it the intent through onNewIntent instead of creating a second
        // instance.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // A non-activity context has no task to start in, so the intent needs NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ((DalvaLixApp) getApplication()).getHomeScreenComponent().inject(this);
        // Injection comes first, so every injected field is set before any later step here uses
        // it.
        super.onCreate(savedInstanceState);

        // The layout goes into whatever group the container returns; with AppContainer.DEFAULT
        // that is the window's content frame.
        ViewGroup container = appContainer.bind(this);
        getLayoutInflater().inflate(R.layout.activity_home_screen, container);

        meetingInputView = findViewById(R.id.meeting_input_view);
        meetingInputView.setLogger(((DalvaLixApp) getApplication()).getLogger());
        meetingInputView.setMeetingInputJoinActionTakenListener(this);

        viewPager = findViewById(R.id.home_view_pager);
        pagerAdapter = new HomeScreenPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // Keeps every page alive. With three pages the limit is 2, so switching tabs destroys no
        // fragment and each keeps its state.
        viewPager.setOffscreenPageLimit(pagerAdapter.getCount() - 1);
        TabLayout tabs = findViewById(R.id.home_tabs);
        tabs.setupWithViewPager(viewPager);
        // This must run after setupWithViewPager, which creates the tabs from the adapter. The
        // titles set here replace the adapter's and must be set again whenever the adapter
        // changes.
        setTabTitles(tabs);

        // Taken before the first resume, so that resume finds no change.
        wasLoggedIn = appStateModel.isLoggedIn();
        actionHandler = new HomeScreenActionHandler(this, this, appStateModel);

        // Runs only on first creation; otherwise a configuration change would repeat the launch
        // event, the shortcut action and the upgrade message.
        if (savedInstanceState == null) {
            sendAppLaunchEvent(getIntent().getAction());
            actionHandler.handleAction(getIntent().getAction());
            inAppMessagePresenter.showUpgradeMessageIfNecessary(this);
        }
    }

    private void setTabTitles(TabLayout tabs) {
        int[] titles = {R.string.home_tab_meetings, R.string.home_tab_calendar, R.string.home_tab_settings};
        // Bounded by both counts, so extra titles are ignored and a null tab is skipped.
        for (int i = 0; i < titles.length && i < tabs.getTabCount(); i++) {
            TabLayout.Tab tab = tabs.getTabAt(i);
            if (tab != null) {
                tab.setText(titles[i]);
            }
        }
    }

    private void sendAppLaunchEvent(String action) {
        AppLaunchEventBuilder.AppLaunchSource source;
        // An action that matches neither shortcut, including null, counts as a launch from the app
        // icon.
        if (HomeScreenActionHandler.ACTION_MEET_NOW.equals(action)) {
            source = AppLaunchEventBuilder.AppLaunchSource.MEET_NOW_SHORTCUT;
        } else if (HomeScreenActionHandler.ACTION_SCHEDULE_MEETING.equals(action)) {
            source = AppLaunchEventBuilder.AppLaunchSource.SCHEDULE_MEETING_SHORTCUT;
        } else {
            source = AppLaunchEventBuilder.AppLaunchSource.APP_ICON;
        }
        appLaunchEventBuilder.sendAppLaunchEvent(source);
        appLaunchPolarisEventBuilder.sendAppLaunchEvent();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Stores the new intent so that later getIntent calls return it. Only the shortcut action
        // is handled here; no launch telemetry is sent.
        setIntent(intent);
        actionHandler.handleAction(intent.getAction());
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered only while started, so sign-in events posted while stopped are missed;
        // onResume catches those through wasLoggedIn.
        bus.register(this);
    }

    @Override
    protected void onStop() {
        bus.unregister(this);
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, so a meeting joined from another screen appears when the user
        // comes back.
        meetingInputView.setData(loadRecentMeetings());
        // Signed in or out on another screen: the tabs show the other state.
        if (wasLoggedIn != appStateModel.isLoggedIn()) {
            onLoginStateChanged();
        }
        // Makes onPrepareOptionsMenu run again, so the account title and the room launcher item
        // follow the current sign-in state.
        invalidateOptionsMenu();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Asked on every resume, after the activity is fully resumed; the checker decides whether
        // the rating prompt actually shows.
        rateInPlayStoreFrequencyChecker.showPlayStoreRatingIfRequired(getSupportFragmentManager());
    }

    private List<MeetingInputData> loadRecentMeetings() {
        List<MeetingInputData> data = new ArrayList<>();
        // The null first argument and the ANY filter request recent meetings of every type, at
        // most RECENT_MEETINGS_LIMIT of them.
        for (RecentMeetingDetails meeting : recentMeetingsStorageManager.getRecentMeetings(null,
                RecentMeetingsStorageManager.MeetingTypeFilter.ANY, RECENT_MEETINGS_LIMIT)) {
            // A null id, organizer or title becomes an empty string for the input view; the
            // profile id is passed on as it is, even when null.
            String id = meeting.getMeetingId() != null ? meeting.getMeetingId() : "";
            data.add(new MeetingInputData(id,
                    meeting.getOrganizer() != null ? meeting.getOrganizer() : "",
                    meeting.getTitle() != null ? meeting.getTitle() : "",
                    meeting.getProfileId()));
        }
        return data;
    }

    private void onLoginStateChanged() {
        // The snapshot is updated first, so the next onResume doesn't apply the same change again.
        wasLoggedIn = appStateModel.isLoggedIn();
        // The TabLayout rebuilds its tabs from the adapter on this change, which is why the titles
        // are set again right after.
        pagerAdapter.notifyDataSetChanged();
        setTabTitles(findViewById(R.id.home_tabs));
        invalidateOptionsMenu();
    }

    /**
     * Bus event; it is received only between onStart and onStop.
     */
    @Subscribe
    public void onLogoutSuccessful(LogoutSuccessfulEvent event) {
        onLoginStateChanged();
    }

    @Subscribe
    public void onEntitlementVerified(G2MEntitlementVerifiedEvent event) {
        onLoginStateChanged();
    }

    //region menu

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_home_screen, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // When signed in, the sign-in item shows the account placeholder title and opens the
        // profile through onAccountSelected.
        boolean loggedIn = appStateModel.isLoggedIn();
        MenuItem signIn = menu.findItem(R.id.action_login);
        if (signIn != null) {
            signIn.setTitle(loggedIn ? R.string.account_name_placeholder : R.string.action_login);
        }
        // The room launcher needs the signed-in profile.
        MenuItem roomLauncher = menu.findItem(R.id.action_roomlauncher);
        if (roomLauncher != null) {
            roomLauncher.setEnabled(loggedIn);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled item returns true to consume the tap; any other id goes to the base class.
        int id = item.getItemId();
        if (id == R.id.action_login) {
            // The telemetry event is sent before the account screen opens.
            homeScreenEventBuilder.onAccountButtonClicked();
            onAccountSelected();
            return true;
        } else if (id == R.id.action_roomlauncher) {
            homeScreenEventBuilder.onEnterG2RLauncher();
            RoomLauncherHomeActivity.start(this);
            return true;
        } else if (id == R.id.action_settings) {
            onSettingsSelected();
            return true;
        } else if (id == R.id.action_support) {
            onSupportSelected();
            return true;
        } else if (id == R.id.action_about_app) {
            onAboutAppSelected();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    //endregion

    @Override
    public void onBackPressed() {
        // Back first returns to the Meetings tab from any other tab; only from Meetings does it
        // leave the screen.
        if (viewPager.getCurrentItem() != HomeScreenPagerAdapter.POS_MEETINGS) {
            viewPager.setCurrentItem(HomeScreenPagerAdapter.POS_MEETINGS);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * One's own meeting (or personal room) is started, any other joined.
     */
    @Override
    protected void initiateJoin(JoinInputParams joinInputParams) {
        // The meeting counts as the user's own if its id is one of the signed-in profile's
        // meetings, or if the given profile id equals the user's profile id, ignoring case. A null
        // profile id never counts as own.
        boolean isOwn = profileStateManager.isProfileMeeting(joinInputParams.getMeetingId())
                || (joinInputParams.getProfileId() != null
                && joinInputParams.getProfileId().equalsIgnoreCase(profileStateManager.getProfileId()));
        // A request already marked as starting also goes to the start dialog. Someone else's
        // meeting id with isStarting false opens JoinDialogFragment; the user's own room opens
        // StartMeetingDialogFragment with isStarting set to true.
        if (isOwn || joinInputParams.isStarting()) {
            joinInputParams.setIsStarting(true);
            StartMeetingDialogFragment.newInstance(joinInputParams).show(getSupportFragmentManager(), TAG_START_MEETING_FRAGMENT);
        } else {
            JoinDialogFragment.newInstance(joinInputParams).show(getSupportFragmentManager(), TAG_JOIN_FRAGMENT);
        }
    }

    //region MeetingInputJoinActionTakenListener, menu actions

    @Override
    public void onJoinMeetingSelected(String meetingId, JoinType joinType) {
        // Join by meeting id. The next overload joins by profile and room; both go through
        // initiateJoin.
        initiateJoin(JoinInputParams.newInstance().setMeetingId(meetingId).setJoinType(joinType));
    }

    @Override
    public void onJoinMeetingSelected(String profileId, String roomId, JoinType joinType) {
        initiateJoin(JoinInputParams.newInstance().setProfileId(profileId).setRoomId(roomId).setJoinType(joinType));
    }

    public void onSettingsSelected() {
        // Settings is a tab here, not a separate screen.
        viewPager.setCurrentItem(HomeScreenPagerAdapter.POS_SETTINGS);
    }

    public void onSupportSelected() {
        SupportActivity.start(this, SupportEventBuilder.SupportSource.HomeScreen);
    }

    public void onAboutAppSelected() {
        AboutAppActivity.start(this);
    }

    /**
     * Signed in: the profile screen; signed out: the sign-in and onboarding screen.
     */
    @Override
    public void onAccountSelected() {
        if (appStateModel.isLoggedIn()) {
            ProfileActivity.start(this, null);
        } else {
            ProfilePlaceholderActivity.start(this);
        }
    }

    //endregion

    //region MeetingPasswordDialogActionListener (the invitation of a password-protected meeting)

    /**
     * GetMeetingInvitePasswordDialogFragment hands over the invitation with the password filled in,
     * and the meeting's title.
     */
    @Override
    public void onPasswordEntered(String inviteText, String meetingTitle) {
        // Opens the share options with the meeting title as subject and the completed invitation
        // as text.
        ShareUtils.openShareOptions(this, meetingTitle, inviteText);
    }

    @Override
    public void onPasswordCanceled() {
        // Both tags are dismissed because the request may have gone to either dialog.
        dismissDialogFragment(TAG_JOIN_FRAGMENT);
        dismissDialogFragment(TAG_START_MEETING_FRAGMENT);
    }

    //endregion
}
