/*
 * Contract for a remote log sink. Its mutable session properties carry the same names as the
 * fields of LogRequest, and init, log, submit and onLeftSession are the operations it declares.
 */
package com.dalvalix.core.logging.api

import android.util.Log

interface ILogApi {
    enum class LogLevel(val level: Int) {
        VERBOSE(Log.VERBOSE),
        DEBUG(Log.DEBUG),
        INFO(Log.INFO),
        WARN(Log.WARN),
        ERROR(Log.ERROR);

        companion object {
            fun from(level: Int): LogLevel {
                // Looks up the Android priority; any number that matches no entry, such as
                // Log.ASSERT, falls back to DEBUG.
                return values().firstOrNull { it.level == level } ?: DEBUG
            }
        }
    }

    var conferenceUUID: String
    var connectionUUID: String
    var meetingId: String
    var mcsSessionId: String
    var sessionTrackingId: String
    var audioKey: Int
    var participantId: Int

    fun init(productName: String, uniqueId : String)
    fun log(logLevel: LogLevel, timestamp: String, message: String)
    fun submit()
    fun onLeftSession()
}
