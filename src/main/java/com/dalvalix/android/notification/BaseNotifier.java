/*
 * A base for notifiers that keeps the Context and the system NotificationManager for subclasses,
 * plus a decoded logo bitmap helper. addNotificationChannel registers a channel on API 26 and
 * above only when no channel with that id exists yet. New channels start with low importance and
 * public lockscreen visibility. The setupNotificationChannel hook then lets a subclass change the
 * channel before it is registered.
 */
package com.dalvalix.android.notification;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.annotation.RequiresApi;

import com.dalvalix.android.R;
import com.dalvalix.android.notification.api.IBaseNotifier;

@SuppressWarnings("unused")
public class BaseNotifier implements IBaseNotifier {

  protected final Context context;
  protected final NotificationManager notificationManager;

  public BaseNotifier(Context context) {
    this.context = context;
    notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
  }

  protected Bitmap createBitmap() {
    return BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_notification_logo);
  }

  @SuppressLint("NewApi")
  protected void addNotificationChannel(String channelId, String channelName) {
    // Below API 26 nothing is created, because channels exist only from O onward.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      // An existing channel is left untouched, so changes in setupNotificationChannel reach only
      // channels created for the first time.
      if (!doesChannelExist(channelId)) {
        createNotificationChannel(channelId, channelName);
      }
    }
  }

  @RequiresApi(api = Build.VERSION_CODES.O)
  private void createNotificationChannel(String channelId, String channelName) {

    // NotificationChannels are required for Notifications on O (API 26) and above.

    int importance = NotificationManager.IMPORTANCE_LOW;

    NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);

    // Configure the notification channel.
    channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

    // The hook runs after the defaults are set and before registration, so a subclass can override
    // the importance or visibility.
    setupNotificationChannel(channel);

    notificationManager.createNotificationChannel(channel);
  }

  @RequiresApi(api = Build.VERSION_CODES.O)
  private boolean doesChannelExist(String channelId) {
    return notificationManager.getNotificationChannel(channelId) != null;
  }

  /**
   * The default hook does nothing, which keeps the base channel settings.
   */
  protected void setupNotificationChannel(NotificationChannel channel) {

  }
}
