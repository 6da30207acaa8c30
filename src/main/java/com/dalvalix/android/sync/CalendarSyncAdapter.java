/*
 * Runs a calendar sync that reads events from CalendarScraper and hands the same list to
 * CalendarDataManager, first to save it and then, only if the notification preference is true, to
 * schedule alarms. The order matters because alarms are only built from a list that has already
 * been saved.
 */
package com.dalvalix.android.sync;

import android.accounts.Account;
import android.content.AbstractThreadedSyncAdapter;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.SyncResult;
import android.os.Bundle;

import com.dalvalix.android.data.CalendarDataManager;
import com.dalvalix.android.data.CalendarDetails;
import com.dalvalix.android.data.CalendarScraper;
import com.dalvalix.core.preference.BooleanPreference;

import java.util.ArrayList;

/**
 * Used to trigger a sync of the user's calendar.
 */
public class CalendarSyncAdapter extends AbstractThreadedSyncAdapter {

    private CalendarScraper calendarScraper;
    private CalendarDataManager calendarDataManager;
    private BooleanPreference notificationPreference;

    /**
     * Constructor.
     * @param context application context.
     */
    public CalendarSyncAdapter(Context context,
                               CalendarDataManager calendarDataManager,
                               CalendarScraper calendarScraper,
                               BooleanPreference notificationPreference) {
        // Passing true as autoInitialize asks the sync framework to initialize this adapter
        // automatically.
        super(context, true);
        this.calendarScraper = calendarScraper;
        this.calendarDataManager = calendarDataManager;
        this.notificationPreference = notificationPreference;
    }

    @Override
    public void onPerformSync(Account account, Bundle bundle, String s, ContentProviderClient contentProviderClient, SyncResult syncResult) {
        ArrayList<CalendarDetails> events = calendarScraper.getG2MCalendarEvents();
        calendarDataManager.save(events);

        // The preference is read on each sync. If it is off, events are still saved but no alarms
        // are scheduled.
        if(notificationPreference.get()) {
            calendarDataManager.scheduleAlarms(events);
        }
    }
}
