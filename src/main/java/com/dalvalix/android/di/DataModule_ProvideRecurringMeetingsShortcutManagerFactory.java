/*
 * Supplies a RecurringMeetingsShortcutManager by passing a Context from its provider to
 * DataModule.provideRecurringMeetingsShortcutManager. Unlike the preference providers, this one
 * needs only a Context and no SharedPreferences.
 */
package com.dalvalix.android.di;

import android.content.Context;

import com.dalvalix.android.data.RecurringMeetingsShortcutManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class DataModule_ProvideRecurringMeetingsShortcutManagerFactory implements Factory<RecurringMeetingsShortcutManager> {
  private final DataModule module;
  
  private final Provider<Context> contextProvider;

  public DataModule_ProvideRecurringMeetingsShortcutManagerFactory(DataModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  /**
   * Each call resolves the Context again and asks the module for a manager. Whether that is a new
   * object depends on the module, not on this class.
   */
  @Override
  public RecurringMeetingsShortcutManager get() {    
    return proxyProvideRecurringMeetingsShortcutManager(module, contextProvider.get());
  }

  /**
   * Captures the module and Context provider; the Context is not resolved here.
   */
  public static DataModule_ProvideRecurringMeetingsShortcutManagerFactory create(DataModule module, Provider<Context> contextProvider) {    
    return new DataModule_ProvideRecurringMeetingsShortcutManagerFactory(module, contextProvider);
  }

  public static RecurringMeetingsShortcutManager proxyProvideRecurringMeetingsShortcutManager(DataModule instance, Context context) {    
    // A null manager from the module becomes a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideRecurringMeetingsShortcutManager(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
