/*
 * Qualifier, kept at runtime, that sets the boolean heuristic AEC flag binding apart from other
 * boolean bindings.
 */
package com.dalvalix.android.di.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface HeuristicAecEnabled {
}
