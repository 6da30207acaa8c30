/*
 * Builds RtcRuntimeEventHandler instances that share this factory's logger; each call constructs a
 * new handler.
 */
package com.dalvalix.android.delegate.handler

import com.dalvalix.android.delegate.api.IRtcRuntimeEventHandlerFactory
import com.dalvalix.core.logging.api.ILogger

class RtcRuntimeEventHandlerFactory(private val logger: ILogger) :
    IRtcRuntimeEventHandlerFactory {
    override fun createRtcRuntimeEventHandler(): RtcRuntimeEventHandler = RtcRuntimeEventHandler(logger)
}
