/*
 * Reads the raw environment name from a private preferences file, returning "LIVE" when the key is
 * absent.
 */
package com.dalvalix.core.extension

import android.content.Context

val Context.environment: String
    get() = getSharedPreferences(SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE)
        .getString(ENVIRONMENT_PREFERENCE_KEY, DEFAULT_ENVIRONMENT) ?: DEFAULT_ENVIRONMENT

private const val SHARED_PREFERENCES_NAME = "com.dalvalix.android.PREFERENCES_API"
private const val ENVIRONMENT_PREFERENCE_KEY = "ENVIRONMENT"
private const val DEFAULT_ENVIRONMENT = "LIVE"
