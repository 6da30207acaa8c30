/*
 * Dagger module wiring the logging stack. A stored environment string selects a fixed Retrofit
 * endpoint, which feeds a RestAdapter, which generates the LoggingServiceApi that LogApi wraps.
 * The final ILogger combines the crash reporter, that remote log API and a LocalLogger. The
 * endpoint, LogApi, local logger and logger are singletons, while the adapter and the service
 * interface carry no scope.
 */
package com.dalvalix.android.di;

import com.dalvalix.android.crash.api.CrashReporterApi;
import com.dalvalix.android.di.annotation.Environment;
import com.dalvalix.android.di.annotation.LoggingService;
import com.dalvalix.android.environment.LoggingEnvironments;
import com.dalvalix.android.logging.LocalLogger;
import com.dalvalix.android.logging.LogApi;
import com.dalvalix.android.logging.Logger;
import com.dalvalix.android.logging.api.ILocalLogger;
import com.dalvalix.android.logging.api.ILogApi;
import com.dalvalix.android.logging.api.ILogger;
import com.dalvalix.android.networking.external.LoggingServiceApi;
import com.dalvalix.core.preference.StringPreference;
import com.squareup.okhttp.OkHttpClient;

import dagger.Module;
import dagger.Provides;

import javax.inject.Singleton;

import retrofit.Endpoint;
import retrofit.Endpoints;
import retrofit.RestAdapter;
import retrofit.client.OkClient;

@Module
public class LoggingModule {
    @Provides
    @LoggingService
    @Singleton
    Endpoint provideLoggingServiceEndpoint(@Environment final StringPreference endPoint) {
        // The preference is read once, because the endpoint is a fixed @Singleton; changing the
        // environment preference later does not move it within this component.
        return Endpoints.newFixedEndpoint(LoggingEnvironments.from(endPoint.get()));
    }

    @Provides
    @LoggingService
    RestAdapter provideRestAdapterForLoggingService(@LoggingService Endpoint endpoint) {
        // HTTP logging is fixed at NONE, so requests to and responses from the logging service are
        // never echoed.
        RestAdapter.LogLevel logLevel = RestAdapter.LogLevel.NONE;
        return new RestAdapter.Builder().setEndpoint(endpoint)
                .setClient(new OkClient(new OkHttpClient()))
                .setLogLevel(logLevel)
                .build();
    }

    @Provides
    LoggingServiceApi provideLoggingServiceApi(@LoggingService RestAdapter restAdapter) {
        return restAdapter.create(LoggingServiceApi.class);
    }

    @Provides
    @Singleton
    ILogApi provideLogApi(LoggingServiceApi loggingServiceApi) {
        return new LogApi(loggingServiceApi);
    }


    @Provides
    @Singleton
    ILocalLogger provideLocalLogger() {
        return new LocalLogger();
    }

    @Provides
    @Singleton
    ILogger ProvideLogger(final CrashReporterApi apiCrashReporter, final ILogApi loggingService, final ILocalLogger localLogger) {
        return new Logger(apiCrashReporter, loggingService, localLogger);
    }
}
