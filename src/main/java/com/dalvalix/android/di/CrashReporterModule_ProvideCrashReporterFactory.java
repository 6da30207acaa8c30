/*
 * Dagger factory that builds the crash reporter by pulling a Context and an @AppCrashed
 * BooleanPreference from its two providers and passing them to CrashReporterModule. Each get
 * fetches fresh provider values and calls the module again. This class keeps no instance itself,
 * so the module's @Singleton scope is not enforced here.
 */
package com.dalvalix.android.di;

import android.content.Context;

import com.dalvalix.android.crash.api.CrashReporterApi;
import com.dalvalix.core.preference.BooleanPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class CrashReporterModule_ProvideCrashReporterFactory
    implements Factory<CrashReporterApi> {
  private final CrashReporterModule module;

  private final Provider<Context> contextProvider;

  private final Provider<BooleanPreference> appCrashedProvider;

  public CrashReporterModule_ProvideCrashReporterFactory(
      CrashReporterModule module,
      Provider<Context> contextProvider,
      Provider<BooleanPreference> appCrashedProvider) {
    // The three arguments are checked only when assertions are enabled.
    assert module != null;
    this.module = module;
    assert contextProvider != null;
    this.contextProvider = contextProvider;
    assert appCrashedProvider != null;
    this.appCrashedProvider = appCrashedProvider;
  }

  @Override
  public CrashReporterApi get() {
    // Providers are resolved in parameter order, context first; a null reporter throws
    // NullPointerException.
    return Preconditions.checkNotNull(
        module.provideCrashReporter(contextProvider.get(), appCrashedProvider.get()),
        "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<CrashReporterApi> create(
      CrashReporterModule module,
      Provider<Context> contextProvider,
      Provider<BooleanPreference> appCrashedProvider) {
    return new CrashReporterModule_ProvideCrashReporterFactory(
        module, contextProvider, appCrashedProvider);
  }

  /** Proxies {@link CrashReporterModule#provideCrashReporter(Context, BooleanPreference)}. */
  public static CrashReporterApi proxyProvideCrashReporter(
      CrashReporterModule instance, Context context, BooleanPreference appHasCrashed) {
    // Direct call path that takes arguments already resolved by the caller.
    return instance.provideCrashReporter(context, appHasCrashed);
  }
}
