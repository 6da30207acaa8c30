package com.dalvalix.android.di.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Qualifier for a MeetingDetails object
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface MeetingDetails {
}
