/*
 * Dagger module binding one app-wide CrashReporter, built from the AppCrashed preference.
 */
package com.dalvalix.core.logging.di.module

import com.dalvalix.core.logging.CrashReporter
import com.dalvalix.core.logging.api.CrashReporterApi
import com.dalvalix.core.logging.di.annotation.AppCrashed
import com.dalvalix.core.preference.BooleanPreference
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class CrashReporterModule {
    /**
     * The cast makes the inferred return type the interface, so Dagger binds CrashReporterApi,
     * which LoggingModule's provideLogger requests, rather than CrashReporter.
     */
    @Provides
    @Singleton
    fun provideCrashReporter(@AppCrashed appCrashed: BooleanPreference) = CrashReporter(
        appCrashed
    ) as CrashReporterApi
}
