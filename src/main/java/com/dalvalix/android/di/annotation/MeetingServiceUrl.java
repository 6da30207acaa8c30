package com.dalvalix.android.di.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Qualifier for the URL of the meeting service.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface MeetingServiceUrl {
}
