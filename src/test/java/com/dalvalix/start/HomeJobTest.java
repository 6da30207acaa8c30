/*
 * Drives the app from its launcher through AppDriver and checks the home screen's tabs, its
 * dialogs and the intents it sends to other apps. A ContentProvider registered under the calendar
 * authority serves instance rows from an in-memory SQLite table, so the app's calendar queries
 * meet real SQL filtering. Helpers find a tab's fragment and view, flatten the visible texts of a
 * view tree into lines, scroll a RecyclerView row by row and open a row's popup menu. Each test
 * sets up its data first, starts the app, pumps the main looper until the expected text shows,
 * then asserts on the screen, the stored preferences or the last intent sent to another app.
 */
package com.dalvalix.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuItemImpl;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.TwoStatePreference;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalvalix.android.R;

import com.dalvalix.android.presentation.home.calendar.CalendarFragment;
import com.dalvalix.android.presentation.home.meetings.MeetingsFragment;
import com.dalvalix.android.ui.fragment.SettingsFragment;
import com.dalvalix.android.ui.util.RateInPlayStoreFrequencyChecker;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The home screen's Meetings, Calendar and Settings tabs, the upgrade message and the
 * rate prompt, from the launcher, with the device calendar given through a small provider.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobTest {

    /**
     * One minute in milliseconds (60000), used to place each event's begin and end relative to the
     * current time.
     */
    private static final long MINUTE = TimeUnit.MINUTES.toMillis(1);

    /** The device calendar: instances that the test puts in, queried with the app's own selection. */
    public static class DeviceCalendar extends ContentProvider {
        /**
         * Created in onCreate, which Robolectric.setupContentProvider runs before returning, so
         * add can be called on the returned provider straight away.
         */
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            // A null path gives a database held only in memory, so every provider starts empty and
            // tests never see each other's rows.
            db = SQLiteDatabase.create(null);
            // The columns carry the CalendarContract.Instances names, and the defaults make each
            // added row visible, timed rather than all-day, without attendee data and at the root
            // access level, so add needs to set only the five fields it is given.
            db.execSQL("CREATE TABLE instances (_id INTEGER PRIMARY KEY, event_id INTEGER, title TEXT, begin INTEGER,"
                    + " end INTEGER, description TEXT, eventLocation TEXT, allDay INTEGER DEFAULT 0,"
                    + " hasAttendeeData INTEGER DEFAULT 0, visible INTEGER DEFAULT 1,"
                    + " calendar_access_level INTEGER DEFAULT " + CalendarContract.Calendars.CAL_ACCESS_ROOT + ")");
            return true;
        }

        /**
         * Inserts one instance with an auto-assigned _id; eventId is the number that later shows
         * up in the events/<id> link the app opens (51 in the signed-in test).
         */
        void add(long eventId, String title, long begin, long end, String description) {
            ContentValues row = new ContentValues();
            row.put("event_id", eventId);
            row.put("title", title);
            row.put("begin", begin);
            row.put("end", end);
            row.put("description", description);
            db.insert("instances", null, row);
        }

        /** instances/when/BEGIN/END: the instances overlapping the range; anything else: no rows. */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // For instances/when/BEGIN/END, segment 2 holds the window's begin and segment 3 its
            // end; any other shape gets an empty cursor that still has the requested columns, so
            // the app can look up column indexes without error.
            List<String> path = uri.getPathSegments();
            if (path.size() < 4 || !path.get(0).equals("instances")) {
                return new MatrixCursor(projection == null ? new String[0] : projection);
            }
            // An instance overlaps the window [B, E] when it begins no later than E and ends no
            // earlier than B. For example, with a window from now to now plus one day, an instance
            // from now minus 1 minute to now plus 60 minutes matches both tests. Long.parseLong
            // throws on a non-numeric segment, so only digits reach the SQL text.
            String range = "begin <= " + Long.parseLong(path.get(3)) + " AND end >= " + Long.parseLong(path.get(2));
            // The app's selection is wrapped in parentheses before the AND so that an OR inside it
            // cannot widen the range; args bind only the app's own placeholders, because the range
            // is written with literal numbers.
            return db.query("instances", projection, selection == null ? range : "(" + selection + ") AND " + range,
                    args, null, null, sortOrder);
        }

        /**
         * The provider is read-only for the app: type lookups give null and writes change nothing,
         * so rows come only from add.
         */
        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Registers the provider under CalendarContract.AUTHORITY so the app's calendar queries
     * resolve to it; it has to be set up before the app starts querying.
     */
    private static DeviceCalendar deviceCalendar() {
        return Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
    }

    /**
     * Returns the root view of the first fragment of that type in the current activity's support
     * fragment manager, and fails the test when no such fragment is attached.
     */
    private static View page(AppDriver driver, Class<? extends Fragment> type) {
        for (Fragment f : ((FragmentActivity) driver.current()).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " on the home screen");
    }

    /** The texts that a part of the screen shows, one a line. */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        // A view that is not VISIBLE hides its whole subtree, so the method returns before adding
        // its own text or recursing into its children.
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        // Walks the tree depth-first, adding each text before its children's texts; empty text
        // views add nothing.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }

    private static final String PASSWORD = "correct horse";

    /** The texts of every row of a tab's list, scrolled through as a user would. */
    private static String listed(AppDriver driver, Class<? extends Fragment> tab) throws Exception {
        // A RecyclerView binds only the rows in view, so each position is scrolled to and the
        // looper pumped before its holder is read; a row that is still unbound adds nothing, and
        // the item count is read again on every step.
        RecyclerView list = page(driver, tab).findViewById(R.id.recyclerview_meetings);
        StringBuilder out = new StringBuilder();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            driver.pump(0);
            RecyclerView.ViewHolder row = list.findViewHolderForAdapterPosition(i);
            out.append(row == null ? "" : texts(row.itemView));
        }
        return out.toString();
    }

    private static SharedPreferences stored(AppDriver driver) {
        // The app's preference file, opened with mode 0, which is MODE_PRIVATE.
        return driver.app().getSharedPreferences("com.dalvalix.android.PREFERENCES_API", 0);
    }

    private static Intent lastOutsideIntent(AppDriver driver) {
        // Returns the last entry of driver.outsideIntents() and fails with a message when the app
        // has sent none.
        List<Intent> outside = driver.outsideIntents();
        assertFalse("no intent for another app", outside.isEmpty());
        return outside.get(outside.size() - 1);
    }

    /** The upgrade message that the stand-in serves, with its store link when one is given. */
    private static JsonObject upgradeMessage(String link) {
        // A WARNING-level message whose title, body and two button titles are keyed by language;
        // Link is set only when a link is passed, so null exercises the path without a store link.
        JsonObject message = JsonParser.parseString("{\"Level\":\"WARNING\","
                + "\"Title\":{\"en\":\"Update available\"},\"Message\":{\"en\":\"A new version is ready\"},"
                + "\"ButtonTitles\":{\"ButtonTitle1\":{\"en\":\"Later\"},\"ButtonTitle2\":{\"en\":\"Update\"}}}").getAsJsonObject();
        if (link != null) {
            message.addProperty("Link", link);
        }
        return message;
    }

    /**
     * Same lookup as page but returns the fragment itself, which the settings test needs to call
     * findPreference.
     */
    private static Fragment fragment(AppDriver driver, Class<? extends Fragment> type) {
        for (Fragment f : ((FragmentActivity) driver.current()).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName() + " on the home screen");
    }

    /** Schedules a meeting as the user would on another device: the meeting service's REST call. */
    private static void schedule(String token, String subject, long start, long end) throws Exception {
        // Creates the meeting on the service with the user's bearer token before the app loads, so
        // the app's first fetch already includes it.
        HttpURLConnection post = (HttpURLConnection) new URL("https://api-live.conference.example/rest/2/meetings").openConnection();
        post.setRequestMethod("POST");
        post.setDoOutput(true);
        post.setRequestProperty("Authorization", "Bearer " + token);
        post.setRequestProperty("Content-Type", "application/json");
        try (OutputStream out = post.getOutputStream()) {
            // Instant.toString writes each time as ISO-8601 in UTC.
            out.write(("{\"meetingType\":\"scheduled\",\"subject\":\"" + subject + "\",\"scheduledStartTime\":\""
                    + Instant.ofEpochMilli(start) + "\",\"scheduledEndTime\":\"" + Instant.ofEpochMilli(end) + "\"}")
                    .getBytes(StandardCharsets.UTF_8));
        }
        // Any status other than 201 Created fails the test here, before the app is involved.
        assertEquals(201, post.getResponseCode());
    }

    /** Opens the actions menu of the Meetings tab's row with this title: the ids of the items it offers. */
    private static List<MenuItemImpl> actionsOf(AppDriver driver, String title) throws Exception {
        ((RecyclerView) page(driver, MeetingsFragment.class).findViewById(R.id.recyclerview_meetings)).scrollToPosition(0);
        // Pumped after scrolling to the top so the rows are laid out before searching for the
        // title.
        driver.pump(0);
        View row = driver.find(title);
        assertNotNull(driver.screen(), row);
        // Climbs from the matched title view to the nearest ancestor that holds a more button,
        // which is the row the title belongs to.
        while (row.findViewById(R.id.btn_more) == null) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.btn_more).performClick();
        driver.pump(0);
        // Clicking the more button shows a popup menu; Robolectric keeps the latest popup window,
        // and its ListView adapter holds the menu's items as MenuItemImpl.
        PopupWindow popup = shadowOf(driver.app()).getLatestPopupWindow();
        ListView list = (ListView) find(popup.getContentView(), ListView.class);
        List<MenuItemImpl> items = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            items.add((MenuItemImpl) list.getAdapter().getItem(i));
        }
        return items;
    }

    /**
     * Item ids sorted so that comparing with sorted() ignores menu order; duplicates are kept, so
     * an item offered twice would break equality.
     */
    private static List<Integer> ids(List<MenuItemImpl> items) {
        List<Integer> ids = new ArrayList<>();
        items.forEach(item -> ids.add(item.getItemId()));
        ids.sort(null);
        return ids;
    }

    private static List<Integer> sorted(Integer... ids) {
        List<Integer> list = new ArrayList<>(Arrays.asList(ids));
        list.sort(null);
        return list;
    }

    /**
     * Depth-first search that returns the view itself when it matches, otherwise the first
     * matching descendant, or null when none matches.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Scrolls the settings list to the preference and taps its title. */
    private static void tapPreference(AppDriver driver, PreferenceFragmentCompat settings, String key) throws Exception {
        // Scrolling to the preference makes its row bound so that driver.tap can find it by its
        // title text.
        Preference preference = settings.findPreference(key);
        settings.scrollToPreference(preference);
        driver.pump(0);
        driver.tap(preference.getTitle().toString());
    }

    @Test
    public void calendarTabOffersToConnectThenListsDeviceEventsWithJoinLinksAndOpensTheCalendar() throws Exception {
        // Both events overlap the current time; only the first has a join link in its description.
        DeviceCalendar calendar = deviceCalendar();
        long now = System.currentTimeMillis();
        calendar.add(41, "Design review", now - MINUTE, now + 60 * MINUTE,
                "Join: https://dalvalix.com/join/123456789");
        calendar.add(42, "Lunch", now - MINUTE, now + 30 * MINUTE, "no link here");
        AppDriver driver = new AppDriver();
        Activity home = driver.start(null);
        // Before calendar permission is granted, the Calendar tab shows its connect prompt.
        driver.pumpUntil(() -> texts(page(driver, CalendarFragment.class)).contains("Connect calendar"));

        View tab = page(driver, CalendarFragment.class);
        assertTrue(texts(tab), texts(tab).contains("Connect calendar"));
        tab.findViewById(R.id.button_connect_calendar).performClick();
        driver.pump(0);
        // Robolectric records the permission request but never answers it, so the test grants the
        // permission and delivers the result to the activity by hand.
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CALENDAR, request.requestedPermissions[0]);
        shadowOf(driver.app()).grantPermissions(Manifest.permission.READ_CALENDAR);
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        // The calendar tab shows the link's nine digits in groups of three; the loop waits for
        // both tabs to load.
        driver.pumpUntil(() -> texts(page(driver, CalendarFragment.class)).contains("123-456-789")
                && texts(page(driver, MeetingsFragment.class)).contains("Design review"));

        String shown = texts(page(driver, CalendarFragment.class));
        assertTrue(shown, shown.contains("Design review") && shown.contains("123-456-789"));
        // The event without a join link is left out of the Calendar tab, and the connect prompt is
        // gone once permission is granted.
        assertFalse(shown, shown.contains("Lunch") || shown.contains("Connect calendar"));
        // signed out, the Meetings tab falls back to the same calendar meetings, beside the sign-in card
        String meetings = texts(page(driver, MeetingsFragment.class));
        assertTrue(meetings, meetings.contains("Design review") && meetings.contains("Sign in"));

        RecyclerView list = page(driver, CalendarFragment.class).findViewById(com.dalvalix.presentation.R.id.recyclerview_meetings);
        // The last position holds the more-events entry, which must be scrolled into view to be
        // bound before it can be clicked.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        driver.pump(0);
        list.findViewById(R.id.calendar_more_events).performClick();
        driver.pump(0);
        Intent more = lastOutsideIntent(driver);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        // Opens the device calendar at a point in time, sent as an intent for another app.
        assertTrue(more.getDataString(), more.getDataString().startsWith("content://com.android.calendar/time/"));
    }

    @Test
    public void settingsTabShowsAndChangesEachStoredPreference() throws Exception {
        AppDriver driver = new AppDriver();
        // Notification policy access is granted before start, so the do-not-disturb switch below
        // changes its stored value directly.
        shadowOf(driver.app().getSystemService(NotificationManager.class)).setNotificationPolicyAccessGranted(true);
        SharedPreferences stored = stored(driver);
        // Stored before start so the summary is built from it: the stored value "pstn" shows as
        // "Phone".
        stored.edit().putString("settings_default_audio", "pstn").commit();
        driver.start(null);
        driver.tap("Settings");
        PreferenceFragmentCompat settings = (PreferenceFragmentCompat) fragment(driver, SettingsFragment.class);

        assertEquals("Phone", String.valueOf(settings.findPreference("settings_default_audio").getSummary()));
        assertEquals("15 minutes before", String.valueOf(settings.findPreference("settings_reminder_interval").getSummary()));
        assertEquals("Calendar sync is off", String.valueOf(settings.findPreference("settings_calendar_sync").getSummary()));

        tapPreference(driver, settings, "settings_reminder_interval");
        // driver.pick chooses a dialog entry by its label; the stored value is the entry's value,
        // so "5 minutes before" stores "5".
        driver.pick("5 minutes before");
        assertEquals("5", stored.getString("settings_reminder_interval", null));
        assertEquals("5 minutes before", String.valueOf(settings.findPreference("settings_reminder_interval").getSummary()));
        tapPreference(driver, settings, "settings_default_audio");
        driver.pick("Internet");
        assertEquals("voip", stored.getString("settings_default_audio", null));
        assertEquals("Internet", String.valueOf(settings.findPreference("settings_default_audio").getSummary()));
        for (String key : new String[] {"settings_notifications", "settings_commutermode_upon_join",
                "settings_commutermode_upon_start", "settings_do_not_disturb_mode"}) {
            // Each switch must first agree with its stored value (an absent key defaults to the
            // shown state, so it passes), then one tap must flip the stored value.
            boolean shown = ((TwoStatePreference) settings.findPreference(key)).isChecked();
            assertEquals(key, shown, stored.getBoolean(key, shown));
            tapPreference(driver, settings, key);
            assertEquals(key, !shown, stored.getBoolean(key, shown));
        }
        tapPreference(driver, settings, "settings_calendar_sync");
        // The calendar sync preference sends the user to the system sync settings while the app
        // stays on its home screen.
        assertEquals(Settings.ACTION_SYNC_SETTINGS, lastOutsideIntent(driver).getAction());
        assertEquals("HomeScreenActivity", driver.current().getClass().getSimpleName());
    }

    @Test
    public void theUpgradeMessageShowsOnceADayAndItsButtonOpensTheStore() throws Exception {
        AppDriver driver = new AppDriver();
        driver.backend().setUpgradeMessage(upgradeMessage("https://store.example/app"));
        // The message is set on the backend, so the finally block clears it even when an assertion
        // fails, keeping it from reaching later tests.
        try {
            driver.start(null);
            driver.pumpUntil(() -> driver.screen().contains("Update available"));
            String screen = driver.screen();
            assertTrue(screen, screen.contains("+ dialog") && screen.contains("Update available") && screen.contains("A new version is ready"));

            driver.tap("Update");
            assertEquals("https://store.example/app", lastOutsideIntent(driver).getDataString());
            assertEquals(3, stored(driver).getInt("UPGRADE_MESSAGE_DISPLAY_COUNT", 0));

            // A second launch the same day pumps for 1000 ms and must not show the message again.
            driver.start(null);
            driver.pump(1000);
            assertFalse(driver.screen(), driver.screen().contains("Update available"));
        } finally {
            driver.backend().setUpgradeMessage(null);
        }
    }

    @Test
    public void anUpgradeMessageWithoutALinkClosesOnItsButton() throws Exception {
        AppDriver driver = new AppDriver();
        driver.backend().setUpgradeMessage(upgradeMessage(null));
        try {
            driver.start(null);
            driver.pumpUntil(() -> driver.screen().contains("Update available"));

            driver.tap("Update");
            // With no link, the Update button sends nothing to other apps and only closes the
            // dialog.
            assertTrue(driver.outsideIntents().isEmpty());
            assertFalse(driver.screen(), driver.screen().contains("Update available"));
            assertEquals("HomeScreenActivity", driver.current().getClass().getSimpleName());
        } finally {
            driver.backend().setUpgradeMessage(null);
        }
    }

    @Test
    public void theRatePromptShowsAfterARecentSessionAndRecordsTheChoice() throws Exception {
        AppDriver driver = new AppDriver();
        // A session an hour ago, together with the initial-start flag set as in a fresh process,
        // is the case in which the rate prompt appears on launch.
        stored(driver).edit().putLong("LAST_SESSION_TIMESTAMP", System.currentTimeMillis() - 60 * MINUTE).commit();
        RateInPlayStoreFrequencyChecker.Companion.setIS_INITIAL_APP_START(true); // a new process
        driver.start(null);
        assertTrue(driver.screen(), driver.screen().contains("Enjoying the app?"));

        driver.tap("rate_app_in_playstore");
        // The choice is stored: the prompt is turned off and the time it appeared is recorded as a
        // positive timestamp.
        assertFalse(stored(driver).getBoolean("SHOULD_SHOW_PLAY_STORE_RATING", true));
        assertTrue(stored(driver).getLong("PLAY_STORE_DIALOG_APPEAR_TIMESTAMP", 0) > 0);
        assertEquals("market://details?id=com.dalvalix.android", lastOutsideIntent(driver).getDataString());
        assertFalse(driver.screen(), driver.screen().contains("Enjoying the app?"));
    }

    @Test
    public void signedInTheMeetingsTabMergesServiceAndCalendarMeetingsRefreshesAndOffersEachMeetingsActions() throws Exception {
        DeviceCalendar calendar = deviceCalendar();
        long now = System.currentTimeMillis();
        calendar.add(51, "Partner sync", now - MINUTE, now + 45 * MINUTE, "https://dalvalix.com/join/987654321");
        AppDriver driver = new AppDriver();
        // Calendar permission is granted before start, so the calendar event loads without the
        // connect prompt.
        shadowOf(driver.app()).grantPermissions(Manifest.permission.READ_CALENDAR);
        // nanoTime makes the address unique on each run, so adding the user never collides with an
        // earlier one on the backend.
        String email = "hana" + System.nanoTime() + "@dalvalix.example";
        driver.backend().addUser(email, PASSWORD, "Hana", "Host");
        String token = driver.backend().issueAccessToken(email);
        schedule(token, "Budget planning", now - MINUTE, now + 30 * MINUTE);
        driver.start(null);
        driver.signIn(email, PASSWORD);
        driver.pumpUntil(() -> {
            String rows = listed(driver, MeetingsFragment.class);
            // The signed-in list merges the service meeting, the calendar event and the user's own
            // room row.
            return rows.contains("Budget planning") && rows.contains("Partner sync") && rows.contains("Hana Host's room");
        });

        String list = listed(driver, MeetingsFragment.class);
        assertTrue(list, list.contains("Budget planning") && list.contains("Partner sync") && list.contains("Hana Host's room"));
        assertFalse(list, list.contains("Sign in"));

        // Scheduled after the first load, so it can appear only through the refresh below.
        schedule(token, "Late addition", now, now + 50 * MINUTE);
        SwipeRefreshLayout pull = page(driver, MeetingsFragment.class).findViewById(R.id.swipe_to_refresh);
        // Reflection reads the listener that setOnRefreshListener stored in the private mListener
        // field; calling onRefresh runs the app's refresh without a touch gesture.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(pull)).onRefresh(); // the user pulls the list down
        // The wait also requires the spinner to stop, so the assertion below checks that the
        // refresh finished.
        driver.pumpUntil(() -> listed(driver, MeetingsFragment.class).contains("Late addition") && !pull.isRefreshing());
        list = listed(driver, MeetingsFragment.class);
        assertTrue(list, list.contains("Late addition") && list.contains("Budget planning"));
        assertFalse(pull.isRefreshing());

        // A service meeting offers delete; the calendar meeting below offers view-in-calendar in
        // its place, with the other five actions shared.
        assertEquals(sorted(R.id.action_meeting_join_via_internet, R.id.action_meeting_join_via_phone,
                R.id.action_meeting_join_commuter_mode, R.id.action_meeting_share, R.id.action_meeting_details,
                R.id.action_meeting_delete), ids(actionsOf(driver, "Budget planning")));
        List<MenuItemImpl> calendarActions = actionsOf(driver, "Partner sync");
        assertEquals(sorted(R.id.action_meeting_join_via_internet, R.id.action_meeting_join_via_phone,
                R.id.action_meeting_join_commuter_mode, R.id.action_meeting_share, R.id.action_meeting_details,
                R.id.action_meeting_view_in_calendar), ids(calendarActions));
        for (MenuItemImpl item : calendarActions) {
            if (item.getItemId() == R.id.action_meeting_view_in_calendar) {
                // invoke runs the item's click handling, as a tap on the menu row would.
                item.invoke();
            }
        }
        driver.pump(0);
        // The view-in-calendar action opens the event by the event_id given to add, here 51.
        assertEquals("content://com.android.calendar/events/51", lastOutsideIntent(driver).getDataString());
    }
}
