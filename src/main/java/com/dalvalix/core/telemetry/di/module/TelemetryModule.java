/*
 * Dagger module that binds ITelemetryManager to a singleton TelemetryManager, built from the
 * injected Context and the Mixpanel key constant below.
 */
package com.dalvalix.core.telemetry.di.module;

import android.content.Context;

import com.dalvalix.core.telemetry.ITelemetryManager;
import com.dalvalix.core.telemetry.TelemetryManager;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

@Module
public class TelemetryModule {

    private static final String MIXPANEL_API_KEY = "YOUR_MIXPANEL_TOKEN";

    @Provides
    @Singleton
    ITelemetryManager provideTelemetryManager(Context context) {
        return new TelemetryManager(context, MIXPANEL_API_KEY);
    }
}
