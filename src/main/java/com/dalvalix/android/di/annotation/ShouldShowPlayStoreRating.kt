package com.dalvalix.android.di.annotation

import javax.inject.Qualifier

/**
 * Annotates a boolean value indicating whether or not a play store rating
 * dialog should be show
 */
@Qualifier
@Retention
annotation class ShouldShowPlayStoreRating
