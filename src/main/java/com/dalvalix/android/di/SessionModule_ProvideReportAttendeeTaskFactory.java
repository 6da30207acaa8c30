/*
 * Supplies an IReportAttendeeTask built by SessionModule.provideReportAttendeeTask from a
 * MeetingServiceApi, a logger and a CrashReporterApi. The factory holds only the module and three
 * providers. get() resolves them in service, logger, crash-reporter order and passes the values to
 * the static proxy. The proxy runs the module method under Preconditions.checkNotNull, so a null
 * task throws NullPointerException with the provides-method message instead of being injected.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.networking.external.MeetingServiceApi;
import com.dalvalix.android.networking.task.api.IReportAttendeeTask;
import com.dalvalix.core.logging.api.CrashReporterApi;
import com.dalvalix.core.logging.api.ILogger;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_ProvideReportAttendeeTaskFactory implements Factory<IReportAttendeeTask> {
  private final SessionModule module;

  private final Provider<MeetingServiceApi> meetingServiceApiProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<CrashReporterApi> crashReporterProvider;

  public SessionModule_ProvideReportAttendeeTaskFactory(SessionModule module, Provider<MeetingServiceApi> meetingServiceApiProvider, Provider<ILogger> loggerProvider, Provider<CrashReporterApi> crashReporterProvider) {
    this.module = module;
    this.meetingServiceApiProvider = meetingServiceApiProvider;
    this.loggerProvider = loggerProvider;
    this.crashReporterProvider = crashReporterProvider;
  }

  @Override
  public IReportAttendeeTask get() {
    // No task is kept between calls; each get() resolves the providers again and asks the module
    // for another.
    return proxyProvideReportAttendeeTask(module, meetingServiceApiProvider.get(), loggerProvider.get(), crashReporterProvider.get());
  }

  public static SessionModule_ProvideReportAttendeeTaskFactory create(SessionModule module, Provider<MeetingServiceApi> meetingServiceApiProvider, Provider<ILogger> loggerProvider, Provider<CrashReporterApi> crashReporterProvider) {
    return new SessionModule_ProvideReportAttendeeTaskFactory(module, meetingServiceApiProvider, loggerProvider, crashReporterProvider);
  }

  public static IReportAttendeeTask proxyProvideReportAttendeeTask(SessionModule instance, MeetingServiceApi meetingServiceApi, ILogger iLogger, CrashReporterApi crashReporterApi) {
    // The three parameter types differ, so the compiler enforces that they reach the module in its
    // declared order.
    return Preconditions.checkNotNull(instance.provideReportAttendeeTask(meetingServiceApi, iLogger, crashReporterApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
