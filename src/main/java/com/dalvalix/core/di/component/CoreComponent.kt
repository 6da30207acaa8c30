/*
 * A Dagger component, scoped @Singleton, that builds the core object graph from the listed modules
 * and exposes selected bindings through provision methods. Dagger generates the implementation at
 * compile time, so each method needs a matching binding in one of the modules or the build fails.
 * Scoped bindings are created once and shared for the component's lifetime. Qualifier annotations
 * let several bindings of the same type coexist, and a method must carry the same qualifier as the
 * binding it returns.
 */
package com.dalvalix.core.di.component

import android.content.Context
import android.content.SharedPreferences
import com.dalvalix.core.data.ProfileStateManager
import com.dalvalix.core.di.annotation.IsMockMode
import com.dalvalix.core.di.module.CoreModule
import com.dalvalix.core.di.module.ProfileStateModule
import com.dalvalix.core.logging.api.CrashReporterApi
import com.dalvalix.core.logging.api.ILogApi
import com.dalvalix.core.logging.api.ILogger
import com.dalvalix.core.logging.di.annotation.LocalFileLogging
import com.dalvalix.core.logging.di.annotation.LocalFileLoggingName
import com.dalvalix.core.logging.di.module.CrashReporterModule
import com.dalvalix.core.logging.di.module.LoggingModule
import com.dalvalix.core.preference.BooleanPreference
import com.dalvalix.core.preference.StringPreference
import com.dalvalix.core.preference.di.annotation.AppPreference
import com.dalvalix.core.preference.di.annotation.Environment
import com.dalvalix.core.preference.di.module.PreferenceModule
import com.dalvalix.core.repository.meeting.IMeetingRepository
import com.dalvalix.core.repository.meeting.di.module.MeetingModule
import com.dalvalix.core.telemetry.ITelemetryManager
import com.dalvalix.core.telemetry.di.module.TelemetryModule
import dagger.Component
import javax.inject.Singleton

@Singleton
@Component(modules = [
    CoreModule::class,
    LoggingModule::class,
    CrashReporterModule::class,
    PreferenceModule::class,
    MeetingModule::class,
    TelemetryModule::class,
    ProfileStateModule::class
])
interface CoreComponent {
    fun provideContext(): Context
    fun getLogger(): ILogger
    fun getLogApi(): ILogApi
    fun getCrashReporter(): CrashReporterApi

    @AppPreference
    fun provideSharedPreferences(): SharedPreferences
    @AppPreference
    fun provideSharedPreferenceName(): String
    @Environment
    fun provideEndpointPreference(): StringPreference
    @LocalFileLogging
    fun provideLocalFileLoggingPreference(): BooleanPreference
    @LocalFileLoggingName
    fun provideLocalFileLoggingNamePreference(): StringPreference
    @IsMockMode
    fun provideIsMockMode(): Boolean

    fun provideMeetingRepository(): IMeetingRepository

    fun provideTelemetryManager(): ITelemetryManager

    fun provideProfileStateManager(): ProfileStateManager
}
