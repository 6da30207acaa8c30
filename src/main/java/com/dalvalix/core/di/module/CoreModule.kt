/*
 * Dagger module that provides the context it was built with, and a mock-mode flag derived from the
 * environment preference.
 */
package com.dalvalix.core.di.module

import android.content.Context
import com.dalvalix.core.di.annotation.IsMockMode
import com.dalvalix.core.environment.Environments
import com.dalvalix.core.preference.StringPreference
import com.dalvalix.core.preference.di.annotation.Environment
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Binds the application context and whether the chosen environment is the mock one.
 */
@Module
class CoreModule(private val context: Context) {

    @Provides
    @Singleton
    fun provideContext(): Context = context

    /**
     * Singleton, so the flag is computed from the preference once, at first injection. A later
     * change to the preference does not change the flag this component provides.
     */
    @Provides
    @Singleton
    @IsMockMode
    fun provideIsMockMode(@Environment endpoint: StringPreference): Boolean =
        Environments.isMockMode(endpoint.get())
}
