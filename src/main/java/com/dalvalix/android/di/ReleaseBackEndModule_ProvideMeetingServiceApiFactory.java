/*
 * Supplies MeetingServiceApi by giving a Retrofit RestAdapter from the injected provider to the
 * module's provideMeetingServiceApi method. get() resolves the adapter each time and routes
 * through the static proxy, which rejects null.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.networking.external.MeetingServiceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class ReleaseBackEndModule_ProvideMeetingServiceApiFactory implements Factory<MeetingServiceApi> {
  private final ReleaseBackEndModule module;

  /**
   * Held as a provider rather than an adapter, so the adapter is resolved when get() runs, not
   * when the factory is created.
   */
  private final Provider<RestAdapter> restAdapterProvider;

  public ReleaseBackEndModule_ProvideMeetingServiceApiFactory(ReleaseBackEndModule module,
      Provider<RestAdapter> restAdapterProvider) {
    this.module = module;
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override
  public MeetingServiceApi get() {
    return proxyProvideMeetingServiceApi(module, restAdapterProvider.get());
  }

  public static ReleaseBackEndModule_ProvideMeetingServiceApiFactory create(
      ReleaseBackEndModule module, Provider<RestAdapter> restAdapterProvider) {
    return new ReleaseBackEndModule_ProvideMeetingServiceApiFactory(module, restAdapterProvider);
  }

  /**
   * Usable on its own with an adapter already in hand; the null check still applies.
   */
  public static MeetingServiceApi proxyProvideMeetingServiceApi(ReleaseBackEndModule instance,
      RestAdapter restAdapter) {
    return Preconditions.checkNotNull(instance.provideMeetingServiceApi(restAdapter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
