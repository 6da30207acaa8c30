/*
 * Keeps scraped meeting events as a JSON string preference, schedules same-day reminder alarms for
 * them, and drives the sync adapter for the tracked account. init registers the preference
 * listener. Only when calendar read permission is granted does it make the account syncable and
 * request a sync, while calendar monitoring is scheduled either way. save replaces the stored list
 * and posts CalendarDataChangedEvent, and getEvents reads it back without ended events. Alarms are
 * cancelled by rebuilding PendingIntents from the stored list, so the stored events and the
 * scheduled alarms have to stay in step.
 */
package com.dalvalix.android.data;

import android.Manifest;
import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;

import com.google.gson.Gson;
import com.dalvalix.android.R;
import com.dalvalix.android.event.CalendarDataChangedEvent;
import com.dalvalix.android.receiver.CalendarNotificationBroadcastReceiver;
import com.dalvalix.android.sync.api.ICalendarJobManager;
import com.dalvalix.core.permission.PermissionHelper;
import com.dalvalix.core.preference.BooleanPreference;
import com.dalvalix.core.preference.StringPreference;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Manages all List of Events (Title, Join URL, meeting Id, Start Time) for the account being tracked
 */
public class CalendarDataManager {

    /**
     * The action and extra keys go on the reminder Intent. cancelAlarms must build an Intent with
     * the same component and action, because extras take no part in PendingIntent matching.
     */
    public static final String ACTION_NOTIFY = "com.dalvalix.android.action.NOTIFY_JOIN";
    public static final String EXTRA_TITLE = "EXTRA_TITLE";
    public static final String EXTRA_JOIN_URL = "EXTRA_JOIN_URL";
    public static final String EXTRA_START_TIME = "EXTRA_START_TIME";

    /**
     * Serves both as the periodic sync period in seconds and as the modulus that reduces a start
     * time to seconds of the day in generateUniqueId.
     */
    private static final int DAY_IN_SECONDS = 86400;

    private Context context;
    private Bus bus;
    private Account syncAccount;
    private PermissionHelper permissionHelper;
    private StringPreference calendarData;
    private BooleanPreference notificationPreference;
    /**
     * Holds the reminder lead time as a string of minutes, parsed with Integer.valueOf in
     * scheduleAlarms, so a non-numeric value throws NumberFormatException.
     */
    private StringPreference reminderIntervalPreference;
    private SharedPreferences sharedPreferences;
    private ICalendarJobManager calendarJobManager;

    private static final Gson gson = new Gson();

    public CalendarDataManager(Context context, Account syncAccount, PermissionHelper permissionHelper,
        SharedPreferences sharedPreferences, StringPreference calendarDataPreference, BooleanPreference notificationPreference,
        StringPreference reminderIntervalPreference, Bus bus, ICalendarJobManager calendarJobManager) {

        this.context = context;
        this.bus = bus;
        this.syncAccount = syncAccount;
        this.permissionHelper = permissionHelper;
        this.calendarData = calendarDataPreference;
        this.notificationPreference = notificationPreference;
        this.reminderIntervalPreference = reminderIntervalPreference;
        this.sharedPreferences = sharedPreferences;
        this.calendarJobManager = calendarJobManager;
    }

    /**
     * Initializes the account according to the current settings.
     * Registers the shared pref changed listener.
     * Sets the account syncable if it is not already
     * Performs a sync it sync is enabled.
     */
    public void init() {
        // Registered before the permission check, so notification and interval changes are handled
        // even while calendar permission is missing. The field keeps the listener reachable, since
        // SharedPreferences holds listeners only weakly.
        sharedPreferences.registerOnSharedPreferenceChangeListener(preferenceChangeListener);

        //If we need permissions we will wait
        if (permissionHelper.isPermissionGranted(Manifest.permission.READ_CALENDAR)) {
            //Set the account to be syncable if it is not already
            if (!isSyncable()) {
                // Runs only when the account is not yet syncable, so after cancelSync sets
                // syncable to 0, the next init with permission turns sync back on.
                setSyncAutomatically();
            }
            //Check if we need to perform a sync based on the user settings
            if (isSyncEnabled()) {
                performSync();
            }
        }
        calendarJobManager.scheduleCalendarMonitoring();
    }

    /**
     * @param calendarData the calendardetails to save to shared preferences
     */
    public void save(ArrayList<CalendarDetails> calendarData) {
        String activities = gson.toJson(calendarData);
        this.calendarData.set(activities);

        // Posted only after the preference is written, so subscribers that call getEvents see the
        // new list.
        bus.post(new CalendarDataChangedEvent());
    }

    /**
     * Retrieves the calendar events that are valid i.e. have an end time later than the current time.
     *
     * @return the list of valid events
     */
    public ArrayList<CalendarDetails> getEvents() {
        String calendarEvents = calendarData.get();

        if (TextUtils.isEmpty(calendarEvents)) {
            return new ArrayList<>();
        }

        ArrayList<CalendarDetails> allCalendarDetails =
            new ArrayList<>(Arrays.asList(gson.fromJson(calendarEvents, CalendarDetails[].class)));

        ArrayList<CalendarDetails> validCalendarEvents = new ArrayList<>();

        for (CalendarDetails calDetails : allCalendarDetails) {
            // Strictly later: an event whose end equals the current millisecond is dropped. Ended
            // events are only filtered out here; they stay in the preference until the next save.
            if (calDetails.getEndTime() > System.currentTimeMillis()) {
                validCalendarEvents.add(calDetails);
            }
        }
        return validCalendarEvents;
    }

    /**
     * Deletes the events saved in the shared prefs.
     */
    public void deleteEvents() {
        calendarData.delete();
    }

    public void performSync() {
        Bundle extras = new Bundle();
        // Expedited asks for the sync to run soon; manual lets the request run even when automatic
        // sync is off for the account.
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_EXPEDITED, true);
        extras.putBoolean(ContentResolver.SYNC_EXTRAS_MANUAL, true);
        ContentResolver.requestSync(syncAccount, context.getString(R.string.account_authority), extras);
    }

    public boolean isSyncable() {
        // getIsSyncable gives a positive value for syncable, 0 for not syncable and a negative
        // value for unknown, so unknown counts as not syncable.
        return ContentResolver.getIsSyncable(syncAccount, context.getString(R.string.account_authority)) > 0;
    }

    public boolean isSyncEnabled() {
        // True only when both the per-account automatic sync flag and the global master sync
        // switch are on.
        return ContentResolver.getSyncAutomatically(syncAccount, context.getString(R.string.account_authority))
            && ContentResolver.getMasterSyncAutomatically();
    }

    public void cancelSync() {
        String authority = context.getString(R.string.account_authority);
        ContentResolver.cancelSync(syncAccount, authority);
        // Removed with the same empty extras used in setSyncAutomatically, because periodic syncs
        // are matched by account, authority and extras.
        ContentResolver.removePeriodicSync(syncAccount, authority, Bundle.EMPTY);
        ContentResolver.setIsSyncable(syncAccount, authority, 0);
    }

    public void setSyncAutomatically() {
        String authority = context.getString(R.string.account_authority);

        AccountManager accountManager = (AccountManager)context.getSystemService(Context.ACCOUNT_SERVICE);
        accountManager.addAccountExplicitly(syncAccount, null, null);
        ContentResolver.setIsSyncable(syncAccount, authority, 1);
        ContentResolver.setSyncAutomatically(syncAccount, authority, true);
        // Once every 86400 seconds, that is every 24 hours.
        ContentResolver.addPeriodicSync(syncAccount, authority, Bundle.EMPTY, DAY_IN_SECONDS);
    }

    /*
    Cancels all possible alarms and schedules them based on the start time and the reminder preference
     */
    public void scheduleAlarms(ArrayList<CalendarDetails> calendarEvents) {
        // Example: a stored value of "15" gives 15 * 60 * 1000 = 900000 ms before the start.
        int reminderInterval = Integer.valueOf(reminderIntervalPreference.get()) * 60 * 1000; //minutes -> ms
        // Cancels alarms for the events currently stored through getEvents, not for the list
        // passed in, before any new alarm is set.
        cancelAlarms();
        long currentTime = System.currentTimeMillis();

        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        for (CalendarDetails calendarEvent : calendarEvents) {
            long reminderTimestamp = calendarEvent.getStartTime() - reminderInterval;
            // Only future reminders for events starting today are set. Example with a 15 minute
            // lead for a 10:00 start: at 9:30 the alarm is set for 9:45; at 9:50 the reminder time
            // has passed and nothing is set.
            if (reminderTimestamp > currentTime && DateUtils.isToday(calendarEvent.getStartTime())) {
                Intent notifyIntent = new Intent(context, CalendarNotificationBroadcastReceiver.class);
                notifyIntent.setAction(ACTION_NOTIFY);
                notifyIntent.putExtra(EXTRA_TITLE, calendarEvent.getTitle());
                notifyIntent.putExtra(EXTRA_JOIN_URL, calendarEvent.getJoinUrl());
                notifyIntent.putExtra(EXTRA_START_TIME, calendarEvent.getStartTime());

                // The request code tells the PendingIntents apart, since the Intents differ only
                // in extras. FLAG_UPDATE_CURRENT replaces the extras of an existing one with the
                // same code.
                int requestId = generateUniqueId(calendarEvent.getMeetingId(), calendarEvent.getStartTime());
                alarmManager.set(AlarmManager.RTC_WAKEUP, reminderTimestamp, PendingIntent.getBroadcast(
                    context, requestId, notifyIntent, PendingIntent.FLAG_UPDATE_CURRENT));
            }
        }
    }

    /**
     * Builds the same component, action and request code that scheduleAlarms uses for each stored event.
     */
    private void cancelAlarms() {
        AlarmManager alarmManager = (AlarmManager)context.getSystemService(Context.ALARM_SERVICE);

        Intent notifyIntent = new Intent(context, CalendarNotificationBroadcastReceiver.class);
        notifyIntent.setAction(ACTION_NOTIFY);

        for (CalendarDetails calendarEvent : getEvents()) {
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
                generateUniqueId(calendarEvent.getMeetingId(), calendarEvent.getStartTime()), notifyIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);

            alarmManager.cancel(pendingIntent);
        }
    }

    private SharedPreferences.OnSharedPreferenceChangeListener preferenceChangeListener =
        new SharedPreferences.OnSharedPreferenceChangeListener() {
            public void onSharedPreferenceChanged(SharedPreferences preferences, String key) {
                if (key.equals(context.getString(R.string.settings_key_notifications))) {
                    // Turning notifications on requests a sync; turning them off cancels the
                    // alarms of the stored events.
                    if (notificationPreference.get()) {
                        performSync();
                    } else {
                        cancelAlarms();
                    }
                } else if (key.equals(context.getString(R.string.settings_key_reminder_interval))){
                    cancelAlarms();
                    performSync();
                }
            }
        };

    private int generateUniqueId(String meetingId, long startTime) {
        // Reduces the start to seconds past midnight UTC, so the code depends only on meeting id
        // and time of day. Example: a start of 1,700,000,000,000 ms gives 1,700,000,000 s, and
        // 1,700,000,000 % 86400 = 80000, so the code is (meetingId + "80000").hashCode().
        // Same-time events on different days with the same meeting id share a code, as do
        // GoToMeetMe events at the same time, whose meeting id is empty.
        int seedTime = (int)(startTime / 1000 % DAY_IN_SECONDS);
        return (meetingId + Integer.toString(seedTime)).hashCode();
    }
}
