package com.dalvalix.android.di.annotation

import javax.inject.Qualifier

/**
 * Annotates an integer indicating the session count when the last NPS Survey was shown.
 */
@Qualifier
@Retention
annotation class LastNPSSurveySessionCount
