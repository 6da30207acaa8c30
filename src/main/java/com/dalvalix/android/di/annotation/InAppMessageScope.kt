package com.dalvalix.android.di.annotation

import javax.inject.Qualifier

/**
 * Indicates the lifecycle scope of an object as single instance within InAppMessage screen
 */
@Qualifier
@Retention
annotation class InAppMessageScope
