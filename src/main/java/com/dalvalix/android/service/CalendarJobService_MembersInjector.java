/*
 * Supplies the three injected fields of CalendarJobService: the context, the sync account and the
 * calendar job manager. The constructor and create keep one provider per field. injectMembers asks
 * each provider once, in the order context, account, job manager. It stores the results through
 * static setters that can also be called one at a time. CalendarJobService reads the context and
 * account only when it requests a sync, and the job manager only when it reschedules monitoring.
 */
package com.dalvalix.android.service;

import android.accounts.Account;
import android.content.Context;

import com.dalvalix.android.sync.api.ICalendarJobManager;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CalendarJobService_MembersInjector implements MembersInjector<CalendarJobService> {
  private final Provider<Context> contextProvider;

  private final Provider<Account> syncAccountProvider;

  private final Provider<ICalendarJobManager> calendarJobManagerProvider;

  public CalendarJobService_MembersInjector(Provider<Context> contextProvider,
      Provider<Account> syncAccountProvider,
      Provider<ICalendarJobManager> calendarJobManagerProvider) {
    this.contextProvider = contextProvider;
    this.syncAccountProvider = syncAccountProvider;
    this.calendarJobManagerProvider = calendarJobManagerProvider;
  }

  public static MembersInjector<CalendarJobService> create(Provider<Context> contextProvider,
      Provider<Account> syncAccountProvider,
      Provider<ICalendarJobManager> calendarJobManagerProvider) {
    return new CalendarJobService_MembersInjector(
        contextProvider,
        syncAccountProvider,
        calendarJobManagerProvider);
  }

  @Override
  public void injectMembers(CalendarJobService instance) {
    // None of these setters reads another field, so each assignment stands alone.
    injectContext(instance, contextProvider.get());
    injectSyncAccount(instance, syncAccountProvider.get());
    injectCalendarJobManager(instance, calendarJobManagerProvider.get());
  }

  /**
   * Plain field writes with no null check; the fields must be visible in this package.
   */
  public static void injectContext(CalendarJobService instance, Context context) {
    instance.context = context;
  }

  public static void injectSyncAccount(CalendarJobService instance, Account syncAccount) {
    instance.syncAccount = syncAccount;
  }

  public static void injectCalendarJobManager(CalendarJobService instance,
      ICalendarJobManager calendarJobManager) {
    instance.calendarJobManager = calendarJobManager;
  }
}
