/*
 * Builds the ongoing in-session notification, titled with the meeting subject, that opens a
 * caller-chosen activity when tapped. The subtitle and action buttons are read fresh from the
 * audio, screen-sharing, participant and session models and from the two delegates on every call.
 * The audio step runs first, then the screen-sharing step, and each step may wrap the subtitle
 * from the previous one. Mute, unmute and screen-sharing buttons send their action to
 * SessionService, while Leave opens SessionActivity. The result is a snapshot: it is built but not
 * posted here.
 */
package com.dalvalix.android.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationCompat;

import com.pelvaro.commoncomponents.api.IAudio;
import com.dalvalix.android.R;
import com.dalvalix.android.delegate.api.IParticipantDelegate;
import com.dalvalix.android.delegate.api.IScreenViewingDelegate;
import com.dalvalix.android.model.api.IAudioModel;
import com.dalvalix.android.model.api.IParticipantModel;
import com.dalvalix.android.model.api.IScreenSharingModel;
import com.dalvalix.android.model.api.ISessionModel;
import com.dalvalix.android.notification.api.ISessionNotifier;
import com.dalvalix.android.service.SessionService;
import com.dalvalix.android.ui.activity.SessionActivity;
import com.dalvalix.core.repository.meeting.model.MeetingDetails;

@SuppressWarnings("deprecation")
public class SessionNotifier extends BaseNotifier
        implements ISessionNotifier {

    /**
     * These sources are queried each time a notification is built, so the buttons reflect their
     * state only at that moment.
     */
    private final IScreenSharingModel screenSharingModel;
    private final IParticipantModel participantModel;
    private final ISessionModel sessionModel;
    private IAudioModel audioModel;
    private IParticipantDelegate participantDelegate;
    private MeetingDetails meetingDetails;
    private IScreenViewingDelegate screenViewingDelegate;

    public SessionNotifier(Context context, IParticipantDelegate participantDelegate,
                           IParticipantModel participantModel,
                           IScreenSharingModel screenSharingModel,
                           ISessionModel sessionModel,
                           IAudioModel audioModel,
                           MeetingDetails meetingDetails,
                           IScreenViewingDelegate screenViewingDelegate) {
        super(context);
        this.participantDelegate = participantDelegate;
        this.audioModel = audioModel;
        this.meetingDetails = meetingDetails;
        this.screenSharingModel = screenSharingModel;
        this.participantModel = participantModel;
        this.sessionModel = sessionModel;
        this.screenViewingDelegate = screenViewingDelegate;
    }

    /**
     * cls is the activity that the tap intent opens.
     */
    public Notification getNotification(Class<?> cls) {
        return createNotification(cls);
    }

    private Notification createNotification(Class<?> cls) {
        // The channel is ensured first so that the builder's channel id exists on API 26 and
        // above.
        addNotificationChannel("G2M_NOTIFICATION_SESSION",
                context.getString(R.string.in_session));

        NotificationCompat.Builder builder = createNotificationBuilder();
        builder.setPriority(NotificationCompat.PRIORITY_HIGH)
                .setLargeIcon(createBitmap())
                .setContentTitle(meetingDetails.getSubject())
                .setContentIntent(createPendingIntent(cls))
                .setSmallIcon(R.drawable.ic_daisy)
                .setShowWhen(false)
                .setOngoing(true);

        String subtitle = context.getString(R.string.session_notification_subtitle);
        // The order matters. For base text S, an unmuted user who is not sharing gets unmuted(S).
        // A user who is sharing gets sharing(S), because the audio step leaves S unformatted.
        subtitle = addAudioAction(builder, subtitle);
        subtitle = addScreenSharingAction(builder, subtitle);

        builder.setContentText(subtitle);
        return builder.build();
    }

    private String addAudioAction(NotificationCompat.Builder builder, String subtitle) {
        // Without an audio connection, no mute button is added and the subtitle stays as it was.
        if (audioModel.isConnectedToAudio()) {
            IAudio.MuteState muteState = audioModel.getMuteState();
            // Any state other than UNMUTED, including a null muteState, shows the Unmute button
            // and the muted text.
            if (IAudio.MuteState.UNMUTED.equals(muteState)) {
                builder.addAction(createAction(R.drawable.ic_menu_muted,
                        context.getString(R.string.mute),
                        "com.dalvalix.android.action.MUTE", false));

                // While sharing, the audio text is left out so that only the screen-sharing text
                // wraps the base subtitle.
                if (!screenSharingModel.isSharing()) {
                    subtitle = context.getString(R.string.notification_subtitle_unmuted, subtitle);
                }

            } else {
                builder.addAction(createAction(R.drawable.ic_menu_unmuted,
                        context.getString(R.string.unmute),
                        "com.dalvalix.android.action.UNMUTE", false));

                if (!screenSharingModel.isSharing()) {
                    subtitle = context.getString(R.string.notification_subtitle_muted, subtitle);
                }
            }
        }
        return subtitle;
    }

    private String addScreenSharingAction(NotificationCompat.Builder builder, String subtitle) {
        final boolean screenViewingOn = screenViewingDelegate.isScreenViewingOn();
        // && binds tighter than ||, so the condition means presenter, or organizer while screen
        // viewing is off. A presenter gets the sharing buttons even while screen viewing is on.
        if (participantModel.isPresenter() || sessionModel.isOrganizer() && !screenViewingOn) {
            if (screenSharingModel.isSharing()) {
                subtitle = context.getString(R.string.notification_subtitle_sharing_screen, subtitle);
                builder.addAction(createAction(R.drawable.ic_notification_stop,
                        context.getString(R.string.stop_sharing), "com.dalvalix.android.action.STOP_SCREEN_SHARING", false));
            } else {
                builder.addAction(createAction(R.drawable.ic_notification_play,
                        context.getString(R.string.notification_action_start_screen_sharing), "com.dalvalix.android.action.START_SCREEN_SHARING",
                        false));
            }
        } else if (participantDelegate.canLeave()) {
            builder.addAction(createAction(R.drawable.ic_leave,
                    context.getString(R.string.notification_action_leave), "com.dalvalix.android.action.LEAVE", true));
        }
        return subtitle;
    }

    @SuppressWarnings("WeakerAccess")
    protected NotificationCompat.Builder createNotificationBuilder() {
        return new NotificationCompat.Builder(context, "G2M_NOTIFICATION_SESSION");
    }

    @SuppressWarnings("SameParameterValue")
    protected NotificationCompat.Action createAction(int iconId, String title, String action,
                                                     boolean startActivity) {
        PendingIntent pendingIntent;

        // Leave passes true, so it becomes an activity PendingIntent. All other buttons become
        // service PendingIntents for SessionService.
        if (startActivity) {
            Intent activityIntent = createIntent(SessionActivity.class);

            activityIntent.setAction(action);
            // Every button uses request code 2001, and each has its own action string, so their
            // PendingIntents stay distinct.
            pendingIntent = PendingIntent.getActivity(context, 2001,
                    activityIntent, 0);
        } else {
            Intent serviceIntent = createIntent(SessionService.class);
            serviceIntent.setAction(action);
            pendingIntent = PendingIntent.getService(context, 2001, serviceIntent, 0);
        }
        return (new NotificationCompat.Action.Builder(iconId, title, pendingIntent)
                .build());
    }

    protected Intent createIntent(Class<?> cls) {
        return new Intent(context, cls);
    }

    protected PendingIntent createPendingIntent(Class<?> cls) {
        Intent activityIntent = createIntent(cls);

        activityIntent.setAction("com.dalvalix.android.action.INTENT");
        // FLAG_UPDATE_CURRENT keeps the same PendingIntent for request code 2000 but refreshes its
        // extras on each rebuild.
        return PendingIntent.getActivity(context, 2000, activityIntent,
                PendingIntent.FLAG_UPDATE_CURRENT);
    }
}
