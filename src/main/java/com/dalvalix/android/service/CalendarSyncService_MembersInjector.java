/*
 * Sets the CalendarSyncAdapter field of CalendarSyncService. The provider stored by the
 * constructor or create is read once per injectMembers call. The value is written through the
 * static injectCalendarSyncAdapter, which can also set the field on its own.
 */
package com.dalvalix.android.service;

import com.dalvalix.android.sync.CalendarSyncAdapter;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CalendarSyncService_MembersInjector implements MembersInjector<CalendarSyncService> {
  private final Provider<CalendarSyncAdapter> calendarSyncAdapterProvider;

  public CalendarSyncService_MembersInjector(
      Provider<CalendarSyncAdapter> calendarSyncAdapterProvider) {
    this.calendarSyncAdapterProvider = calendarSyncAdapterProvider;
  }

  public static MembersInjector<CalendarSyncService> create(
      Provider<CalendarSyncAdapter> calendarSyncAdapterProvider) {
    return new CalendarSyncService_MembersInjector(calendarSyncAdapterProvider);
  }

  @Override
  public void injectMembers(CalendarSyncService instance) {
    injectCalendarSyncAdapter(instance, calendarSyncAdapterProvider.get());
  }

  /**
   * Plain field write with no null check. CalendarSyncService.onBind uses whatever value ends up
   * here.
   */
  public static void injectCalendarSyncAdapter(CalendarSyncService instance,
      CalendarSyncAdapter calendarSyncAdapter) {
    instance.calendarSyncAdapter = calendarSyncAdapter;
  }
}
