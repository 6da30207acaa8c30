/*
 * Runtime-retained Dagger qualifier separating @AuthPersistence bindings from others of the same
 * type.
 */
package com.dalvalix.android.di.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface AuthPersistence {
}
