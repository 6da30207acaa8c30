/*
 * Keeps the signed-in profile's id, meeting id and user key in injected string preferences, and
 * caches two sets of meeting ids: those belonging to the profile and those it organizes.
 * updateMeetingsList writes both sets, and isProfileMeeting and isOrganizedByMe only read them, so
 * both return false until a list has been stored.
 */
package com.dalvalix.android.data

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
    private val profileOrganizedMeetings: StringSetPreference,
    private val profileUserKey: StringPreference
) {

    val videoProtocolVersion: Int
        get() {
            return Video.getVcsProtocolVersion()
        }

    /**
     * Removes every entry in the injected SharedPreferences. The removal is written asynchronously
     * through apply().
     */
    fun clear() {
        userPreferences.edit().clear().apply()
    }

    /**
     * True once setProfileId has stored a value, and false while the stored id is null.
     */
    val hasGoToMeetMe: Boolean
        get() = profileId.get() != null

    fun getProfileId(): String? = profileId.get()

    fun setProfileId(profile: String) {
        this.profileId.set(profile)
    }

    fun setProfileMeetingId(meetingId: String) {
        profileMeetingId.set(meetingId)
    }

    fun setProfileUserKey(profileUserKey: String) {
        this.profileUserKey.set(profileUserKey)
    }

    fun getProfileMeetingId(): String? = profileMeetingId.get()

    fun getProfileUserKey(): String? = profileUserKey.get()

    /**
     * Returns false when no set has been stored yet or when the id is absent from it.
     */
    fun isProfileMeeting(meetingId: String?): Boolean {
        return profileMeetings.get()?.contains(meetingId) ?: false
    }

    fun isOrganizedByMe(meetingId: String?): Boolean {
        return profileOrganizedMeetings.get()?.contains(meetingId) ?: false
    }

    /**
     * Replaces both sets rather than merging into them. A meeting counts as organized when its
     * organizer key equals userKey. For example, meeting A with key k1 and meeting B with no
     * organizer, passed with userKey k1, give {A,B} and {A}. With a null userKey, B would match
     * instead.
     */
    fun updateMeetingsList(meetings: List<MeetingDetails>, userKey: String?) {
        profileMeetings.set(meetings.map { it.id }.toSet())
        profileOrganizedMeetings.set(
            meetings.filter {
                it.organizerDetails?.organizerKey == userKey
            }.map { it.id }.toSet()
        )
    }

    companion object {

        const val DEFAULT_COMM_PROTOCOL_VERSION = 16
    }
}
