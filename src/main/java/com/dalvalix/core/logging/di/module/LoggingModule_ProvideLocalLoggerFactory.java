/*
 * Hands out the ILocalLogger built by LoggingModule.provideLocalLogger, which takes no inputs, so
 * the module is the only field.
 */
package com.dalvalix.core.logging.di.module;

import com.dalvalix.core.logging.api.ILocalLogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LoggingModule_ProvideLocalLoggerFactory implements Factory<ILocalLogger> {
  private final LoggingModule module;

  public LoggingModule_ProvideLocalLoggerFactory(LoggingModule module) {
    this.module = module;
  }

  @Override public ILocalLogger get() {
    // Every get() calls the module anew; no instance is kept here.
    return proxyProvideLocalLogger(module);
  }

  public static LoggingModule_ProvideLocalLoggerFactory create(LoggingModule module) {
    return new LoggingModule_ProvideLocalLoggerFactory(module);
  }

  public static ILocalLogger proxyProvideLocalLogger(LoggingModule instance) {
    // A null from the module becomes a NullPointerException here instead of a null binding.
    return Preconditions.checkNotNull(instance.provideLocalLogger(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
