package com.dalvalix.android.di.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

/**
 * The JoinScope annotation defines the scope of instantiation for JoinModule and its dependencies.
 */
@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface JoinScope {
}
