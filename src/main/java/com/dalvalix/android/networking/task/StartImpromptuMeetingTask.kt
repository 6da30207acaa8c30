/*
 * Starts an impromptu meeting through the meeting repository with this object as the callback, and
 * turns the result into Otto bus events. On success the raw JSON response is forwarded unchanged.
 * On failure StartImpromptuMeetingFailedEvent is posted, carrying an HttpStatus chosen from the
 * error type.
 */
package com.dalvalix.android.networking.task

import com.google.gson.JsonObject
import com.dalvalix.android.event.profile.StartImpromptuMeetingFailedEvent
import com.dalvalix.android.event.profile.StartImpromptuMeetingSuccessEvent
import com.dalvalix.android.networking.task.api.IStartImpromptuMeetingTask
import com.dalvalix.android.networking.util.HttpStatus
import com.dalvalix.core.network.task.BaseTaskError
import com.dalvalix.core.network.task.InvalidResponse
import com.dalvalix.core.network.task.NetworkError
import com.dalvalix.core.repository.base.NetworkTask
import com.dalvalix.core.repository.meeting.IMeetingRepository
import com.dalvalix.core.repository.meeting.network.model.CreateMeetingRequest
import com.squareup.otto.Bus

class StartImpromptuMeetingTask(
    private val bus: Bus,
    private val meetingRepository: IMeetingRepository
) : IStartImpromptuMeetingTask, NetworkTask.ApiCallback<JsonObject> {

    override fun startImpromptuMeeting(request: CreateMeetingRequest) {
        meetingRepository.startImpromptuMeeting(request, this)
    }

    override fun onSuccess(data: JsonObject) {
        bus.post(StartImpromptuMeetingSuccessEvent(data))
    }

    /**
     * NetworkError maps to NETWORK_ERROR, and InvalidResponse passes its code through
     * HttpStatus.from. Any other BaseTaskError falls back to SERVER_ERROR, so subscribers receive
     * a status for every failure.
     */
    override fun onError(error: BaseTaskError) {
        when (error) {
            is NetworkError -> bus.post(
                StartImpromptuMeetingFailedEvent(
                    HttpStatus.NETWORK_ERROR
                )
            )
            is InvalidResponse -> bus.post(
                StartImpromptuMeetingFailedEvent(
                    HttpStatus.from(
                        error.code
                    )
                )
            )
            else -> bus.post(StartImpromptuMeetingFailedEvent(HttpStatus.SERVER_ERROR))
        }
    }
}
