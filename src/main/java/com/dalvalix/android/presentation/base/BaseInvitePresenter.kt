/*
 * Presenter that fetches a meeting invite through MeetingInviteTask and routes the result to the
 * bound view. It decides between the password and success callbacks by checking the text for a
 * caller-supplied placeholder. All view calls are null-safe, so once destroy clears the view, late
 * results are dropped.
 */
package com.dalvalix.android.presentation.base

import com.dalvalix.android.networking.task.MeetingInviteTask
import com.dalvalix.android.networking.util.HttpStatus

import javax.inject.Inject

open class BaseInvitePresenter<T: BaseInviteContract.View> @Inject constructor(
    private val meetingInviteTask: MeetingInviteTask
) : BaseInviteContract.Presenter<T> {

    override var view: T? = null

    override fun getMeetingInvite(id: String, title: String, passwordPlaceholder: String) {
        // Progress is shown before the request, and each callback below hides it, so the indicator
        // is balanced on success and on failure.
        view?.showProgress()
        meetingInviteTask.getMeetingInvitation(object : MeetingInviteTask.MeetingInviteCallback {

            override fun onInviteTextReceived(inviteText: String) {
                view?.hideProgress()
                // If the invite text still contains the caller's placeholder, it is routed to the
                // password callback instead of the success callback.
                if (inviteText.contains(passwordPlaceholder)) {
                    view?.onPasswordRequiredForMeetingInvite(inviteText, title)
                } else {
                    view?.onGetMeetingInviteSuccess(inviteText, title)
                }
            }

            // The status and description are not passed on; the view only learns that the request
            // failed.
            override fun onFailed(status: HttpStatus, dscription: String) {
                view?.hideProgress()
                view?.onGetMeetingInviteFailure()
            }

        }, id)
    }

    override fun destroy() {
        view = null
    }
}
