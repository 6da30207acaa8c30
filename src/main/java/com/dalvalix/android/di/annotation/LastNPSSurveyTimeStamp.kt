package com.dalvalix.android.di.annotation

import javax.inject.Qualifier

/**
 * Annotates a long indicating the timestamp when the last NPS Survey happened.
 */
@Qualifier
@Retention
annotation class LastNPSSurveyTimeStamp
