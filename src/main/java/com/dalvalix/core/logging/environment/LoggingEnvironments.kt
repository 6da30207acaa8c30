/*
 * Maps each app environment to the base URL of its logging server, so LoggingModule can turn the
 * stored environment name into a Retrofit endpoint.
 */
package com.dalvalix.core.logging.environment

import com.dalvalix.core.environment.Environments

@Suppress("unused")
enum class LoggingEnvironments(private val environment: Environments, private val url: String) {

    LIVE(Environments.LIVE, "https://logging.corp.example"),
    STAGE(Environments.STAGE, "https://loggingstage.corp.example"),
    RC(Environments.RC, "https://loggingrc1.test.corp.example"),
    ED(Environments.ED, "https://logginged1.test.corp.example"),
    MOCK_MODE(Environments.MOCK_MODE, "mock://");

    companion object {
        // Unknown environment names fall back to the mock endpoint.
        fun from(endpoint: String?): String {
            // Matching uses the environment's toString and ignores case, so "stage" picks STAGE; a
            // null endpoint matches nothing.
            return values().firstOrNull { it.environment.toString().equals(endpoint, true)}?.url ?: MOCK_MODE.url
        }
    }
}
