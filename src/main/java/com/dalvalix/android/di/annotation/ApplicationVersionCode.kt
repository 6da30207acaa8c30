package com.dalvalix.android.di.annotation

import javax.inject.Qualifier

/**
 * Annotates an integer indicating the version code of the application.
 */
@Qualifier
@Retention
annotation class ApplicationVersionCode
