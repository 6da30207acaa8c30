/*
 * Supplies MeetingServiceRestApi to Dagger: get() reads the endpoint StringPreference from its
 * provider and hands it to MeetingModule.provideMeetingServiceRestApi through the static proxy,
 * which turns a null result into a NullPointerException.
 */
package com.dalvalix.core.repository.meeting.di.module;

import com.dalvalix.core.preference.StringPreference;
import com.dalvalix.core.repository.meeting.network.api.MeetingServiceRestApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class MeetingModule_ProvideMeetingServiceRestApiFactory implements Factory<MeetingServiceRestApi> {
  private final MeetingModule module;

  private final Provider<StringPreference> endpointProvider;

  public MeetingModule_ProvideMeetingServiceRestApiFactory(MeetingModule module, Provider<StringPreference> endpointProvider) {
    this.module = module;
    this.endpointProvider = endpointProvider;
  }

  @Override
  public MeetingServiceRestApi get() {
    // The endpoint preference is fetched afresh on every call rather than held by the factory.
    return proxyProvideMeetingServiceRestApi(module, endpointProvider.get());
  }

  public static MeetingModule_ProvideMeetingServiceRestApiFactory create(MeetingModule module, Provider<StringPreference> endpointProvider) {
    return new MeetingModule_ProvideMeetingServiceRestApiFactory(module, endpointProvider);
  }

  /**
   * Usable without a factory instance, for a caller that already holds the module and the
   * preference.
   */
  public static MeetingServiceRestApi proxyProvideMeetingServiceRestApi(MeetingModule instance, StringPreference endpoint) {
    return Preconditions.checkNotNull(instance.provideMeetingServiceRestApi(endpoint), "Cannot return null from a non-@Nullable @Provides method");
  }
}
