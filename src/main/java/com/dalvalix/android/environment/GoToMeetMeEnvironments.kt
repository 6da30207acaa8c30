/*
 * Maps each core environment to a meeting-rooms base URL. from() turns an environment name string
 * into the matching URL.
 */
package com.dalvalix.android.environment

import com.dalvalix.core.environment.Environments

@Suppress("unused")
enum class GoToMeetMeEnvironments (
        private val environment: Environments,
        private val url: String
){

    LIVE(Environments.LIVE, "https://live.api.example/meeting-rooms"),
    STAGE(Environments.STAGE, "https://stage.api.example/meeting-rooms"),
    RC(Environments.RC, "https://rc.api.example/meeting-rooms"),
    ED(Environments.ED, "https://ed.api.example/meeting-rooms"),
    MOCK_MODE(Environments.MOCK_MODE, "mock://");

    companion object {
        @JvmStatic
        fun from(endpoint : String) : String {
            // Compares endpoint with each entry's environment.toString(), ignoring case; the first
            // match in declaration order wins.
            for (environments in values()) {
                if (environments.environment.toString().equals(endpoint, true)) {
                    return environments.url
                }
            }
            return MOCK_MODE.url
        }
    }
}
