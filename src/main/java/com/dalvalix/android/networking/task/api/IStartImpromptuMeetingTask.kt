/*
 * A contract with one call that takes a CreateMeetingRequest and returns nothing to the caller.
 */
package com.dalvalix.android.networking.task.api

import com.dalvalix.core.repository.meeting.network.model.CreateMeetingRequest

interface IStartImpromptuMeetingTask {
    fun startImpromptuMeeting(request: CreateMeetingRequest)
}
