/*
 * Obtains SharedPreferences by passing the Context from contextProvider to
 * PreferenceModule.provideSharedPreferences. The result is the input type that each preference
 * factory in this package takes, so those factories depend on this one for their data.
 */
package com.dalvalix.core.preference.di.module;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class PreferenceModule_ProvideSharedPreferencesFactory implements Factory<SharedPreferences> {
    private final PreferenceModule module;
    private final Provider<Context> contextProvider;

    public PreferenceModule_ProvideSharedPreferencesFactory(PreferenceModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public SharedPreferences get() {
        // The Context is fetched and the module called on every get(); no SharedPreferences
        // instance is kept here.
        return proxyProvideSharedPreferences(module, contextProvider.get());
    }

    public static PreferenceModule_ProvideSharedPreferencesFactory create(PreferenceModule module, Provider<Context> contextProvider) {
        return new PreferenceModule_ProvideSharedPreferencesFactory(module, contextProvider);
    }

    public static SharedPreferences proxyProvideSharedPreferences(PreferenceModule instance, Context context) {
        // A null result from the module is turned into a NullPointerException with this message.
        return Preconditions.checkNotNull(instance.provideSharedPreferences(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
