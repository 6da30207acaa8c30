/*
 * Dagger factory for the module's provide method: get fetches a Context from its provider on each
 * call and passes it to provideTelemetryManager through proxyProvideTelemetryManager.
 */
package com.dalvalix.core.telemetry.di.module;

import android.content.Context;

import com.dalvalix.core.telemetry.ITelemetryManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TelemetryModule_ProvideTelemetryManagerFactory implements Factory<ITelemetryManager> {
    private final TelemetryModule module;
    private final Provider<Context> contextProvider;

    public TelemetryModule_ProvideTelemetryManagerFactory(TelemetryModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    public ITelemetryManager get() {
        return proxyProvideTelemetryManager(module, contextProvider.get());
    }

    /**
     * create is the static entry point; it only stores the module and the provider.
     */
    public static TelemetryModule_ProvideTelemetryManagerFactory create(TelemetryModule module, Provider<Context> contextProvider) {
        return new TelemetryModule_ProvideTelemetryManagerFactory(module, contextProvider);
    }

    public static ITelemetryManager proxyProvideTelemetryManager(TelemetryModule instance, Context context) {
        // checkNotNull throws a NullPointerException with this message if the module returns null,
        // enforcing the provide method's non-null contract.
        return Preconditions.checkNotNull(instance.provideTelemetryManager(context), "Cannot return null from a non-@Nullable @Provides method");
    }
}
