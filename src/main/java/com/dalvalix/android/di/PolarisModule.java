/*
 * Dagger module that builds the app-wide telemetry objects, each cached once per @AppScope
 * component. Two telemetry clients are built from the endpoint preference. The event manager takes
 * both clients plus a logger. The app-launch and app-error event objects each take that manager
 * and the shared global-measures builder. Dagger works out the build order from the parameter
 * types, so a component that installs this module must also supply a Context, an INetworkUtils, an
 * ILogger and an @Environment StringPreference.
 */
package com.dalvalix.android.di;

import android.content.Context;

import com.pelvaro.telemetry.client.service.impl.AsyncTelemetryClient;
import com.pelvaro.telemetry.client.service.impl.BatchAsyncTelemetryClient;
import com.dalvalix.android.di.scope.AppScope;
import com.dalvalix.android.environment.PolarisEnvironments;
import com.dalvalix.android.networking.util.api.INetworkUtils;
import com.dalvalix.android.telemetry.polaris.AppErrorPolarisEvent;
import com.dalvalix.android.telemetry.polaris.AppLaunchPolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.PolarisEventManager;
import com.dalvalix.android.telemetry.polaris.PolarisGlobalEventMeasuresBuilder;
import com.dalvalix.android.telemetry.polaris.api.IPolarisEventManager;
import com.dalvalix.android.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder;
import com.dalvalix.core.logging.api.ILogger;
import com.dalvalix.core.preference.StringPreference;
import com.dalvalix.core.preference.di.annotation.Environment;

import dagger.Module;
import dagger.Provides;

@Module
public class PolarisModule {

    @AppScope
    @Provides
    AsyncTelemetryClient provideAsyncTelemetryClient(@Environment StringPreference endpoint) {
        // The preference value is read here, only when Dagger first builds this scoped client.
        // PolarisEnvironments.from maps the string to an environment before the client receives
        // it.
        return new AsyncTelemetryClient(PolarisEnvironments.from(endpoint.get()), null);
    }

    @AppScope
    @Provides
    BatchAsyncTelemetryClient provideBatchAsyncTelemetryClient(@Environment StringPreference endpoint) {
        return new BatchAsyncTelemetryClient(PolarisEnvironments.from(endpoint.get()), null);
    }

    @AppScope
    @Provides
    IPolarisGlobalEventMeasuresBuilder providesGlobalEventMeasuresBuilder(Context context, INetworkUtils networkUtils, ILogger logger){
        return new PolarisGlobalEventMeasuresBuilder(context, networkUtils, logger);
    }

    @AppScope
    @Provides
    IPolarisEventManager providePolarisEventManager(AsyncTelemetryClient asyncTelemetryClient, BatchAsyncTelemetryClient batchAsyncTelemetryClient, ILogger logger) {
        return new PolarisEventManager(asyncTelemetryClient, batchAsyncTelemetryClient, logger);
    }

    @AppScope
    @Provides
    AppLaunchPolarisEventBuilder provideAppLaunchPolarisEventBuilder(IPolarisGlobalEventMeasuresBuilder  globalEventMeasuresBuilder, IPolarisEventManager polarisEventManager) {
        return new AppLaunchPolarisEventBuilder(globalEventMeasuresBuilder, polarisEventManager);
    }

    @AppScope
    @Provides
    AppErrorPolarisEvent provideAppErrorPolarisEvent(IPolarisGlobalEventMeasuresBuilder globalEventMeasuresBuilder, IPolarisEventManager polarisEventManager) {
        // AppErrorPolarisEvent's constructor takes the event manager before the measures builder,
        // the reverse of this method's parameter order.
        return new AppErrorPolarisEvent(polarisEventManager, globalEventMeasuresBuilder);
    }
}
