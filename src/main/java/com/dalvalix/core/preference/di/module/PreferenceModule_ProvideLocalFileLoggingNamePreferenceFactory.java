/*
 * Provides a StringPreference via PreferenceModule.provideLocalFileLoggingNamePreference, which is
 * fed the SharedPreferences from preferencesProvider. The result is checked for null before it is
 * returned, and nothing is stored between calls.
 */
package com.dalvalix.core.preference.di.module;

import android.content.SharedPreferences;

import com.dalvalix.core.preference.StringPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Suppresses all warnings for this class.
 */
@SuppressWarnings("all")
public final class PreferenceModule_ProvideLocalFileLoggingNamePreferenceFactory implements Factory<StringPreference> {
    private final PreferenceModule module;
    private final Provider<SharedPreferences> preferencesProvider;

    public PreferenceModule_ProvideLocalFileLoggingNamePreferenceFactory(PreferenceModule module, Provider<SharedPreferences> preferencesProvider) {
        this.module = module;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public StringPreference get() {
        // The provider is consulted only here, at request time, and again on each later request.
        return proxyProvideLocalFileLoggingNamePreference(module, preferencesProvider.get());
    }

    public static PreferenceModule_ProvideLocalFileLoggingNamePreferenceFactory create(PreferenceModule module, Provider<SharedPreferences> preferencesProvider) {
        return new PreferenceModule_ProvideLocalFileLoggingNamePreferenceFactory(module, preferencesProvider);
    }

    public static StringPreference proxyProvideLocalFileLoggingNamePreference(PreferenceModule instance, SharedPreferences preferences) {
        // A null from the module ends in a NullPointerException carrying this message instead of a
        // null binding.
        return Preconditions.checkNotNull(instance.provideLocalFileLoggingNamePreference(preferences), "Cannot return null from a non-@Nullable @Provides method");
    }
}
