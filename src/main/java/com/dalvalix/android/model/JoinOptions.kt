package com.dalvalix.android.model

import com.dalvalix.android.telemetry.JoinMethod
import com.dalvalix.android.telemetry.JoinTimeProperties
import org.joda.time.Instant

class JoinOptions(private val joinTimeProperties: JoinTimeProperties) {

    var invitationText = ""

    var meetingPassword: String = ""
    var meetingUsedPassword: Boolean = false
    var isStartingSession: Boolean = false
    var hasJoinedAsOrganizer: Boolean = false
    var isCommuterModeUponJoin: Boolean = false
    var freeUserLimitSecs: Int = 0
    var participantName: String? = null
        private set
    var participantEmail: String? = null
        private set
    var joinMethod: JoinMethod = JoinMethod.UNKNOWN

    var audioOption: AudioOption? = null

    var timeToSession: Long
        get() = joinTimeProperties.timeToSession
        set(value) {
            joinTimeProperties.timeToSession = value
        }

    var mcsJoinTime: Long
        get() = joinTimeProperties.mcsJoinTime
        set(value) {
            joinTimeProperties.mcsJoinTime = value
        }

    /**
     * @return long: the timestamp of when the attempt to join was started
     */
    val joinAttemptedTimeStamp: Long
        get() = joinTimeProperties.joinAttemptedTimeStamp

    val meetingPasswordEntryTimeStamp: Instant?
        get() = joinTimeProperties.meetingPasswordEntryTimeStamp

    val meetingPasswordEntryTime: Long
        get() = joinTimeProperties.meetingPasswordEntryTime

    val hallwayInitiatedTime: Long
        get() = joinTimeProperties.hallwayInitiatedTime

    /**
     * setParticipantDetails sets the name and email properties to match the newly found user
     */
    fun setParticipantDetails(name: String, email: String) {
        participantName = name
        participantEmail = email
    }

    /**
     * setMeetingPasswordEntryTime records the meeting password entry timestamp
     */
    fun setMeetingPasswordEntryTime() {
        joinTimeProperties.setMeetingPasswordEntryTimeStamp()
    }

    fun onMeetingPasswordRequired() {
        meetingUsedPassword = true
        joinTimeProperties.onMeetingPasswordRequired()
    }

    fun onJoinAttempted() {
        joinTimeProperties.onJoinAttempted()
    }

    fun onHallwayShown() {
        joinTimeProperties.onHallwayShown()
    }
}
