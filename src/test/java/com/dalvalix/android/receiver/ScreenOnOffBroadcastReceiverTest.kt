/*
 * Calls ScreenOnOffBroadcastReceiver.onReceive directly with screen intents, while a Robolectric
 * shadow sets whether the KeyguardManager reports a lock. The receiver's start and stop requests
 * go to a recording IScreenSharingDelegate. That delegate also updates the shared
 * ScreenSharingModel, so after each call the receiver sees the sharing state its own call
 * produced.
 */
package com.dalvalix.android.receiver

import android.app.Application
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import com.dalvalix.android.delegate.api.IScreenSharingDelegate
import com.dalvalix.android.model.ScreenSharingModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * Locking the phone stops one's screen share and unlocking restarts it, but only a share that the lock
 * stopped.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScreenOnOffBroadcastReceiverTest {

    private val app: Application = RuntimeEnvironment.getApplication()
    private val keyguard = app.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
    private val model = ScreenSharingModel()
    private val calls = mutableListOf<String>()
    /** The screen-sharing side of the session: capture starts and stops as the receiver asks. */
    private val sharing = object : IScreenSharingDelegate {
        override fun setup() {}
        // Flipping the model as capture starts or stops mirrors a real share, so after "stop" the
        // model reads as not sharing.
        override fun startScreenCapture() { calls.add("start"); model.setIsSharing(true) }
        override fun stopScreenCapture() { calls.add("stop"); model.setIsSharing(false) }
        override fun doesSupportFloatingWidget() = true
        override fun dispose() {}
        override fun canScreenCapture() = true
        override fun isAuthorized() = true
        override fun authorize(resultCode: Int, data: Intent?) {}
    }
    private val receiver = ScreenOnOffBroadcastReceiver(keyguard, model, sharing)

    /**
     * The lock state is set before the intent is delivered so the receiver reads the intended
     * value while it handles the broadcast.
     */
    private fun screen(locked: Boolean, action: String) {
        shadowOf(keyguard).setKeyguardLocked(locked)
        receiver.onReceive(app, Intent(action))
    }

    @Test
    fun aShareStoppedByTheLockRestartsOnUnlockOnce() {
        model.setIsSharing(true)
        screen(true, Intent.ACTION_SCREEN_OFF)
        // A screen that turns on while still locked must not restart the share. The later
        // ACTION_SCREEN_ON after unlock adds nothing either, so the list holds exactly one stop
        // and one start.
        screen(true, Intent.ACTION_SCREEN_ON)
        screen(false, Intent.ACTION_USER_PRESENT)
        screen(false, Intent.ACTION_SCREEN_ON)
        assertEquals(listOf("stop", "start"), calls)
    }

    @Test
    fun withoutAShareTheLockChangesNothing() {
        screen(true, Intent.ACTION_SCREEN_OFF)
        screen(false, Intent.ACTION_USER_PRESENT)
        // An unrelated action with no share running also produces no calls.
        screen(false, Intent.ACTION_BATTERY_LOW)
        assertEquals(emptyList<String>(), calls)
    }
}
