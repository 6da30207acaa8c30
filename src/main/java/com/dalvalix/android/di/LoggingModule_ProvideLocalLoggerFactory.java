/*
 * Dagger factory with no dependencies that returns provideLocalLogger() on every get and keeps no
 * instance, so this class alone does not apply the module's @Singleton scope.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.logging.api.ILocalLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoggingModule_ProvideLocalLoggerFactory implements Factory<ILocalLogger> {
  private final LoggingModule module;

  public LoggingModule_ProvideLocalLoggerFactory(LoggingModule module) {
    assert module != null;
    this.module = module;
  }

  @Override
  public ILocalLogger get() {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        module.provideLocalLogger(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<ILocalLogger> create(LoggingModule module) {
    return new LoggingModule_ProvideLocalLoggerFactory(module);
  }

  /** Proxies {@link LoggingModule#provideLocalLogger()}. */
  public static ILocalLogger proxyProvideLocalLogger(LoggingModule instance) {
    return instance.provideLocalLogger();
  }
}
