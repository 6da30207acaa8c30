package com.dalvalix.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.provider.CalendarContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dalvalix.android.presentation.home.calendar.CalendarFragment;
import com.dalvalix.android.presentation.home.meetings.MeetingsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Jobs 1 and 3: the home screen's Meetings, Calendar and Settings tabs, the upgrade message and the
 * rate prompt, from the launcher, with the device calendar given through a small provider.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeJobTest {

    private static final long MINUTE = TimeUnit.MINUTES.toMillis(1);

    /** The device calendar: instances that the test puts in, queried with the app's own selection. */
    public static class DeviceCalendar extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE instances (_id INTEGER PRIMARY KEY, event_id INTEGER, title TEXT, begin INTEGER,"
                    + " end INTEGER, description TEXT, eventLocation TEXT, allDay INTEGER DEFAULT 0,"
                    + " hasAttendeeData INTEGER DEFAULT 0, visible INTEGER DEFAULT 1,"
                    + " calendar_access_level INTEGER DEFAULT " + CalendarContract.Calendars.CAL_ACCESS_ROOT + ")");
            return true;
        }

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
            List<String> path = uri.getPathSegments();
            if (path.size() < 4 || !path.get(0).equals("instances")) {
                return new MatrixCursor(projection == null ? new String[0] : projection);
            }
            String range = "begin <= " + Long.parseLong(path.get(3)) + " AND end >= " + Long.parseLong(path.get(2));
            return db.query("instances", projection, selection == null ? range : "(" + selection + ") AND " + range,
                    args, null, null, sortOrder);
        }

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

    private static DeviceCalendar deviceCalendar() {
        return Robolectric.setupContentProvider(DeviceCalendar.class, CalendarContract.AUTHORITY);
    }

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
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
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

    /** Taps a control that opens another app: returns the intent, before the host drops it. */
    private static Intent tapForOutsideIntent(AppDriver driver, View view) {
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        return shadowOf(driver.app()).getNextStartedActivity();
    }

    @Test
    public void calendarTabOffersToConnectThenListsDeviceEventsWithJoinLinksAndOpensTheCalendar() throws Exception {
        DeviceCalendar calendar = deviceCalendar();
        long now = System.currentTimeMillis();
        calendar.add(41, "Design review", now - MINUTE, now + 60 * MINUTE,
                "Join: https://dalvalix.com/join/123456789");
        calendar.add(42, "Lunch", now - MINUTE, now + 30 * MINUTE, "no link here");
        AppDriver driver = new AppDriver();
        Activity home = driver.start(null);
        driver.pump(500);

        View tab = page(driver, CalendarFragment.class);
        assertTrue(texts(tab), texts(tab).contains("Connect calendar"));
        tab.findViewById(com.dalvalix.android.R.id.button_connect_calendar).performClick();
        driver.pump(0);
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(Manifest.permission.READ_CALENDAR, request.requestedPermissions[0]);
        shadowOf(driver.app()).grantPermissions(Manifest.permission.READ_CALENDAR);
        home.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_GRANTED});
        driver.pump(1000);

        String shown = texts(page(driver, CalendarFragment.class));
        assertTrue(shown, shown.contains("Design review") && shown.contains("123-456-789"));
        assertFalse(shown, shown.contains("Lunch") || shown.contains("Connect calendar"));
        // signed out, the Meetings tab falls back to the same calendar meetings, beside the sign-in card
        String meetings = texts(page(driver, MeetingsFragment.class));
        assertTrue(meetings, meetings.contains("Design review") && meetings.contains("Sign in"));

        RecyclerView list = page(driver, CalendarFragment.class).findViewById(com.dalvalix.presentation.R.id.recyclerview_meetings);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        driver.pump(0);
        Intent more = tapForOutsideIntent(driver, list.findViewById(com.dalvalix.android.R.id.calendar_more_events));
        assertNotNull(more);
        assertEquals(Intent.ACTION_VIEW, more.getAction());
        assertTrue(more.getDataString(), more.getDataString().startsWith("content://com.android.calendar/time/"));
    }
}
