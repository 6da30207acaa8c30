/*
 * Abstract meetings list fragment that adds per-meeting actions: share invite, view in calendar,
 * join, details, end and delete. It acts as the view for an injected actions presenter. The
 * more-options menu dispatches each item to a presenter call or a dialog. Presenter results come
 * back as the contract callbacks, which show snackbars and dialogs or update or reload the list.
 * The presenter's view is bound in onViewCreated and released in onDestroyView.
 */
package com.dalvalix.android.presentation.home.base

import android.content.ContentUris
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.provider.CalendarContract
import android.view.MenuItem

import androidx.appcompat.widget.PopupMenu

import com.google.android.material.snackbar.Snackbar
import com.google.gson.JsonObject
import com.dalvalix.android.R
import com.dalvalix.android.data.JoinInputParams
import com.dalvalix.android.extension.joinInputParams
import com.dalvalix.android.presentation.home.meetingdetails.EditMeetingListener
import com.dalvalix.android.presentation.home.meetingdetails.MeetingDetailsFragment
import com.dalvalix.android.ui.fragment.dialog.GetMeetingInvitePasswordDialogFragment
import com.dalvalix.android.ui.fragment.dialog.JoinDialogFragment
import com.dalvalix.android.ui.fragment.dialog.StartMeetingDialogFragment
import com.dalvalix.android.ui.util.JoinType
import com.dalvalix.android.ui.util.MeetingMoreOptionsMenu
import com.dalvalix.android.ui.util.ShareUtils
import com.dalvalix.core.repository.meeting.OnDemandStartType
import com.dalvalix.core.repository.meeting.model.MeetingDetails
import com.dalvalix.presentation.base.DialogConfig
import com.dalvalix.presentation.extension.bold
import com.dalvalix.presentation.extension.showDialog
import com.dalvalix.presentation.meeting.BaseMeetingsContract
import com.dalvalix.presentation.meeting.BaseMeetingsFragment
import com.dalvalix.presentation.meeting.MeetingUIUtils

import javax.inject.Inject

abstract class BaseMeetingActionsFragment : BaseMeetingsFragment(), EditMeetingListener, BaseMeetingActionsContract.View {

    /**
     * Handles invite, join, delete and end requests; its view is this fragment only while the
     * fragment's view exists.
     */
    @Inject
    lateinit var actionsPresenter: BaseMeetingActionsContract.Presenter

    /**
     * Supplies profile identifiers, profile-meeting checks and meet-now.
     */
    @Inject
    override lateinit var basePresenter: BaseMeetingsContract.Presenter

    override fun onViewCreated(view: android.view.View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        actionsPresenter.view = this
    }

    override fun onDestroyView() {
        // Destroy runs before the base teardown, so the presenter is released while this
        // fragment's view still exists.
        actionsPresenter.destroy()
        super.onDestroyView()
    }

    /**
     * A null meetingDetails makes share, calendar, details, end and delete do nothing. The three
     * join items still proceed, through the meet-now path in joinMeeting.
     */
    private fun handleMoreOptionsItemClick(item: MenuItem, meetingDetails: MeetingDetails?) {
        when (item.itemId) {
            R.id.action_meeting_share -> {
                meetingDetails?.let { shareInvite(it) }
            }
            R.id.action_meeting_view_in_calendar -> {
                meetingDetails?.let { openInCalendar(it) }
            }
            R.id.action_meeting_join_via_internet -> {
                joinMeeting(meetingDetails, OnDemandStartType.VOIP)
            }
            R.id.action_meeting_join_via_phone -> {
                joinMeeting(meetingDetails, OnDemandStartType.PSTN)
            }
            R.id.action_meeting_join_commuter_mode -> {
                joinMeeting(meetingDetails, OnDemandStartType.COMMUTER_MODE)
            }
            R.id.action_meeting_details -> {
                meetingDetails?.let { viewDetails(it) }
            }
            R.id.action_meeting_end -> {
                meetingDetails?.let { end(it) }
            }
            R.id.action_meeting_delete -> {
                meetingDetails?.let { delete(it) }
            }

        }
    }

    private fun openInCalendar(meetingDetails: MeetingDetails) {
        // Appends calendarEventId to the events content URI, so an id of 42 gives the events URI
        // ending in /42, which ACTION_VIEW opens in a calendar app.
        val uri = ContentUris.withAppendedId(CalendarContract.Events.CONTENT_URI, meetingDetails.calendarEventId)
        val intent = Intent(Intent.ACTION_VIEW).setData(uri)
        startActivity(intent)
    }

    private fun shareInvite(meetingDetails: MeetingDetails) {
        val id = meetingDetails.id
        val title = meetingDetails.subject
        // The localized placeholder lets the presenter tell whether the invite text still needs a
        // password filled in.
        val passwordPlaceholder = getString(R.string.meeting_invite_password_placeholder)
        actionsPresenter.getMeetingInvite(id, title, passwordPlaceholder)
    }

    private fun end(meetingDetails: MeetingDetails) {
        val id = meetingDetails.id
        val delegationToken = meetingDetails.screenViewingDetails.delegationToken
        actionsPresenter.endMeeting(id, delegationToken)
    }

    private fun delete(meetingDetails: MeetingDetails) {
        // Deletion runs only from the positive button. Cancel or dismissal leaves the meeting
        // untouched, and no dialog appears if the fragment has no activity.
        activity?.showDialog(DialogConfig(
            spannableMessage = getString(R.string.delete_meeting_confirmation, meetingDetails.subject)
                .bold(meetingDetails.subject),
            positiveButton = R.string.delete,
            negativeButton = R.string.cancel,
            themeRes = R.style.ChamelonDialog_Confirmation_Destructive,
            positiveButtonListener = DialogInterface.OnClickListener { _, _ ->
                actionsPresenter.deleteMeeting(meetingDetails.id)
            },
            isCancelable = true
        ))
    }

    protected fun joinMeeting(meetingDetails: MeetingDetails?, onDemandStartType: OnDemandStartType) {
        if (meetingDetails != null) {
            actionsPresenter.initiateJoin(meetingDetails, onDemandStartType)
        } else {
            // With no meeting, a new meet-now meeting is started, titled with the meet_now string,
            // using the same start type.
            basePresenter.initiateMeetNow(
                getString(R.string.meet_now),
                onDemandStartType
            )
        }
    }

    private fun viewDetails(meetingDetails: MeetingDetails) {
        // Passing this fragment as the listener lets a successful edit trigger
        // onMeetingEditedSuccessfully. If there is no fragment manager, nothing is shown.
        fragmentManager?.let {
            MeetingDetailsFragment.newInstance(meetingDetails.id, this)
                .show(it, "ViewMeetingFragment")
        }
    }

    override fun onGetMeetingInviteSuccess(inviteText: String, title: String) {
        ShareUtils.openShareOptions(activity, title, inviteText)
    }

    override fun onPasswordRequiredForMeetingInvite(inviteText: String, title: String) {
        fragmentManager?.run {
            // Any password dialog already showing under this tag is dismissed first, so only one
            // is open at a time.
            val previousDialog = findFragmentByTag("GetMeetingInvitePasswordDialogFragment") as? GetMeetingInvitePasswordDialogFragment
            previousDialog?.dismiss()
            GetMeetingInvitePasswordDialogFragment.showGetMeetingInvitePasswordDialog(this, inviteText, title)
        }
    }

    override fun onGetMeetingInviteFailure() {
        // Snackbars need the fragment's root view; if it is gone, the message is skipped.
        view?.run { Snackbar.make(this, R.string.failed_to_share, Snackbar.LENGTH_SHORT).show() }
    }

    override fun onMeetingDeleteSuccess(id: String) {
        view?.run { Snackbar.make(this, R.string.meeting_deleted, Snackbar.LENGTH_LONG).show() }
        // The deleted meeting is removed from the adapter directly rather than by reloading the
        // list.
        adapter.removeMeeting(id)
    }

    override fun onMeetingDeleteFailure() {
        view?.run { Snackbar.make(this, R.string.meeting_delete_failed, Snackbar.LENGTH_LONG).show() }
    }

    override fun onMeetingEndSuccess() {
        // The whole list is reloaded after an end, since the meeting's state changes rather than
        // disappearing.
        loadMeetings()
    }

    override fun onMeetingEndFailure() {
        view?.run { Snackbar.make(this, R.string.end_meeting_failed, Snackbar.LENGTH_LONG).show() }
    }

    override fun onMeetingEditedSuccessfully() {
        loadMeetings(true)
    }

    override fun onMoreOptionsClicked(
        meetingDetails: MeetingDetails?,
        anchorView: android.view.View,
    ) = createMoreOptionMenuForMeeting(
        meetingDetails,
        anchorView
    )

    private fun createMoreOptionMenuForMeeting(
        meetingDetails: MeetingDetails?,
        anchorView: android.view.View,
    ) {
        // The menu is built from the meeting plus the profile user key and profile meeting id. A
        // null meeting is passed through as is.
        val menu = MeetingMoreOptionsMenu.create(
            anchorView,
            meetingDetails,
            basePresenter.getProfileUserKey(),
            basePresenter.getProfileMeetingId()
        )
        menu.setOnMenuItemClickListener {
            handleMoreOptionsItemClick(it, meetingDetails)
            // Returning true marks every menu click as handled.
            true
        }
        menu.show()
    }

    override fun onMeetingSelected(meetingDetails: MeetingDetails, meetingSection: MeetingUIUtils.MeetingSection) {
        // Meetings in the TODAY section join as Calendar; meetings in any other section join as
        // Profile.
        val joinType = if (meetingSection == MeetingUIUtils.MeetingSection.TODAY) JoinType.Calendar else JoinType.Profile
        val inputParams = meetingDetails.joinInputParams.setJoinType(joinType)
        initiateJoin(inputParams)
    }

    override fun meetNowInitiated(meetingDetailsJson: JsonObject, onDemandStartType: OnDemandStartType) {
        fragmentManager?.run {
                // A meet-now result always opens the start dialog with the Profile join type.
                StartMeetingDialogFragment.newInstance(meetingDetailsJson, JoinType.Profile, onDemandStartType)
                    .show(this, "StartMeetingDialogFragment")
            }
    }

    override fun openStartMeetingDialog(joinInputParams: JoinInputParams) {
        StartMeetingDialogFragment.newInstance(joinInputParams)
            .show(requireFragmentManager(), "StartMeetingDialogFragment")
    }

    override fun openJoinMeetingDialog(joinInputParams: JoinInputParams) {
        JoinDialogFragment.newInstance(joinInputParams).show(requireFragmentManager(), "JoinDialogFragment")
    }

    private fun initiateJoin(joinInputParams: JoinInputParams) {
        // This uses the activity's fragment manager rather than this fragment's. Nothing is shown
        // if the activity is gone.
        activity?.supportFragmentManager?.run {
            val profileId = joinInputParams.profileId
            // Use the Start dialog for the user's own profile meeting or a matching profile id
            val shouldStartMeeting =
                basePresenter.isProfileMeeting(joinInputParams.meetingId) || profileId?.equals(basePresenter.getProfileId(), ignoreCase = true) == true
            // For a null profileId, only isProfileMeeting decides. Otherwise an id such as "ABC"
            // matches a profile id "abc", because the comparison ignores case.
            if (shouldStartMeeting) {
                StartMeetingDialogFragment.newInstance(joinInputParams).show(this, "StartMeetingDialogFragment")
            } else {
                JoinDialogFragment.newInstance(joinInputParams).show(this, "JoinDialogFragment")
            }
        }
    }
}
