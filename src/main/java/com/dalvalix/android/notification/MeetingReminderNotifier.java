/*
 * Posts a meeting reminder only when the given title, join URL and start time exactly match one of
 * the calendar events from CalendarDataManager. A matching reminder goes on the meeting-reminder
 * channel. Its tag is "joinUrl startTime" and its id is hashed from the meeting id and the time of
 * day. Right after posting, an RTC alarm is set for the event's end time. The alarm broadcasts
 * that tag and id to CalendarNotificationBroadcastReceiver so the notification can later be
 * removed, and cancelNotification removes a notification by that same tag and id pair. Tapping the
 * reminder opens the join activity chosen from the URL type.
 */
package com.dalvalix.android.notification;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import com.dalvalix.android.R;
import com.dalvalix.android.data.CalendarDataManager;
import com.dalvalix.android.data.CalendarDetails;
import com.dalvalix.android.notification.api.IMeetingReminderNotifier;
import com.dalvalix.android.receiver.CalendarNotificationBroadcastReceiver;
import com.dalvalix.android.ui.activity.G2MMUrlActivity;
import com.dalvalix.android.ui.activity.JoinUrlActivity;
import com.dalvalix.core.repository.meeting.util.GoToMeetMeUtils;

import java.util.ArrayList;

@SuppressWarnings("unused")
public class MeetingReminderNotifier extends BaseNotifier
        implements IMeetingReminderNotifier {

    /**
     * This field is the source of the calendar events that each reminder request is checked
     * against.
     */
    private CalendarDataManager calendarDataManager;

    public MeetingReminderNotifier(Context context, CalendarDataManager calendarDataManager) {
        super(context);
        this.calendarDataManager = calendarDataManager;
    }

    @Override
    public void createNotification(String title, String joinUrl, long startTime) {
        ArrayList<CalendarDetails> calendarDetailsList = calendarDataManager.getEvents();
        // With no events there is nothing to match, so no notification is posted and no alarm is
        // set.
        if (calendarDetailsList.isEmpty()) {
            return;
        }

        for (CalendarDetails calendarDetails : calendarDetailsList) {
            // All three values must match. A null title or join URL never matches, and only the
            // first matching event is used because of the break.
            if ((title != null && title.contentEquals(calendarDetails.getTitle()))
                    && (joinUrl != null && joinUrl.contentEquals(calendarDetails.getJoinUrl()))
                    && (startTime == calendarDetails.getStartTime())) {
                // For example, join URL U and start time 1000 give the tag "U 1000". The same tag
                // is passed to the cancel alarm.
                String tag = joinUrl + " " + startTime;
                // The event's start time equals startTime at this point, so the id depends on the
                // meeting id and the start time of day.
                int notificationId = generateUniqueId(calendarDetails.getMeetingId(), calendarDetails.getStartTime());
                addNotificationChannel("G2M_NOTIFICATION_MEETINGREMINDER",
                        context.getString(R.string.meeting_reminder));
                Notification notification = newNotification(title, joinUrl, startTime);
                // Posting with a tag and id pair that is already showing replaces that
                // notification instead of adding a second one.
                notificationManager.notify(tag, notificationId, notification);
                // Scheduling happens only after a successful match, so every posted reminder gets
                // exactly one removal alarm.
                scheduleCancelIntent(tag, notificationId, calendarDetails);
                break;
            }
        }
    }

    private Notification newNotification(String title, String joinUrl, long startTime) {
        NotificationCompat.Builder builder = createNotificationBuilder();
        setupNotificationBuilder(builder, title, joinUrl, startTime);
        return builder.build();
    }

    @SuppressWarnings("WeakerAccess")
    protected NotificationCompat.Builder createNotificationBuilder() {
        return new NotificationCompat.Builder(context, "G2M_NOTIFICATION_MEETINGREMINDER");
    }

    @SuppressWarnings("deprecation")
    private void setupNotificationBuilder(NotificationCompat.Builder builder, String title, String joinUrl
            , long startTime) {

        // One PendingIntent serves both as the tap action and as the wearable content action.
        PendingIntent joinActionIntent = createJoinIntent(joinUrl);

        builder.setPriority(NotificationCompat.PRIORITY_HIGH)
                .setLargeIcon(createBitmap())
                .setAutoCancel(true)
                .setContentTitle(title)
                .setContentText(context.getString(R.string.tap_notification_to_join_session))
                .setContentIntent(joinActionIntent)
                .setTicker(context.getString(R.string.meeting_reminder))
                .setOngoing(false)
                .setWhen(startTime)
                .setDefaults(Notification.DEFAULT_LIGHTS)
                .setSmallIcon(R.drawable.ic_daisy)
                .extend(new NotificationCompat.WearableExtender()
                        .addAction(new NotificationCompat.Action.Builder(R.drawable.ic_daisy,
                                null, joinActionIntent).build())
                        .setContentAction(0)
                );
    }

    @RequiresApi(api = Build.VERSION_CODES.O)
    @Override
    protected void setupNotificationChannel(NotificationChannel channel) {
        // On first creation this channel gets white lights and default importance, which overrides
        // the base's low importance. An already existing channel keeps its old settings.
        channel.enableLights(true);
        channel.setLightColor(Color.WHITE);
        channel.setImportance(NotificationManager.IMPORTANCE_DEFAULT);
    }

    @Override
    public void cancelNotification(String tag, int notificationID) {
        notificationManager.cancel(tag, notificationID);
    }

    protected PendingIntent createJoinIntent(String joinUrl) {

        Intent activityIntent;
        // Join URLs that isGoToMeetMeUrl accepts open G2MMUrlActivity; all other URLs open
        // JoinUrlActivity.
        if (GoToMeetMeUtils.isGoToMeetMeUrl(joinUrl)) {
            activityIntent = createIntent(context, G2MMUrlActivity.class);
        } else {
            activityIntent = createIntent(context, JoinUrlActivity.class);
        }

        // The join URL travels as the intent data, along with a JOIN extra set to true.
        activityIntent.setData(Uri.parse(joinUrl));
        activityIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activityIntent.putExtra("com.dalvalix.android.action.JOIN", true);

        // FLAG_CANCEL_CURRENT cancels any existing matching PendingIntent, meaning the same
        // request code and an equal intent including its data, and creates a new one.
        return getPendingIntentActivity(context, 2000,
                activityIntent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    private void scheduleCancelIntent(String tag, int notificationId, CalendarDetails calendarDetails) {
        PendingIntent pendingIntent = getBroadCastPendingIntent(tag, notificationId, calendarDetails);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);

        // An RTC alarm uses wall-clock time and fires at the event's end without waking the
        // device.
        alarmManager.set(AlarmManager.RTC, calendarDetails.getEndTime(), pendingIntent);
    }

    @SuppressWarnings({"WeakerAccess", "SameParameterValue"})
    protected PendingIntent getBroadCastPendingIntent(String tag, int notificationId,
                                                      CalendarDetails calendarDetails) {
        // The request code comes from the meeting id and the end time of day, so different events
        // get separate broadcast PendingIntents. FLAG_UPDATE_CURRENT refreshes the extras when the
        // same code repeats.
        int uniqueID = generateUniqueId(calendarDetails.getMeetingId(), calendarDetails.getEndTime());
        Intent intent = createIntent(context, CalendarNotificationBroadcastReceiver.class);
        intent.setAction("com.dalvalix.android.action.CANCEL_NOTIFICATION");
        intent.putExtra("com.dalvalix.android.EXTRA.NOTIFICATION_ID", notificationId);
        intent.putExtra("com.dalvalix.android.EXTRA.NOTIFICATION_TAG", tag);

        return getPendingIntentBroadcast(context, uniqueID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
    }

    @SuppressWarnings({"WeakerAccess", "SameParameterValue"})
    protected Intent createIntent(Context context, Class<?> clazz) {
        return new Intent(context, clazz);
    }

    @SuppressWarnings("WeakerAccess")
    protected PendingIntent getPendingIntentBroadcast(Context context, int requestCode, Intent intent, int flags) {
        return PendingIntent.getBroadcast(context, requestCode, intent, flags);
    }

    @SuppressWarnings("WeakerAccess")
    protected PendingIntent getPendingIntentActivity(Context context, int intent, Intent activityIntent, int flags) {
        return PendingIntent.getActivity(context, intent, activityIntent, flags);
    }

    /**
     * Example: time 90061000 ms is 90061 s, and 90061 % 86400 = 3661, so meeting "m1" hashes
     * "m13661". The same meeting at the same time of day on another day gets the same id.
     */
    private int generateUniqueId(String meetingId, long time) {
        // uniqueID = meeting id + time portion of the given time. The time portion is calculated by first converting
        // the time from milliseconds to seconds, and then finding remainder from seconds in a day, that is,
        // 24 hours (60 * 60 * 24) = 86400 seconds
        return (meetingId + (int) ((time / 1000) % 86400)).hashCode();
    }
}
