/*
 * Qualifier annotation, kept at runtime, marking the environment preference binding.
 */
package com.dalvalix.core.preference.di.annotation

import javax.inject.Qualifier
import kotlin.annotation.AnnotationRetention.RUNTIME

@Qualifier
@Retention(RUNTIME)
annotation class Environment
