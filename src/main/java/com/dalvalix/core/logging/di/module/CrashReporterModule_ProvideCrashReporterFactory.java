/*
 * Supplies the CrashReporterApi binding to a Dagger graph: get() pulls a BooleanPreference from
 * appCrashedProvider, hands it to CrashReporterModule.provideCrashReporter and returns the result
 * only after a non-null check.
 */
package com.dalvalix.core.logging.di.module;

import com.dalvalix.core.logging.api.CrashReporterApi;
import com.dalvalix.core.preference.BooleanPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CrashReporterModule_ProvideCrashReporterFactory implements Factory<CrashReporterApi> {
  private final CrashReporterModule module;
  private final Provider<BooleanPreference> appCrashedProvider;

  public CrashReporterModule_ProvideCrashReporterFactory(CrashReporterModule module,
      Provider<BooleanPreference> appCrashedProvider) {
    this.module = module;
    this.appCrashedProvider = appCrashedProvider;
  }

  /**
   * Each call asks the provider again and calls the module again; nothing is cached in this class.
   */
  @Override public CrashReporterApi get() {
    return proxyProvideCrashReporter(module, appCrashedProvider.get());
  }

  public static CrashReporterModule_ProvideCrashReporterFactory create(CrashReporterModule module,
      Provider<BooleanPreference> appCrashedProvider) {
    return new CrashReporterModule_ProvideCrashReporterFactory(module, appCrashedProvider);
  }

  /**
   * Static so a caller that already holds the module and a resolved preference can skip the
   * provider.
   */
  public static CrashReporterApi proxyProvideCrashReporter(CrashReporterModule instance,
      BooleanPreference appCrashed) {
    // checkNotNull throws a NullPointerException with this message when the module returns null,
    // so get() never yields null.
    return Preconditions.checkNotNull(instance.provideCrashReporter(appCrashed), "Cannot return null from a non-@Nullable @Provides method");
  }
}
