/*
 * Supplies AnalyticsManager instances for dependency injection. Each get() pulls an Application
 * and a SharedPreferences from their providers and hands both to
 * AnalyticsModule.provideAnalyticsManager. The static create method builds the factory, and the
 * static proxy method makes the module call itself and rejects a null result.
 */
package com.dalvalix.android.di;

import android.app.Application;
import android.content.SharedPreferences;

import com.dalvalix.android.telemetry.analytics.api.AnalyticsManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AnalyticsModule_ProvideAnalyticsManagerFactory
    implements Factory<AnalyticsManager> {
  private final AnalyticsModule module;

  private final Provider<Application> applicationProvider;

  private final Provider<SharedPreferences> sharedPreferencesProvider;

  public AnalyticsModule_ProvideAnalyticsManagerFactory(
      AnalyticsModule module,
      Provider<Application> applicationProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    this.module = module;
    this.applicationProvider = applicationProvider;
    this.sharedPreferencesProvider = sharedPreferencesProvider;
  }

  @Override
  public AnalyticsManager get() {
    // Both providers are queried on every call; whether the same objects come back depends on the
    // providers and their scopes.
    return proxyProvideAnalyticsManager(module, applicationProvider.get(), sharedPreferencesProvider.get());
  }

  public static AnalyticsModule_ProvideAnalyticsManagerFactory create(
      AnalyticsModule module,
      Provider<Application> applicationProvider,
      Provider<SharedPreferences> sharedPreferencesProvider) {
    return new AnalyticsModule_ProvideAnalyticsManagerFactory(module, applicationProvider, sharedPreferencesProvider);
  }

  public static AnalyticsManager proxyProvideAnalyticsManager(
      AnalyticsModule instance,
      Application application,
      SharedPreferences preferences) {
    // Preconditions.checkNotNull throws NullPointerException with this message if the module
    // returns null, so a null manager never enters the graph.
    return Preconditions.checkNotNull(
        instance.provideAnalyticsManager(application, preferences),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
