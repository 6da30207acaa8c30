/*
 * Dagger qualifier marking the BooleanPreference that records an app crash.
 */
package com.dalvalix.core.logging.di.annotation

import javax.inject.Qualifier

@Qualifier
annotation class AppCrashed
