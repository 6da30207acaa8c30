package com.dalvalix.android.di.annotation

import javax.inject.Qualifier

/**
 * Annotates a long value indicating the timestamp of when the app rating
 * dialog using Google Play was presented to the user
 */
@Qualifier
@Retention
annotation class PlayStoreDialogAppearTimestamp
