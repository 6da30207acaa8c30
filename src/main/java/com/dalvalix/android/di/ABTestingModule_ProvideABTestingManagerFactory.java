/*
 * Dagger factory for the A/B testing manager binding. The create method stores the module and
 * three providers. Each get pulls an Application, a logger and a crash reporter from those
 * providers. The static proxy then calls the module method and rejects a null result.
 */
package com.dalvalix.android.di;

import android.app.Application;

import com.dalvalix.android.abtesting.IABTestingManager;
import com.dalvalix.core.logging.api.CrashReporterApi;
import com.dalvalix.core.logging.api.ILogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ABTestingModule_ProvideABTestingManagerFactory implements Factory<IABTestingManager> {
  private final ABTestingModule module;
  private final Provider<Application> appProvider;
  private final Provider<ILogger> loggerProvider;
  private final Provider<CrashReporterApi> crashReporterProvider;

  public ABTestingModule_ProvideABTestingManagerFactory(ABTestingModule module,
      Provider<Application> appProvider, Provider<ILogger> loggerProvider,
      Provider<CrashReporterApi> crashReporterProvider) {
    this.module = module;
    this.appProvider = appProvider;
    this.loggerProvider = loggerProvider;
    this.crashReporterProvider = crashReporterProvider;
  }

  @Override
  public IABTestingManager get() {
    return proxyProvideABTestingManager(
        module, appProvider.get(), loggerProvider.get(), crashReporterProvider.get());
  }

  public static ABTestingModule_ProvideABTestingManagerFactory create(ABTestingModule module,
      Provider<Application> appProvider, Provider<ILogger> loggerProvider,
      Provider<CrashReporterApi> crashReporterProvider) {
    return new ABTestingModule_ProvideABTestingManagerFactory(
        module, appProvider, loggerProvider, crashReporterProvider);
  }

  /** Proxies {@link ABTestingModule#provideABTestingManager(Application,ILogger,CrashReporterApi)}. */
  public static IABTestingManager proxyProvideABTestingManager(ABTestingModule instance,
      Application app, ILogger logger, CrashReporterApi crashReporter) {
    return Preconditions.checkNotNull(instance.provideABTestingManager(app, logger, crashReporter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
