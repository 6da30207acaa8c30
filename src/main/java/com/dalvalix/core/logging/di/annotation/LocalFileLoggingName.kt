/*
 * Dagger qualifier with runtime retention, so reflection can read it.
 */
package com.dalvalix.core.logging.di.annotation

import javax.inject.Qualifier

@Retention(AnnotationRetention.RUNTIME)
@Qualifier
annotation class LocalFileLoggingName
