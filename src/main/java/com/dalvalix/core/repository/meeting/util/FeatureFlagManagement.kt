/*
 * Collects device and build attributes into a string map; init must run before the map is read,
 * otherwise machineId is empty.
 */
package com.dalvalix.core.repository.meeting.util

import android.os.Build

object FeatureFlagManagement {

    private val EP_FEATURE_PROJECT = "ANDROID"
    private var machineId: String = ""
    private val OS = "ANDROID"

    fun init(machineId: String) {
        this.machineId = machineId
    }

    /**
     * A new HashMap is built on every read, and osVersionMinor is always "0".
     */
    val attributes: Map<String, String>
        get() {
            val attributes = HashMap<String, String>()
            attributes["epFeatureProject"] = EP_FEATURE_PROJECT
            attributes["epBuild"] = 254.toString()
            attributes["os"] = OS
            attributes["osVersionMajor"] = Build.VERSION.SDK_INT.toString()
            attributes["osVersionMinor"] = "0"
            attributes["machineId"] = machineId
            return attributes
        }
}
