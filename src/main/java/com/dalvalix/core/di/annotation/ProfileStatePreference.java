package com.dalvalix.core.di.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Dagger qualifier for the profile state preferences.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ProfileStatePreference {
}
