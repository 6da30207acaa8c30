/*
 * Defines a runtime-retained javax.inject scope: one instance per annotated component.
 */
package com.dalvalix.android.di.scope

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class AppScope
