package com.dalvalix.android.presentation.base

import com.dalvalix.android.networking.task.MeetingInviteTask
import com.dalvalix.android.networking.util.HttpStatus

import javax.inject.Inject

open class BaseInvitePresenter<T: BaseInviteContract.View> @Inject constructor(
    private val meetingInviteTask: MeetingInviteTask
) : BaseInviteContract.Presenter<T> {

    private var view: T? = null

    override fun getView(): T? {
        return view
    }

    override fun setView(view: T?) {
        this.view = view
    }

    /**
     * Progress is shown before the request and hidden in both callbacks. getView() is read again
     * in each callback, so after destroy() the results are dropped.
     */
    override fun getMeetingInvite(id: String, title: String, passwordPlaceholder: String) {
        getView()?.showProgress()
        meetingInviteTask.getMeetingInvitation(object : MeetingInviteTask.MeetingInviteCallback {

            override fun onInviteTextReceived(inviteText: String) {
                getView()?.hideProgress()
                // Any invite containing passwordPlaceholder goes to the password path and is never
                // reported as a success.
                if (inviteText.contains(passwordPlaceholder)) {
                    getView()?.onPasswordRequiredForMeetingInvite(inviteText, title)
                } else {
                    getView()?.onGetMeetingInviteSuccess(inviteText, title)
                }
            }

            override fun onFailed(status: HttpStatus, dscription: String) {
                getView()?.hideProgress()
                getView()?.onGetMeetingInviteFailure()
            }

        }, id)
    }

    override fun destroy() {
        setView(null)
    }
}
