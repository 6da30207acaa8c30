/*
 * Exposes the app-wide CoreComponent from a Context.
 */
package com.dalvalix.core.extension

import android.content.Context

import com.dalvalix.core.CoreApplication
import com.dalvalix.core.di.component.CoreComponent

/**
 * The receiver must itself be the CoreApplication instance, or the cast throws ClassCastException.
 */
val Context.coreComponent: CoreComponent
    get() = (this as CoreApplication).coreComponent
