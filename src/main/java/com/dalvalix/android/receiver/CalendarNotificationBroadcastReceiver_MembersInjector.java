/*
 * Sets the single MeetingReminderNotifier field of CalendarNotificationBroadcastReceiver. The
 * injector keeps a provider from construction. Each injectMembers call asks that provider for one
 * value and passes it to the static setter. The setter can also be used by itself to set the field
 * on a receiver directly.
 */
package com.dalvalix.android.receiver;

import com.dalvalix.android.notification.MeetingReminderNotifier;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CalendarNotificationBroadcastReceiver_MembersInjector implements MembersInjector<CalendarNotificationBroadcastReceiver> {
  private final Provider<MeetingReminderNotifier> meetingReminderNotifierProvider;

  public CalendarNotificationBroadcastReceiver_MembersInjector(
      Provider<MeetingReminderNotifier> meetingReminderNotifierProvider) {
    this.meetingReminderNotifierProvider = meetingReminderNotifierProvider;
  }

  public static MembersInjector<CalendarNotificationBroadcastReceiver> create(
      Provider<MeetingReminderNotifier> meetingReminderNotifierProvider) {
    return new CalendarNotificationBroadcastReceiver_MembersInjector(
        meetingReminderNotifierProvider);
  }

  @Override
  public void injectMembers(CalendarNotificationBroadcastReceiver instance) {
    // get is called on every injection; the value is not cached in this injector.
    injectMeetingReminderNotifier(instance, meetingReminderNotifierProvider.get());
  }

  public static void injectMeetingReminderNotifier(CalendarNotificationBroadcastReceiver instance,
      MeetingReminderNotifier meetingReminderNotifier) {
    // Plain field write with no null check.
    instance.meetingReminderNotifier = meetingReminderNotifier;
  }
}
