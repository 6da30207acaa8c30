package com.dalvalix.core.di.annotation

import javax.inject.Qualifier

/**
 * Annotation for type Boolean
 *
 * Config flag that allows/forbids mock mode
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class IsMockMode
