package com.dalvalix.android.di.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

/**
 * Qualifier for the details of the profile meeting.
 */
@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface ProfileMeetingDetails {
}
