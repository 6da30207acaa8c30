/*
 * Defines the runtime-retained scope placed on HomeScreenComponent, giving one instance per
 * component.
 */
package com.dalvalix.android.di.scope

import javax.inject.Scope

import kotlin.annotation.AnnotationRetention
import kotlin.annotation.Retention

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class HomeScreenScope
