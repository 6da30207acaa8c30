/*
 * Builds a new Dagger core graph for each start, each over the same application preferences. A
 * flag written through one CrashReporter is therefore read back through the next, as after a
 * restart.
 */
package com.dalvalix.core.logging

import android.app.Application
import com.dalvalix.core.di.component.DaggerCoreComponent
import com.dalvalix.core.di.module.CoreModule
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * The crash flag that the uncaught-exception handler sets is still set at the next start (a new graph
 * over the same preferences), so it can be reported, and stays set until it is reset.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CrashReporterTest {

    private fun start() = DaggerCoreComponent.builder()
        .coreModule(CoreModule(RuntimeEnvironment.getApplication())).build().getCrashReporter()

    @Test
    fun theCrashFlagSurvivesRestartsUntilItIsReset() {
        // Fresh Robolectric preferences hold no flag, so the first start sees no crash.
        assertFalse(start().didAppCrashDuringLastLaunch())
        start().appCrashed()

        val next = start()
        assertTrue(next.didAppCrashDuringLastLaunch())
        // A read through a separate graph still sees the flag, so didAppCrashDuringLastLaunch
        // leaves it in place.
        assertTrue("reading does not clear it", start().didAppCrashDuringLastLaunch())
        next.resetAppCrashDuringLastLaunch()
        assertFalse(start().didAppCrashDuringLastLaunch())
    }
}
