package com.dalvalix.android.di.annotation

import javax.inject.Qualifier

/**
 * Annotates a long value indicating the timestamp of the last crash
 */
@Qualifier
@Retention
annotation class LastCrashTimestamp
