/*
 * Turns a Context into SharedPreferences through CalendarModule.provideSharedPreferences. The
 * Context is resolved from its provider on every get(), and a null result from the module is
 * rejected.
 */
package com.dalvalix.android.di;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CalendarModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
  private final CalendarModule module;

  /**
   * Queried on each get(), never at construction, so this factory holds no Context between calls.
   */
  private final Provider<Context> contextProvider;

  public CalendarModule_ProvideSharedPreferencesFactory(CalendarModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public SharedPreferences get() {
    // Nothing is cached, so every call reaches the module with a newly resolved Context.
    return proxyProvideSharedPreferences(module, contextProvider.get());
  }

  public static CalendarModule_ProvideSharedPreferencesFactory create(CalendarModule module, Provider<Context> contextProvider) {
    return new CalendarModule_ProvideSharedPreferencesFactory(module, contextProvider);
  }

  public static SharedPreferences proxyProvideSharedPreferences(CalendarModule instance, Context context) {
    // A null SharedPreferences from the module throws NullPointerException here instead of being
    // injected.
    return Preconditions.checkNotNull(instance.provideSharedPreferences(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
