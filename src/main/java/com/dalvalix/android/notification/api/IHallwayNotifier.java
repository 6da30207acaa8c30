/*
 * Builds the hallway notification from its title and returns it; showing it is up to the caller.
 */
package com.dalvalix.android.notification.api;

import android.app.Notification;

/**
 * The ongoing notification shown while waiting in the hallway for a meeting to start.
 */
public interface IHallwayNotifier extends IBaseNotifier {

    Notification getNotification(String title);
}
