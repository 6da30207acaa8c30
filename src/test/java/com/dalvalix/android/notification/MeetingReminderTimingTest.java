/*
 * Checks when CalendarDataManager sets reminder alarms and when MeetingReminderNotifier shows a
 * reminder, reading the results from Robolectric's alarm and notification shadows. The manager is
 * built on test preferences whose defaults turn reminders on with an interval of "5", which the
 * expected 55-minute trigger for an hour-away meeting shows to be minutes. Before each test, the
 * default zones of both the JDK and Joda are moved so the current instant is around noon local
 * time. This keeps meetings up to an hour away on the same day. Both zones are restored after each
 * test.
 */
package com.dalvalix.android.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.dalvalix.android.data.CalendarDataManager;
import com.dalvalix.android.data.CalendarDetails;
import com.dalvalix.core.permission.PermissionHelper;
import com.dalvalix.core.preference.BooleanPreference;
import com.dalvalix.core.preference.StringPreference;
import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/**
 * A reminder is set the chosen interval before a meeting of today whose reminder time is still ahead, and
 * is shown only for a meeting the calendar still holds as it was.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MeetingReminderTimingTest {

    /**
     * One minute in milliseconds, the unit for all the meeting offsets below.
     */
    private static final long MINUTE = 60_000L;
    private static final String LINK = "https://dalvalix.com/join/123456789";
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("test", 0);
    /**
     * The preference defaults give reminders on and a five-minute interval. The last argument is a
     * callback that does nothing.
     */
    private final CalendarDataManager calendar = new CalendarDataManager(app, new Account("me", "type"), new PermissionHelper(app),
            prefs, new StringPreference(prefs, "events", ""), new BooleanPreference(prefs, "notify", true),
            new StringPreference(prefs, "interval", "5"), new Bus(ThreadEnforcer.ANY), () -> { });
    private final ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
    /**
     * The saved zones, put back in restoreZone so later tests run with the usual defaults.
     */
    private TimeZone zone;
    private DateTimeZone jodaZone;
    private long now;

    /** The framework's clock shows the real time, in a zone where it is noon now (reminders are for today). */
    @Before
    public void noonHere() {
        // Sets the framework clock to the wall clock, so code reading either clock sees the same
        // time.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        zone = TimeZone.getDefault();
        jodaZone = DateTimeZone.getDefault();
        // The offset is 12 minus the current UTC hour. At 15:xx UTC it gives GMT-03:00, making
        // local time 12:xx. %+03d prints the sign and two digits.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 12 - (int) (System.currentTimeMillis() / 3_600_000L % 24))));
        DateTimeZone.setDefault(DateTimeZone.forTimeZone(TimeZone.getDefault())); // Joda keeps the zone it first read
        // Read after the zone change, so all meeting times are offsets from this one instant.
        now = System.currentTimeMillis();
    }

    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
        DateTimeZone.setDefault(jodaZone);
    }

    /**
     * Each meeting lasts 30 minutes and shares the same link, so title and start time tell them
     * apart.
     */
    private static CalendarDetails meeting(String title, long start) {
        return new CalendarDetails(LINK, title, false, start, start + 30 * MINUTE, 1, new ArrayList<>());
    }

    @Test
    public void onlyTodaysMeetingsWhoseReminderTimeIsAheadGetAReminderTheIntervalBefore() {
        // Soon's reminder time, 3 - 5 = 2 minutes ago, has already passed, and Tomorrow is on
        // another day. Only Later gets an alarm, at 60 - 5 = 55 minutes from now.
        calendar.scheduleAlarms(new ArrayList<>(List.of(meeting("Soon", now + 3 * MINUTE),
                meeting("Later", now + 60 * MINUTE), meeting("Tomorrow", now + 24 * 60 * MINUTE))));

        List<ShadowAlarmManager.ScheduledAlarm> set = alarms.getScheduledAlarms();
        assertEquals(1, set.size());
        assertEquals(now + 55 * MINUTE, set.get(0).getTriggerAtMs());
        // RTC_WAKEUP means the trigger is wall-clock time and wakes the device.
        assertEquals(AlarmManager.RTC_WAKEUP, set.get(0).getType());
    }

    @Test
    public void aReminderIsShownOnlyForAMeetingTheCalendarStillHoldsAsItWas() {
        CalendarDetails meeting = meeting("Review", now + 60 * MINUTE);
        // Saved so the notifier has a calendar entry to compare each reminder against.
        calendar.save(new ArrayList<>(List.of(meeting)));
        MeetingReminderNotifier notifier = new MeetingReminderNotifier(app, calendar);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);

        // A start ten minutes early and a different title each fail to match the saved meeting, so
        // nothing is shown and no alarm is set.
        notifier.createNotification("Review", LINK, meeting.getStartTime() - 10 * MINUTE); // the meeting moved
        notifier.createNotification("Retro", LINK, meeting.getStartTime());
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        // Title, link and start now all match. One notification shows, and an alarm is set at the
        // meeting's end time.
        notifier.createNotification("Review", LINK, meeting.getStartTime());
        assertEquals(1, shadowOf(notifications).getAllNotifications().size());
        assertEquals(meeting.getEndTime(), alarms.getScheduledAlarms().get(0).getTriggerAtMs());
    }
}
