/*
 * Drives the whole app under Robolectric through four end-to-end scenarios: calendar sync that
 * turns device events with join links into reminder alarms, shipping logs and telemetry when the
 * app is backgrounded, crash-flag handling across launches, and the support, feedback and about
 * screens. Each test builds an AppDriver, starts the app and then plays the system's part with the
 * private helpers: granting permissions, feeding the device calendar, binding the sync adapter,
 * delivering broadcasts and waiting on background threads. The @Before hook moves the default zone
 * so that it is noon, which keeps every meeting the tests create on today's date, and @After puts
 * the zone back.
 */
package com.dalvalix.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ISyncAdapter;
import android.content.ISyncContext;
import android.content.Intent;
import android.content.SyncResult;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Looper;
import android.os.Bundle;
import android.os.Process;
import android.os.SystemClock;
import android.provider.CalendarContract;
import android.provider.CalendarContract.Instances;

import com.dalvalix.android.DalvaLixApp;
import com.dalvalix.android.R;
import com.dalvalix.android.data.CalendarDataManager;
import com.dalvalix.android.data.CalendarScraperTest;

import org.joda.time.DateTimeZone;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;
import java.util.function.Supplier;

/**
 * From the app's start: calendar sync and meeting reminders; logging and telemetry; support,
 * about and copyright.
 */
@RunWith(RobolectricTestRunner.class)
public class CalendarLoggingSupportJobTest {

    /**
     * Join link placed in the first meeting's location text; the reminder's notification must open
     * exactly this URI.
     */
    private static final String LINK = "https://dalvalix.com/join/123456789";
    /**
     * One hour in milliseconds; meeting times and the zone offset are both derived from it.
     */
    private static final long HOUR = 3_600_000L;
    /**
     * Default zones saved before the shift and restored after each test, so later tests see the
     * JVM's real zone.
     */
    private TimeZone zone;
    private DateTimeZone jodaZone;

    /**
     * Reminders are only for meetings of today: the device's clock shows the time (Robolectric's framework clock
     * starts in 1970, while the app's own code reads the real one), in a zone where it is noon now.
     */
    @Before
    public void noonHere() {
        // Sets Robolectric's SystemClock to the wall clock, so the framework's alarm times and the
        // app's own time reads agree.
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
        zone = TimeZone.getDefault();
        jodaZone = DateTimeZone.getDefault();
        // Millis since the epoch divided by an hour, modulo 24, is the current UTC hour, because
        // epoch days begin at UTC midnight.
        int utcHour = (int) (System.currentTimeMillis() / HOUR % 24);
        // Offsets the zone by 12 minus the UTC hour so local time reads 12:xx; for example UTC
        // hour 9 gives "GMT+03:00" and UTC hour 20 gives "GMT-08:00". Meetings up to three hours
        // later then still fall on today's date.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format("GMT%+03d:00", 12 - utcHour)));
        DateTimeZone.setDefault(DateTimeZone.forTimeZone(TimeZone.getDefault())); // Joda keeps the zone it first read
    }

    /**
     * Without this restore, the shifted default zone would leak into the other test classes that
     * share the JVM.
     */
    @After
    public void restoreZone() {
        TimeZone.setDefault(zone);
        DateTimeZone.setDefault(jodaZone);
    }

    @Test
    public void calendarSyncSavesMeetingsWithJoinLinksAndTheReminderOpensTheLink() throws Exception {
        AppDriver driver = new AppDriver();
        Application app = driver.app();
        driver.start(null);
        // Starting the app must have scheduled this job; if it had not, getPendingJob returns null
        // and the next line throws.
        JobInfo job = app.getSystemService(JobScheduler.class).getPendingJob(98761);
        assertEquals("com.dalvalix.android.service.CalendarJobService", job.getService().getClassName());

        // Connecting the calendar asks for permissions, and granting them makes the app add its
        // own sync account.
        driver.tap("button_connect_calendar");
        grantRequestedPermissions(driver);
        Account account = new Account(app.getString(R.string.account_name), app.getString(R.string.account_type));
        assertEquals(account, AccountManager.get(app).getAccountsByType(account.type)[0]);

        long now = System.currentTimeMillis();
        // Both meetings start in an hour, but only the first has a join link, so only it should be
        // saved and shown.
        deviceCalendar(app, event(1, "Design review", now + HOUR, now + 2 * HOUR, "Join at " + LINK),
                event(2, "Lunch", now + HOUR, now + 2 * HOUR, "Canteen"));
        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        // This tap is a toggle; each later tap on the same label flips notifications back.
        driver.tap("Meeting notifications"); // off: a sync saves the meetings and sets no reminder
        sync(app, account);
        driver.pumpUntil(() -> driver.screen().contains("Design review"));
        String screen = driver.screen();
        assertTrue(screen, screen.contains("Design review") && !screen.contains("Lunch"));
        // With notifications off, the sync may save meetings but must leave the alarm list empty.
        assertTrue(alarms.getScheduledAlarms().isEmpty());

        // Baseline count, so the assertion checks that turning notifications back on asks for
        // exactly one sync.
        int requests = syncRequests(account);
        driver.tap("Meeting notifications"); // on again: the app asks for a sync, which sets the reminder
        assertEquals(requests + 1, syncRequests(account));
        sync(app, account);
        ShadowAlarmManager.ScheduledAlarm reminder = alarms.getNextScheduledAlarm();
        // The reminder fires 15 minutes before the start; with now at 12:10, the meeting starts at
        // 13:10 and the alarm is set for 12:55.
        assertEquals(now + HOUR - 15 * 60_000L, reminder.getTriggerAtMs());
        // Sending the alarm's PendingIntent stands in for the system firing it, and pumping lets
        // the app post its notification.
        reminder.operation.send();
        driver.pump(0);
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        List<Notification> shown = shadowOf(notifications).getAllNotifications();
        assertEquals(1, shown.size());
        assertEquals("Design review", shown.get(0).extras.getString(Notification.EXTRA_TITLE));

        // Once the reminder has fired, the next alarm is the one at the meeting's end, which
        // removes the notification.
        ShadowAlarmManager.ScheduledAlarm end = alarms.getNextScheduledAlarm();
        assertEquals(now + 2 * HOUR, end.getTriggerAtMs());
        Intent open = shadowOf(shown.get(0).contentIntent).getSavedIntent();
        // The regex strips everything up to the last dot, so the check holds whether or not the
        // short class name keeps its package prefix.
        assertEquals("JoinUrlActivity", open.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals(Uri.parse(LINK), open.getData());
        // Tapping the notification opens the join screen with the link; the test then closes the
        // resulting error dialog.
        shown.get(0).contentIntent.send();
        driver.pumpUntil(() -> driver.screen().contains("Meeting not found"));
        assertEquals("JoinUrlActivity", driver.current().getClass().getSimpleName());
        assertTrue(driver.screen(), driver.screen().contains("Meeting not found")); // the link's id is no meeting of the stand-in
        driver.tap("Close");

        // Firing the end alarm has to clear every notification shown so far.
        end.operation.send();
        driver.pump(0);
        assertTrue(shadowOf(notifications).getAllNotifications().isEmpty());

        // A change in the device calendar asks for a sync
        requests = syncRequests(account);
        // Goes through the manifest filters because the intent carries a data URI; the app's
        // receiver must answer with a single sync request.
        deliver(app, new Intent(Intent.ACTION_PROVIDER_CHANGED, CalendarContract.CONTENT_URI));
        assertEquals(requests + 1, syncRequests(account));

        // After this sync exactly one alarm exists, the reminder for the only meeting with a link,
        // and the toggle must cancel it.
        sync(app, account); // the reminder is set again, and turning notifications off cancels it
        assertEquals(1, alarms.getScheduledAlarms().size());
        driver.tap("Meeting notifications");
        assertTrue(alarms.getScheduledAlarms().isEmpty());
    }

    @Test
    public void remindersSetByASecondSyncEachCarryTheirOwnMeeting() throws Exception {
        AppDriver driver = new AppDriver();
        Application app = driver.app();
        driver.start(null);
        driver.tap("button_connect_calendar");
        grantRequestedPermissions(driver);
        Account account = new Account(app.getString(R.string.account_name), app.getString(R.string.account_type));
        long now = System.currentTimeMillis();
        String audit = "https://dalvalix.com/join/987654321";
        deviceCalendar(app, event(1, "Kestrel design review", now + HOUR, now + 2 * HOUR, "Join at " + LINK),
                event(2, "Supplier audit", now + 2 * HOUR, now + 3 * HOUR, "Join at " + audit));
        sync(app, account);
        // Syncing twice checks that re-scheduling still leaves two alarms, each with its own
        // meeting's extras, and not one intent for both.
        sync(app, account); // the second sync sets both reminders again

        ShadowAlarmManager alarms = shadowOf(app.getSystemService(AlarmManager.class));
        assertEquals(2, alarms.getScheduledAlarms().size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
            // Alarms are told apart by trigger time: the 15-minutes-early time for the first
            // meeting marks it, and any other alarm must be the audit.
            boolean first = alarm.getTriggerAtMs() == now + HOUR - 15 * 60_000L;
            Intent reminder = shadowOf(alarm.operation).getSavedIntent();
            assertEquals(first ? "Kestrel design review" : "Supplier audit", reminder.getStringExtra(CalendarDataManager.EXTRA_TITLE));
            assertEquals(first ? LINK : audit, reminder.getStringExtra(CalendarDataManager.EXTRA_JOIN_URL));
        }
        // getNextScheduledAlarm returns the earliest alarm, which is the first meeting's reminder.
        alarms.getNextScheduledAlarm().operation.send(); // the first reminder fires
        NotificationManager notifications = app.getSystemService(NotificationManager.class);
        // The notification is posted off the test thread, so this polls instead of pumping once.
        driver.pumpUntil(() -> !shadowOf(notifications).getAllNotifications().isEmpty());
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Kestrel design review", shown.extras.getString(Notification.EXTRA_TITLE));
        assertEquals(Uri.parse(LINK), shadowOf(shown.contentIntent).getSavedIntent().getData());
    }

    /**
     * Number of sync requests recorded for the app's account under the calendar authority; passing
     * true creates the status entry, so the first call does not return null.
     */
    private static int syncRequests(Account account) {
        return ShadowContentResolver.getStatus(account, CalendarContract.AUTHORITY, true).syncRequests;
    }

    @Test
    public void logEntriesReachTheLogServiceOnGoingToTheBackgroundPolarisEventsTheTelemetryServiceAndACrashIsReported()
            throws Exception {
        AppDriver driver = new AppDriver();
        // Counts taken before start, so only entries produced by this run are inspected later.
        int logs = driver.backend().receivedLogs().size();
        int events = driver.backend().receivedTelemetry().size();
        driver.start(null);
        driver.type("autoCompleteTextView", "987654321");
        driver.tap("button_join_meeting");
        driver.pumpUntil(() -> driver.screen().contains("Meeting not found"));
        driver.tap("Close");
        // A failed join alone sends nothing; logs go out only when the app moves to the
        // background.
        assertEquals(logs, driver.backend().receivedLogs().size());

        driver.back(); // the app goes to the background: what it logged so far is sent
        // Reads only the entries that arrived after the baseline and waits until the join attempt
        // appears, because the upload runs on another thread.
        String sent = await(() -> driver.backend().receivedLogs().subList(logs, driver.backend().receivedLogs().size()).toString(),
                text -> text.contains("Join Initiated. MeetingID = 987654321"));
        assertTrue(sent, sent.contains("Join Failed with error"));
        // Telemetry goes out on its own path; both join events must show up among the new entries.
        await(() -> driver.backend().receivedTelemetry().subList(events, driver.backend().receivedTelemetry().size()).toString(),
                text -> text.contains("\"joinEPC\"") && text.contains("\"joinStart\""));

        // A crash: the flag is set, and the next start reports it and resets it
        Application app = driver.app();
        // Preferences file that holds the crash flag, which the app's crash handler sets and the
        // next onCreate clears.
        SharedPreferences prefs = app.getSharedPreferences("com.dalvalix.android.PREFERENCES_API", 0);
        List<Throwable> ended = new ArrayList<>(); // the platform's handler, which would end the process, records
        // The app's handler passes the exception on to the handler stored in this field, so
        // exactly one recorded exception shows that it chained after setting the flag.
        ReflectionHelpers.setField(app, "defaultUncaughtExceptionHandler", (Thread.UncaughtExceptionHandler) (t, e) -> ended.add(e));
        Thread crashing = new Thread(() -> {
            throw new IllegalStateException("crash");
        });
        crashing.start();
        // join waits until the uncaught exception has gone through the handlers before the flag is
        // read.
        crashing.join();
        assertEquals(1, ended.size());
        assertTrue(prefs.getBoolean("APP_CRASHED_DURING_PREVIOUS_LAUNCH", false));
        // A fresh Application attached to the same base context stands in for the next launch and
        // reads the same preferences.
        DalvaLixApp next = new DalvaLixApp();
        ReflectionHelpers.callInstanceMethod(Application.class, next, "attach", ReflectionHelpers.ClassParameter.from(Context.class, app.getBaseContext()));
        next.onCreate();
        assertFalse(prefs.getBoolean("APP_CRASHED_DURING_PREVIOUS_LAUNCH", true));
        // The analytics client keeps its global properties in this preferences file; the next
        // launch must record that the previous one crashed.
        String globals = app.getSharedPreferences("com.mixpanel.android.mpmetrics.MixpanelAPI_YOUR_MIXPANEL_TOKEN", 0).getString("super_properties", "");
        assertTrue(globals, globals.contains("\"AppCrashedDuringLastLaunch\":true"));
    }

    @Test
    public void supportFromTheHomeMenuAnswersRatesCallsAndMailsAndAboutOpensTheCopyright() throws Exception {
        AppDriver driver = new AppDriver();
        Application app = driver.app();
        driver.start(null);
        driver.menu("action_support");
        assertEquals("SupportActivity", driver.current().getClass().getSimpleName());
        // The first FAQ answer is hidden until its question is tapped, and a second tap on the
        // question hides it again.
        String answer = app.getResources().getStringArray(R.array.faq_texts)[0];
        assertFalse(driver.screen().contains(answer));
        driver.tap("How do I join a meeting?");
        assertTrue(driver.screen(), driver.screen().contains(answer));
        driver.tap("faq_like_button");
        // Likes are written to the analytics client's own database in the background, so this
        // waits until the queued events name both the action and the question.
        await(() -> mixpanelEvents(app), text -> text.contains("Like") && text.contains("How do I join a meeting?"));
        driver.tap("How do I join a meeting?");
        assertFalse(driver.screen().contains(answer));

        driver.tap("support_phone_button");
        String screen = driver.screen();
        // The phone button opens a dialog listing both support numbers, which is dismissed with
        // the cancel label.
        assertTrue(screen, screen.contains("+ dialog") && screen.contains(app.getString(R.string.support_phone_toll_free))
                && screen.contains(app.getString(R.string.support_phone_long_distance)));
        driver.tap(app.getString(R.string.cancel));

        driver.menu("action_send_feedback");
        List<Intent> outside = driver.outsideIntents();
        // Feedback goes out through a chooser, so the mail intent is the EXTRA_INTENT of the last
        // intent the app sent outside.
        Intent mail = outside.get(outside.size() - 1).getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto", mail.getData().getScheme());
        // The address is followed directly by a subject query, as in a mailto URI built from the
        // feedback address and a subject.
        assertTrue(mail.getDataString(), mail.getData().getSchemeSpecificPart().startsWith(app.getString(R.string.feedback_email) + "?subject="));

        driver.back();
        driver.menu("action_about_app");
        assertEquals("AboutAppActivity", driver.current().getClass().getSimpleName());
        assertTrue(driver.screen(), driver.screen().contains("#about_app_version"));
        driver.tap("about_copyright");
        assertEquals("CopyrightActivity", driver.current().getClass().getSimpleName());
        assertTrue(driver.screen(), driver.screen().contains(app.getString(R.string.copyright_text)));
    }

    /** What the analytics client has queued to send (its own database). */
    private static String mixpanelEvents(Application app) {
        // Each queued event's data column goes on its own line, in table order.
        StringBuilder out = new StringBuilder();
        // Opened read-only so the check never changes what the client will send.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("mixpanel").getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor rows = db.rawQuery("SELECT data FROM events", null)) {
            while (rows.moveToNext()) {
                out.append(rows.getString(0)).append('\n');
            }
        } catch (RuntimeException notYet) {
            // not written yet
        }
        // When the database or its table does not exist yet, the result is empty and await keeps
        // polling.
        return out.toString();
    }

    /** Waits (the app works on other threads too) until what is read passes the check; returns it. */
    private static String await(Supplier<String> read, Predicate<String> check) throws Exception {
        // Reads once before looping, so a value that already passes returns without sleeping.
        String value = read.get();
        // At most 1200 rounds of 50 ms, about one minute, before the final assertion fails with
        // the last value read.
        for (int i = 0; i < 1200 && !check.test(value); i++) {
            Thread.sleep(50);
            // Idling the main looper runs work that background threads posted to it, so the next
            // read can see their results.
            shadowOf(Looper.getMainLooper()).idle();
            value = read.get();
        }
        assertTrue(value, check.test(value));
        return value;
    }

    /** The host's part when the user allows what the app asked for. */
    private static void grantRequestedPermissions(AppDriver driver) throws Exception {
        // The last permission request made by the current activity, with its code and its list of
        // permissions.
        ShadowActivity.PermissionsRequest request = shadowOf(driver.current()).getLastRequestedPermission();
        shadowOf(driver.app()).grantPermissions(request.requestedPermissions);
        // A new int array is all zeros, which equals PackageManager.PERMISSION_GRANTED, so every
        // permission is reported as granted.
        int[] granted = new int[request.requestedPermissions.length];
        // The result is passed to the activity itself, as the platform would after the dialog, and
        // the pump runs what it starts.
        driver.current().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        driver.pump(0);
        // READ_CALENDAR must be the first permission asked for.
        assertEquals(Manifest.permission.READ_CALENDAR, request.requestedPermissions[0]);
    }

    /**
     * Delivers a broadcast to the receivers that the manifest's filters take it to (Robolectric's own delivery
     * matches manifest receivers by action alone, so it drops an intent that has data).
     */
    private static void deliver(Application app, Intent intent) throws Exception {
        // setPackage limits the query to this app's receivers, which the filters then match by
        // action and data.
        List<ResolveInfo> receivers = app.getPackageManager().queryBroadcastReceivers(intent.setPackage(app.getPackageName()), 0);
        // Exactly one receiver has to match; zero or several would make the delivery ambiguous.
        assertEquals(1, receivers.size());
        // The receiver is created through its no-arg constructor and called directly on the test
        // thread with the application as its context.
        Class<?> cls = Class.forName(receivers.get(0).activityInfo.name);
        ((BroadcastReceiver) cls.getDeclaredConstructor().newInstance()).onReceive(app, intent);
    }

    /**
     * One instance row keyed by calendar column names; every event is timed, not all-day, and has
     * no attendee data.
     */
    private static Map<String, Object> event(long id, String title, long begin, long end, String location) {
        Map<String, Object> row = new HashMap<>();
        row.put(Instances.EVENT_ID, id);
        row.put(CalendarContract.Events.TITLE, title);
        row.put(Instances.BEGIN, begin);
        row.put(Instances.END, end);
        row.put(CalendarContract.Events.ALL_DAY, 0);
        row.put(Instances.HAS_ATTENDEE_DATA, 0);
        row.put(CalendarContract.Events.EVENT_LOCATION, location);
        return row;
    }

    /** The device calendar (Robolectric has no calendar provider): the scraper test's provider, with these rows. */
    @SafeVarargs
    private static void deviceCalendar(Application app, Map<String, Object>... rows) {
        // Registers the provider class under the calendar authority so the app's queries reach it.
        Robolectric.setupContentProvider(CalendarScraperTest.DeviceCalendar.class, CalendarContract.AUTHORITY);
        // The rows sit in a static list shared across tests, so it is cleared before this test's
        // rows are added.
        List<Map<String, Object>> instances = CalendarScraperTest.DeviceCalendar.Companion.getInstances();
        instances.clear();
        instances.addAll(List.of(rows));
    }

    /** Runs the sync as the system does: binds the app's sync adapter service and starts a sync on its binder. */
    private static void sync(Application app, Account account) throws Exception {
        // The same action the system binds sync adapters with, limited to the app's package.
        Intent bind = new Intent("android.content.SyncAdapter").setPackage(app.getPackageName());
        // GET_META_DATA is requested the way the system resolves sync adapters; only the service
        // class name is used here.
        ResolveInfo info = app.getPackageManager().resolveService(bind, PackageManager.GET_META_DATA);
        @SuppressWarnings("unchecked")
        Class<? extends Service> cls = (Class<? extends Service>) Class.forName(info.serviceInfo.name);
        // The service is created and bound, and its binder is wrapped as the sync adapter
        // interface the system would call.
        ISyncAdapter adapter = ISyncAdapter.Stub.asInterface(Robolectric.buildService(cls, bind).create().get().onBind(bind));
        // onFinished counts down, so the latch opens once the adapter reports the sync done.
        CountDownLatch finished = new CountDownLatch(1);
        ShadowBinder.setCallingUid(Process.SYSTEM_UID); // the adapter takes syncs from the system alone
        adapter.startSync(new ISyncContext.Stub() {
            @Override
            public void sendHeartbeat() {
            }

            @Override
            public void onFinished(SyncResult result) {
                finished.countDown();
            }
        }, CalendarContract.AUTHORITY, account, new Bundle());
        // Resetting right after the call stops later binder calls in the test from looking as if
        // they came from the system.
        ShadowBinder.reset();
        // The sync runs on the adapter's own thread; up to 60 seconds are allowed for it to
        // finish.
        assertTrue("the sync finished", finished.await(60, TimeUnit.SECONDS));
    }
}
