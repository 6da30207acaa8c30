package com.dalvalix.android.di.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Qualifier for the flag telling whether Material Design animations are enabled.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface MaterialAnimationsEnabled {}
