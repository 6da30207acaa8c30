/*
 * Dagger scope annotation, kept at runtime, for room launcher bindings.
 */
package com.dalvalix.roomlauncher.di.annotation

import javax.inject.Scope

@Scope
@Retention(AnnotationRetention.RUNTIME)
annotation class RoomLauncherScope
