/*
 * Provides a BooleanPreference through PreferenceModule.provideLocalFileLoggingPreference, passing
 * it the SharedPreferences obtained from preferencesProvider. The result must be non-null; a null
 * module result throws instead of being returned.
 */
package com.dalvalix.core.preference.di.module;

import android.content.SharedPreferences;

import com.dalvalix.core.preference.BooleanPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Suppresses all warnings for this class.
 */
@SuppressWarnings("all")
public final class PreferenceModule_ProvideLocalFileLoggingPreferenceFactory implements Factory<BooleanPreference> {
    private final PreferenceModule module;
    private final Provider<SharedPreferences> preferencesProvider;

    public PreferenceModule_ProvideLocalFileLoggingPreferenceFactory(PreferenceModule module, Provider<SharedPreferences> preferencesProvider) {
        this.module = module;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public BooleanPreference get() {
        // The SharedPreferences and the preference are obtained again on each call.
        return proxyProvideLocalFileLoggingPreference(module, preferencesProvider.get());
    }

    public static PreferenceModule_ProvideLocalFileLoggingPreferenceFactory create(PreferenceModule module, Provider<SharedPreferences> preferencesProvider) {
        return new PreferenceModule_ProvideLocalFileLoggingPreferenceFactory(module, preferencesProvider);
    }

    public static BooleanPreference proxyProvideLocalFileLoggingPreference(PreferenceModule instance, SharedPreferences preferences) {
        // checkNotNull turns a null from provideLocalFileLoggingPreference into a
        // NullPointerException with this message.
        return Preconditions.checkNotNull(instance.provideLocalFileLoggingPreference(preferences), "Cannot return null from a non-@Nullable @Provides method");
    }
}
