/*
 * Shows the session's primary control bar: microphone, end session, camera, screen share and a
 * "more options" popup menu. Clicks go to the injected presenter, which calls back through the
 * PrimaryControlContract.View methods to update buttons, show dialogs or post messages. Work that
 * needs the host activity goes through PrimaryControlFragmentListener, which the activity must
 * implement. Methods annotated with @Subscribe react to audio, camera and cloud-recording events
 * by re-reading state from the presenter. Child dialogs are shown only between onResume and
 * onPause, and a camera permission granted while paused is turned into a preview dialog on the
 * next onResume.
 */
package com.dalvalix.android.presentation.session.primarycontrol

import android.Manifest
import android.app.Activity
import android.app.DialogFragment
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.widget.PopupMenu
import androidx.core.content.ContextCompat

import com.dalvalix.android.R
import com.dalvalix.android.delegate.api.ICloudBasedRecordingDelegate
import com.dalvalix.android.di.component.SessionComponent
import com.dalvalix.android.event.session.AudioMuteStateChangedEvent
import com.dalvalix.android.event.session.AudioStateChangedEvent
import com.dalvalix.android.event.session.CameraSharingChangedEvent
import com.dalvalix.android.event.session.CloudBasedRecordingPauseFailedEvent
import com.dalvalix.android.event.session.CloudBasedRecordingStartFailedEvent
import com.dalvalix.android.event.session.CloudBasedRecordingStateChangeEvent
import com.dalvalix.android.event.session.StartCameraRequestedEvent
import com.dalvalix.android.model.api.IVideoModel
import com.dalvalix.android.telemetry.HomeScreenEventBuilder
import com.dalvalix.android.telemetry.ScreenCaptureStartMethod
import com.dalvalix.android.telemetry.SupportEventBuilder
import com.dalvalix.android.ui.activity.SupportActivity
import com.dalvalix.android.ui.fragment.BaseSessionFeatureFragment
import com.dalvalix.android.ui.fragment.dialog.CameraSharingPreviewDialogFragment
import com.dalvalix.android.ui.fragment.dialog.LeaveConfirmationDialogFragment
import com.dalvalix.android.ui.fragment.dialog.OrganizerLeaveSessionDialogFragment
import com.dalvalix.android.ui.fragment.dialog.ProgressDialogFragment
import com.dalvalix.android.ui.fragment.dialog.PromoteAndLeaveDialogFragment
import com.dalvalix.android.ui.fragment.dialog.ScreenCaptureConfirmationDialogFragment
import com.dalvalix.android.ui.fragment.dialog.UserInfoDialogFragment
import com.dalvalix.android.ui.util.PopupMenuUtils
import com.dalvalix.presentation.base.DialogConfig
import com.dalvalix.presentation.extension.showDialog
import com.squareup.otto.Subscribe

import javax.inject.Inject

/**
 * Implements the listener interfaces of the child dialogs it shows, so those dialogs report the
 * user's choice back to this fragment.
 */
class PrimaryControlFragment : BaseSessionFeatureFragment(), PrimaryControlContract.View, LeaveConfirmationDialogFragment.OnLeaveConfirmationActionTakenListener, OrganizerLeaveSessionDialogFragment.OrganizerLeaveRequestedListener, PromoteAndLeaveDialogFragment.OnPromoteAndLeaveListener, CameraSharingPreviewDialogFragment.CameraSharingPreviewListener, ScreenCaptureConfirmationDialogFragment.OnScreenCaptureConfirmationActionTakenListener, View.OnClickListener, PopupMenu.OnMenuItemClickListener {

    /**
     * Set in onAttach; any use before the fragment is attached throws because it is lateinit.
     */
    private lateinit var listener: PrimaryControlFragmentListener

    /**
     * Built once per view in onViewCreated, anchored to popup_anchor, and reused for every
     * more_options click.
     */
    private lateinit var popupMenu: PopupMenu

    /**
     * Null until inject runs, so every presenter call uses ?. and does nothing before injection.
     */
    @JvmField
    @Inject
    var presenter: PrimaryControlPresenter? = null

    // Dialogs are only shown between onResume and onPause.
    private var isTransactionSafe = false
    /**
     * Set in onViewCreated; the recording handlers and updateRecordMeetingItem write to it. It is
     * disabled while a recording toggle is pending and enabled again by a state change or a
     * failure event.
     */
    private lateinit var menuItemRecordMeeting: MenuItem
    /**
     * Set when the camera permission is granted and consumed in onResume, because the permission
     * result can arrive while isTransactionSafe is still false.
     */
    private var requestCameraPermissionsWithResult = false

    init {
        // With retainInstance the fragment object, its presenter and its flags survive
        // configuration changes while the view is rebuilt, so view-bound fields are re-created in
        // onViewCreated.
        retainInstance = true
    }

    /**
     * Injection can happen before or after the view exists. If the view already exists,
     * onViewCreated ran with a null presenter, so the presenter is bound here and the three
     * controls are refreshed.
     */
    override fun inject(sessionComponent: SessionComponent?) {
        sessionComponent?.inject(this)
        if (view != null) {
            presenter?.view = this
            updateCameraButtonState()
            updateScreenCaptureButtonState()
            updateRecordMeetingItem()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? = inflater.inflate(R.layout.fragment_session_primary_control, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Binds the presenter only if it was already injected, for example on a retained instance;
        // otherwise inject does it later.
        presenter?.view = this

        popupMenu = PopupMenu(activity, view!!.findViewById<View>(R.id.popup_anchor))
        popupMenu.setOnMenuItemClickListener(this)
        popupMenu.menuInflater.inflate(R.menu.menu_primary_control_more, popupMenu.menu)
        // The record item is looked up once and then updated in place by updateRecordMeetingItem
        // and the recording handlers.
        menuItemRecordMeeting = popupMenu.menu.findItem(R.id.action_start_cloud_based_recording)

        view?.findViewById<PrimaryControlButton>(R.id.microphone)?.setOnClickListener(this)
        view?.findViewById<PrimaryControlButton>(R.id.end_session)?.setOnClickListener(this)
        view?.findViewById<PrimaryControlButton>(R.id.toggle_camera)?.setOnClickListener(this)
        view?.findViewById<PrimaryControlButton>(R.id.more_options)?.setOnClickListener(this)
        view?.findViewById<PrimaryControlButton>(R.id.toggle_screenshare)?.setOnClickListener(this)
    }

    /**
     * Fails fast with ClassCastException when the host activity does not implement the listener,
     * instead of failing on the first callback.
     */
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)

        if (activity is PrimaryControlFragment.PrimaryControlFragmentListener) {
            listener = activity
        } else {
            throw ClassCastException(activity.toString() + " must implement PrimaryControlFragment.PrimaryControlFragmentListener")
        }
    }

    override fun onResume() {
        super.onResume()
        // Must be set before the flag below is consumed, so that showDialogFragmentIfSafe actually
        // shows the preview.
        isTransactionSafe = true

        // Re-enters showCameraSharingPreviewDialog, which checks the permission again, finds it
        // granted, shows the preview and notifies the presenter.
        if (requestCameraPermissionsWithResult) {
            showCameraSharingPreviewDialog()
            requestCameraPermissionsWithResult = false
        }
    }

    override fun onPause() {
        // Cleared before super.onPause so that no dialog transaction starts after the host may
        // have saved its state.
        isTransactionSafe = false
        super.onPause()
    }

    override fun onDestroyView() {
        // Make sure the progress dialog doesn't outlive the view
        dismissProgressDialog()

        // Runs on every view teardown; because the instance is retained, the same presenter object
        // is kept on the fragment afterwards.
        presenter?.destroy()
        super.onDestroyView()
    }

    override fun onSessionServiceReady() {
        super.onSessionServiceReady()

        // Audio state is only asked for once the session service is ready.
        presenter?.updateAudioState()
    }

    override fun showMessage(messageResource: Int, durationType: Int) {
        // Messages are not toasted here; the host shows them, and durationType is passed through
        // unchanged (the callers use Toast.LENGTH_SHORT).
        listener.onMessageReceived(getString(messageResource), durationType)
    }

    override fun updateMicButtonState(state: PrimaryControlButton.State) {
        view?.findViewById<PrimaryControlButton>(R.id.microphone)?.updateState(state)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.microphone -> {
                // The microphone shows progress until the presenter pushes a new state through
                // updateMicButtonState.
                view?.findViewById<PrimaryControlButton>(R.id.microphone)?.updateProgress(true)
                presenter?.toggleMuteState()
            }
            R.id.end_session -> endSessionClicked()
            R.id.toggle_camera -> toggleCamera()
            R.id.more_options -> {
                // Visibility of the view-type items is recomputed right before the popup opens, so
                // it matches the current view type.
                updateVideoViewOptions()
                PopupMenuUtils.showPopupMenuWithForceShowIcon(activity, popupMenu, view!!.findViewById<View>(R.id.popup_anchor))
            }
            R.id.toggle_screenshare -> toggleScreenSharing()
        }
    }

    override fun showLeaveConfirmation() {
        val dialogFragment = LeaveConfirmationDialogFragment.newInstance()
        showDialogFragmentIfSafe(dialogFragment, PrimaryControlFragment.TAG_LEAVE_CONFIRMATION)
    }

    override fun showOrganizerLeaveConfirmation(isAnotherUserPresent: Boolean, canPromoteOthers: Boolean) {
        val dialogFragment = OrganizerLeaveSessionDialogFragment.newInstance(isAnotherUserPresent, canPromoteOthers)
        showDialogFragmentIfSafe(dialogFragment, PrimaryControlFragment.TAG_ORGANIZER_LEAVE_CONFIRMATION)
    }

    override fun onLeaveConfirmed() {
        leaveSession()
    }

    /**
     * Shows progress first and then tells the presenter. Leaving and ending both use TAG_PROGRESS,
     * so dismissProgressDialog finds whichever one is showing.
     */
    override fun onEndSessionConfirmed() {
        showEndingProgressDialog()
        presenter?.onEndSessionConfirmed()
    }

    override fun onPromoteAndLeaveSelected() {
        showPromoteAndLeaveDialog()
    }

    private fun leaveSession() {
        showLeavingProgressDialog()
        presenter?.leaveSession()
    }

    private fun showLeavingProgressDialog() {
        val progressDialogFragment = ProgressDialogFragment.newInstance(getString(R.string.message_session_leave))
        showDialogFragmentIfSafe(progressDialogFragment, PrimaryControlFragment.TAG_PROGRESS)
    }

    private fun showEndingProgressDialog() {
        val progressDialogFragment = ProgressDialogFragment.newInstance(getString(R.string.message_session_end))
        showDialogFragmentIfSafe(progressDialogFragment, PrimaryControlFragment.TAG_PROGRESS)
    }

    private fun showPromoteAndLeaveDialog() {
        val progressDialogFragment = PromoteAndLeaveDialogFragment.newInstance()
        showDialogFragmentIfSafe(progressDialogFragment, PrimaryControlFragment.TAG_PROMOTE_AND_LEAVE)
    }

    override fun onPromoteUsersSelected(participantIdsToPromote: @JvmSuppressWildcards ArrayList<Int>) {
        presenter?.promoteSelectedUsers(participantIdsToPromote)
    }

    override fun onLeaveSession() {
        leaveSession()
    }

    override fun showPromoteAttendees(promoteCount: Int) {
        // The count serves both to pick the plural form and as the format argument, e.g. 3 picks
        // the plural form and shows "3".
        Toast.makeText(activity, resources.getQuantityString(R.plurals.message_promote_attendees, promoteCount, promoteCount), Toast.LENGTH_LONG).show()
    }

    override fun showPromoteAttendee(name: String) {
        // Quantity 1 picks the singular form, and the name is the format argument in place of a
        // number.
        Toast.makeText(activity, resources.getQuantityString(R.plurals.message_promote_attendees, 1, name), Toast.LENGTH_LONG).show()
    }

    fun endSessionClicked() {
        presenter?.endSession()
    }

    private fun dismissProgressDialog() {
        // The isAdded check skips a dialog that is not attached. dismissAllowingStateLoss is used
        // because this also runs from onDestroyView, which can come after the state is saved.
        val progressDialogFragment = childFragmentManager.findFragmentByTag(TAG_PROGRESS) as ProgressDialogFragment?
        progressDialogFragment?.takeIf { it.isAdded }?.dismissAllowingStateLoss()
    }

    override fun showStopCameraSharingDialog() {
        // Goes through the activity's showDialog extension rather than showDialogFragmentIfSafe,
        // so isTransactionSafe does not gate it. The positive button asks the host to stop the
        // camera; the negative button cancels the dialog.
        if (activity != null) {
            val dialogConfig = DialogConfig(
                    R.string.stop_camera_sharing,
                    R.string.stop_camera_sharing_message,
                    R.string.stop_sharing,
                    DialogInterface.OnClickListener { _, _ -> listener.stopSharingCamera() },
                    R.string.cancel,
                    DialogInterface.OnClickListener { dialog, _ -> dialog.cancel() },
                    true,
                    R.style.Theme_Dialog_Alert)
            activity.showDialog(dialogConfig)
        }
    }

    /**
     * With the permission granted, it shows the preview and tells the presenter. Otherwise, on API
     * 23 and later, it requests the permission at runtime; on older versions nothing is shown.
     */
    override fun showCameraSharingPreviewDialog() {
        val cameraPermission = ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA)

        if (cameraPermission == PackageManager.PERMISSION_GRANTED) {
            val dialogFragment = CameraSharingPreviewDialogFragment.newInstance()
            showDialogFragmentIfSafe(dialogFragment, CAMERA_SHARING_PREVIEW_DIALOG_TAG)
            presenter?.onCameraSharingPreviewOpened()
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A fragment's requestPermissions delivers the outcome to this fragment's
            // onRequestPermissionsResult under CAMERA_REQUEST_CODE.
            requestPermissions(arrayOf(Manifest.permission.CAMERA), CAMERA_REQUEST_CODE)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        // An empty result, as with an interrupted request, is ignored. Only index 0 is read
        // because one permission was requested; a denial leaves everything unchanged.
        if (requestCode == CAMERA_REQUEST_CODE && grantResults.isNotEmpty()) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                requestCameraPermissionsWithResult = true
            }
        }
    }

    /**
     * When not resumed, the dialog is dropped rather than queued; only the camera preview has the
     * deferral flag.
     */
    private fun showDialogFragmentIfSafe(dialogFragment: DialogFragment, tag: String) {
        if (isTransactionSafe) {
            dialogFragment.show(childFragmentManager, tag)
        }
    }

    fun dismissCameraSharingPreview() {
        val cameraSharingPreviewDialog = childFragmentManager.findFragmentByTag(CAMERA_SHARING_PREVIEW_DIALOG_TAG)

        // The cast relies on this tag being used only for CameraSharingPreviewDialogFragment, as
        // in showCameraSharingPreviewDialog.
        if (cameraSharingPreviewDialog != null) {
            (cameraSharingPreviewDialog as CameraSharingPreviewDialogFragment).dismissAllowingStateLoss()
        }
    }

    override fun onStartCameraSharing(cameraId: Int) {
        // The camera button shows progress while the host starts the camera; onCameraSharingError
        // clears it.
        view?.findViewById<PrimaryControlButton>(R.id.toggle_camera)?.updateProgress(true)
        listener.startSharingCamera(cameraId)
    }

    override fun onCameraSharingError() {
        view?.findViewById<PrimaryControlButton>(R.id.toggle_camera)?.updateProgress(false)

        if (activity != null) {
            Toast.makeText(activity, R.string.camera_unavailable_error_message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * If the camera cannot be shared, the button becomes CLICKABLE_DISABLED and stays tappable, so
     * toggleCamera can explain why. Otherwise it shows ACTIVATED or DEACTIVATED from the sharing
     * state. With no presenter, nothing changes.
     */
    override fun updateCameraButtonState() {
        presenter?.let {
            if (!it.getCanShareCamera()) {
                view?.findViewById<PrimaryControlButton>(R.id.toggle_camera)?.updateState(PrimaryControlButton.State.CLICKABLE_DISABLED)
            } else {
                view?.findViewById<PrimaryControlButton>(R.id.toggle_camera)?.updateState(if (it.isSharingCamera()) PrimaryControlButton.State.ACTIVATED else PrimaryControlButton.State.DEACTIVATED)
            }
        }
    }

    override fun showScreenCaptureConfirmation(participantName: String?) {
        // A null participant name falls back to the default presenter name string.
        val finalParticipantName = participantName ?: getString(R.string.default_presenter_name)
        val dialogFragment = ScreenCaptureConfirmationDialogFragment.newInstance(finalParticipantName)
        showDialogFragmentIfSafe(dialogFragment, PrimaryControlFragment.TAG_SCREEN_CAPTURE_CONFIRMATION)
    }

    override fun startOrAuthorizeScreenCapture() {
        // This direct path and onScreenCaptureConfirmed differ only in the
        // ScreenCaptureStartMethod passed for telemetry.
        listener.startOrAuthorizeScreenCapture(ScreenCaptureStartMethod.PrimaryControl)
    }

    override fun onScreenCaptureConfirmed() {
        listener.startOrAuthorizeScreenCapture(ScreenCaptureStartMethod.ScreenShareConfirmation)
    }

    override fun onScreenCaptureCanceled() {
        // Clears the progress that toggleScreenSharing set before the confirmation was asked for.
        view?.findViewById<PrimaryControlButton>(R.id.toggle_screenshare)?.updateProgress(false)
    }

    @Subscribe
    @SuppressWarnings("unused")
    fun onAudioMuteStateChanged(event: AudioMuteStateChangedEvent) {
        // The new mute state reaches the presenter before the audio refresh, so the refreshed
        // button reflects it.
        presenter?.onMuteStateChanged(event.muteState)
        presenter?.updateAudioState()
    }

    @Subscribe
    @SuppressWarnings("unused")
    fun onAudioStateChanged(event: AudioStateChangedEvent) {
        presenter?.updateAudioState()
    }

    @Subscribe
    @SuppressWarnings("unused")
    fun onCameraSharingChangedEvent(event: CameraSharingChangedEvent) {
        updateCameraButtonState()
    }

    @Subscribe
    @SuppressWarnings("unused")
    fun onShareCameraRequestedEvent(event: StartCameraRequestedEvent) {
        // Asks for confirmation first. "Share" goes through showCameraSharingPreviewDialog, which
        // includes the runtime permission request when needed.
        if (activity != null) {
            val dialogConfig = DialogConfig(
                    R.string.start_camera_sharing,
                    R.string.start_camera_sharing_message,
                    R.string.share,
                    DialogInterface.OnClickListener { _, _ -> showCameraSharingPreviewDialog() },
                    R.string.cancel,
                    DialogInterface.OnClickListener { dialog, _ -> dialog.cancel() },
                    true,
                    R.style.Theme_Dialog_Alert)
            activity.showDialog(dialogConfig)
        }
    }

    @Subscribe
    fun onCloudBasedRecordingStateChange(event: CloudBasedRecordingStateChangeEvent) {
        // Re-enables the item that onMenuItemClick disabled, then updates its title and icon for
        // the new state.
        menuItemRecordMeeting.isEnabled = true
        updateRecordMeetingItem()
    }

    @Subscribe
    fun onCloudBasedRecordingStartFailed(ignore: CloudBasedRecordingStartFailedEvent) {
        showCloudBasedRecordingError(R.string.error_toast_start_recording_failed)
    }

    @Subscribe
    fun onCloudBasedRecordingPauseFailed(ignore: CloudBasedRecordingPauseFailedEvent) {
        showCloudBasedRecordingError(R.string.error_toast_pause_recording_failed)
    }

    private fun showCloudBasedRecordingError(stringId: Int) {
        // Used by both start and pause failures; re-enabling the item lets the user try again.
        menuItemRecordMeeting.isEnabled = true
        listener.onMessageReceived(getString(stringId), Toast.LENGTH_SHORT)
    }

    override fun onMenuItemClick(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.action_edit_info -> {
                // Uses the activity's fragmentManager, not childFragmentManager, and is not gated
                // by isTransactionSafe.
                UserInfoDialogFragment.newInstance(HomeScreenEventBuilder.EditActionSource.SessionOverflow).show(fragmentManager, TAG_USER_INFO)
            }

            R.id.action_audio_option -> listener.onAudioOptionClicked()
            R.id.action_support -> {
                SupportActivity.start(activity, SupportEventBuilder.SupportSource.Session)
            }

            R.id.action_start_cloud_based_recording -> {
                // Disabled so repeated taps cannot send several toggles before a state change or
                // failure event re-enables it.
                menuItemRecordMeeting.isEnabled = false
                presenter?.toggleRecordMeeting()
            }

            R.id.action_send_invitation -> listener.onSendInvitationSelected()

            R.id.action_view_who_is_talking -> listener.updateVideoViewType(IVideoModel.VideoViewType.VIEW_ONLY_ACTIVE_SPEAKER)
            R.id.action_view_everyone -> listener.updateVideoViewType(IVideoModel.VideoViewType.VIEW_ACTIVE_CAMERAS)
            else -> return false
        }

        // Any id the branches above do not handle returns false, so the click is left to other
        // handlers.
        return true
    }

    override fun updateScreenCaptureButtonState() {
        // Ends any spinner started by toggleScreenSharing before the state is recomputed.
        view?.findViewById<PrimaryControlButton>(R.id.toggle_screenshare)?.updateProgress(false)
        presenter?.let {
            view?.findViewById<PrimaryControlButton>(R.id.toggle_screenshare)?.updateState(
                    when {
                        // Permission is checked first, so a presenter that reports sharing without
                        // permission still shows CLICKABLE_DISABLED.
                        !it.getCanScreenShare() -> PrimaryControlButton.State.CLICKABLE_DISABLED
                        it.isSharingScreen() -> PrimaryControlButton.State.ACTIVATED
                        else -> PrimaryControlButton.State.DEACTIVATED
                    }
            )
        }

    }

    override fun updateRecordMeetingItem() {
        presenter?.let {
            // The item is shown only when recording is allowed. The state sets its label: STARTED
            // offers pause, PAUSED offers resume, NOT_STARTED offers record.
            menuItemRecordMeeting.isVisible = it.getCanRecordMeeting()

            when (it.getRecordMeetingState()) {
                ICloudBasedRecordingDelegate.RecordingState.STARTED -> {
                    menuItemRecordMeeting.setTitle(R.string.text_pause_recording)
                    menuItemRecordMeeting.setIcon(R.drawable.ic_menu_pause_recording)
                }
                ICloudBasedRecordingDelegate.RecordingState.PAUSED -> {
                    menuItemRecordMeeting.setTitle(R.string.text_resume_recording)
                    menuItemRecordMeeting.setIcon(R.drawable.ic_menu_record_meeting)
                }
                ICloudBasedRecordingDelegate.RecordingState.NOT_STARTED -> {
                    menuItemRecordMeeting.setTitle(R.string.text_record_meeting)
                    menuItemRecordMeeting.setIcon(R.drawable.ic_menu_record_meeting)
                }
            }
        }
    }

    private fun toggleCamera() {
        val toggleCameraButton = view?.findViewById<PrimaryControlButton>(R.id.toggle_camera)
        // A missing view is treated like a disabled button, so the user gets the explanation
        // message instead of a toggle.
        if (toggleCameraButton == null || toggleCameraButton.currentState == PrimaryControlButton.State.CLICKABLE_DISABLED) {
            showMessage(R.string.meeting_does_not_include_camera_sharing, Toast.LENGTH_SHORT)
        } else {
            presenter?.toggleCamera()
        }
    }

    private fun toggleScreenSharing() {
        val toggleScreenButton = view?.findViewById<PrimaryControlButton>(R.id.toggle_screenshare)
        if (toggleScreenButton == null || toggleScreenButton.currentState == PrimaryControlButton.State.CLICKABLE_DISABLED) {
            // The disabled case shows its own long toast instead of going through the host's
            // message path.
            Toast.makeText(activity, R.string.ask_organizer_to_make_you_presenter, Toast.LENGTH_LONG).show()
        } else {
            // Progress stays until updateScreenCaptureButtonState or onScreenCaptureCanceled
            // clears it.
            view?.findViewById<PrimaryControlButton>(R.id.toggle_screenshare)?.updateProgress(true)
            presenter?.toggleScreenShare()
        }
    }

    /**
     * Shows only the option to switch away from the current layout. In VIEW_ONLY_ACTIVE_SPEAKER,
     * action_view_everyone is visible and action_view_who_is_talking is hidden; in
     * VIEW_ACTIVE_CAMERAS the reverse holds. While a screen is being viewed, both are hidden.
     */
    fun updateVideoViewOptions() {
        presenter?.run {
            val shouldShowChangeToSpeakerIfTalkingOption =
                    !isViewingScreen() && (getCurrentVideoViewType() == IVideoModel.VideoViewType.VIEW_ONLY_ACTIVE_SPEAKER)
            popupMenu.menu.findItem(R.id.action_view_everyone).isVisible = shouldShowChangeToSpeakerIfTalkingOption

            val shouldShowChangeToEveryoneOption =
                    !isViewingScreen() && (getCurrentVideoViewType() == IVideoModel.VideoViewType.VIEW_ACTIVE_CAMERAS)
            popupMenu.menu.findItem(R.id.action_view_who_is_talking).isVisible = shouldShowChangeToEveryoneOption
        }
    }

    /**
     * Implemented by the host activity (checked in onAttach) for work beyond this fragment:
     * showing messages, audio options, screen capture, camera start and stop, video layout and
     * invitations.
     */
    interface PrimaryControlFragmentListener {
        fun onMessageReceived(message: String, durationType: Int)
        fun onAudioOptionClicked()
        fun startOrAuthorizeScreenCapture(method: ScreenCaptureStartMethod)
        fun startSharingCamera(cameraId: Int)
        fun stopSharingCamera()
        fun updateVideoViewType(videoViewType: IVideoModel.VideoViewType)
        fun onSendInvitationSelected()
    }

    /**
     * The tags name child dialogs so they can be found later, and CAMERA_REQUEST_CODE links the
     * permission request to its result.
     */
    companion object {
        private val TAG_LEAVE_CONFIRMATION = "TAG_LEAVE_CONFIRMATION"
        private val TAG_ORGANIZER_LEAVE_CONFIRMATION = "TAG_ORGANIZER_LEAVE_CONFIRMATION"
        private val TAG_PROGRESS = "TAG_PROGRESS"
        private val TAG_PROMOTE_AND_LEAVE = "TAG_PROMOTE_AND_LEAVE"
        private val CAMERA_REQUEST_CODE = 1001
        private val CAMERA_SHARING_PREVIEW_DIALOG_TAG = "CAMERA_SHARING_PREVIEW_DIALOG"
        private val TAG_USER_INFO = "TAG_USER_INFO"
        private val TAG_SCREEN_CAPTURE_CONFIRMATION = "TAG_SCREEN_CAPTURE_CONFIRMATION"
    }
}
