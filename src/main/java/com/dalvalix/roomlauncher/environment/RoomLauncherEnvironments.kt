/*
 * Maps an environment name to the device support service URL and a payload ID byte array for that
 * environment. Any unknown name falls back to MOCK_MODE.
 */
package com.dalvalix.roomlauncher.environment

const val MFG_ID_LOGI = 0x01da
const val MFG_ID_POLY = 0x059e
const val MFG_ID_DOLBY = 0x0309
const val MFG_ID_INTEL_NUC = 0xfffe

enum class RoomLauncherEnvironments(
    val payloadIDBytes: ByteArray,
    val dssUrl: String
) {
    LIVE(byteArrayOf(), "https://api.conference-service.example"),
    STAGE(byteArrayOf(83, 84), "https://apistage.conference-service.example"),
    RC(byteArrayOf(), "https://apirc1.dev.conference-service.example"),
    ED(byteArrayOf(), "https://apied1.dev.conference-service.example"),
    MOCK_MODE(byteArrayOf(0x00, 0x00), "https://mock.com");

    companion object {
        fun from(endpoint: String): RoomLauncherEnvironments {
            // The comparison ignores case and uses the constant's name, so "stage" gives STAGE,
            // while "prod" matches nothing and ends up as MOCK_MODE.
            var env = values().find { it.toString().equals(endpoint, true) }
            // default to MOCK_MODE
            if (env == null) {
                env = MOCK_MODE
            }
            return env
        }
    }
}
