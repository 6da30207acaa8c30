/*
 * Connects a newly created event handler to the runtime returned by MCC.getRtcRuntime(). Each
 * setup call creates and registers another handler, and nothing here unregisters earlier ones.
 */
package com.dalvalix.android.delegate

import com.pelvaro.commoncomponents.MCC
import com.dalvalix.android.delegate.api.IRtcRuntimeDelegate
import com.dalvalix.android.delegate.api.IRtcRuntimeEventHandlerFactory

class RtcRuntimeDelegate(private val rtcRuntimeEventHandlerFactory: IRtcRuntimeEventHandlerFactory) : IRtcRuntimeDelegate {
    override fun setup() {
        // Register a new Rtc runtime event handler for the runtime's events
        val rtcRuntime = MCC.getRtcRuntime()
        val rtcRuntimeEventHandler = rtcRuntimeEventHandlerFactory.createRtcRuntimeEventHandler()
        rtcRuntimeEventHandler.registerForRtcRuntimeEvents(rtcRuntime)
    }
}
