/*
 * Routes log calls to one or all of three sinks: the crash reporter, the batching remote log
 * service and a local file logger. log dispatches on the target, and Target.All recurses once per
 * sink, in the order crash reporter, remote, local. The setters push session identifiers into the
 * remote service, where they are attached to the next batch sent. createFile and closeFile are
 * passed straight to the local logger and open and close its output file.
 */
package com.dalvalix.core.logging

import android.util.Log
import com.dalvalix.core.logging.api.CrashReporterApi
import com.dalvalix.core.logging.api.ILocalLogger
import com.dalvalix.core.logging.api.ILogApi
import com.dalvalix.core.logging.api.ILogger
import org.joda.time.Instant

class Logger(
    private val crashReporter: CrashReporterApi,
    private val loggingService: ILogApi,
    private val localLogger: ILocalLogger) : ILogger {

    override fun log(target: ILogger.Target, priority: Int, tag: String, message: String) {
        when (target) {
            ILogger.Target.All -> {
                log(ILogger.Target.CrashReporter, priority, tag, message)
                log(ILogger.Target.Remote, priority, tag, message)
                log(ILogger.Target.Local, priority, tag, message)
            }
            ILogger.Target.CrashReporter -> crashReporter.log(priority, tag, message)
            // The remote sink drops the tag and stamps the entry with the current time as an
            // ISO-8601 UTC string from Joda's Instant.
            ILogger.Target.Remote -> {
                val mapped = ILogApi.LogLevel.from(priority)
                val timestamp = Instant.now().toString()
                loggingService.log(mapped, timestamp, message)
            }
            ILogger.Target.Local -> localLogging(priority, tag, message)
        }
    }

    override fun setConferenceUUID(conferenceUUID: String) {
        loggingService.conferenceUUID = conferenceUUID
    }

    override fun setConnectionUUID(connectionUUID: String) {
        loggingService.connectionUUID = connectionUUID
    }

    override fun setAudioKey(key: Int) {
        loggingService.audioKey = key
    }

    override fun createFile(filename: String) {
        localLogger.createFile(filename)
    }

    override fun closeFile() {
        localLogger.closeFile()
    }

    private fun localLogging(priority: Int, tag: String, message: String) {
        // Maps each Logcat priority to the matching local logger method.
        when (priority) {
            Log.DEBUG -> localLogger.debug(tag, message)
            Log.INFO -> localLogger.info(tag, message)
            Log.WARN -> localLogger.warn(tag, message)
            Log.ERROR -> localLogger.error(tag, message)
            Log.VERBOSE -> localLogger.verbose(tag, message)
            else -> localLogger.debug(tag, message)
        }
    }
}
