/*
 * Runs a one-second countdown and posts its progress and its end on an Otto bus as tick and finish
 * events.
 */
package com.dalvalix.android.service.util

import android.os.CountDownTimer

import com.dalvalix.android.event.session.FreeUserLimitTimerFinishEvent
import com.dalvalix.android.event.session.FreeUserLimitTimerTickEvent
import com.dalvalix.core.logging.api.ILogger
import com.squareup.otto.Bus

class FreeUserLimitCountDown(val logger: ILogger, val bus: Bus) {
    private var countDownTimer: CountDownTimer? = null

    fun start(durationInSec: Int) {
        countDownTimer = object: CountDownTimer(durationInSec * 1000L, 1000L) {
            override fun onTick(millis: Long) {
                // Integer division floors the remaining time, so 59,980 ms left is posted as 59
                // seconds.
                bus.post(FreeUserLimitTimerTickEvent((millis / 1000).toInt()))
            }

            override fun onFinish() {
                bus.post(FreeUserLimitTimerFinishEvent())
            }
        }.start()
    }

    fun cancel() {
        // Does nothing if start was never called.
        countDownTimer?.cancel()
    }
}
