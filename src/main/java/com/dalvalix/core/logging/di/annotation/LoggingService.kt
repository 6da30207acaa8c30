/*
 * Dagger qualifier for the logging service's own Endpoint and RestAdapter bindings.
 */
package com.dalvalix.core.logging.di.annotation

import javax.inject.Qualifier

@Qualifier
annotation class LoggingService
