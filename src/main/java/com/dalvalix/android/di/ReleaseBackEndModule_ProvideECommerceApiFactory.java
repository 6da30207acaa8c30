/*
 * Supplies ECommerceApi to a Dagger graph by taking a RestAdapter from its provider and passing it
 * to ReleaseBackEndModule.provideECommerceApi. Each get call resolves the adapter again and builds
 * a new proxy, and a null result becomes a NullPointerException.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.networking.external.ECommerceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class ReleaseBackEndModule_ProvideECommerceApiFactory implements Factory<ECommerceApi> {
  private final ReleaseBackEndModule module;
  /**
   * Whichever provider is passed in is used as the adapter; the module method expects the one
   * bound under ECommerceService.
   */
  private final Provider<RestAdapter> restAdapterProvider;

  public ReleaseBackEndModule_ProvideECommerceApiFactory(
      ReleaseBackEndModule module,
      Provider<RestAdapter> restAdapterProvider) {
    this.module = module;
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override public ECommerceApi get() {
    return proxyProvideECommerceApi(module, restAdapterProvider.get());
  }

  public static ReleaseBackEndModule_ProvideECommerceApiFactory create(
      ReleaseBackEndModule module,
      Provider<RestAdapter> restAdapterProvider) {
    return new ReleaseBackEndModule_ProvideECommerceApiFactory(module, restAdapterProvider);
  }

  public static ECommerceApi proxyProvideECommerceApi(ReleaseBackEndModule instance, RestAdapter restAdapter) {
    return Preconditions.checkNotNull(instance.provideECommerceApi(restAdapter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
