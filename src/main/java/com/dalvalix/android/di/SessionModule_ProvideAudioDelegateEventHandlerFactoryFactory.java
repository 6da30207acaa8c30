/*
 * Builds the IAudioDelegateEventHandlerFactory by passing a Bus, a CrashReporterApi and an ILogger
 * to SessionModule.provideAudioDelegateEventHandlerFactory. The constructor stores the three
 * providers but does not call them; they are resolved only inside get(). Each get() calls the
 * module again rather than reusing an earlier result.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.delegate.api.IAudioDelegateEventHandlerFactory;
import com.dalvalix.core.logging.api.CrashReporterApi;
import com.dalvalix.core.logging.api.ILogger;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_ProvideAudioDelegateEventHandlerFactoryFactory implements Factory<IAudioDelegateEventHandlerFactory> {
  private final SessionModule module;

  private final Provider<Bus> busProvider;

  private final Provider<CrashReporterApi> crashReporterProvider;

  private final Provider<ILogger> loggerProvider;

  public SessionModule_ProvideAudioDelegateEventHandlerFactoryFactory(SessionModule module, Provider<Bus> busProvider, Provider<CrashReporterApi> crashReporterProvider, Provider<ILogger> loggerProvider) {
    this.module = module;
    this.busProvider = busProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public IAudioDelegateEventHandlerFactory get() {
    // The providers are resolved left to right, bus first and logger last. If one of them throws,
    // the later ones are never asked and the module method is not reached.
    return proxyProvideAudioDelegateEventHandlerFactory(module, busProvider.get(), crashReporterProvider.get(), loggerProvider.get());
  }

  public static SessionModule_ProvideAudioDelegateEventHandlerFactoryFactory create(SessionModule module, Provider<Bus> busProvider, Provider<CrashReporterApi> crashReporterProvider, Provider<ILogger> loggerProvider) {
    return new SessionModule_ProvideAudioDelegateEventHandlerFactoryFactory(module, busProvider, crashReporterProvider, loggerProvider);
  }

  /**
   * Static entry point that takes values that are already resolved, so a caller holding them can
   * skip the providers. It applies the same null check as get().
   */
  public static IAudioDelegateEventHandlerFactory proxyProvideAudioDelegateEventHandlerFactory(SessionModule instance, Bus bus, CrashReporterApi crashReporter, ILogger logger) {
    return Preconditions.checkNotNull(instance.provideAudioDelegateEventHandlerFactory(bus, crashReporter, logger), "Cannot return null from a non-@Nullable @Provides method");
  }
}
