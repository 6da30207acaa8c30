/*
 * Qualifier annotation, kept at runtime, marking the app's SharedPreferences bindings.
 */
package com.dalvalix.core.preference.di.annotation

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention.RUNTIME

@Qualifier
@Retention(RUNTIME)
annotation class AppPreference
