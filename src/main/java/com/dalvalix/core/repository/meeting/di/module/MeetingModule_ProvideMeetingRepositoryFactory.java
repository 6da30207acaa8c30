/*
 * Builds the meeting repository for Dagger: get() pulls the REST API, logger and context from
 * their providers and passes them to MeetingModule.provideMeetingRepository through the static
 * proxy, which rejects a null result. create and the constructor only store the module and
 * providers, so nothing is resolved until get() runs.
 */
package com.dalvalix.core.repository.meeting.di.module;

import android.content.Context;

import com.dalvalix.core.logging.api.ILogger;
import com.dalvalix.core.repository.meeting.IMeetingRepository;
import com.dalvalix.core.repository.meeting.network.api.MeetingServiceRestApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MeetingModule_ProvideMeetingRepositoryFactory implements Factory<IMeetingRepository> {
  private final MeetingModule module;

  private final Provider<MeetingServiceRestApi> meetingServiceRestApiProvider;

  private final Provider<ILogger> loggerProvider;

  private final Provider<Context> contextProvider;

  public MeetingModule_ProvideMeetingRepositoryFactory(MeetingModule module, Provider<MeetingServiceRestApi> meetingServiceRestApiProvider, Provider<ILogger> loggerProvider, Provider<Context> contextProvider) {
    this.module = module;
    this.meetingServiceRestApiProvider = meetingServiceRestApiProvider;
    this.loggerProvider = loggerProvider;
    this.contextProvider = contextProvider;
  }

  @Override
  public IMeetingRepository get() {
    // Each call asks all three providers anew and calls the module again, so any reuse of the
    // repository depends on how those providers and the module are scoped.
    return proxyProvideMeetingRepository(module, meetingServiceRestApiProvider.get(), loggerProvider.get(), contextProvider.get());
  }

  public static MeetingModule_ProvideMeetingRepositoryFactory create(MeetingModule module, Provider<MeetingServiceRestApi> meetingServiceRestApiProvider, Provider<ILogger> loggerProvider, Provider<Context> contextProvider) {
    return new MeetingModule_ProvideMeetingRepositoryFactory(module, meetingServiceRestApiProvider, loggerProvider, contextProvider);
  }

  /**
   * Static so a caller that already holds the module and its dependencies can skip the factory; a
   * null from the module becomes a NullPointerException carrying the message below.
   */
  public static IMeetingRepository proxyProvideMeetingRepository(MeetingModule instance, MeetingServiceRestApi restApi, ILogger logger, Context context) {
    return Preconditions.checkNotNull(instance.provideMeetingRepository(restApi, logger, context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
