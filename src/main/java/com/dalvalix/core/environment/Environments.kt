/*
 * Lists the backend environments, each with a display name, and parses a stored endpoint string
 * into one, falling back to LIVE.
 */
package com.dalvalix.core.environment

enum class Environments(private val envName: String) {
    LIVE("LIVE"),
    STAGE("STAGE"),
    RC("RC"),
    ED("ED"),
    MOCK_MODE("MOCK MODE");

    override fun toString(): String = envName

    companion object {
        @JvmStatic
        fun from(endpoint: String?): Environments {
            // Matches the display name ignoring case, so "mock mode" gives MOCK_MODE, while
            // "MOCK_MODE" or null gives LIVE.
            return values().find { it.toString().equals(endpoint, true) } ?: LIVE
        }
        @JvmStatic
        fun isMockMode(endpoint: String?): Boolean {
            return from(endpoint) == MOCK_MODE
        }
    }
}
