/*
 * Dagger module that includes PostSessionModule's bindings and supplies the NPS survey
 * environment, which NPSSurvey derives from the @Environment endpoint preference.
 */
package com.dalvalix.android.di

import com.pelvaro.nps.controller.NPSController
import com.dalvalix.android.ui.util.NPSSurvey
import com.dalvalix.core.preference.StringPreference
import com.dalvalix.core.preference.di.annotation.Environment
import dagger.Module
import dagger.Provides

@Module(includes = [(PostSessionModule::class)])
class ReleasePostSessionModule {

    @Provides
    fun provideNPSEnvironment(@Environment endpoint: StringPreference): NPSController.NPSEnvironment {
        return NPSSurvey.getNPSEnvironment(endpoint)
    }
}
