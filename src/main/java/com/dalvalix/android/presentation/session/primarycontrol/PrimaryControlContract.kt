/*
 * Pairs the session control view with its presenter. The presenter receives user actions and audio
 * events, makes the decisions, and calls back through View methods to show dialogs, messages and
 * button states.
 */
package com.dalvalix.android.presentation.session.primarycontrol

import androidx.annotation.StringRes
import com.pelvaro.commoncomponents.api.IAudio
import com.dalvalix.presentation.base.BaseContract

interface PrimaryControlContract {
    interface View : BaseContract.View {
        fun updateMicButtonState(state: PrimaryControlButton.State)
        fun showOrganizerLeaveConfirmation(canLeave: Boolean, canPromote: Boolean)
        fun showPromoteAttendee(name: String)
        fun showPromoteAttendees(number: Int)
        fun showLeaveConfirmation()
        /**
         * durationType is passed straight from the presenter, which uses Toast.LENGTH_SHORT or -1.
         */
        fun showMessage(@StringRes messageResource: Int, durationType: Int)
        fun showScreenCaptureConfirmation(participantName: String?)
        fun startOrAuthorizeScreenCapture()
        fun updateCameraButtonState()
        fun updateScreenCaptureButtonState()
        fun updateRecordMeetingItem()
        fun showCameraSharingPreviewDialog()
        fun showStopCameraSharingDialog()
    }

    interface Presenter : BaseContract.Presenter<View> {
        fun endSession()
        fun leaveSession()
        fun toggleRecordMeeting()
        fun toggleMuteState()
        fun updateAudioState()
        /**
         * Receives each new mute state so the presenter can show organizer mute and unmute
         * messages.
         */
        fun onMuteStateChanged(newMuteState: IAudio.MuteState)
        fun promoteSelectedUsers(participantIdsToPromote: List<Int>)
        fun onEndSessionConfirmed()
        fun onCameraSharingPreviewOpened()
        fun toggleCamera()
        fun toggleScreenShare()
    }
}
