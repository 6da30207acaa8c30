/*
 * Routes the RTC runtime's five trace events into the logger, each at a fixed Android log level.
 * Every listener takes the first argument as a String message, passes it to a per-level handler
 * and returns false. Statistics and errors go to both the remote and local targets, while info,
 * debug and warnings stay local.
 */
package com.dalvalix.android.delegate.handler

import android.util.Log
import com.pelvaro.commoncomponents.api.IRtcRuntime
import com.pelvaro.commoncomponents.utils.events.EventEmitter
import com.dalvalix.android.delegate.api.IRtcRuntimeEventHandler
import com.dalvalix.core.logging.api.ILogger

class RtcRuntimeEventHandler(private val logger: ILogger) : IRtcRuntimeEventHandler {

    /**
     * Set only by registerForRtcRuntimeEvents; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rtcRuntime: IRtcRuntime

    override fun registerForRtcRuntimeEvents(rtcRuntime: IRtcRuntime) {
        this.rtcRuntime = rtcRuntime
        this.rtcRuntime.on("traceStatistic", EventEmitter.Runnable { args ->
            handleTraceStatistic(getMessageFromArgs(args))
            false
        })
        this.rtcRuntime.on("traceInfo", EventEmitter.Runnable { args ->
            handleTraceInfo(getMessageFromArgs(args))
            false
        })

        this.rtcRuntime.on("traceDebug", EventEmitter.Runnable { args ->
            handleTraceDebug(getMessageFromArgs(args))
            false
        })

        this.rtcRuntime.on("traceWarning", EventEmitter.Runnable { args ->
            handleTraceWarning(getMessageFromArgs(args))
            false
        })

        this.rtcRuntime.on("traceError", EventEmitter.Runnable { args ->
            handleTraceError(getMessageFromArgs(args))
            false
        })
    }

    /**
     * Statistics are logged at INFO, to the remote target before the local one.
     */
    private fun handleTraceStatistic(message: String) {
        logRemote(Log.INFO, message)
        logLocal(Log.INFO, message)
    }

    private fun handleTraceInfo(message: String) {
        logLocal(Log.INFO, message)
    }

    private fun handleTraceDebug(message: String) {
        logLocal(Log.DEBUG, message)
    }

    private fun handleTraceWarning(message: String) {
        logLocal(Log.WARN, message)
    }

    /**
     * Errors, like statistics, reach the remote target first, then the local one.
     */
    private fun handleTraceError(message: String) {
        logRemote(Log.ERROR, message)
        logLocal(Log.ERROR, message)
    }

    private fun logLocal(logLevel: Int, message: String) {
        logger.log(ILogger.Target.Local, logLevel, TAG, message)
    }

    private fun logRemote(logLevel: Int, message: String) {
        logger.log(ILogger.Target.Remote, logLevel, TAG, message)
    }

    /**
     * Casts the first argument to String, so every trace event must carry a non-null String
     * message first.
     */
    private fun getMessageFromArgs(args: Array<Any?>) = args[0] as String

    companion object{
        /**
         * The log tag is the class's simple name, RtcRuntimeEventHandler.
         */
        private val TAG = RtcRuntimeEventHandler::class.java.simpleName
    }
}
