/*
 * Runs the steps that follow the end of a session and sets no layout of its own. onCreate builds a
 * PostSessionComponent from the application component and injects the fields, then
 * processSessionEnd does all the work in one pass. That pass stores an incremented session count,
 * tells the Play Store rating checker, toasts the leave reason, opens the home screen and
 * finishes, and then may ask Qualtrics to evaluate survey targeting. Callers launch it through
 * start, which puts the leave reason and session metadata into intent extras that
 * processSessionEnd reads back.
 */
package com.dalvalix.android.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.dalvalix.android.DalvaLixApp
import com.dalvalix.android.R
import com.dalvalix.android.di.PostSessionModule
import com.dalvalix.android.di.annotation.SessionCount
import com.dalvalix.android.di.component.PostSessionComponent
import com.dalvalix.android.event.session.LeaveSessionEvent
import com.dalvalix.android.presentation.home.HomeScreenActivity
import com.dalvalix.android.telemetry.qualtrics.QualtricsCallback
import com.dalvalix.android.ui.util.NPSSurveyFrequencyChecker
import com.dalvalix.android.ui.util.api.IRateInPlayStoreFrequencyChecker
import com.dalvalix.core.preference.IntPreference
import com.qualtrics.digital.Qualtrics
import javax.inject.Inject

class PostSessionActivity : AppCompatActivity() {

    private lateinit var postSessionComponent: PostSessionComponent

    @Inject
    @SessionCount
    lateinit var sessionCountPreference: IntPreference

    @Inject
    lateinit var npsSurveyFrequencyChecker: NPSSurveyFrequencyChecker

    @Inject
    lateinit var rateInPlayStoreFrequencyChecker: IRateInPlayStoreFrequencyChecker

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The component must be built and injected before processSessionEnd, since reading a
        // lateinit field that is not yet set throws UninitializedPropertyAccessException.
        postSessionComponent = (application as DalvaLixApp).appComponent.plus(PostSessionModule())

        postSessionComponent.inject(this)
        processSessionEnd()
    }

    private fun processSessionEnd() {
        // The stored count is the number of earlier sessions, so this one is added first: a stored
        // 4 becomes 5, which is both saved and passed to the survey checks.
        val currentSessionCount = sessionCountPreference.get() + 1

        sessionCountPreference.set(currentSessionCount)
        rateInPlayStoreFrequencyChecker.sessionEnded()

        // The extra may be absent; a null reason reaches showLeaveMessage and produces no toast.
        showLeaveMessage(intent.getStringExtra(LEAVE_REASON))

        // finish runs here, so the survey evaluation below gets an activity that is already
        // finishing.
        navigateToHomeScreen()

        val currentTime = System.currentTimeMillis()
        // The survey is considered only when the checker accepts the new count together with the
        // current wall-clock time in milliseconds.
        if (npsSurveyFrequencyChecker.shouldShow(currentSessionCount, currentTime)) {
            // Each !! throws NullPointerException if its extra is missing; start always supplies
            // every one, but other launches of this activity may not.
            Qualtrics.instance().evaluateTargetingLogic(
                QualtricsCallback(
                    intent.getStringExtra(META_DATA_MEETING_ID)!!,
                    intent.getStringExtra(META_DATA_SESSION_ID)!!,
                    intent.getStringExtra(META_DATA_SESSION_ROLE)!!,
                    intent.getStringExtra(META_DATA_SESSION_AUDIO)!!,
                    intent.getStringExtra(META_DATA_EMAIL)!!,
                    currentSessionCount,
                    npsSurveyFrequencyChecker,
                    this
                )
            )
        }
    }

    private fun navigateToHomeScreen() {
        HomeScreenActivity.start(this)
        finish()
    }

    private fun showLeaveMessage(leaveReason: String?) {
        // An unknown or missing string makes reason null, and the let block then skips every
        // toast.
        val reason = LeaveSessionEvent.LeaveReason.from(leaveReason)
        reason?.let {
            // Only these four reasons show a message; any other value falls to else and does
            // nothing.
            when (reason) {
                LeaveSessionEvent.LeaveReason.SESSION_ENDED -> showToast(getString(R.string.organizer_end_session_message))

                LeaveSessionEvent.LeaveReason.DISMISSED -> showToast(getString(R.string.attendee_dismissed_message))

                LeaveSessionEvent.LeaveReason.SESSION_LEFT_WHILE_CONNECTION_LOST ->
                    showToast(getString(R.string.attendee_leave_session_message))

                LeaveSessionEvent.LeaveReason.USER_ENDED_SESSION ->
                    showToast(getString(R.string.user_ended_session))

                else -> Unit
            }
        }
    }

    private fun showToast(leaveMessage: String) {
        Toast.makeText(this, leaveMessage, Toast.LENGTH_LONG).show()
    }

    companion object {
        /**
         * These keys are shared by start, which writes the extras, and processSessionEnd, which
         * reads them, so the two must stay in step.
         */
        const val LEAVE_REASON = "leave_reason"
        const val META_DATA_MEETING_ID = "meeting_id"
        const val META_DATA_SESSION_ID = "session_id"
        const val META_DATA_SESSION_ROLE = "session_role"
        const val META_DATA_SESSION_AUDIO = "session_audio"
        const val META_DATA_EMAIL = "email"

        /**
         * Every parameter is a non-null String, which keeps the !! reads on the survey path from
         * failing for launches made through here.
         */
        fun start(
            context: Context,
            meetingId: String,
            sessionId: String,
            role: String,
            audio: String,
            email: String,
            leaveReason: String
        ) {
            context.startActivity(Intent(context, PostSessionActivity::class.java).apply {
                putExtra(META_DATA_MEETING_ID, meetingId)
                putExtra(META_DATA_SESSION_ID, sessionId)
                putExtra(META_DATA_SESSION_ROLE, role)
                putExtra(META_DATA_SESSION_AUDIO, audio)
                putExtra(META_DATA_EMAIL, email)
                putExtra(LEAVE_REASON, leaveReason)

            })
        }
    }
}
