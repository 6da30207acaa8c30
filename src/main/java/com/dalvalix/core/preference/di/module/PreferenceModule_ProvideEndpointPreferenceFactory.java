/*
 * Provides a StringPreference by handing the SharedPreferences from preferencesProvider to
 * PreferenceModule.provideEndpointPreference and checking the result for null. StringPreference is
 * the type the logging endpoint factory takes to build its Endpoint.
 */
package com.dalvalix.core.preference.di.module;

import android.content.SharedPreferences;

import com.dalvalix.core.preference.StringPreference;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

/**
 * Applies to all compiler warnings, for this class only.
 */
@SuppressWarnings("all")
public final class PreferenceModule_ProvideEndpointPreferenceFactory implements Factory<StringPreference> {
    private final PreferenceModule module;
    private final Provider<SharedPreferences> preferencesProvider;

    public PreferenceModule_ProvideEndpointPreferenceFactory(PreferenceModule module, Provider<SharedPreferences> preferencesProvider) {
        this.module = module;
        this.preferencesProvider = preferencesProvider;
    }

    @Override
    public StringPreference get() {
        // Each get() asks for the SharedPreferences again and builds through the module again.
        return proxyProvideEndpointPreference(module, preferencesProvider.get());
    }

    public static PreferenceModule_ProvideEndpointPreferenceFactory create(PreferenceModule module, Provider<SharedPreferences> preferencesProvider) {
        return new PreferenceModule_ProvideEndpointPreferenceFactory(module, preferencesProvider);
    }

    public static StringPreference proxyProvideEndpointPreference(PreferenceModule instance, SharedPreferences preferences) {
        // checkNotNull throws a NullPointerException rather than let a null preference reach the
        // endpoint factory.
        return Preconditions.checkNotNull(instance.provideEndpointPreference(preferences), "Cannot return null from a non-@Nullable @Provides method");
    }
}
