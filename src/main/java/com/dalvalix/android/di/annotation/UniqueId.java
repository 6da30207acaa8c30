/*
 * Runtime-retained Dagger qualifier marking the user unique-id StringPreference that UserModule
 * provides.
 */
package com.dalvalix.android.di.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface UniqueId {
}
