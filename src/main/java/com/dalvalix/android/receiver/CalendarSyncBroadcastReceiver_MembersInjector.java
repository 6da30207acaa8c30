/*
 * Supplies the Account field of CalendarSyncBroadcastReceiver. The constructor or create stores an
 * account provider. injectMembers reads one account from it per call and writes it through the
 * static injectAccount. injectAccount can also be used to set the field by hand.
 */
package com.dalvalix.android.receiver;

import android.accounts.Account;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CalendarSyncBroadcastReceiver_MembersInjector implements MembersInjector<CalendarSyncBroadcastReceiver> {
  private final Provider<Account> accountProvider;

  public CalendarSyncBroadcastReceiver_MembersInjector(Provider<Account> accountProvider) {
    this.accountProvider = accountProvider;
  }

  public static MembersInjector<CalendarSyncBroadcastReceiver> create(
      Provider<Account> accountProvider) {
    return new CalendarSyncBroadcastReceiver_MembersInjector(accountProvider);
  }

  @Override
  public void injectMembers(CalendarSyncBroadcastReceiver instance) {
    injectAccount(instance, accountProvider.get());
  }

  public static void injectAccount(CalendarSyncBroadcastReceiver instance, Account account) {
    // Direct assignment with no null check.
    instance.account = account;
  }
}
