/*
 * Supplies an API client by handing a Retrofit RestAdapter from the injected provider to the
 * module's provider method. get() resolves the adapter on each call and delegates to the static
 * proxy, which rejects a null result.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.networking.external.GoToMeetMeApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class ReleaseBackEndModule_ProvideGoToMeetMeApiFactory implements Factory<GoToMeetMeApi> {
  private final ReleaseBackEndModule module;

  /**
   * Supplies the RestAdapter that is passed to the module's provider method; it is asked again in
   * every get().
   */
  private final Provider<RestAdapter> restAdapterProvider;

  public ReleaseBackEndModule_ProvideGoToMeetMeApiFactory(ReleaseBackEndModule module,
      Provider<RestAdapter> restAdapterProvider) {
    this.module = module;
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override
  public GoToMeetMeApi get() {
    return proxyProvideGoToMeetMeApi(module, restAdapterProvider.get());
  }

  public static ReleaseBackEndModule_ProvideGoToMeetMeApiFactory create(ReleaseBackEndModule module,
      Provider<RestAdapter> restAdapterProvider) {
    return new ReleaseBackEndModule_ProvideGoToMeetMeApiFactory(module, restAdapterProvider);
  }

  public static GoToMeetMeApi proxyProvideGoToMeetMeApi(ReleaseBackEndModule instance,
      RestAdapter restAdapter) {
    // A null from the module throws a NullPointerException with this message.
    return Preconditions.checkNotNull(instance.provideGoToMeetMeApi(restAdapter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
