/*
 * A Dagger module that binds four telemetry event builders, each built around the same injected
 * ITelemetryManager. Every binding is @AppScope, so each builder is created once per app-scoped
 * component and shared by everything that uses it.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.di.scope.AppScope;
import com.dalvalix.android.telemetry.AppLaunchEventBuilder;
import com.dalvalix.android.telemetry.HomeScreenEventBuilder;
import com.dalvalix.android.telemetry.SettingsEventBuilder;
import com.dalvalix.android.telemetry.SupportEventBuilder;
import com.dalvalix.core.telemetry.ITelemetryManager;

import dagger.Provides;

@dagger.Module
public class TelemetryEventModule {
    @AppScope
    @Provides
    AppLaunchEventBuilder provideAppLaunchEventBuilder(ITelemetryManager mTelemetryManager) {
        return new AppLaunchEventBuilder(mTelemetryManager);
    }

    @AppScope
    @Provides
    SettingsEventBuilder provideSettingsEventBuilder(ITelemetryManager mTelemetryManager) {
        return new SettingsEventBuilder(mTelemetryManager);
    }

    @AppScope
    @Provides
    HomeScreenEventBuilder provideHomeScreenEventBuilder(ITelemetryManager mTelemetryManager) {
        return new HomeScreenEventBuilder(mTelemetryManager);
    }

    @AppScope
    @Provides
    SupportEventBuilder provideFaqEventBuilder(ITelemetryManager mTelemetryManager) {
        // This binds a SupportEventBuilder, though the method name says FAQ.
        // TelemetryEventModule_ProvideFaqEventBuilderFactory calls this method by name, so a
        // rename must be made there too.
        return new SupportEventBuilder(mTelemetryManager);
    }
}
