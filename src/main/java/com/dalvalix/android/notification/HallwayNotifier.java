/*
 * Builds the ongoing notification with a fixed channel and subtitle, a caller-supplied title and
 * one Cancel action. It first makes sure the hallway channel exists, then builds a high-priority
 * notification that cannot be swiped away. Tapping the notification opens HallwayActivity. The
 * Cancel button sends a CANCEL action intent to JoinService. Each call builds a new Notification
 * object and does not post it; posting is left to the caller.
 */
package com.dalvalix.android.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.dalvalix.android.R;
import com.dalvalix.android.notification.api.IHallwayNotifier;
import com.dalvalix.android.service.JoinService;
import com.dalvalix.android.ui.activity.HallwayActivity;

@SuppressWarnings("deprecation")
public class HallwayNotifier extends BaseNotifier
        implements IHallwayNotifier {

    public HallwayNotifier(Context context) {
        super(context);
    }

    public Notification getNotification(String title) {
        return createOrUpdateNotification(title);
    }

    private Notification createOrUpdateNotification(String title) {
        // The channel must exist before the builder uses this id on API 26 and above. The id
        // string must stay identical to the one in createNotificationBuilder.
        addNotificationChannel("G2M_NOTIFICATION_HALLWAY",
                context.getString(R.string.hallway_notification_name));

        NotificationCompat.Builder builder = createNotificationBuilder();

        builder.setPriority(NotificationCompat.PRIORITY_HIGH)
                .setLargeIcon(createBitmap())
                .setContentTitle(title)
                .setContentText(context.getString(R.string.hallway_notification_subtitle))
                .setContentIntent(createIntent())
                .setSmallIcon(R.drawable.ic_daisy)
                .setShowWhen(false)
                .setOngoing(true);

        // The button routes the CANCEL action string to JoinService through createActionIntent.
        builder.addAction(createAction(R.drawable.ic_leave, context.getString(R.string.cancel),
                "com.dalvalix.android.action.CANCEL"));

        return builder.build();
    }

    @SuppressWarnings("WeakerAccess")
    protected NotificationCompat.Builder createNotificationBuilder() {
        return new NotificationCompat.Builder(context, "G2M_NOTIFICATION_HALLWAY");
    }

    @SuppressWarnings({"SameParameterValue", "WeakerAccess"})
    protected NotificationCompat.Action createAction(int iconId, String title, String action) {

        return (new NotificationCompat.Action.Builder(iconId, title, createActionIntent(action)).build());
    }

    @SuppressWarnings({"SameParameterValue", "WeakerAccess"})
    protected PendingIntent createIntent() {
        Intent resultIntent = new Intent(context, HallwayActivity.class);
        resultIntent.setAction("com.dalvalix.android.action.INTENT");
        // Request code 2000 with flags 0 means an existing matching PendingIntent is reused as it
        // is.
        return PendingIntent.getActivity(context, 2000, resultIntent, 0);
    }

    private PendingIntent createActionIntent(String action) {
        Intent resultIntent = new Intent(context, JoinService.class);
        resultIntent.setAction(action);

        // The service PendingIntent uses request code 2001 and flags 0, so an existing matching
        // intent is reused unchanged.
        return PendingIntent.getService(context, 2001, resultIntent, 0);
    }
}
