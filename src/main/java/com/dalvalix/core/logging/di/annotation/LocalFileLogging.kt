/*
 * Dagger qualifier that tells one binding apart from others of its type.
 */
package com.dalvalix.core.logging.di.annotation

import javax.inject.Qualifier

@Qualifier
annotation class LocalFileLogging
