/*
 * Provides one NPSSurveyFrequencyChecker per PostSessionScope, fed by two values stored in the app
 * SharedPreferences: a session count and a timestamp, told apart by qualifier annotations.
 */
package com.dalvalix.android.di

import android.content.SharedPreferences
import com.dalvalix.android.di.annotation.LastNPSSurveySessionCount
import com.dalvalix.android.di.annotation.LastNPSSurveyTimeStamp
import com.dalvalix.android.di.scope.PostSessionScope
import com.dalvalix.android.ui.util.NPSSurveyFrequencyChecker
import com.dalvalix.core.preference.IntPreference
import com.dalvalix.core.preference.LongPreference
import com.dalvalix.core.preference.di.annotation.AppPreference
import dagger.Module
import dagger.Provides

@Module
class PostSessionModule {

    /**
     * The key string names the stored entry, so renaming it leaves values saved earlier unread.
     */
    @Provides
    @PostSessionScope
    @LastNPSSurveySessionCount
    fun provideLastNPSSurveySessionCountPreference(@AppPreference preferences: SharedPreferences) =
            IntPreference(preferences, "LAST_NPSSURVEY_SESSIONCOUNT")

    @Provides
    @PostSessionScope
    @LastNPSSurveyTimeStamp
    fun provideLastNPSSurveyTimeStampPreference(@AppPreference preferences: SharedPreferences) =
            LongPreference(preferences, "LAST_NPSSURVEY_TIMESTAMP")

    /**
     * Each parameter's qualifier must match the one on its provider above; without it, Dagger
     * looks for an unqualified IntPreference or LongPreference instead.
     */
    @Provides
    @PostSessionScope
    fun provideNPSSurveyFrequencyChecker(
            @LastNPSSurveySessionCount lastNPSSurveySessionCountPreference: IntPreference,
            @LastNPSSurveyTimeStamp lastNPSSurveyTimeStampPreference: LongPreference) =
            NPSSurveyFrequencyChecker(lastNPSSurveySessionCountPreference, lastNPSSurveyTimeStampPreference)
}
