/*
 * Sends crash-reporting data to Firebase Crashlytics and keeps a persisted flag recording whether
 * the app crashed during its last launch. Every call fetches the Crashlytics instance through
 * getCrashlyticsApi, which a subclass can override, for example to substitute a test double. log
 * writes each message twice, as a Crashlytics breadcrumb and to Logcat, under the same prefixed
 * tag. The crash flag lives in the injected BooleanPreference: appCrashed sets it,
 * didAppCrashDuringLastLaunch reads it, and resetAppCrashDuringLastLaunch clears it, so a caller
 * must read it before resetting.
 */
package com.dalvalix.core.logging

import android.text.TextUtils
import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.dalvalix.core.logging.api.CrashReporterApi
import com.dalvalix.core.preference.BooleanPreference
import javax.inject.Singleton

@Singleton
open class CrashReporter constructor(private val appCrashedDuringLastLaunch: BooleanPreference) : CrashReporterApi {
    companion object {
        private const val LOG_TAG = "DalvaLix"
        /**
         * Maps android.util.Log priority constants to the single letter shown in breadcrumb lines.
         */
        private val logLevels: Map<Int, String> = mapOf(
                Log.DEBUG to "D",
                Log.ASSERT to "A",
                Log.ERROR to "E",
                Log.INFO to "I",
                Log.VERBOSE to "V",
                Log.WARN to "W"
        )
    }

    protected open fun getCrashlyticsApi(): FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

    override fun init(uniqueId: String) {
        getCrashlyticsApi().setUserId(uniqueId)
    }

    override fun reportNonFatal(throwable: Throwable) {
        getCrashlyticsApi().recordException(throwable)
    }

    override fun log(priority: Int, tag: String, msg: String) {
        // An empty tag logs under the bare "DalvaLix"; otherwise, e.g., "DalvaLix_Net".
        val tagWithPrefix = when (TextUtils.isEmpty(tag)) {
            true -> LOG_TAG
            false -> "${LOG_TAG}_$tag"
        }
        // Format is level letter, tag and message, e.g. "W/DalvaLix_Net: msg"; a priority
        // missing from logLevels prints as "null".
        getCrashlyticsApi().log("${logLevels[priority]}/$tagWithPrefix: $msg")
        // Logcat gets the raw priority and the unformatted message; only the breadcrumb carries
        // the level letter.
        Log.println(priority, tagWithPrefix, msg)
    }

    /**
     * The setFlag overloads attach typed custom keys to later Crashlytics reports; setting the
     * same key again replaces its value.
     */
    override fun setFlag(key: String, value: Boolean) {
        getCrashlyticsApi().setCustomKey(key, value)
    }

    override fun setFlag(key: String, value: Double) {
        getCrashlyticsApi().setCustomKey(key, value)
    }

    override fun setFlag(key: String, value: Float) {
        getCrashlyticsApi().setCustomKey(key, value)
    }

    override fun setFlag(key: String, value: Int) {
        getCrashlyticsApi().setCustomKey(key, value)
    }

    override fun didAppCrashDuringLastLaunch(): Boolean = appCrashedDuringLastLaunch.get()

    override fun appCrashed() = appCrashedDuringLastLaunch.set(true)

    override fun resetAppCrashDuringLastLaunch() = appCrashedDuringLastLaunch.set(false)
}
