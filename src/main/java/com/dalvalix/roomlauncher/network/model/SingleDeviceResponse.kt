package com.dalvalix.roomlauncher.network.model

/**
 * Model that represents a response from GET /devices/{deviceId}?deviceToken={deviceToken}
 */
data class SingleDeviceResponse(val roomName: String? = "",
                                val userKey: String? = "",
                                val calendarUser: String? = "")
