/*
 * Factory contract whose single method returns an IRtcRuntimeEventHandler.
 */
package com.dalvalix.android.delegate.api

interface IRtcRuntimeEventHandlerFactory {
    fun createRtcRuntimeEventHandler(): IRtcRuntimeEventHandler
}
