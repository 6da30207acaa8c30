/*
 * Loads meetings for a time window and starts an on-demand meeting, passing each repository
 * callback result on to the attached view. Each successful load stores the first in-session
 * meeting, and initiateMeetNow checks that stored value before it starts anything. Starting a
 * meeting takes two repository calls in sequence: the start request, then a details lookup keyed
 * by the meeting id the start returned. The features from that lookup are merged into the start
 * response before the view gets it. The view can be cleared by destroy at any time, so every view
 * call is null-safe.
 */
package com.dalvalix.presentation.meeting

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.dalvalix.core.data.ProfileStateManager
import com.dalvalix.core.network.task.BaseTaskError
import com.dalvalix.core.repository.base.NetworkTask
import com.dalvalix.core.repository.meeting.IMeetingRepository
import com.dalvalix.core.repository.meeting.OnDemandStartType
import com.dalvalix.core.repository.meeting.model.MeetingDetails
import com.dalvalix.core.repository.meeting.model.MeetingType
import com.dalvalix.core.repository.meeting.network.model.CreateMeetingRequest

class BaseMeetingsPresenter(private val meetingRepository: IMeetingRepository,
                            private val profileStateManager: ProfileStateManager) : BaseMeetingsContract.Presenter {

    companion object {
        private const val FEATURES_FIELD_NAME = "features"
        private const val MEETING_ID_FIELD_NAME = "meetingId"
    }

    override var view: BaseMeetingsContract.View? = null

    /**
     * Set only by a successful loadMeetings and null until then. A failed load leaves the earlier
     * value in place.
     */
    private var inSessionMeeting: MeetingDetails? = null

    override fun destroy() {
        view = null
    }

    override fun loadMeetings(startTime: Long, endTime: Long, isRefreshing: Boolean) {
        // isRefreshing chooses which pair of view callbacks wraps the load: refresh start and
        // finish, or show and hide progress.
        notifyViewLoadingStarted(isRefreshing)

        meetingRepository.getMeetings(object : NetworkTask.ApiCallback<IMeetingRepository.GetMeetingsResult> {
            override fun onSuccess(data: IMeetingRepository.GetMeetingsResult) {
                // Takes the first match in combinedMeetings order, or null if no meeting is in
                // session.
                inSessionMeeting = data.combinedMeetings.firstOrNull { it.isInSession }
                view?.showMeetings(data.profileMeetings, data.combinedMeetings, inSessionMeeting)
                notifyViewLoadingFinished(isRefreshing)
            }

            override fun onError(error: BaseTaskError) {
                // The view list is emptied here, but inSessionMeeting keeps its value from the
                // last successful load.
                view?.clearMeetings()
                notifyViewLoadingFinished(isRefreshing)
            }
        }, startTime, endTime)
    }

    override fun initiateMeetNow(subject: String, onDemandStartType: OnDemandStartType) {
        // Uses the state cached by the last successful loadMeetings, not a fresh query, so it is
        // only as current as that load.
        if (inSessionMeeting != null) {
            view?.alreadyInSessionError()
            return
        }

        view?.showProgress()

        // The same video details are sent with every impromptu start request.
        val video = CreateMeetingRequest.Video("4")
        val createMeetingRequest = CreateMeetingRequest(MeetingType.IMPROMPTU.toString(), subject,
                videoDetails = video)
        meetingRepository.startImpromptuMeeting(
                createMeetingRequest,
                object : NetworkTask.ApiCallback<JsonObject> {
                    override fun onSuccess(data: JsonObject) {
                        // The details request needs the meeting id returned in the start response,
                        // so it can only run once the start has succeeded.
                        meetingRepository.getMeetingDetailsWithFeatures(data.get(MEETING_ID_FIELD_NAME).asString,
                                object: NetworkTask.ApiCallback<MeetingDetails> {
                                    override fun onSuccess(meetingDetails: MeetingDetails) {
                                        // Changes the start response in place by adding a features
                                        // member built from featureDetails. The view therefore
                                        // gets the original start fields plus the features.
                                        data.add(FEATURES_FIELD_NAME, Gson().toJsonTree(meetingDetails.featureDetails))
                                        view?.hideProgress()
                                        view?.meetNowInitiated(data, onDemandStartType)
                                    }

                                    // Both failure paths hide progress and report through the same
                                    // view callback, so the view cannot tell which of the two
                                    // calls failed.
                                    override fun onError(error: BaseTaskError) {
                                        view?.hideProgress()
                                        view?.meetNowInitiationFailed(error)
                                    }
                                })
                    }

                    override fun onError(error: BaseTaskError) {
                        view?.hideProgress()
                        view?.meetNowInitiationFailed(error)
                    }
                })
    }

    /**
     * These four profile queries pass straight through to ProfileStateManager.
     */
    override fun getProfileId(): String? {
        return profileStateManager.getProfileId()
    }

    override fun getProfileMeetingId(): String? {
        return profileStateManager.getProfileMeetingId()
    }

    override fun getProfileUserKey(): String? {
        return profileStateManager.getProfileUserKey()
    }

    override fun isProfileMeeting(meetingId: String): Boolean {
        return profileStateManager.isProfileMeeting(meetingId)
    }

    private fun notifyViewLoadingStarted(isRefreshing: Boolean) {
        if (isRefreshing) {
            view?.meetingsRefreshStarted()
        } else {
            view?.showProgress()
        }
    }

    /**
     * Must mirror notifyViewLoadingStarted with the same flag, so each show or refresh start is
     * matched by its own finish call.
     */
    private fun notifyViewLoadingFinished(isRefreshing: Boolean) {
        if (isRefreshing) {
            view?.meetingsRefreshed()
        } else {
            view?.hideProgress()
        }
    }

}
