/*
 * Presenter for the session control bar that turns button presses into calls on the audio,
 * session, participant, screen sharing, video and recording delegates, and answers state queries
 * by reading the models. Mic messages depend on three flags shared by toggleMuteState and
 * onMuteStateChanged. A press records whether it is an unmute before the delegate toggles, and the
 * later mute state event reads that flag so it does not announce an organizer unmute. All view
 * calls go through a nullable view, so after destroy they do nothing.
 */
package com.dalvalix.android.presentation.session.primarycontrol

import android.widget.Toast
import com.pelvaro.commoncomponents.api.IAudio
import com.pelvaro.commoncomponents.capabilities.ICapabilitiesData
import com.dalvalix.android.R
import com.dalvalix.android.delegate.api.IAudioDelegate
import com.dalvalix.android.delegate.api.ICloudBasedRecordingDelegate
import com.dalvalix.android.delegate.api.IParticipantDelegate
import com.dalvalix.android.delegate.api.IScreenSharingDelegate
import com.dalvalix.android.delegate.api.IScreenViewingDelegate
import com.dalvalix.android.delegate.api.ISessionDelegate
import com.dalvalix.android.hardware.api.IAudioDeviceManager
import com.dalvalix.android.model.api.IAudioModel
import com.dalvalix.android.model.api.IParticipantModel
import com.dalvalix.android.model.api.IScreenSharingModel
import com.dalvalix.android.model.api.ISessionModel
import com.dalvalix.android.model.api.IVideoModel
import com.dalvalix.android.telemetry.SessionEventBuilder
import com.dalvalix.core.data.ProfileStateManager
import javax.inject.Inject

class PrimaryControlPresenter @Inject constructor(
    private val audioModel: IAudioModel,
    private val audioDelegate: IAudioDelegate,
    private val audioDeviceManager: IAudioDeviceManager,
    private val sessionModel: ISessionModel,
    private val participantModel: IParticipantModel,
    private val participantDelegate: IParticipantDelegate,
    private val sessionEventBuilder: SessionEventBuilder,
    private val sessionDelegate: ISessionDelegate,
    private val videoModel: IVideoModel,
    private val screenSharingDelegate: IScreenSharingDelegate,
    private val screenSharingModel: IScreenSharingModel,
    private val screenViewingDelegate: IScreenViewingDelegate,
    private val cloudBasedRecordingDelegate: ICloudBasedRecordingDelegate,
    private val profileStateManager: ProfileStateManager
) : PrimaryControlContract.Presenter {

    override var view: PrimaryControlContract.View? = null

    /**
     * True after an organizer mute has been announced. It is cleared when the user presses the mic
     * or when an organizer unmute is announced.
     */
    private var isOrganizerMuted = false
    /**
     * Limits the organizer muted message to once until the flags are cleared.
     */
    private var organizerMutedToastShown = false
    /**
     * Set before each toggle and reset only when an UNMUTED state arrives.
     */
    private var isSelfUnmuted = false

    override fun toggleMuteState() {
        /* A press while organizer muted clears the organizer mute flags,
           so the press is handled like a normal self mute toggle.
        */
        if (audioModel.getMuteState() == IAudio.MuteState.ORGANIZER_MUTED) {
            isOrganizerMuted = false
            organizerMutedToastShown = false
        }

        // Flag to tell whether the user unmuted the mic themselves rather than the organizer unmuting them.
        // A toggle from ORGANIZER_MUTED or SELF_MUTED means the user is unmuting.
        isSelfUnmuted = audioModel.getMuteState() == IAudio.MuteState.ORGANIZER_MUTED || audioModel.getMuteState() == IAudio.MuteState.SELF_MUTED

        // Nothing is toggled when audio is not connected, though the flags above have already been
        // updated.
        if (audioModel.isConnectedToAudio()) {
            // The dialer message check runs before the toggle, so it reads the mute state the
            // press is leaving.
            if (isConnectedToPSTNWithDeviceMicMuted()) {
                view?.showMessage(R.string.muted_in_dialer, Toast.LENGTH_SHORT)
            }
            audioDelegate.toggleMuteState()
        }
    }

    // Connected by phone, not unmuted, and the device microphone is muted
    private fun isConnectedToPSTNWithDeviceMicMuted(): Boolean {
        return audioModel.isConnectedToAudio(IAudio.ConnectionType.PSTN)
                && audioModel.getMuteState() != IAudio.MuteState.UNMUTED && audioDeviceManager.isDeviceMicrophoneMuted
    }

    override fun onMuteStateChanged(newMuteState: IAudio.MuteState) {
        when (newMuteState) {
            IAudio.MuteState.ORGANIZER_MUTED -> {
                // Skipped while a self unmute is pending or the mute is already announced, so
                // repeated ORGANIZER_MUTED events show one message.
                if (!isOrganizerMuted && !isSelfUnmuted) {
                    isOrganizerMuted = true
                    if (!organizerMutedToastShown) {
                        view?.showMessage(R.string.organizer_muted, -1)
                        organizerMutedToastShown = true
                    }
                }
            }
            IAudio.MuteState.SELF_MUTED -> {
                // Landing in SELF_MUTED after an announced organizer mute shows the unmuted
                // message and resets both organizer flags.
                if (isOrganizerMuted) {
                    view?.showMessage(R.string.organizer_unmuted, -1)
                    isOrganizerMuted = false
                    organizerMutedToastShown = false
                }
            }
            IAudio.MuteState.UNMUTED -> {
                // Example: the organizer mutes (flag set), then the user presses. toggleMuteState
                // clears isOrganizerMuted and sets isSelfUnmuted, so the resulting UNMUTED shows
                // nothing. If UNMUTED arrives without a press, isSelfUnmuted is false and the
                // organizer unmuted message shows.
                if (isOrganizerMuted && !isSelfUnmuted) {
                    view?.showMessage(R.string.organizer_unmuted, -1)
                    isOrganizerMuted = false
                    organizerMutedToastShown = false
                }
                // Reset on every UNMUTED event so the next toggle starts fresh.
                isSelfUnmuted = false
            }
        }
    }

    override fun updateAudioState() {
        when {
            // Order matters here. No audio connection gives DISABLED whatever the mute state, then
            // UNMUTED maps to ACTIVATED and any other mute state to DEACTIVATED.
            !audioModel.isConnectedToAudio() -> view?.updateMicButtonState(PrimaryControlButton.State.DISABLED)
            audioModel.getMuteState() == IAudio.MuteState.UNMUTED -> view?.updateMicButtonState(PrimaryControlButton.State.ACTIVATED)
            else -> view?.updateMicButtonState(PrimaryControlButton.State.DEACTIVATED)
        }
    }

    override fun endSession() {
        if (sessionModel.isOrganizer) {
            // For an organizer, the dialog gets whether another active organizer exists and
            // whether any other active attendee could be promoted. An attendee with no capability
            // data counts as unable.
            val hasActiveOrganizers =
                !participantModel.otherActiveOrganizers.isEmpty()

            val hasOrganizerCapability =
                participantModel.otherActiveAttendees.any {
                    val capabilities = participantDelegate.getCapabilitiesForParticipant(it.id)
                    return@any capabilities?.doesSupport(ICapabilitiesData.Capability.ORGANIZER) == true
                }

            view?.showOrganizerLeaveConfirmation(hasActiveOrganizers, hasOrganizerCapability)
        } else {
            view?.showLeaveConfirmation()
        }
    }

    override fun promoteSelectedUsers(participantIdsToPromote: List<Int>) {
        for (participantId in participantIdsToPromote) {
            participantDelegate.promoteToOrganizer(participantId)
        }

        // Recorded even when the list is empty.
        sessionEventBuilder.setDidPromoteAndLeave()

        // Show messages with promoted users.
        if (!participantIdsToPromote.isEmpty()) {
            if (participantIdsToPromote.size == 1) {
                // One id shows the name, or nothing if the participant or name is missing. Two or
                // more ids show only the count.
                val participantName: String? =
                    participantModel.getParticipantDataById(participantIdsToPromote[0])?.name
                participantName?.let {
                    view?.showPromoteAttendee(it)
                }
            } else {
                view?.showPromoteAttendees(participantIdsToPromote.size)
            }
        }
    }

    override fun onEndSessionConfirmed() {
        // Both values are recorded before the delegate call, in the same order as leaveSession,
        // which skips only the ended flag.
        sessionModel.setUserEndedSession(true)
        sessionEventBuilder.setLeaveMethod(SessionEventBuilder.LeaveMethod.PRIMARY_CONTROL)
        sessionDelegate.endSession()
    }

    override fun leaveSession() {
        sessionEventBuilder.setLeaveMethod(SessionEventBuilder.LeaveMethod.PRIMARY_CONTROL)
        sessionDelegate.leaveSession()
    }

    override fun onCameraSharingPreviewOpened() {
        sessionEventBuilder.onCameraSharingPreviewOpened()
    }

    override fun toggleCamera() {
        if (videoModel.isSharing()) {
            // Show stop camera dialog.
            view?.showStopCameraSharingDialog()
        } else {
            // Show start camera dialog.
            view?.showCameraSharingPreviewDialog()
        }
    }

    override fun toggleScreenShare() {
        // Own sharing is checked first, so a press while sharing always stops it, even if another
        // screen is being viewed.
        if (screenSharingModel.isSharing()) {
            // Stop if screen sharing is ongoing.
            screenSharingDelegate.stopScreenCapture()
        } else if (screenViewingDelegate.isScreenViewingOn) {
            // Someone else is sharing their screen; ask for confirmation with the presenter's name.
            view?.showScreenCaptureConfirmation(participantModel.getParticipantDataById(
                participantModel.currentPresenterParticipantId)?.name
            )
        } else {
            // It's possible to start sharing.
            view?.startOrAuthorizeScreenCapture()
        }
    }

    override fun toggleRecordMeeting() {
        // Passes the current session id. Whether this starts or stops recording is left to the
        // delegate.
        cloudBasedRecordingDelegate.record(sessionModel.getSessionId())
    }

    /**
     * These getters are not part of the contract. They only forward to delegates or models, for
     * callers holding this class directly.
     */
    fun getCanScreenShare(): Boolean {
        return screenSharingDelegate.canScreenCapture()
    }

    fun isSharingScreen(): Boolean {
        return screenSharingModel.isSharing()
    }

    fun isViewingScreen(): Boolean {
        return screenSharingModel.isViewing()
    }

    fun getCurrentVideoViewType(): IVideoModel.VideoViewType {
        return videoModel.currentVideoViewType
    }

    fun getCanShareCamera(): Boolean {
        return videoModel.canShareCamera()
    }

    fun isSharingCamera(): Boolean {
        return videoModel.isSharing()
    }

    fun getCanRecordMeeting(): Boolean {
        // True only when the meeting organizer key equals the profile user key and the meeting
        // requires no password.
        return sessionModel.getMeetingDetails().organizerDetails?.organizerKey == profileStateManager.getProfileUserKey() &&
            !sessionModel.getMeetingDetails().isPasswordRequired
    }

    fun getRecordMeetingState(): ICloudBasedRecordingDelegate.RecordingState {
        return cloudBasedRecordingDelegate.recordingState
    }


    fun isConnectedToAudio(): Boolean {
        return audioModel.isConnectedToAudio()
    }


    override fun destroy() {
        // Dropping the view makes every later view?. call a no-op.
        view = null
    }
}
