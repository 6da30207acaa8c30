package com.dalvalix.android.di.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Qualifier for the preference holding the Play Store rating state.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface PlayStoreRatingPreference {}
