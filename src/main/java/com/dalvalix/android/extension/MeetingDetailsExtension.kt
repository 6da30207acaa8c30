package com.dalvalix.android.extension

import com.dalvalix.android.data.JoinInputParams
import com.dalvalix.core.repository.meeting.model.MeetingDetails
import com.dalvalix.core.repository.meeting.util.GoToMeetMeUtils

val MeetingDetails.joinInputParams: JoinInputParams
    get() {
        val joinInputParams = JoinInputParams.newInstance()
        joinInputParams.setIsStarting(!isInSession && calendarEventId == 0L)
        if (GoToMeetMeUtils.isGoToMeetMeUrl(id)) {
            //may be room or profile
            val roomProfile = GoToMeetMeUtils.extractGoToMeetMeProfile(id)

            joinInputParams.setProfileId(GoToMeetMeUtils.parseProfileIdFromInput(roomProfile))
            if (GoToMeetMeUtils.isMeetingRoom(roomProfile)) {
                joinInputParams.setRoomId(GoToMeetMeUtils.parseRoomIdFromInput(roomProfile))
            }
        } else {
            joinInputParams.setMeetingId(id)
        }
        return joinInputParams
    }
