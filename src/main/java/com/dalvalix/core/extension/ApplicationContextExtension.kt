/*
 * Exposes the application's CoreComponent from any Context.
 */
package com.dalvalix.core.extension

import android.content.Context
import com.dalvalix.core.CoreApplication
import com.dalvalix.core.di.component.CoreComponent

/**
 * Works only when the receiver is the CoreApplication instance itself; any other Context, such as
 * an Activity, throws ClassCastException.
 */
val Context.coreComponent: CoreComponent
    get() = (this as CoreApplication).coreComponent
