/*
 * Exposes a fixed client-capabilities string through a read-only accessor.
 */
package com.dalvalix.core.repository.meeting.util

object ClientCapabilities {
    private val CLIENT_CAPABILITIES = ""

    val value: String
        get() = CLIENT_CAPABILITIES
}
