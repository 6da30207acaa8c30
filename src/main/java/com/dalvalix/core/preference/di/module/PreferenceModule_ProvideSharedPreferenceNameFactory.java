/*
 * Supplies a String from PreferenceModule.provideSharedPreferenceName, which takes no inputs, and
 * returns it only if it is non-null.
 */
package com.dalvalix.core.preference.di.module;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

@SuppressWarnings("all")
public final class PreferenceModule_ProvideSharedPreferenceNameFactory implements Factory<String> {
    private final PreferenceModule module;

    public PreferenceModule_ProvideSharedPreferenceNameFactory(PreferenceModule module) {
        this.module = module;
    }

    @Override
    public String get() {
        // Calls the module on every get(); the String is not cached.
        return proxyProvideSharedPreferenceName(module);
    }

    public static PreferenceModule_ProvideSharedPreferenceNameFactory create(PreferenceModule module) {
        return new PreferenceModule_ProvideSharedPreferenceNameFactory(module);
    }

    public static String proxyProvideSharedPreferenceName(PreferenceModule instance) {
        // A null name raises a NullPointerException here.
        return Preconditions.checkNotNull(instance.provideSharedPreferenceName(), "Cannot return null from a non-@Nullable @Provides method");
    }
}
