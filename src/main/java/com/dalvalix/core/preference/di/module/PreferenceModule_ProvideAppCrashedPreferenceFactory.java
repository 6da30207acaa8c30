/*
 * Provides a BooleanPreference: get() takes SharedPreferences from its provider, passes them to
 * PreferenceModule.provideAppCrashedPreference and rejects a null result. BooleanPreference is
 * also the type the crash reporter factory in the logging package takes as its appCrashed input.
 */
package com.dalvalix.core.preference.di.module;

import android.content.SharedPreferences;

import com.dalvalix.core.preference.BooleanPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Silences every compiler warning for this class only.
 */
@SuppressWarnings("all")
public final class PreferenceModule_ProvideAppCrashedPreferenceFactory implements Factory<BooleanPreference> {
    private final PreferenceModule module;
    private final Provider<SharedPreferences> preferencesProvider;

    public PreferenceModule_ProvideAppCrashedPreferenceFactory(PreferenceModule module, Provider<SharedPreferences> preferencesProvider) {
        this.module = module;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public BooleanPreference get() {
        // The SharedPreferences are fetched and the module is called on each get(); no preference
        // object is kept.
        return proxyProvideAppCrashedPreference(module, preferencesProvider.get());
    }

    public static PreferenceModule_ProvideAppCrashedPreferenceFactory create(PreferenceModule module, Provider<SharedPreferences> preferencesProvider) {
        return new PreferenceModule_ProvideAppCrashedPreferenceFactory(module, preferencesProvider);
    }

    public static BooleanPreference proxyProvideAppCrashedPreference(PreferenceModule instance, SharedPreferences preferences) {
        // A null preference from the module is turned into a NullPointerException with this
        // message.
        return Preconditions.checkNotNull(instance.provideAppCrashedPreference(preferences), "Cannot return null from a non-@Nullable @Provides method");
    }
}
