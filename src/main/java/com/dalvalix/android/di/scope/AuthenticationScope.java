/*
 * Declares a runtime-retained javax.inject scope annotation named AuthenticationScope for Dagger
 * bindings.
 */
package com.dalvalix.android.di.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface AuthenticationScope {
}
