/*
 * Supplies IDoNotDisturbModeDelegate instances for dependency injection. Each get() reads a
 * Context and a CrashReporterApi from their providers and passes them to
 * AppModule.provideDoNotDisturbModeDelegate. The static create method builds the factory, and the
 * static proxy method calls the module directly and refuses a null result.
 */
package com.dalvalix.android.di;

import android.content.Context;

import com.dalvalix.android.delegate.api.IDoNotDisturbModeDelegate;
import com.dalvalix.core.logging.api.CrashReporterApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideDoNotDisturbModeDelegateFactory
    implements Factory<IDoNotDisturbModeDelegate> {
  private final AppModule module;

  private final Provider<Context> contextProvider;

  private final Provider<CrashReporterApi> crashReporterProvider;

  public AppModule_ProvideDoNotDisturbModeDelegateFactory(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<CrashReporterApi> crashReporterProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.crashReporterProvider = crashReporterProvider;
  }

  @Override
  public IDoNotDisturbModeDelegate get() {
    // Both providers are read on each call; caching, if any, comes from the scope around this
    // factory, not from the factory itself.
    return proxyProvideDoNotDisturbModeDelegate(module, contextProvider.get(), crashReporterProvider.get());
  }

  public static AppModule_ProvideDoNotDisturbModeDelegateFactory create(
      AppModule module,
      Provider<Context> contextProvider,
      Provider<CrashReporterApi> crashReporterProvider) {
    return new AppModule_ProvideDoNotDisturbModeDelegateFactory(module, contextProvider, crashReporterProvider);
  }

  public static IDoNotDisturbModeDelegate proxyProvideDoNotDisturbModeDelegate(
      AppModule instance,
      Context context,
      CrashReporterApi crashReporter) {
    // Throws NullPointerException with this message if the module returns null, so callers always
    // receive a delegate.
    return Preconditions.checkNotNull(
        instance.provideDoNotDisturbModeDelegate(context, crashReporter),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
