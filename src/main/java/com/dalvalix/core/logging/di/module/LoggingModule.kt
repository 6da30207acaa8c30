/*
 * Dagger module wiring the logging stack. The stored environment name picks a fixed endpoint, a
 * Retrofit RestAdapter over OkHttp is built on it, and the adapter generates LoggingServiceApi.
 * That API feeds LogApi, which is joined with the crash reporter and a LocalLogger in the single
 * Logger. The LoggingService qualifier keeps this endpoint and adapter apart from other Retrofit
 * bindings.
 */
package com.dalvalix.core.logging.di.module

import com.dalvalix.core.logging.LocalLogger
import com.dalvalix.core.logging.LogApi
import com.dalvalix.core.logging.Logger
import com.dalvalix.core.logging.api.CrashReporterApi
import com.dalvalix.core.logging.api.ILocalLogger
import com.dalvalix.core.logging.api.ILogApi
import com.dalvalix.core.logging.api.ILogger
import com.dalvalix.core.logging.di.annotation.LoggingService
import com.dalvalix.core.logging.environment.LoggingEnvironments
import com.dalvalix.core.logging.networking.external.LoggingServiceApi
import com.dalvalix.core.preference.StringPreference
import com.dalvalix.core.preference.di.annotation.Environment
import com.squareup.okhttp.OkHttpClient
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import retrofit.Endpoint
import retrofit.Endpoints
import retrofit.RestAdapter
import retrofit.client.OkClient

@Module
class LoggingModule {

    @Provides
    @Singleton
    @LoggingService
    fun provideLoggingServiceEndpoint(@Environment endPoint: StringPreference): Endpoint {
        // The environment is read once, when this singleton is first built, so a later preference
        // change only takes effect in a new graph; an unrecognised name yields the mock endpoint.
        return Endpoints.newFixedEndpoint(LoggingEnvironments.from(endPoint.get()))
    }

    /**
     * Unscoped, so each injection builds a new adapter and OkHttpClient; LogLevel.NONE keeps
     * requests and responses out of Retrofit's log.
     */
    @Provides
    @LoggingService
    fun provideRestAdapterForLoggingService(@LoggingService endpoint: Endpoint): RestAdapter {
        return RestAdapter.Builder()
            .setEndpoint(endpoint)
            .setClient(OkClient(OkHttpClient()))
            .setLogLevel(RestAdapter.LogLevel.NONE)
            .build()
    }

    @Provides
    fun provideLoggingServiceApi(@LoggingService restAdapter: RestAdapter): LoggingServiceApi {
        // Also unscoped; Retrofit returns a proxy that implements the annotated interface.
        return restAdapter.create(LoggingServiceApi::class.java)
    }

    @Provides
    @Singleton
    fun provideLogApi(loggingServiceApi: LoggingServiceApi): ILogApi {
        return LogApi(loggingServiceApi)
    }

    @Provides
    @Singleton
    fun provideLocalLogger(): ILocalLogger {
        return LocalLogger()
    }

    @Provides
    @Singleton
    fun provideLogger(
        crashReporterApi: CrashReporterApi,
        loggingService: ILogApi,
        localLogger: ILocalLogger
    ): ILogger {
        return Logger(crashReporterApi, loggingService, localLogger)
    }
}
