/*
 * Factory that builds CalendarDataManager by resolving nine providers and passing their values to
 * CalendarModule.provideCalendarDataManager. create and the constructor only store the providers;
 * nothing is resolved until get is called.
 */
package com.dalvalix.android.di;

import android.accounts.Account;
import android.content.Context;
import android.content.SharedPreferences;

import com.dalvalix.android.data.CalendarDataManager;
import com.dalvalix.android.sync.api.ICalendarJobManager;
import com.dalvalix.core.permission.PermissionHelper;
import com.dalvalix.core.preference.BooleanPreference;
import com.dalvalix.core.preference.StringPreference;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CalendarModule_ProvideCalendarDataManagerFactory implements Factory<CalendarDataManager> {
  /**
   * The module instance whose provide method actually builds the object.
   */
  private final CalendarModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Account> accountProvider;

  private final Provider<PermissionHelper> permissionHelperProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  /**
   * This provider and reminderIntervalPreferenceProvider share the type
   * Provider<StringPreference>. Only their position in the constructor tells them apart, so
   * reordering the arguments silently wires the wrong preference.
   */
  private final Provider<StringPreference> calendarDataProvider;

  private final Provider<BooleanPreference> notificationPreferenceProvider;

  private final Provider<StringPreference> reminderIntervalPreferenceProvider;

  private final Provider<Bus> busProvider;

  private final Provider<ICalendarJobManager> calendarJobManagerProvider;

  public CalendarModule_ProvideCalendarDataManagerFactory(
      CalendarModule module,
      Provider<Context> contextProvider,
      Provider<Account> accountProvider,
      Provider<PermissionHelper> permissionHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<StringPreference> calendarDataProvider,
      Provider<BooleanPreference> notificationPreferenceProvider,
      Provider<StringPreference> reminderIntervalPreferenceProvider,
      Provider<Bus> busProvider,
      Provider<ICalendarJobManager> calendarJobManagerProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
    this.accountProvider = accountProvider;
    this.permissionHelperProvider = permissionHelperProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
    this.calendarDataProvider = calendarDataProvider;
    this.notificationPreferenceProvider = notificationPreferenceProvider;
    this.reminderIntervalPreferenceProvider = reminderIntervalPreferenceProvider;
    this.busProvider = busProvider;
    this.calendarJobManagerProvider = calendarJobManagerProvider;
  }

  /**
   * Calls get on every provider and on the module method each time. This class keeps no instance
   * of its own.
   */
  @Override
  public CalendarDataManager get() {    
    return proxyProvideCalendarDataManager(module, contextProvider.get(), accountProvider.get(), permissionHelperProvider.get(), sharedPreferencesProvider.get(), calendarDataProvider.get(), notificationPreferenceProvider.get(), reminderIntervalPreferenceProvider.get(), busProvider.get(), calendarJobManagerProvider.get());  }

  /**
   * Static entry point that only wraps the providers. It has the same argument order as the
   * constructor.
   */
  public static CalendarModule_ProvideCalendarDataManagerFactory create(
      CalendarModule module,
      Provider<Context> contextProvider,
      Provider<Account> accountProvider,
      Provider<PermissionHelper> permissionHelperProvider,
      Provider<SharedPreferences> sharedPreferencesProvider,
      Provider<StringPreference> calendarDataProvider,
      Provider<BooleanPreference> notificationPreferenceProvider,
      Provider<StringPreference> reminderIntervalPreferenceProvider,
      Provider<Bus> busProvider,
      Provider<ICalendarJobManager> calendarJobManagerProvider) {  
    return new CalendarModule_ProvideCalendarDataManagerFactory(module, contextProvider, accountProvider, permissionHelperProvider, sharedPreferencesProvider, calendarDataProvider, notificationPreferenceProvider, reminderIntervalPreferenceProvider, busProvider, calendarJobManagerProvider);
  }

  /**
   * Builds directly from values already resolved, without providers.
   */
  public static CalendarDataManager proxyProvideCalendarDataManager(
      CalendarModule instance,
      Context context,
      Account account,
      PermissionHelper permissionHelper,
      SharedPreferences sharedPreferences,
      StringPreference calendarData,
      BooleanPreference notificationsPreference,
      StringPreference reminderIntervalPreference,
      Bus bus,
      ICalendarJobManager calendarJobManager) {  
    // If the module returns null, checkNotNull throws a NullPointerException with this message
    // instead of handing null to the caller.
    return Preconditions.checkNotNull(instance.provideCalendarDataManager(context, account, permissionHelper, sharedPreferences, calendarData, notificationsPreference, reminderIntervalPreference, bus, calendarJobManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
