/*
 * Starts a meeting on a room device from a typed meeting id or a GoToMeetMe URL, and reports the
 * outcome to an attached view. startMeeting sorts the input and either reports an error at once or
 * hands the id or profile to StartMeetingOnDeviceTask. The task's listener later reports success
 * or failure through the same view. Each path shows progress first and hides it again at its end,
 * and the view is held only until destroy clears it.
 */
package com.dalvalix.roomlauncher.features.roomdetails

import android.util.Log
import com.dalvalix.core.logging.api.ILogger
import com.dalvalix.core.network.task.BaseTaskError
import com.dalvalix.core.repository.meeting.network.model.StartMeetingError
import com.dalvalix.core.repository.meeting.util.GoToMeetMeUtils
import com.dalvalix.core.repository.meeting.util.MeetingIdUtils
import com.dalvalix.presentation.extension.withoutDashes
import com.dalvalix.presentation.meeting.MeetingUIUtils.MeetingSection
import com.dalvalix.roomlauncher.model.api.IRoom
import com.dalvalix.roomlauncher.network.task.StartMeetingOnDeviceTask
import com.dalvalix.roomlauncher.telemetry.RoomLauncherEventBuilder

class RoomDetailsPresenter constructor(
    private val task: StartMeetingOnDeviceTask,
    private val logger: ILogger,
    private val roomLauncherEventBuilder: RoomLauncherEventBuilder
    ) : RoomDetailsContract.Presenter {

    override var view: RoomDetailsContract.View? = null
    override var inSessionMeetingId: String? = null

    /**
     * Progress is shown before validation, so every branch below must end by hiding it. The
     * dashless form decides validity and is what reaches the task. A valid id starts only when no
     * meeting is in session or when the raw input equals the one in session.
     */
    override fun startMeeting(room: IRoom, meetingString: String) {
        view?.showProgress()
        if (MeetingIdUtils.isMeetingIdValid(meetingString.withoutDashes)) {
            if (inSessionMeetingId == null || inSessionMeetingId == meetingString) {
                startMeetingInternal(room, meetingString.withoutDashes)
            } else {
                showStartMeetingError(StartMeetingError.ALREADY_IN_SESSION, meetingString)
            }
        } else if (GoToMeetMeUtils.isGoToMeetMeUrl(meetingString)) {
            startMeetingInternal(room, profileId = meetingString)
        } else {
            showStartMeetingError(StartMeetingError.INVALID_MEETING_ID, meetingString)
        }
    }

    /**
     * Callbacks from a task still running afterwards do nothing, because each one reaches the view
     * only through a null-safe call.
     */
    override fun destroy() {
        view = null
    }

    override fun sendTelemetryEventMeetingStartedManually() {
        roomLauncherEventBuilder.onMeetingStarted(RoomLauncherEventBuilder.MeetingTypeProperty.MANUAL)
    }

    override fun sendTelemetryEventMeetingStarted(section: MeetingSection) {
        // This when is used as a value with no else branch, so it must stay exhaustive: a new
        // section needs a mapping here before the code builds.
        val meetingTypeProperty = when (section) {
            MeetingSection.MEET_NOW -> RoomLauncherEventBuilder.MeetingTypeProperty.MEET_NOW
            MeetingSection.PERSONAL -> RoomLauncherEventBuilder.MeetingTypeProperty.PERSONAL_MEETING_ROOM
            MeetingSection.RECURRING -> RoomLauncherEventBuilder.MeetingTypeProperty.RECURRING_MEETING
            MeetingSection.TODAY -> RoomLauncherEventBuilder.MeetingTypeProperty.UP_NEXT
        }

        roomLauncherEventBuilder.onMeetingStarted(meetingTypeProperty)
    }

    /**
     * Callers pass exactly one of the two ids. On failure the retry value is that same input,
     * either the dashless id or the raw URL, not the extracted profile.
     */
    private fun startMeetingInternal(room: IRoom, meetingId: String? = null, profileId: String? = null) {
        logger.log(ILogger.Target.Local, Log.INFO, TAG, "Starting meeting ${meetingId ?: profileId} on box ${room.id}")

        // fall back to the raw value when no profile can be extracted from it
        val profile = profileId?.let { GoToMeetMeUtils.extractGoToMeetMeProfile(it) } ?: profileId

        task.startMeeting(room.id, room.token, meetingId, profile, object : StartMeetingOnDeviceTask.IStartMeetingOnDeviceTaskListener {
            override fun onMeetingStarted(transactionId: String) {
                view?.apply {
                    startMeetingSucceed()
                    hideProgress()
                }
            }

            override fun onMeetingStartFailure(error: BaseTaskError) {
                showStartMeetingError(StartMeetingError.from(error), meetingId ?: profileId ?: "")
            }
        })
    }

    /**
     * Reports the failure before hiding progress, and does nothing while no view is attached.
     */
    private fun showStartMeetingError(error: StartMeetingError, retryId: String) {
        view?.apply {
            startMeetingFailed(error, retryId)
            hideProgress()
        }
    }

    companion object {
        private val TAG = RoomDetailsPresenter::class.java.simpleName
    }
}
