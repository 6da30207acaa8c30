package com.dalvalix.android.di.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Qualifier for the flag telling whether the user can rate the app in the Play Store.
 *
 * @see PlayStoreRatingPreference
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface CanRateInPlayStore {}
