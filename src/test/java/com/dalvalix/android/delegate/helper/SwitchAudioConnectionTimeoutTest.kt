/*
 * Runs the timeout on Robolectric's paused main looper, where no posted callback runs until the
 * test moves the looper clock forward with idleFor. Each test gives the timeout a Handler on that
 * looper and records which callback fired.
 */
package com.dalvalix.android.delegate.helper

import android.os.Handler
import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import android.app.Application
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.LooperMode
import java.time.Duration

/** The switch from internet audio to phone gives up after one minute; a restart or cancel replaces it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@LooperMode(LooperMode.Mode.PAUSED)
class SwitchAudioConnectionTimeoutTest {

    private val fired = mutableListOf<String>()
    private val looper = shadowOf(Looper.getMainLooper())

    @Test
    fun onlyTheLatestListenerFiresOneMinuteAfterItsStart() {
        // The second start comes at 30 s. If the first were still pending, it would fire at 60 s,
        // inside the next 59 s. Only the second, due at 90 s, fires after the final second.
        val timeout = SwitchAudioConnectionTimeout(Handler(Looper.getMainLooper()))
        timeout.start { fired.add("first") }
        looper.idleFor(Duration.ofSeconds(30))
        timeout.start { fired.add("second") }
        looper.idleFor(Duration.ofSeconds(59))
        assertEquals(emptyList<String>(), fired)
        looper.idleFor(Duration.ofSeconds(1))
        assertEquals(listOf("second"), fired)
    }

    @Test
    fun aCancelledSwitchNeverFires() {
        val timeout = SwitchAudioConnectionTimeout(Handler(Looper.getMainLooper()))
        timeout.start { fired.add("switch") }
        // Idling two minutes goes well past the one-minute delay, so any callback left pending
        // would have run.
        timeout.cancel()
        looper.idleFor(Duration.ofMinutes(2))
        assertEquals(emptyList<String>(), fired)
    }
}
