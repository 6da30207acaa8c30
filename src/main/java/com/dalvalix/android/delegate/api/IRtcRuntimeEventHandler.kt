/*
 * Contract for an object that subscribes to events of a given IRtcRuntime.
 */
package com.dalvalix.android.delegate.api

import com.pelvaro.commoncomponents.api.IRtcRuntime

interface IRtcRuntimeEventHandler {
    fun registerForRtcRuntimeEvents(rtcRuntime: IRtcRuntime)
}
