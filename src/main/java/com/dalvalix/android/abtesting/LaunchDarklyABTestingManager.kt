/*
 * Sets up a LaunchDarkly client once and reads one boolean flag from it. initialize picks a mobile
 * key, builds the config and user through the overridable build methods, then initLDClient stores
 * the client. isHeuristicAECEnabled only gives a real answer after that store has happened. Before
 * it, or if a NullPointerException stopped initialization before the client was stored, client
 * stays null and the flag reads false.
 */
package com.dalvalix.android.abtesting

import android.app.Application

import com.dalvalix.core.logging.api.CrashReporterApi
import com.dalvalix.core.logging.api.ILogger
import com.launchdarkly.android.LDClient
import com.launchdarkly.android.LDConfig
import com.launchdarkly.android.LDUser

/**
 * Implementation of IABTestingManager, which uses
 * LaunchDarkly (https://launchdarkly.com/) for
 * A/B testing purpose.
 *
 * @param application self explained
 * @param logger logger to log exceptions and info
 * @param crashReporter reporter for non-fatal crashes
 */
open class LaunchDarklyABTestingManager(
        private val application: Application,
        private val logger: ILogger,
        private val crashReporter: CrashReporterApi
) : IABTestingManager {

    /**
     * Null until initLDClient runs. Callers read it with a null fallback rather than failing.
     */
    private var client: LDClient? = null

    override fun initialize(key: String, name: String?, email: String?) {
        try {
            val ldConfig = buildLDConfig(
                    if (isDebugMode()) MOBILE_KEY_TEST
                    else MOBILE_KEY_PRODUCTION
            )
            val ldUser = buildLDUser(
                    key = key,
                    name = if (isDebugMode()) name else null,
                    email = if (isDebugMode()) email else null
            )
            initLDClient(
                    config = ldConfig,
                    user = ldUser
            )

            logger.log(
                    target = ILogger.Target.Local,
                    priority = 3, // DEBUG
                    tag = TAG,
                    message = "LaunchDarkly initialized with user key $key"
            )
        } catch (e: NullPointerException) {
            // Only NullPointerException is caught here, and other exceptions propagate. The report
            // is a new exception holding the original's text, so its stack trace starts here.
            crashReporter.reportNonFatal(
                    NullPointerException(
                            "LaunchDarkly initialization failed: $e"
                    )
            )
        }
    }

    /**
     * These builders are internal and open, so a subclass in the same module can replace how the
     * config, user and client are made.
     */
    internal open fun buildLDConfig(mobileKey: String): LDConfig =
            LDConfig.Builder().setMobileKey(mobileKey).build()

    internal open fun buildLDUser(key: String, name: String?, email: String?): LDUser =
        LDUser.Builder(key)
            .name(name)
            .email(email)
            .custom("build", "4.2.3.1")
            .build()

    internal open fun initLDClient(config: LDConfig, user: LDUser) {
        // Passes START_WAIT_SECONDS as the start wait to LDClient.init before the client is kept.
        client = LDClient.init(application, config, user, START_WAIT_SECONDS)
    }

    /**
     * The false default covers a flag the client cannot resolve, and the elvis covers a client
     * that was never set.
     */
    override fun isHeuristicAECEnabled(): Boolean =
            client?.boolVariation(FLAG_HEURISTIC_AEC_ENABLED, false) ?: false

    companion object {
        private val TAG = LaunchDarklyABTestingManager::class.java.simpleName

        private const val MOBILE_KEY_TEST = "<LAUNCHDARKLY_MOBILE_KEY_TEST>"
        private const val MOBILE_KEY_PRODUCTION = "<LAUNCHDARKLY_MOBILE_KEY_PRODUCTION>"

        private const val FLAG_HEURISTIC_AEC_ENABLED = "heuristic-aec-is-enabled"
        private const val START_WAIT_SECONDS = 5
    }

    /**
     * Decides both the mobile key and whether name and email are sent. The base class always
     * returns false.
     */
    internal open fun isDebugMode(): Boolean =
            false
}
