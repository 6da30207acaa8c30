/*
 * Factory that builds CalendarSyncAdapter from four providers: context, data manager, scraper and
 * the notification preference. It delegates construction to
 * CalendarModule.provideCalendarSyncAdapter. Values are resolved in get, in the order the module
 * method lists its parameters.
 */
package com.dalvalix.android.di;

import android.content.Context;

import com.dalvalix.android.data.CalendarDataManager;
import com.dalvalix.android.data.CalendarScraper;
import com.dalvalix.android.sync.CalendarSyncAdapter;
import com.dalvalix.core.preference.BooleanPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CalendarModule_ProvideCalendarSyncAdapterFactory implements Factory<CalendarSyncAdapter> {
  private final CalendarModule module;

  private final Provider<Context> contextProvider;

  /**
   * Supplies the data manager that the adapter uses. What it returns, shared or new, depends on
   * the provider given.
   */
  private final Provider<CalendarDataManager> dataManagerProvider;

  private final Provider<CalendarScraper> scraperProvider;

  private final Provider<BooleanPreference> notificationPreferenceProvider;

  public CalendarModule_ProvideCalendarSyncAdapterFactory(
      CalendarModule module, 
      Provider<Context> contextProvider, 
      Provider<CalendarDataManager> dataManagerProvider, 
      Provider<CalendarScraper> scraperProvider, 
      Provider<BooleanPreference> notificationPreferenceProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
    this.dataManagerProvider = dataManagerProvider;
    this.scraperProvider = scraperProvider;
    this.notificationPreferenceProvider = notificationPreferenceProvider;
  }

  @Override
  public CalendarSyncAdapter get() {    
    // Each call resolves all four providers and builds a new adapter through the module. This
    // class does no caching.
    return proxyProvideCalendarSyncAdapter(module, contextProvider.get(), dataManagerProvider.get(), scraperProvider.get(), notificationPreferenceProvider.get());  }

  public static CalendarModule_ProvideCalendarSyncAdapterFactory create(
      CalendarModule module, 
      Provider<Context> contextProvider, 
      Provider<CalendarDataManager> dataManagerProvider, 
      Provider<CalendarScraper> scraperProvider, 
      Provider<BooleanPreference> notificationPreferenceProvider) {  
    return new CalendarModule_ProvideCalendarSyncAdapterFactory(module, contextProvider, dataManagerProvider, scraperProvider, notificationPreferenceProvider);
  }

  /**
   * Static path for callers that already hold the four resolved values.
   */
  public static CalendarSyncAdapter proxyProvideCalendarSyncAdapter(
      CalendarModule instance, 
      Context context, 
      CalendarDataManager calendarDataManager, 
      CalendarScraper calendarScraper, 
      BooleanPreference notificationsPreference) {  
    // A null from the module makes checkNotNull throw a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideCalendarSyncAdapter(context, calendarDataManager, calendarScraper, notificationsPreference), "Cannot return null from a non-@Nullable @Provides method");
  }
}
