/*
 * Supplies an IPauseCloudBasedRecordingTask by passing an Otto Bus, an IAuthApi and a
 * MeetingServiceApi to SessionModule.providePauseCloudBasedRecordingTask. The three providers stay
 * unresolved until get(), which reads them in bus, auth, service order and hands the values to the
 * static proxy. The proxy applies Preconditions.checkNotNull, so a null module result fails with
 * the provides-method message.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.networking.external.MeetingServiceApi;
import com.dalvalix.android.networking.task.api.IPauseCloudBasedRecordingTask;
import com.dalvalix.core.authentication.IAuthApi;
import com.squareup.otto.Bus;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class SessionModule_ProvidePauseCloudBasedRecordingTaskFactory implements Factory<IPauseCloudBasedRecordingTask> {
  private final SessionModule module;

  private final Provider<Bus> busProvider;

  private final Provider<IAuthApi> authProvider;

  private final Provider<MeetingServiceApi> serviceProvider;

  public SessionModule_ProvidePauseCloudBasedRecordingTaskFactory(SessionModule module, Provider<Bus> busProvider, Provider<IAuthApi> authProvider, Provider<MeetingServiceApi> serviceProvider) {
    this.module = module;
    this.busProvider = busProvider;
    this.authProvider = authProvider;
    this.serviceProvider = serviceProvider;
  }

  @Override
  public IPauseCloudBasedRecordingTask get() {
    // Each call resolves all three providers again and asks the module for a task; this class
    // keeps no instance between calls.
    return proxyProvidePauseCloudBasedRecordingTask(module, busProvider.get(), authProvider.get(), serviceProvider.get());
  }

  public static SessionModule_ProvidePauseCloudBasedRecordingTaskFactory create(SessionModule module, Provider<Bus> busProvider, Provider<IAuthApi> authProvider, Provider<MeetingServiceApi> serviceProvider) {
    return new SessionModule_ProvidePauseCloudBasedRecordingTaskFactory(module, busProvider, authProvider, serviceProvider);
  }

  public static IPauseCloudBasedRecordingTask proxyProvidePauseCloudBasedRecordingTask(
      SessionModule instance, Bus bus, IAuthApi iAuthApi, MeetingServiceApi meetingServiceApi) {
    // The argument order here must match the module method. The three types differ, so a swap
    // would not compile.
    return Preconditions.checkNotNull(instance.providePauseCloudBasedRecordingTask(bus, iAuthApi, meetingServiceApi), "Cannot return null from a non-@Nullable @Provides method");
  }
}
