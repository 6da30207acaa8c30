/*
 * Opens one private SharedPreferences file and wraps keys in it as typed preferences for the
 * environment, a crash flag and local file logging. Every preference provider takes the
 * @AppPreference SharedPreferences, so all of these values live in the single file named by
 * PREFERENCES_API. The file and the environment and crash preferences are singletons, while the
 * two logging preferences are built anew on each injection.
 */
package com.dalvalix.core.preference.di.module

import android.content.Context
import android.content.SharedPreferences
import com.dalvalix.core.environment.Environments
import com.dalvalix.core.logging.di.annotation.AppCrashed
import com.dalvalix.core.logging.di.annotation.LocalFileLogging
import com.dalvalix.core.logging.di.annotation.LocalFileLoggingName
import com.dalvalix.core.preference.BooleanPreference
import com.dalvalix.core.preference.StringPreference
import com.dalvalix.core.preference.di.annotation.AppPreference
import com.dalvalix.core.preference.di.annotation.Environment
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
class PreferenceModule {
    companion object {
        const val PREFERENCES_API = "com.dalvalix.android.PREFERENCES_API"
        const val ENVIRONMENT = "ENVIRONMENT"
        const val APP_CRASHED_PREFERENCE = "APP_CRASHED_DURING_PREVIOUS_LAUNCH"
        const val LOCAL_FILE_LOGGING_PREFERENCE = "LOCAL_FILE_LOGGING_ENABLED"
        const val LOCAL_FILE_LOGGING_NAME_PREFERENCE = "LOCAL_FILE_LOGGING_NAME"
    }

    @Provides
    @Singleton
    @AppPreference
    fun provideSharedPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences(PREFERENCES_API, Context.MODE_PRIVATE)
    }

    /**
     * Unscoped, and returns the same constant that names the file opened above.
     */
    @Provides
    @AppPreference
    fun provideSharedPreferenceName() = PREFERENCES_API

    // Environment
    @Provides
    @Singleton
    @Environment
    fun provideEndpointPreference(@AppPreference preferences: SharedPreferences) = StringPreference(preferences,
            ENVIRONMENT,
            Environments.LIVE.toString())

    // App crashed
    @Provides
    @Singleton
    @AppCrashed
    fun provideAppCrashedPreference(@AppPreference preferences: SharedPreferences) = BooleanPreference(preferences,
            APP_CRASHED_PREFERENCE,
            false)

    /**
     * Not scoped, so each injection gets a new BooleanPreference over the same key and file.
     */
    @Provides
    @LocalFileLogging
    fun provideLocalFileLoggingPreference(@AppPreference preferences: SharedPreferences) = BooleanPreference(preferences,
            LOCAL_FILE_LOGGING_PREFERENCE, false)

    /**
     * Also unscoped; "no_name" is passed in the same position as the other preferences' third
     * argument.
     */
    @LocalFileLoggingName
    @Provides
    fun provideLocalFileLoggingNamePreference(@AppPreference preferences: SharedPreferences) = StringPreference(
            preferences, LOCAL_FILE_LOGGING_NAME_PREFERENCE, "no_name")

}
