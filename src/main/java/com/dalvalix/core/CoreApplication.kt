/*
 * Base Application that holds the Dagger core component and the auth API. A subclass must call
 * buildCoreComponent before anything reads coreComponent; otherwise the lateinit access throws
 * UninitializedPropertyAccessException.
 */
package com.dalvalix.core

import android.app.Application
import com.dalvalix.core.authentication.IAuthApi
import com.dalvalix.core.di.component.CoreComponent
import com.dalvalix.core.di.component.DaggerCoreComponent
import com.dalvalix.core.di.module.CoreModule

abstract class CoreApplication : Application() {
    lateinit var coreComponent: CoreComponent

    lateinit var authApi: IAuthApi

    protected fun buildCoreComponent() {
        coreComponent = DaggerCoreComponent.builder()
                .coreModule(CoreModule(applicationContext))
                .build()
    }
}
