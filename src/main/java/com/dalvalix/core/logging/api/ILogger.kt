/*
 * Contract for the app-facing logger: each log call names a Target (remote, local, crash reporter
 * or all), and setters hold session ids.
 */
package com.dalvalix.core.logging.api

interface ILogger {
    enum class Target {
        Remote,
        Local,
        CrashReporter,
        All
    }
    fun setConnectionUUID(connectionUUID: String)
    fun setConferenceUUID(conferenceUUID: String)
    fun setAudioKey(key: Int)
    fun createFile(filename: String)
    fun closeFile()
    fun log(target: Target, priority: Int, tag: String, message: String)
}
