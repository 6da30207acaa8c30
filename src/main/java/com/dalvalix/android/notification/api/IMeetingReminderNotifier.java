/*
 * Creates a meeting reminder from its title, join link and start time, and cancels one by tag and
 * ID.
 */
package com.dalvalix.android.notification.api;

/**
 * The reminder for a calendar meeting with a join link, and its removal once the meeting ends.
 */
public interface IMeetingReminderNotifier extends IBaseNotifier {

    void createNotification(String title, String joinUrl, long startTime);

    void cancelNotification(String tag, int notificationID);
}
