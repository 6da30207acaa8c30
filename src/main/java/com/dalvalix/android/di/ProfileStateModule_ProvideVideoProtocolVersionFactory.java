/*
 * Supplies an IntPreference for the video protocol version to Dagger by taking SharedPreferences
 * from its provider and passing them to ProfileStateModule.provideVideoProtocolVersion.
 */
package com.dalvalix.android.di;

import android.content.SharedPreferences;

import com.dalvalix.core.preference.IntPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class ProfileStateModule_ProvideVideoProtocolVersionFactory implements
		Factory<IntPreference> {

	private final ProfileStateModule module;
	private final Provider<SharedPreferences> preferencesProvider;

	public ProfileStateModule_ProvideVideoProtocolVersionFactory(final ProfileStateModule module,
			final Provider<SharedPreferences> preferencesProvider) {
		// Null checks here take effect only when assertions are enabled at run time.
		assert module != null;
		this.module = module;
		assert preferencesProvider != null;
		this.preferencesProvider = preferencesProvider;
	}

	@Override
	public IntPreference get() {
		// If the module returns null, checkNotNull throws a NullPointerException with this
		// message; the preferences are fetched again on every call.
		return Preconditions.checkNotNull(module.provideVideoProtocolVersion(preferencesProvider
				.get()), "Cannot return null from a non-@Nullable @Provides method");
	}

	public static Factory<IntPreference> create(final ProfileStateModule module,
			final Provider<SharedPreferences> preferencesProvider) {
		return new ProfileStateModule_ProvideVideoProtocolVersionFactory(module,
				preferencesProvider);
	}

	/**
	 * Unlike get, this passes the given preferences straight to the module and does not check the
	 * result for null.
	 */
	public static IntPreference proxyProvideVideoProtocolVersion(final ProfileStateModule instance,
			final SharedPreferences preferences) {
		return instance.provideVideoProtocolVersion(preferences);
	}
}
