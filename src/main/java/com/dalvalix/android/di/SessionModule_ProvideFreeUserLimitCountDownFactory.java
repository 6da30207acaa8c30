/*
 * Builds a FreeUserLimitCountDown from a logger and an Otto Bus by passing both to
 * SessionModule.provideFreeUserLimitCountDown. The factory stores the two providers unresolved;
 * get() reads them at call time and hands the values to the static proxy. The proxy rejects a null
 * module result through Preconditions.checkNotNull.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.service.util.FreeUserLimitCountDown;
import com.dalvalix.core.logging.api.ILogger;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_ProvideFreeUserLimitCountDownFactory implements Factory<FreeUserLimitCountDown> {
  private final SessionModule module;

  private final Provider<ILogger> loggerProvider;

  private final Provider<Bus> busProvider;

  public SessionModule_ProvideFreeUserLimitCountDownFactory(SessionModule module, Provider<ILogger> loggerProvider, Provider<Bus> busProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
    this.busProvider = busProvider;
  }

  @Override
  public FreeUserLimitCountDown get() {
    // The logger provider is resolved before the bus provider, following Java's left-to-right
    // argument order. This class caches neither those values nor the result.
    return proxyProvideFreeUserLimitCountDown(module, loggerProvider.get(), busProvider.get());
  }

  public static SessionModule_ProvideFreeUserLimitCountDownFactory create(SessionModule module, Provider<ILogger> loggerProvider, Provider<Bus> busProvider) {
    return new SessionModule_ProvideFreeUserLimitCountDownFactory(module, loggerProvider, busProvider);
  }

  public static FreeUserLimitCountDown proxyProvideFreeUserLimitCountDown(SessionModule instance, ILogger logger, Bus bus) {
    return Preconditions.checkNotNull(instance.provideFreeUserLimitCountDown(logger, bus), "Cannot return null from a non-@Nullable @Provides method");
  }
}
