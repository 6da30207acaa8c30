/*
 * Holds one meeting entry, where `id` adds dashes to the stored id on every read and the text form
 * prefers the profile id.
 */
package com.dalvalix.android.presentation.outofsession.manualjoincontrol

import com.dalvalix.presentation.extension.withDashes

data class MeetingInputData(
        private val idWithoutDashes: String,
        val organizer: String,
        val title: String,
        val profileId: String? = null
) {

    val id: String
        get() = idWithoutDashes.withDashes

    override fun toString(): String {
        return profileId ?: id
    }
}
