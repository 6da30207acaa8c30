/*
 * Factory that builds the job manager by resolving a Context and passing it to
 * CalendarModule.provideCalendarJobManager. It stores the provider only; resolution happens in
 * get.
 */
package com.dalvalix.android.di;

import android.content.Context;

import com.dalvalix.android.sync.api.ICalendarJobManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CalendarModule_ProvideCalendarJobManagerFactory implements Factory<ICalendarJobManager> {
  private final CalendarModule module;

  private final Provider<Context> contextProvider;

  public CalendarModule_ProvideCalendarJobManagerFactory(
      CalendarModule module, 
      Provider<Context> contextProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public ICalendarJobManager get() {    
    // Resolves the context again and calls the module each time get runs.
    return proxyProvideCalendarJobManager(module, contextProvider.get());  }

  public static CalendarModule_ProvideCalendarJobManagerFactory create(
      CalendarModule module, 
      Provider<Context> contextProvider) {  
    return new CalendarModule_ProvideCalendarJobManagerFactory(module, contextProvider);
  }

  public static ICalendarJobManager proxyProvideCalendarJobManager(
      CalendarModule instance, 
      Context context) {  
    // A null result from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideCalendarJobManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
