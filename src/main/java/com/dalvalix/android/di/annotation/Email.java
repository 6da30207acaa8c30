/*
 * Runtime-retained Dagger qualifier separating @Email bindings from other bindings of the same
 * type.
 */
package com.dalvalix.android.di.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface Email {
}
