/*
 * Carries an incident id, support URL and list of missing capability names, and reports whether
 * breakouts is among them.
 */
package com.dalvalix.core.repository.meeting.model

data class MissingCapability(var incidentId: String = "",
                             var supportUrl: String = "",
                             var missingCapabilities: Array<String>) {

    companion object {
        private const val CAPABILITIES_BREAKOUTS = "breakouts"
    }

    fun isBreakoutsMissing(): Boolean {
        return missingCapabilities.contains(CAPABILITIES_BREAKOUTS)
    }
}
