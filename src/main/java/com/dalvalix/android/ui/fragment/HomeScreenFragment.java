/*
 * Drives the home screen: a toolbar action menu, a pull-to-refresh list of calendar meetings and a
 * floating action menu, with taps forwarded to the host activity through
 * HomeScreenActionTakenListener or handled by starting activities directly. The lifecycle sets the
 * order. onAttach stores the listener, onCreate injects dependencies and starts profile sync for
 * logged-in users, onCreateView binds views and menu items, and onStart fills the list and the
 * floating menu. The list is redrawn by displayCalendarEventList after permission results and on
 * each Otto CalendarDataChangedEvent. Login state from appStateModel decides menu icons, enabled
 * items and floating-menu behaviour.
 */
package com.dalvalix.android.ui.fragment;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.CalendarContract;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.flipboard.bottomsheet.BottomSheetLayout;
import com.flipboard.bottomsheet.commons.MenuSheetView;
import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.google.android.material.snackbar.Snackbar;
import com.dalvalix.android.DalvaLixApp;
import com.dalvalix.android.R;
import com.dalvalix.android.data.CalendarDataManager;
import com.dalvalix.android.data.CalendarDetails;
import com.dalvalix.android.data.ProfileStateManager;
import com.dalvalix.android.event.CalendarDataChangedEvent;
import com.dalvalix.android.event.auth.InitAuthFailedEvent;
import com.dalvalix.android.model.api.IAppStateModel;
import com.dalvalix.android.networking.util.NetworkUtils;
import com.dalvalix.android.service.ProfileSyncService;
import com.dalvalix.android.telemetry.HomeScreenEventBuilder;
import com.dalvalix.android.telemetry.analytics.api.AnalyticsManager;
import com.dalvalix.android.ui.activity.ProfileActivity;
import com.dalvalix.android.ui.adapter.CalendarEventAdapter;
import com.dalvalix.android.ui.fragment.handler.HomeScreenActionHandler;
import com.dalvalix.android.ui.util.JoinType;
import com.dalvalix.android.ui.util.PopupMenuUtils;
import com.dalvalix.android.ui.view.HidingScrollListener;
import com.dalvalix.core.permission.PermissionHelper;
import com.dalvalix.core.repository.meeting.util.GoToMeetMeUtils;
import com.dalvalix.core.repository.meeting.util.MeetingIdUtils;
import com.dalvalix.core.telemetry.ITelemetryManager;
import com.dalvalix.core.telemetry.model.GlobalProperty;
import com.dalvalix.roomlauncher.features.home.RoomLauncherHomeActivity;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;

import javax.inject.Inject;

/**
 * Implements four callback interfaces so one instance receives toolbar menu clicks, list row
 * clicks, the list footer's more click and floating button clicks; each handler dispatches on the
 * item or view id.
 */
public class HomeScreenFragment extends BaseFragment implements ActionMenuView.OnMenuItemClickListener, CalendarEventAdapter.CalendarEventViewHolder.IRecyclerViewClickListener,
        CalendarEventAdapter.CalendarEventViewHolderFooter.IRecyclerViewFooterClickListener, View.OnClickListener {

    @Inject
    AnalyticsManager analyticsManager;
    @Inject
    HomeScreenEventBuilder homeScreenEventBuilder;
    @Inject
    ITelemetryManager telemetryManager;
    @Inject
    IAppStateModel appStateModel;
    @Inject
    ProfileStateManager profileStateManager;
    @Inject
    CalendarDataManager calendarDataManager;
    @Inject
    PermissionHelper permissionHelper;

    /**
     * View references are reassigned in every onCreateView; because the instance is retained,
     * these fields outlive a single view hierarchy and must not be used before the view is built.
     */
    private SwipeRefreshLayout calendarRefresh;
    private FloatingActionButton scheduleMeetingFAB;
    private FloatingActionButton meetNowFAB;
    private FloatingActionButton startG2mmFAB;
    private FloatingActionMenu floatingActionMenu;
    private RecyclerView calendarEventRecyclerView;
    /**
     * Set in onAttach and cleared in onDetach, so it is null while no activity is attached;
     * joinMeeting and the meeting id click handler check for that.
     */
    private HomeScreenActionTakenListener listener;
    private CalendarEventAdapter calendarEventAdapter;
    private View noCalendarPermissionLayout;
    private TextView noCalendarEventsView;
    private MenuItem signInMenuItem;
    private MenuItem roomLauncherMenuItem;
    /**
     * Created in onCreateView; refreshListener depends on it, so a refresh can only happen after
     * the view exists.
     */
    private NetworkUtils networkUtils;
    private BottomSheetLayout quickReplyBottomSheet;
    private Toolbar toolbar;
    /**
     * Built once in inject() and again in each onCreateView, so it always refers to the most
     * recent activity and listener.
     */
    protected HomeScreenActionHandler actionHandler;

    /**
     * Asks for READ_CALENDAR with request code 1; the outcome is fed back through the public
     * onCalendarPermissionGranted and onCalendarPermissionDenied methods, which both redraw the
     * list.
     */
    private View.OnClickListener calendarPermissionButtonListener = (v) -> {
        permissionHelper.requestPermission(getActivity(), "android.permission.READ_CALENDAR", 1, false);
    };

    private View.OnClickListener meetingIdOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (listener != null) {
                listener.onMeetingIdInputClicked();
            }
        }
    };

    /**
     * Offline, the spinner is stopped at once and a toast is shown; online, performSync starts and
     * the spinner keeps running until onCalendarDataChanged turns it off.
     */
    private SwipeRefreshLayout.OnRefreshListener refreshListener = new SwipeRefreshLayout.OnRefreshListener() {
        @Override
        public void onRefresh() {
            if (networkUtils.isNetworkAvailable()) {
                calendarDataManager.performSync();
            } else {
                calendarRefresh.setRefreshing(false);
                Toast.makeText(getActivity(), R.string.calendar_refresh_failed, Toast.LENGTH_LONG).show();
            }
        }
    };

    /**
     * Scrolling the list hides or shows the toolbar; the floating menu slides along only for
     * logged-out users, so for logged-in users it stays where it is.
     */
    private HidingScrollListener hidingScrollListener = new HidingScrollListener() {
        @Override
        public void onHide() {
            minimizeToolbar();
            if (!appStateModel.isLoggedIn()) {
                floatingActionMenu.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_out_bottom));
                // false skips the library's own hide animation, so only the slide-out animation
                // started above plays.
                floatingActionMenu.hideMenu(false);
            }
        }

        @Override
        public void onShow() {
            maximizeToolbar();
            if (!appStateModel.isLoggedIn()) {
                floatingActionMenu.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.slide_in_bottom));
                floatingActionMenu.showMenu(false);
            }
        }
    };

    /**
     * The host activity must implement this; the two join overloads cover a plain meeting id and a
     * profile id with an optional room id, which may be null.
     */
    public interface HomeScreenActionTakenListener {
        void onJoinMeetingSelected(String meetingId, JoinType joinType);

        void onJoinMeetingSelected(String profileId, String roomId, JoinType joinType);

        void onSettingsSelected();

        void onSupportSelected();

        void onAboutAppSelected();

        void onAccountSelected();

        void onMeetingIdInputClicked();
    }

    /**
     * setRetainInstance keeps this object, with its injected fields and handler, across activity
     * recreation; setHasOptionsMenu opts the fragment into options-menu callbacks.
     */
    public static HomeScreenFragment newInstance() {
        final HomeScreenFragment fragment = new HomeScreenFragment();
        fragment.setRetainInstance(true);
        fragment.setHasOptionsMenu(true);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inject();

        // A retained fragment gets onCreate once rather than on every rotation, so the sync
        // service is started once per fragment and only when logged in.
        if (appStateModel.isLoggedIn()) {
            ProfileSyncService.start(getActivity());
        }
    }

    @Deprecated
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Kept so the click handlers can forward actions to the activity; onDetach clears it
        // again.
        listener = castActivity(activity, HomeScreenActionTakenListener.class);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-reading login state on every resume lets the menu reflect a sign-in or sign-out made
        // on another screen.
        setSignInMenuItemTitle();
        setRoomLauncherButtonState();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_home_screen, container, false);
        // The host must be an AppCompatActivity, or this cast throws ClassCastException.
        final AppCompatActivity activity = (AppCompatActivity) getActivity();

        toolbar = view.findViewById(R.id.toolbar);
        activity.setSupportActionBar(toolbar);
        // The action bar was just set from this toolbar, so getSupportActionBar is not null here.
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);

        int progressViewStartOffset;
        int progressViewEndOffset;

        networkUtils = new NetworkUtils(getActivity());
        // getDimension returns pixels as a float; the int cast truncates any fraction.
        progressViewStartOffset = (int) getResources().getDimension(R.dimen.homescreen_swipe_offset_start);
        progressViewEndOffset = (int) getResources().getDimension(R.dimen.homescreen_swipe_offset_end);

        final ActionMenuView actionMenuView = view.findViewById(R.id.menu_view);
        actionMenuView.setOnMenuItemClickListener(this);

        // The menu is inflated into the toolbar's own ActionMenuView, not the activity options
        // menu, so its clicks arrive at onMenuItemClick here.
        MenuInflater inflater1 = activity.getMenuInflater();
        inflater1.inflate(R.menu.menu_home_screen, actionMenuView.getMenu());

        final Menu menu = actionMenuView.getMenu();
        // Either item stays null if its id is absent from the menu; both setter methods check for
        // null before touching them.
        if (menu != null) {
            signInMenuItem = menu.findItem(R.id.action_login);
            roomLauncherMenuItem = menu.findItem(R.id.action_roomlauncher);
        }

        // Sets the initial icons and titles before the first display; onResume repeats this later.
        setRoomLauncherButtonState();
        setSignInMenuItemTitle();
        actionMenuView.setOverflowIcon(getResources().getDrawable(R.drawable.ic_more, null));

        final Button calendarPermissionButton = view.findViewById(R.id.calendar_permission_button);
        calendarPermissionButton.setOnClickListener(calendarPermissionButtonListener);

        noCalendarPermissionLayout = view.findViewById(R.id.no_calendar_permission_layout);

        // the meeting id input view is a TextView, so it reacts to clicks rather than input
        final TextView meetingIdInputView = view.findViewById(R.id.meeting_id_input_view);
        meetingIdInputView.setOnClickListener(meetingIdOnClickListener);

        calendarEventRecyclerView = view.findViewById(R.id.calendar_event_list);
        quickReplyBottomSheet = view.findViewById(R.id.quick_reply_bottom_sheet);
        calendarRefresh = view.findViewById(R.id.calendar_list_refresh);
        noCalendarEventsView = view.findViewById(R.id.calendar_event_no_meeting_view);
        calendarEventAdapter = new CalendarEventAdapter(getActivity(), this, this);

        calendarEventRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        calendarEventRecyclerView.setAdapter(calendarEventAdapter);
        calendarEventRecyclerView.addOnScrollListener(hidingScrollListener);

        calendarRefresh.setColorSchemeResources(R.color.primary);
        // The spinner rests at start plus end; for example, with a start of 56 px and an end of 40
        // px it stops at 96 px.
        calendarRefresh.setProgressViewOffset(false, progressViewStartOffset, progressViewStartOffset + progressViewEndOffset);
        calendarRefresh.setOnRefreshListener(refreshListener);

        floatingActionMenu = view.findViewById(R.id.fab_action_menu);
        scheduleMeetingFAB = view.findViewById(R.id.schedule_meeting_fab);
        meetNowFAB = view.findViewById(R.id.meet_now_fab);
        startG2mmFAB = view.findViewById(R.id.start_g2mm_fab);

        // A tap anywhere outside the open floating menu closes it.
        floatingActionMenu.setClosedOnTouchOutside(true);

        actionHandler = new HomeScreenActionHandler(getActivity(), listener, appStateModel);
        // Each new view hands the launching intent's action to the handler, so after recreation
        // the same intent's action is handled again.
        if (getActivity().getIntent() != null) {
            actionHandler.handleAction(getActivity().getIntent().getAction());
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The list is drawn before the floating menu is rebuilt, and both run on every start, so
        // permission or sync changes made outside the app show up on return.
        this.displayCalendarEventList();
        this.updateFloatingActionMenu();
    }


    @Override
    public void inject() {
        ((DalvaLixApp) getActivity().getApplication()).getAppComponent().inject(this);

        // inject runs from onCreate, which comes after onAttach, so listener already holds the
        // attached activity here. onCreateView builds this handler again for each new activity.
        actionHandler = new HomeScreenActionHandler(getActivity(), listener, appStateModel);
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference stops the retained fragment from holding the old activity between
        // detach and the next attach.
        listener = null;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        // Returns true for the five handled ids and false otherwise so default handling can
        // continue; the room launcher item is started here directly with ids from
        // profileStateManager and is disabled while logged out.
        switch (menuItem.getItemId()) {
            case R.id.action_about_app:
                listener.onAboutAppSelected();
                return true;
            case R.id.action_login:
                listener.onAccountSelected();
                homeScreenEventBuilder.onAccountButtonClicked();
                return true;
            case R.id.action_roomlauncher:
                RoomLauncherHomeActivity.start(getActivity(), profileStateManager.getProfileId(), profileStateManager.getProfileMeetingId());
                homeScreenEventBuilder.onEnterG2RLauncher();
                return true;
            case R.id.action_settings:
                listener.onSettingsSelected();
                return true;
            case R.id.action_support:
                listener.onSupportSelected();
                return true;
            default:
                break;
        }
        return false;
    }


    /**
     * For the host's back handling: returns true when the press was used to close an open floating
     * menu, false when the host should handle it.
     */
    public boolean handleBackPressed() {
        if (floatingActionMenu.isOpened()) {
            floatingActionMenu.close(true);
            return true;
        }
        return false;
    }

    /**
     * A GoToMeetMe event is joined by profile id, with a room id parsed only when isMeetingRoom
     * accepts the input and null otherwise; any other event is joined by the meeting id extracted
     * from its stored value.
     */
    private void joinMeeting(CalendarDetails calendarDetails) {
        if (calendarDetails.isGoToMeetMeEvent()) {
            final String profileInput = calendarDetails.getGoToMeetMeProfile();
            final String profileId = GoToMeetMeUtils.parseProfileIdFromInput(profileInput);
            String roomId = null;
            if (GoToMeetMeUtils.isMeetingRoom(profileInput)) {
                roomId = GoToMeetMeUtils.parseRoomIdFromInput(profileInput);
            }
            if (listener != null) {
                listener.onJoinMeetingSelected(profileId, roomId, JoinType.Calendar);
            }
        } else {
            String meetingId = MeetingIdUtils.extractMeetingId(calendarDetails.getMeetingId());
            if (listener != null) {
                listener.onJoinMeetingSelected(meetingId, JoinType.Calendar);
            }
        }
    }

    /**
     * Clears the buttons before adding them, so repeated calls from onStart and onInitAuthFailed
     * do not duplicate them; the result is the schedule button plus either the start_g2mm or the
     * meet-now button.
     */
    private void updateFloatingActionMenu() {
        floatingActionMenu.removeAllMenuButtons();
        floatingActionMenu.setVisibility(View.VISIBLE);
        floatingActionMenu.addMenuButton(scheduleMeetingFAB);
        scheduleMeetingFAB.setOnClickListener(this);

        if (profileStateManager.getHasGoToMeetMe()) {
            floatingActionMenu.addMenuButton(startG2mmFAB);
            startG2mmFAB.setOnClickListener(this);
        } else {
            floatingActionMenu.addMenuButton(meetNowFAB);
            meetNowFAB.setOnClickListener(this);
        }
    }

    /**
     * Hides the message, list and refresh views first, then shows exactly one outcome: the
     * permission prompt, a sync-off message, a no-events message, or the list inside the refresh
     * layout.
     */
    private void displayCalendarEventList() {
        boolean shouldSync = calendarDataManager.isSyncEnabled();
        boolean hasPermission = permissionHelper.isPermissionGranted("android.permission.READ_CALENDAR");
        ArrayList<CalendarDetails> events = calendarDataManager.getEvents();

        // Telemetry is updated on every redraw; getEvents must return a non-null list because
        // size() is called on it.
        telemetryManager.setGlobalProperty(GlobalProperty.CalendarAccessGranted, hasPermission);
        telemetryManager.setGlobalProperty(GlobalProperty.NumCalendarMeetings, events.size());
        // The adapter always gets the list read above, even when it ends up hidden.
        calendarEventAdapter.setCalendarList(events);
        noCalendarEventsView.setVisibility(View.GONE);
        calendarEventRecyclerView.setVisibility(View.GONE);
        calendarRefresh.setVisibility(View.GONE);


        if (hasPermission) {
            // With permission granted, sync is switched to automatic if the calendar source is not
            // yet syncable.
            if (!calendarDataManager.isSyncable()) {
                calendarDataManager.setSyncAutomatically();
            }

            noCalendarPermissionLayout.setVisibility(View.GONE);

            if (!shouldSync) {
                noCalendarEventsView.setVisibility(View.VISIBLE);
                noCalendarEventsView.setText(getResources().getString(R.string.calendar_sync_off));
                // The sync-off branch deletes the stored events after they were already read
                // above, so the hidden adapter may still hold the old list.
                calendarDataManager.deleteEvents();
            } else {
                if (events.isEmpty()) {
                    noCalendarEventsView.setVisibility(View.VISIBLE);
                    noCalendarEventsView.setText(getResources().getString(R.string.no_calendar_events_text));
                } else {
                    calendarRefresh.setVisibility(View.VISIBLE);
                    calendarEventRecyclerView.setVisibility(View.VISIBLE);
                }
            }
        } else {
            noCalendarPermissionLayout.setVisibility(View.VISIBLE);
            // Without permission, any sync that is set up is cancelled, so syncing cannot continue
            // without access.
            if (calendarDataManager.isSyncable()) {
                calendarDataManager.cancelSync();
            }
        }
    }

    private void minimizeToolbar() {
        // A negative translationY slides the toolbar up by the minimized dimension;
        // ViewPropertyAnimator starts on its own on the next frame, and maximizeToolbar undoes it
        // by returning to 0.
        final float toolbarMinimizedPixels = getResources().getDimension(R.dimen.homescreen_toolbar_minimized);
        toolbar.animate().translationY(-toolbarMinimizedPixels).setInterpolator(new AccelerateInterpolator(2));
    }

    private void setSignInMenuItemTitle() {
        if (signInMenuItem != null) {
            // Icon id 0 clears the icon when logged out; the title switches between the account
            // placeholder and the login label.
            signInMenuItem.setIcon(appStateModel.isLoggedIn() ? R.drawable.ic_my_account : 0);
            signInMenuItem.setTitle(appStateModel.isLoggedIn() ? getString(R.string.account_name_placeholder) : getString(R.string.action_login));
        }
    }

    private void setRoomLauncherButtonState() {
        if (roomLauncherMenuItem != null) {
            // Logged out, the launcher item is disabled and shows the disabled icon, so
            // onMenuItemClick does not get its id.
            roomLauncherMenuItem.setEnabled(appStateModel.isLoggedIn());
            roomLauncherMenuItem.setIcon(appStateModel.isLoggedIn() ? R.drawable.ic_roomlauncher_enabled : R.drawable.ic_roomlauncher_disabled);
        }
    }

    private void maximizeToolbar() {
        toolbar.animate().translationY(0f).setInterpolator(new DecelerateInterpolator(2));
    }


    /**
     * Records the grant in analytics before redrawing; the redraw may also turn on automatic sync.
     */
    public void onCalendarPermissionGranted() {
        analyticsManager.trackCalendarAccessGranted();
        displayCalendarEventList();
    }

    public void onCalendarPermissionDenied() {
        // A denial just redraws, which shows the permission prompt and cancels any sync.
        displayCalendarEventList();
    }

    @Subscribe
    public void onCalendarDataChanged(CalendarDataChangedEvent event) {
        displayCalendarEventList();
        if (calendarRefresh.isRefreshing()) {
            calendarRefresh.setRefreshing(false);
        }
    }

    @Override
    public void onRecyclerViewItemClicked(int position) {
        // The position comes from the adapter's view holder; a row tap joins that meeting at once.
        CalendarDetails calendarDetails = calendarEventAdapter.getItemAtPosition(position);
        joinMeeting(calendarDetails);
    }

    @Override
    public void onCalendarOptionsSelected(int position, View view) {
        CalendarDetails calendarDetails = calendarEventAdapter.getItemAtPosition(position);

        PopupMenu popupMenu = new PopupMenu(getActivity(), view);
        popupMenu.getMenuInflater().inflate(R.menu.calendar_actions, popupMenu.getMenu());
        popupMenu.setOnMenuItemClickListener(menuItem -> {
            if (menuItem.getItemId() == R.id.action_calendar_view) {
                homeScreenEventBuilder.onViewCalendarDetails();
                final Uri uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, calendarDetails.getEventId());
                final Intent viewIntent = new Intent(Intent.ACTION_VIEW).setData(uri);
                startActivity(viewIntent);

            } else if (menuItem.getItemId() == R.id.action_calendar_notify) {
                showQuickReplyBottomSheet(calendarDetails);
            }
            return true;
        });

        // The helper shows the popup with its menu icons visible.
        PopupMenuUtils.showPopupMenuWithForceShowIcon(getActivity(), popupMenu, view);
    }

    @Override
    public void onClick(View v) {
        // Each floating button opens ProfileActivity with its action string when logged in, or the
        // account flow when logged out; the menu is closed with animation either way.
        switch (v.getId()) {
            case R.id.schedule_meeting_fab:
                if (appStateModel.isLoggedIn()) {
                    ProfileActivity.start(getActivity(), "ACTION_SCHEDULE");
                } else {
                    listener.onAccountSelected();
                }
                floatingActionMenu.close(true);
                break;

            case R.id.meet_now_fab:
                if (appStateModel.isLoggedIn()) {
                    ProfileActivity.start(getActivity(), "ACTION_MEET_NOW", JoinType.HomeScreenFab);
                } else {
                    listener.onAccountSelected();
                }
                floatingActionMenu.close(true);
                break;

            case R.id.start_g2mm_fab:
                if (appStateModel.isLoggedIn()) {
                    ProfileActivity.start(getActivity(), "ACTION_START_G2MM", JoinType.HomeScreenFab);
                } else {
                    listener.onAccountSelected();
                }
                floatingActionMenu.close(true);
                break;

            default:
                break;
        }
    }

    @Override
    public void onMoreClicked() {
        // Anchored to the refresh layout. The Go action opens the device calendar. The callbacks
        // log telemetry once when the snackbar appears and again on any dismissal, whether or not
        // Go was tapped.
        Snackbar snackbar = Snackbar
                .make(calendarRefresh, R.string.more_calendar_snackbar, Snackbar.LENGTH_LONG)
                .setAction(R.string.go, (View view) -> {
                    homeScreenEventBuilder.onGoToCalendarSelected();

                    // open the calendar two weeks ahead
                    long weeksMS = System.currentTimeMillis() + 1209600000L;
                    final Uri.Builder builder = CalendarContract.CONTENT_URI.buildUpon();
                    builder.appendPath("time");
                    ContentUris.appendId(builder, weeksMS);
                    final Intent intent = new Intent(Intent.ACTION_VIEW).setData(builder.build());
                    startActivity(intent);
                })
                .setCallback(new Snackbar.Callback() {
                    @Override
                    public void onDismissed(Snackbar snackbar, int event) {
                        homeScreenEventBuilder.onMoreMeetingsTapped();
                    }

                    @Override
                    public void onShown(Snackbar snackbar) {
                        homeScreenEventBuilder.onNoSubsequentAction();
                    }
                });

        snackbar.setActionTextColor(ContextCompat.getColor(getActivity(), R.color.primary_accent));
        snackbar.show();
    }

    private void showQuickReplyBottomSheet(final CalendarDetails calendarDetails) {
        // The sheet has an empty title. The custom reply passes an empty string, and the late and
        // unable replies pass string resources as the message. After any item the sheet is
        // dismissed if it is still showing.
        MenuSheetView view = new MenuSheetView(getActivity(), MenuSheetView.MenuType.LIST, "", (MenuItem item) -> {
            switch (item.getItemId()) {
                case R.id.quick_reply_custom:
                    launchEmailIntent(calendarDetails, HomeScreenEventBuilder.NotifyMessage.Custom, "");
                    break;
                case R.id.quick_reply_late:
                    launchEmailIntent(calendarDetails, HomeScreenEventBuilder.NotifyMessage.Late, getString(R.string.quick_reply_late));
                    break;
                case R.id.quick_reply_unable:
                    launchEmailIntent(calendarDetails, HomeScreenEventBuilder.NotifyMessage.NotAttending, getString(R.string.quick_reply_unable));
                    break;
                default:
                    break;
            }
            if (quickReplyBottomSheet.isSheetShowing()) {
                quickReplyBottomSheet.dismissSheet();
            }
            return true;
        });
        // The menu must be inflated into the sheet before it is shown, or the sheet has no rows.
        view.inflateMenu(R.menu.menu_quick_reply);
        quickReplyBottomSheet.showWithSheetView(view);
    }

    private void launchEmailIntent(CalendarDetails calendarDetails, HomeScreenEventBuilder.NotifyMessage notifyMessage, String subject) {
        // Telemetry for the chosen reply is recorded before the email app is launched.
        homeScreenEventBuilder.onNotifyOrganizer(notifyMessage);
        launchEmailIntent(calendarDetails.getOrganizerEmail(), calendarDetails.getTitle(), subject);
    }

    private void launchEmailIntent(String email, String title, String subject) {
        // ACTION_SENDTO with a mailto: URI restricts the chooser to email apps; the event title
        // becomes the email subject, and the third argument becomes the body.
        final Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, subject); // string will be empty if it's a custom message

        // The chooser is given an empty title and lets the user pick the email app each time.
        startActivity(Intent.createChooser(intent, ""));
    }

    @Subscribe
    public void onInitAuthFailed(InitAuthFailedEvent event) {
        updateFloatingActionMenu();
        setSignInMenuItemTitle();
        setRoomLauncherButtonState();
    }
}
