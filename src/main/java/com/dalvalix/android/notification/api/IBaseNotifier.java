package com.dalvalix.android.notification.api;

/**
 * Common type of the app's notifiers; each owns one notification channel.
 */
public interface IBaseNotifier {
}
