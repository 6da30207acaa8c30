/*
 * Builds a CalendarScraper for Dagger. Each get() first takes a Context from its provider, then
 * passes it to CalendarModule.provideCalendarScraper and rejects a null result.
 */
package com.dalvalix.android.di;

import android.content.Context;

import com.dalvalix.android.data.CalendarScraper;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CalendarModule_ProvideCalendarScraperFactory implements Factory<CalendarScraper> {
  private final CalendarModule module;

  /**
   * Resolved only when get() runs, so no Context is needed while this factory is being built.
   */
  private final Provider<Context> contextProvider;

  public CalendarModule_ProvideCalendarScraperFactory(CalendarModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public CalendarScraper get() {
    return proxyProvideCalendarScraper(module, contextProvider.get());
  }

  public static CalendarModule_ProvideCalendarScraperFactory create(CalendarModule module, Provider<Context> contextProvider) {
    return new CalendarModule_ProvideCalendarScraperFactory(module, contextProvider);
  }

  /**
   * Takes a Context that has already been resolved, so a caller that holds one can skip the
   * provider; a null scraper from the module becomes a NullPointerException.
   */
  public static CalendarScraper proxyProvideCalendarScraper(CalendarModule instance, Context context) {
    return Preconditions.checkNotNull(instance.provideCalendarScraper(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
