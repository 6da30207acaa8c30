package com.dalvalix.android.receiver

import android.app.KeyguardManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter

import com.dalvalix.android.delegate.api.IScreenSharingDelegate
import com.dalvalix.android.model.api.IScreenSharingModel

/**
 * A Broadcast Receiver that listens for actions of android.intent.action.SCREEN_ON android.intent.action.SCREEN_OFF and android.intent.action.USER_PRESENT
 * When the phone is locked then the screen capture is stopped.
 * When the phone is unlocked, the screen capture is started again.
 */
class ScreenOnOffBroadcastReceiver(private val keyguardManager: KeyguardManager,
                                   private val screenSharingModel: IScreenSharingModel,
                                   private val screenSharingDelegate: IScreenSharingDelegate) : BroadcastReceiver() {

    companion object {
        @JvmField
        val SCREEN_ON_OFF_INTENT_FILTER = IntentFilter().apply {
            addAction(Intent.ACTION_SCREEN_ON)
            addAction(Intent.ACTION_SCREEN_OFF)
            addAction(Intent.ACTION_USER_PRESENT)
        }
    }

    /**
     * Set only when this receiver stopped an active share on lock, so unlocking restarts capture
     * only after a lock-time stop, not after a share the user ended.
     */
    private var isStoppedWhileLocked = false

    override fun onReceive(context: Context?, intent: Intent?) {
        // All three actions share one path: the keyguard state decides whether to stop or restart.
        // Intents with other or missing actions are ignored.
        if (SCREEN_ON_OFF_INTENT_FILTER.hasAction(intent?.action)) {

            if (keyguardManager.isKeyguardLocked) {
                // Screen is currently locked
                if (screenSharingModel.isSharing && !isStoppedWhileLocked) {
                    isStoppedWhileLocked = true;
                    screenSharingDelegate.stopScreenCapture()
                }
            } else {
                // Screen is now unlocked
                if (screenSharingDelegate.canScreenCapture() && !screenSharingModel.isSharing && isStoppedWhileLocked) {
                    isStoppedWhileLocked = false
                    screenSharingDelegate.startScreenCapture()
                }
            }

        }
    }
}
