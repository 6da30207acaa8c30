/*
 * Runtime-retained Dagger qualifier separating @InvitationService bindings from others of that
 * type.
 */
package com.dalvalix.android.di.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Qualifier
@Retention(RetentionPolicy.RUNTIME)
public @interface InvitationService {
}
