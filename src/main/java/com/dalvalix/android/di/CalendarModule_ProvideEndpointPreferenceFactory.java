/*
 * Provides the StringPreference that CalendarModule builds from SharedPreferences. The preferences
 * come from a second provider each time get() runs, so this factory works only if a
 * SharedPreferences binding can be resolved at that moment.
 */
package com.dalvalix.android.di;

import android.content.SharedPreferences;

import com.dalvalix.core.preference.StringPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CalendarModule_ProvideEndpointPreferenceFactory implements Factory<StringPreference> {
  private final CalendarModule module;

  private final Provider<SharedPreferences> preferencesProvider;

  public CalendarModule_ProvideEndpointPreferenceFactory(CalendarModule module, Provider<SharedPreferences> preferencesProvider) {
    this.module = module;
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public StringPreference get() {
    // The SharedPreferences are fetched first and then handed to the module; a failure in the
    // inner provider surfaces here, before the module is called.
    return proxyProvideEndpointPreference(module, preferencesProvider.get());
  }

  public static CalendarModule_ProvideEndpointPreferenceFactory create(CalendarModule module, Provider<SharedPreferences> preferencesProvider) {
    return new CalendarModule_ProvideEndpointPreferenceFactory(module, preferencesProvider);
  }

  public static StringPreference proxyProvideEndpointPreference(CalendarModule instance, SharedPreferences preferences) {
    // A null preference from the module is turned into a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(instance.provideEndpointPreference(preferences), "Cannot return null from a non-@Nullable @Provides method");
  }
}
