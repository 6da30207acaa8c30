/*
 * Contract for a crash reporter: start-up with an id, log and non-fatal forwarding, typed flag
 * setters, and tracking whether the previous launch crashed.
 */
package com.dalvalix.core.logging.api

interface CrashReporterApi {
    fun init(uniqueId: String)
    fun log(priority: Int, tag: String, msg: String)
    fun reportNonFatal(throwable: Throwable)
    fun setFlag(key: String, value: Boolean)
    fun setFlag(key: String, value: Int)
    fun setFlag(key: String, value: Float)
    fun setFlag(key: String, value: Double)
    fun didAppCrashDuringLastLaunch(): Boolean
    fun appCrashed()
    fun resetAppCrashDuringLastLaunch()
}
