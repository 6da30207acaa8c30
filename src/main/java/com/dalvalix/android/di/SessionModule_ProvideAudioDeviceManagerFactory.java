/*
 * Builds the IAudioDeviceManager by passing an Android Context, the Bus, a SessionEventBuilder, a
 * CrashReporterApi and an ILogger to SessionModule.provideAudioDeviceManager. The providers are
 * stored at construction and resolved only in get(). get() forwards their values through the
 * static proxy, which turns a null from the module into a NullPointerException.
 */
package com.dalvalix.android.di;

import android.content.Context;

import com.dalvalix.android.hardware.api.IAudioDeviceManager;
import com.dalvalix.android.telemetry.SessionEventBuilder;
import com.dalvalix.core.logging.api.CrashReporterApi;
import com.dalvalix.core.logging.api.ILogger;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * No instance is cached here: every get() asks the module for a device manager again, so two calls
 * make two module invocations.
 */
public final class SessionModule_ProvideAudioDeviceManagerFactory implements Factory<IAudioDeviceManager> {
  private final SessionModule module;

  private final Provider<Context> contextProvider;

  private final Provider<Bus> busProvider;

  private final Provider<SessionEventBuilder> sessionEventBuilderProvider;

  private final Provider<CrashReporterApi> crashReporterProvider;

  private final Provider<ILogger> loggerProvider;

  public SessionModule_ProvideAudioDeviceManagerFactory(SessionModule module, Provider<Context> contextProvider, Provider<Bus> busProvider, Provider<SessionEventBuilder> sessionEventBuilderProvider, Provider<CrashReporterApi> crashReporterProvider, Provider<ILogger> loggerProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
    this.busProvider = busProvider;
    this.sessionEventBuilderProvider = sessionEventBuilderProvider;
    this.crashReporterProvider = crashReporterProvider;
    this.loggerProvider = loggerProvider;
  }

  @Override
  public IAudioDeviceManager get() {
    // Resolution order is context, bus, sessionEventBuilder, crashReporter, logger. A provider
    // that throws stops the ones after it, and the module is never called.
    return proxyProvideAudioDeviceManager(module, contextProvider.get(), busProvider.get(), sessionEventBuilderProvider.get(), crashReporterProvider.get(), loggerProvider.get());
  }

  public static SessionModule_ProvideAudioDeviceManagerFactory create(SessionModule module, Provider<Context> contextProvider, Provider<Bus> busProvider, Provider<SessionEventBuilder> sessionEventBuilderProvider, Provider<CrashReporterApi> crashReporterProvider, Provider<ILogger> loggerProvider) {
    return new SessionModule_ProvideAudioDeviceManagerFactory(module, contextProvider, busProvider, sessionEventBuilderProvider, crashReporterProvider, loggerProvider);
  }

  /**
   * Static path for callers that already have all five values; it applies the same null check as
   * get().
   */
  public static IAudioDeviceManager proxyProvideAudioDeviceManager(SessionModule instance, Context context, Bus bus, SessionEventBuilder sessionEventBuilder, CrashReporterApi crashReporter, ILogger logger) {
    return Preconditions.checkNotNull(instance.provideAudioDeviceManager(context, bus, sessionEventBuilder, crashReporter, logger), "Cannot return null from a non-@Nullable @Provides method");
  }
}
