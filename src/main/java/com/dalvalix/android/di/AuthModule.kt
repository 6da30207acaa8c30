/*
 * Builds the app-scoped authentication model from the login environment named by the @Environment
 * string preference.
 */
package com.dalvalix.android.di

import com.dalvalix.android.di.scope.AppScope
import com.dalvalix.android.environment.LoginEnvironments
import com.dalvalix.android.model.AuthModel
import com.dalvalix.android.model.api.IAuthModel
import com.dalvalix.core.preference.StringPreference
import com.dalvalix.core.preference.di.annotation.Environment
import dagger.Module
import dagger.Provides

@Module
class AuthModule {

    /**
     * This binding is unscoped, so the preference is read again each time a LoginEnvironments is
     * injected.
     */
    @Provides
    @JvmName("providesLoginEnvironment\$mobile_productionRelease")
    internal fun providesLoginEnvironment(@Environment endpoint: StringPreference): LoginEnvironments {
        return LoginEnvironments.from(endpoint.get())
    }

    /**
     * The AuthModel is cached per AppScope, so it keeps the environment that was read when it was
     * first created, even if the preference changes later.
     */
    @Provides
    @AppScope
    @JvmName("provideAuthModel\$mobile_productionRelease")
    internal fun provideAuthModel(loginEnvironment: LoginEnvironments): IAuthModel {
        return AuthModel(loginEnvironment)
    }
}
