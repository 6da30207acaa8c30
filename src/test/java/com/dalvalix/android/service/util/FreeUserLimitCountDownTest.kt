/*
 * Runs FreeUserLimitCountDown against a real Otto Bus whose subscriber writes each tick's
 * remaining seconds, then "end" on finish, into one list. The looper is in paused mode, so nothing
 * runs until the test advances the main looper's clock. That keeps the elapsed time exact and the
 * order of ticks deterministic.
 */
package com.dalvalix.android.service.util

import android.app.Application
import android.os.Looper
import com.dalvalix.android.event.session.FreeUserLimitTimerFinishEvent
import com.dalvalix.android.event.session.FreeUserLimitTimerTickEvent
import com.dalvalix.core.di.component.DaggerCoreComponent
import com.dalvalix.core.di.module.CoreModule
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import com.squareup.otto.ThreadEnforcer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.LooperMode
import java.time.Duration

/** A free user's session counts down its last seconds each second and then ends; a cancelled count does not. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class FreeUserLimitCountDownTest {

    private val seen = mutableListOf<String>()
    /**
     * ThreadEnforcer.ANY does no thread check, so events can be posted and received without Otto's
     * main-thread rule.
     */
    private val bus = Bus(ThreadEnforcer.ANY).also {
        it.register(object {
            @Subscribe fun on(event: FreeUserLimitTimerTickEvent) { seen.add("${event.secsUntilFinished}") }
            @Subscribe fun on(event: FreeUserLimitTimerFinishEvent) { seen.add("end") }
        })
    }
    private val countDown = FreeUserLimitCountDown(
        DaggerCoreComponent.builder().coreModule(CoreModule(RuntimeEnvironment.getApplication())).build().getLogger(), bus)

    @Test
    fun theLastSecondsAreCountedThenTheSessionEnds() {
        // start(3) ticks 3, 2 and 1 one second apart and then finishes; four seconds of idling
        // covers the finish.
        countDown.start(3)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals(listOf("3", "2", "1", "end"), seen)
    }

    @Test
    fun aCancelledCountDownNeverEndsTheSession() {
        countDown.start(3)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500))
        // By 1.5 s ticks 3 and 2 have posted. After cancel, five more seconds bring neither tick 1
        // nor the finish.
        countDown.cancel()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertEquals(listOf("3", "2"), seen)
    }
}
