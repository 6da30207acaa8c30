/*
 * Builds the in-session notification and returns it, leaving posting to the caller.
 */
package com.dalvalix.android.notification.api;

import android.app.Notification;

/**
 * The ongoing in-session notification; cls is the activity a tap on it opens.
 */
public interface ISessionNotifier extends IBaseNotifier {

    Notification getNotification(Class<?> cls);
}
