package com.dalvalix.android.environment

import com.dalvalix.core.environment.Environments

enum class InAppMessageEnvironments(
    val environment: Environments,
    val url: String
) {

    LIVE(Environments.LIVE, PROD_URL),
    RC(Environments.RC, DEV_URL),
    STAGE(Environments.STAGE, DEV_URL),
    ED(Environments.ED, DEV_URL),
    MOCK_MODE(Environments.MOCK_MODE, "mock://");

    companion object {

        /**
         * Does a case-insensitive lookup on the environment's toString(); unmatched input returns
         * the MOCK_MODE URL.
         */
        fun from(endpoint : String) : String {
            for (environments in values()) {
                if (environments.environment.toString().equals(endpoint, true)) {
                    return environments.url
                }
            }
            return MOCK_MODE.url
        }
    }
}

/**
 * Top-level constants, so the enum entries above can refer to them.
 */
const val DEV_URL = "https://inapp-messages-dev.example"
const val PROD_URL = "https://inapp-messages.example"
