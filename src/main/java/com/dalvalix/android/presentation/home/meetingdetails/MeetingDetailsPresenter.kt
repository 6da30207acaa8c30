/*
 * Loads one meeting's details from the meeting repository and routes the result to the view. It
 * reuses the invite handling from its base presenter. Progress is shown before the request and
 * hidden on every outcome.
 */
package com.dalvalix.android.presentation.home.meetingdetails

import com.dalvalix.android.networking.task.MeetingInviteTask
import com.dalvalix.android.networking.util.HttpStatus
import com.dalvalix.android.presentation.base.BaseInvitePresenter
import com.dalvalix.core.network.task.BaseTaskError
import com.dalvalix.core.network.task.InvalidResponse
import com.dalvalix.core.repository.base.NetworkTask
import com.dalvalix.core.repository.meeting.IMeetingRepository
import com.dalvalix.core.repository.meeting.model.MeetingDetails

import javax.inject.Inject

/**
 * Presenter that loads the details of a meeting for the meeting details view.
 */
class MeetingDetailsPresenter @Inject constructor(
    meetingInviteTask: MeetingInviteTask,
    private val meetingRepository: IMeetingRepository
) : BaseInvitePresenter<MeetingDetailsContract.View>(
    meetingInviteTask
), MeetingDetailsContract.Presenter {


    override fun loadMeetingDetails(id: String) {
        view?.showProgress()
        // Calls through view?. mean that a callback arriving after destroy finds no view and does
        // nothing.
        meetingRepository.getMeetingDetails(id, object : NetworkTask.ApiCallback<MeetingDetails> {
            override fun onSuccess(data: MeetingDetails) {
                // The details are passed to the view before progress is hidden.
                view?.showMeetingDetails(data)
                view?.hideProgress()
            }

            // Only an InvalidResponse whose code equals NOT_FOUND counts as not found, for example
            // a 404 for a deleted meeting. Every other failure, including non-HTTP errors, shows
            // the generic load error.
            override fun onError(error: BaseTaskError) {
                view?.apply {
                    hideProgress()
                    val err = error as? InvalidResponse
                    if (err != null && err.code == HttpStatus.NOT_FOUND.code) {
                        showMeetingNotFound()
                    } else {
                        showGetMeetingDetailsError()
                    }
                }
            }
        })
    }

    /**
     * Detaching the view is all destroy does, so any later callback is dropped.
     */
    override fun destroy() {
        view = null
    }
}
