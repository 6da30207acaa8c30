/*
 * Factory that builds MeetingReminderNotifier by resolving a Context and a CalendarDataManager and
 * passing both to CalendarModule.provideReminderNotifier. The constructor and create only keep the
 * providers; get builds a new notifier on each call.
 */
package com.dalvalix.android.di;

import android.content.Context;

import com.dalvalix.android.data.CalendarDataManager;
import com.dalvalix.android.notification.MeetingReminderNotifier;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CalendarModule_ProvideReminderNotifierFactory implements Factory<MeetingReminderNotifier> {
  private final CalendarModule module;

  private final Provider<Context> contextProvider;

  /**
   * Source of the data manager that the notifier reads from.
   */
  private final Provider<CalendarDataManager> dataManagerProvider;

  public CalendarModule_ProvideReminderNotifierFactory(
      CalendarModule module, 
      Provider<Context> contextProvider, 
      Provider<CalendarDataManager> dataManagerProvider) {  
    this.module = module;
    this.contextProvider = contextProvider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public MeetingReminderNotifier get() {    
    // Resolves both providers afresh and calls the module on every get.
    return proxyProvideReminderNotifier(module, contextProvider.get(), dataManagerProvider.get());  }

  public static CalendarModule_ProvideReminderNotifierFactory create(
      CalendarModule module, 
      Provider<Context> contextProvider, 
      Provider<CalendarDataManager> dataManagerProvider) {  
    return new CalendarModule_ProvideReminderNotifierFactory(module, contextProvider, dataManagerProvider);
  }

  public static MeetingReminderNotifier proxyProvideReminderNotifier(
      CalendarModule instance, 
      Context context, 
      CalendarDataManager calendarDataManager) {  
    // A null from the module becomes a NullPointerException carrying this message.
    return Preconditions.checkNotNull(instance.provideReminderNotifier(context, calendarDataManager), "Cannot return null from a non-@Nullable @Provides method");
  }
}
