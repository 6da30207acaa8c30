/*
 * Supplies IRtcRuntimeEventHandlerFactory instances for injection. Each get() takes an ILogger
 * from its provider and passes it to AppModule.provideRtcRuntimeEventHandlerFactory. The static
 * proxy method makes that module call and rejects a null result.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.delegate.api.IRtcRuntimeEventHandlerFactory;
import com.dalvalix.core.logging.api.ILogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppModule_ProvideRtcRuntimeEventHandlerFactoryFactory
    implements Factory<IRtcRuntimeEventHandlerFactory> {
  private final AppModule module;

  private final Provider<ILogger> loggerProvider;

  public AppModule_ProvideRtcRuntimeEventHandlerFactoryFactory(
      AppModule module,
      Provider<ILogger> loggerProvider) {
    this.module = module;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public IRtcRuntimeEventHandlerFactory get() {
    // The logger provider is queried on each call, so the logger used depends on that provider's
    // own scope.
    return proxyProvideRtcRuntimeEventHandlerFactory(module, loggerProvider.get());
  }

  public static AppModule_ProvideRtcRuntimeEventHandlerFactoryFactory create(
      AppModule module,
      Provider<ILogger> loggerProvider) {
    return new AppModule_ProvideRtcRuntimeEventHandlerFactoryFactory(module, loggerProvider);
  }

  public static IRtcRuntimeEventHandlerFactory proxyProvideRtcRuntimeEventHandlerFactory(
      AppModule instance,
      ILogger logger) {
    // Throws NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(
        instance.provideRtcRuntimeEventHandlerFactory(logger),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
