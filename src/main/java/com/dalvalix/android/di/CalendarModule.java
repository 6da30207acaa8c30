/*
 * Tells Dagger how to build the calendar objects: a private preferences file for calendar data, a
 * string preference over it, the data manager, the sync adapter, a scraper, a reminder notifier
 * and a job manager. The data manager sits at the centre. It takes the calendar data preference,
 * the app-wide preferences and the NOTIFICATIONS and REMINDER_INTERVAL preferences from
 * DataModule. The sync adapter and the notifier are both built around that one data manager.
 */
package com.dalvalix.android.di;

import android.accounts.Account;
import android.content.Context;
import android.content.SharedPreferences;

import com.dalvalix.android.data.CalendarDataManager;
import com.dalvalix.android.data.CalendarScraper;
import com.dalvalix.android.di.annotation.CalendarData;
import com.dalvalix.android.di.annotation.CalendarPreference;
import com.dalvalix.android.di.scope.AppScope;
import com.dalvalix.android.notification.MeetingReminderNotifier;
import com.dalvalix.android.sync.CalendarJobManager;
import com.dalvalix.android.sync.CalendarSyncAdapter;
import com.dalvalix.android.sync.api.ICalendarJobManager;
import com.dalvalix.core.permission.PermissionHelper;
import com.dalvalix.core.preference.BooleanPreference;
import com.dalvalix.core.preference.StringPreference;
import com.dalvalix.core.preference.di.annotation.AppPreference;
import com.squareup.otto.Bus;

import dagger.Provides;

import javax.inject.Named;

/**
 * Dependency injection module for calendar data and synchronization.
 */
@dagger.Module
public class CalendarModule {
    private static final String PREFERENCES_API = "com.dalvalix.android.CALENDAR_SHARED_PREFS_API";
    /**
     * Key under which the calendar events string is stored in that file.
     */
    private static final String STRING_PREF_KEY="G2M_CALENDAR_EVENTS";

    public CalendarModule() {}

    @Provides @CalendarPreference @AppScope
    SharedPreferences provideSharedPreferences(Context context) {
        return context.getSharedPreferences(
                PREFERENCES_API,
                Context.MODE_PRIVATE);
    }

    /**
     * Reads as the empty string until something has been stored under the key.
     */
    @CalendarData @Provides @AppScope
    StringPreference provideEndpointPreference(@CalendarPreference SharedPreferences preferences) {
        return new StringPreference(preferences, STRING_PREF_KEY, "");
    }

    @Provides @AppScope
    CalendarDataManager provideCalendarDataManager(Context context
            , Account account
            , PermissionHelper permissionHelper
            , @AppPreference SharedPreferences sharedPreferences
            , @CalendarData StringPreference calendarData
            , @Named("NOTIFICATIONS") BooleanPreference notificationsPreference
            , @Named("REMINDER_INTERVAL") StringPreference reminderIntervalPreference
            , Bus bus
            , ICalendarJobManager calendarJobManager) {
        return new CalendarDataManager(context, account,
                permissionHelper, sharedPreferences, calendarData, notificationsPreference, reminderIntervalPreference, bus, calendarJobManager);
    }

    /**
     * The sync adapter gets the same scoped data manager instance that other users of this graph
     * see.
     */
    @Provides @AppScope
    CalendarSyncAdapter provideCalendarSyncAdapter(Context context, CalendarDataManager calendarDataManager, CalendarScraper calendarScraper, @Named("NOTIFICATIONS") BooleanPreference notificationsPreference) {
        return new CalendarSyncAdapter(context, calendarDataManager, calendarScraper, notificationsPreference);
    }

    /**
     * Has no scope, so each injection builds a new scraper.
     */
    @Provides
    CalendarScraper provideCalendarScraper(Context context) {
        return new CalendarScraper(context);
    }

    /**
     * The notifier has no scope and is rebuilt on each injection, but it shares the scoped data
     * manager.
     */
    @Provides
    MeetingReminderNotifier provideReminderNotifier(Context context, CalendarDataManager calendarDataManager) {
        return new MeetingReminderNotifier(context, calendarDataManager);
    }

    /**
     * Exposes the job manager only through its interface, so a different ICalendarJobManager can
     * be bound here instead.
     */
    @Provides @AppScope
    ICalendarJobManager provideCalendarJobManager(Context context) {
        return new CalendarJobManager(context);
    }
}
