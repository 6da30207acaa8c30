/*
 * Supplies a MobileDeviceServiceApi to Dagger by taking a RestAdapter from its provider and
 * passing it to ProfileModule.provideMobileDeviceServiceOrganizerApi, rejecting a null result.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.networking.external.MobileDeviceServiceApi;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import retrofit.RestAdapter;

public final class ProfileModule_ProvideMobileDeviceServiceOrganizerApiFactory implements Factory<MobileDeviceServiceApi> {

	private final ProfileModule module;
	private final Provider<RestAdapter> restAdapterProvider;

	public ProfileModule_ProvideMobileDeviceServiceOrganizerApiFactory(final ProfileModule module,
			final Provider<RestAdapter> restAdapterProvider) {
		// These asserts run only when the JVM has assertions enabled; otherwise a null argument is
		// stored and fails later inside get.
		assert module != null;
		this.module = module;
		assert restAdapterProvider != null;
		this.restAdapterProvider = restAdapterProvider;
	}

	@Override
	public MobileDeviceServiceApi get() {
		// Nothing is cached here: each call fetches the adapter again and invokes the module
		// method again.
		return Preconditions.checkNotNull(
				module.provideMobileDeviceServiceOrganizerApi(restAdapterProvider.get()),
				"Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<MobileDeviceServiceApi> create(final ProfileModule module,
			final Provider<RestAdapter> restAdapterProvider) {
		return new ProfileModule_ProvideMobileDeviceServiceOrganizerApiFactory(module,
				restAdapterProvider);
	}

	/**
	 * Calls the module directly with an adapter from the caller, skipping both the provider and
	 * the null check.
	 */
	public static MobileDeviceServiceApi proxyProvideMobileDeviceServiceOrganizerApi(
			final ProfileModule instance, final RestAdapter restAdapter) {
		return instance.provideMobileDeviceServiceOrganizerApi(restAdapter);
	}
}
