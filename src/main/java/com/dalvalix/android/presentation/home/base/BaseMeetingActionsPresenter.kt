/*
 * Runs the meeting actions a home screen offers: it deletes and ends meetings through the meeting
 * repository and picks which dialog to open when a meeting is joined. Each network action calls
 * showProgress first. Both callbacks report the outcome to the view and then call hideProgress.
 * Every view call goes through the nullable view, so a result that arrives after the view is
 * detached changes nothing on screen.
 */
package com.dalvalix.android.presentation.home.base

import com.dalvalix.android.data.JoinInputParams
import com.dalvalix.android.networking.task.MeetingInviteTask
import com.dalvalix.android.presentation.base.BaseInvitePresenter
import com.dalvalix.android.ui.util.JoinType
import com.dalvalix.core.data.ProfileStateManager
import com.dalvalix.core.logging.api.CrashReporterApi
import com.dalvalix.core.network.task.BaseTaskError
import com.dalvalix.core.repository.base.NetworkTask
import com.dalvalix.core.repository.meeting.IMeetingRepository
import com.dalvalix.core.repository.meeting.OnDemandStartType
import com.dalvalix.core.repository.meeting.model.MeetingDetails

import kotlin.Unit

class BaseMeetingActionsPresenter(
    meetingInviteTask: MeetingInviteTask,
    private val meetingRepository: IMeetingRepository,
    private val crashReporter: CrashReporterApi,
    private val profileStateManager: ProfileStateManager
) : BaseInvitePresenter<BaseMeetingActionsContract.View>(meetingInviteTask), BaseMeetingActionsContract.Presenter {

    override fun deleteMeeting(id: String) {
        view?.showProgress()
        // On success the deleted id goes back to the view so it can tell which meeting went away.
        // A failure is only shown to the user and is not reported to the crash reporter.
        meetingRepository.deleteMeeting(id, object : NetworkTask.ApiCallback<Unit> {
            override fun onSuccess(data: Unit) {
                view?.onMeetingDeleteSuccess(id)
                view?.hideProgress()
            }

            override fun onError(error: BaseTaskError) {
                view?.onMeetingDeleteFailure()
                view?.hideProgress()
            }
        })
    }

    override fun endMeeting(id: String, delegationToken: String) {
        view?.showProgress()
        // The repository takes the delegation token first and the meeting id second, the reverse
        // of this method's own parameter order.
        meetingRepository.endMeeting(delegationToken, id, object : NetworkTask.ApiCallback<Unit> {
            override fun onSuccess(data: Unit) {
                view?.onMeetingEndSuccess()
                view?.hideProgress()
            }

            override fun onError(error: BaseTaskError) {
                view?.onMeetingEndFailure()
                view?.hideProgress()
                // Only a failed end is logged as a non-fatal, so these reports count end failures
                // and not delete failures.
                crashReporter.reportNonFatal(Exception("Failed to end meeting from HomeScreenFragment"))
            }
        })
    }

    override fun initiateJoin(meetingDetails: MeetingDetails, onDemandStartType: OnDemandStartType) {
        val joinParams = JoinInputParams().apply {
            meetingId = meetingDetails.id
            // A calendarEventId of 0L is treated as meaning there is no calendar event. For
            // example, 0 gives Profile and 1234 gives Calendar.
            joinType = if (meetingDetails.calendarEventId != 0L) {
                JoinType.Calendar
            } else {
                JoinType.Profile
            }
            this.onDemandStartType = onDemandStartType
            // The starting flag is true exactly when the meeting is not yet in session.
            setIsStarting(!meetingDetails.isInSession)
        }

        // The join dialog opens only if the meeting is not the profile's own meeting and the
        // profile user key differs from the organizer key. If organizerDetails is null, the right
        // side compares against null, so it is true unless the profile key is also null.
        when (!profileStateManager.isProfileMeeting(joinParams.meetingId)
                && profileStateManager.getProfileUserKey() != meetingDetails.organizerDetails?.organizerKey) {
            true -> view?.openJoinMeetingDialog(joinParams)
            false -> view?.openStartMeetingDialog(joinParams)
        }
    }
}
