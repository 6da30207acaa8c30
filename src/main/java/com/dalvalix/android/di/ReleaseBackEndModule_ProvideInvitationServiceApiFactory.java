/*
 * Supplies InvitationServiceApi by passing a Retrofit RestAdapter from the injected provider into
 * the module's provideInvitationServiceApi method. Each get() resolves the adapter first and then
 * calls the static proxy, which throws a NullPointerException on a null result.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.networking.external.InvitationServiceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class ReleaseBackEndModule_ProvideInvitationServiceApiFactory implements Factory<InvitationServiceApi> {
  private final ReleaseBackEndModule module;

  private final Provider<RestAdapter> restAdapterProvider;

  public ReleaseBackEndModule_ProvideInvitationServiceApiFactory(ReleaseBackEndModule module,
      Provider<RestAdapter> restAdapterProvider) {
    this.module = module;
    this.restAdapterProvider = restAdapterProvider;
  }

  @Override
  public InvitationServiceApi get() {
    // The adapter is requested before the module is called, so a failure in the adapter provider
    // surfaces here before the module method runs.
    return proxyProvideInvitationServiceApi(module, restAdapterProvider.get());
  }

  public static ReleaseBackEndModule_ProvideInvitationServiceApiFactory create(
      ReleaseBackEndModule module, Provider<RestAdapter> restAdapterProvider) {
    // Only stores the module and the provider; nothing is built until get() is called.
    return new ReleaseBackEndModule_ProvideInvitationServiceApiFactory(module, restAdapterProvider);
  }

  public static InvitationServiceApi proxyProvideInvitationServiceApi(ReleaseBackEndModule instance,
      RestAdapter restAdapter) {
    return Preconditions.checkNotNull(instance.provideInvitationServiceApi(restAdapter), "Cannot return null from a non-@Nullable @Provides method");
  }
}
