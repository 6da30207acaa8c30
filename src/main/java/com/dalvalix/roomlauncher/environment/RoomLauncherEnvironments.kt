package com.dalvalix.roomlauncher.environment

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
            var env = values().find { it.toString().equals(endpoint, true) }
            // default to MOCK_MODE
            if (env == null) {
                env = MOCK_MODE
            }
            return env
        }
    }
}
