/*
 * Marks Espresso's idle state with one flag. It starts idle, setIsBusy clears the flag, and
 * setIsIdleNow sets it again and notifies the callback registered last.
 */
package com.dalvalix.roomlauncher.instrumentation

import androidx.test.espresso.IdlingResource
import java.util.concurrent.atomic.AtomicBoolean

class BooleanIdlingResource : IdlingResource {

    @Volatile
    private var callback: IdlingResource.ResourceCallback? = null

    private val isIdle = AtomicBoolean(true)

    override fun getName() = BooleanIdlingResource::class.java.name

    override fun isIdleNow() = isIdle.get()

    override fun registerIdleTransitionCallback(callback: IdlingResource.ResourceCallback?) {
        this.callback = callback
    }

    fun setIsBusy() {
        isIdle.set(false)
    }

    fun setIsIdleNow() {
        isIdle.set(true)
        // Only the return to idle is reported, because Espresso needs to be woken only when
        // waiting can end.
        callback?.onTransitionToIdle()
    }
}
