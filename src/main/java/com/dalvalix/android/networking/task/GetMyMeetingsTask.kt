/*
 * Fetches the user's meetings through the meeting repository, passing itself as the callback, and
 * reports the outcome on the Otto bus. On success the list is stored in the profile model before
 * the success event is posted. As a result, subscribers handling the event can already read the
 * updated model.
 */
package com.dalvalix.android.networking.task

import com.dalvalix.android.event.profile.GetMyMeetingsFailedEvent
import com.dalvalix.android.event.profile.GetMyMeetingsSuccessEvent
import com.dalvalix.android.model.api.IProfileModel
import com.dalvalix.android.networking.task.api.IGetMyMeetingsTask
import com.dalvalix.core.network.event.NetworkUnavailableEvent
import com.dalvalix.core.network.task.BaseTaskError
import com.dalvalix.core.network.task.NetworkError
import com.dalvalix.core.repository.base.NetworkTask
import com.dalvalix.core.repository.meeting.IMeetingRepository
import com.dalvalix.core.repository.meeting.model.MeetingDetails
import com.squareup.otto.Bus

class GetMyMeetingsTask(private val bus: Bus,
                        private val profileModel: IProfileModel,
                        private val meetingRepository: IMeetingRepository) : IGetMyMeetingsTask, NetworkTask.ApiCallback<List<MeetingDetails>> {

    override fun getMyMeetings() {
        meetingRepository.getMyMeetings(this)
    }

    override fun onSuccess(data: List<MeetingDetails>) {
        profileModel.setMyMeetings(data)
        bus.post(GetMyMeetingsSuccessEvent(data))
    }

    /**
     * Connectivity failures post the generic NetworkUnavailableEvent rather than a
     * meetings-specific event. Every other error posts GetMyMeetingsFailedEvent, which carries no
     * detail.
     */
    override fun onError(error: BaseTaskError) {
        if (error is NetworkError) {
            bus.post(NetworkUnavailableEvent())
        } else {
            bus.post(GetMyMeetingsFailedEvent())
        }
    }
}
