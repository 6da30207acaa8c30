/*
 * Handles two broadcast actions for meeting reminders. One builds a reminder notification from the
 * intent's title, join URL and start time; the other cancels a notification by tag and id. Both
 * paths use a MeetingReminderNotifier that injectFields pulls from the application's component at
 * the start of each onReceive. Injection therefore has to come before the action check, and any
 * other action is ignored.
 */
package com.dalvalix.android.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.dalvalix.android.DalvaLixApp;
import com.dalvalix.android.notification.MeetingReminderNotifier;

import javax.inject.Inject;

public class CalendarNotificationBroadcastReceiver extends BroadcastReceiver {
    @Inject
    MeetingReminderNotifier meetingReminderNotifier;

    @Override
    public void onReceive(Context context, Intent intent) {
        injectFields(context);

        if ("com.dalvalix.android.action.NOTIFY_JOIN".equals(intent.getAction())) {
            String title = intent.getStringExtra("EXTRA_TITLE");
            String joinUrl = intent.getStringExtra("EXTRA_JOIN_URL");
            // When the start time extra is missing, the current time is used instead.
            long startTime = intent.getLongExtra("EXTRA_START_TIME", System.currentTimeMillis());
            meetingReminderNotifier.createNotification(title, joinUrl, startTime);
        } else if ("com.dalvalix.android.action.CANCEL_NOTIFICATION".equals(intent.getAction())) {
            // A missing id extra becomes 0.
            int notificationId = intent.getIntExtra("com.dalvalix.android.EXTRA.NOTIFICATION_ID", 0);
            String tag = intent.getStringExtra("com.dalvalix.android.EXTRA.NOTIFICATION_TAG");
            meetingReminderNotifier.cancelNotification(tag, notificationId);
        }
    }

    /**
     * Protected so a subclass can replace the lookup. The cast assumes the application context is
     * a DalvaLixApp and throws ClassCastException otherwise.
     */
    protected void injectFields(Context context) {
        ((DalvaLixApp) context.getApplicationContext()).getAppComponent().inject(this);
    }
}
