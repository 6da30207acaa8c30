/*
 * One-shot timer on an Android Handler that calls a listener after 60 seconds unless cancelled.
 */
package com.dalvalix.android.delegate.helper

import android.os.Handler

class SwitchAudioConnectionTimeout(val handler: Handler = Handler()) {
    private var listener : () -> Unit = {}

    private val runnable = Runnable {
        listener.invoke()
    }

    fun start(listener: () -> Unit) {
        // Cancelling first keeps at most one callback pending; a restart replaces the listener and
        // restarts the delay.
        cancel()

        this.listener = listener
        handler.postDelayed(runnable, DEFAULT_TIMEOUT)
    }

    fun cancel() {
        handler.removeCallbacks(runnable)
    }

    companion object {
        const val DEFAULT_TIMEOUT = 60000L
    }
}
