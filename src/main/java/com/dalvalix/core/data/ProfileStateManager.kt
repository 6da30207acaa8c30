/*
 * Keeps the profile id, profile meeting id, user key and set of profile meeting ids in preference
 * wrappers. It also answers whether a given meeting id belongs to the profile. updateMeetingsList
 * replaces the whole stored set, while addMeeting adds a single id. clear wipes every entry in
 * userPreferences.
 */
package com.dalvalix.core.data

import android.content.SharedPreferences
import com.pelvaro.commoncomponents.api.Video
import com.dalvalix.core.preference.StringPreference
import com.dalvalix.core.preference.StringSetPreference
import com.dalvalix.core.repository.meeting.model.MeetingDetails
import javax.inject.Singleton

@Singleton
class ProfileStateManager(
    private val userPreferences: SharedPreferences,
    private val profileId: StringPreference,
    private val profileMeetingId: StringPreference,
    private val profileMeetings: StringSetPreference,
    private val profileUserKey: StringPreference,
) {

    /**
     * True once a profile id has been stored, and false while none is set.
     */
    val hasGoToMeetMe: Boolean
        get() = profileId.get() != null

    val videoProtocolVersion: Int
        get() = Video.getVcsProtocolVersion()

    fun clear() {
        userPreferences.edit().clear().apply()
    }

    fun getProfileId(): String? {
        return profileId.get()
    }

    fun setProfileId(profile: String) {
        profileId.set(profile)
    }

    fun setProfileMeetingId(meetingId: String) {
        profileMeetingId.set(meetingId)
    }

    fun setProfileUserKey(profileUserKey: String) {
        this.profileUserKey.set(profileUserKey)
    }

    fun getProfileMeetingId(): String? {
        return profileMeetingId.get()
    }

    fun getProfileUserKey(): String? {
        return profileUserKey.get()
    }

    fun isProfileMeeting(meetingId: String?): Boolean {
        // If no set is stored, this returns false instead of null.
        return profileMeetings.get()?.contains(meetingId) ?: false
    }

    fun updateMeetingsList(meetings: List<MeetingDetails>) {
        // Replaces the set rather than merging: a stored {a, b} with meetings whose ids are b and
        // c becomes {b, c}.
        profileMeetings.set(meetings.asSequence().map { it.id }.toSet())
    }

    fun addMeeting(meetingId: String) {
        // Starts from an empty set when none is stored. Because plus builds a new set, adding an
        // id that is already present leaves the contents unchanged.
        val currentMeetings = profileMeetings.get() ?: mutableSetOf()
        profileMeetings.set(currentMeetings.plus(meetingId))
    }

    companion object {
        const val DEFAULT_COMM_PROTOCOL_VERSION = 16
    }
}
