/*
 * Maps each StartMeetingError to the title, message and button texts of a dialog that can't be
 * cancelled, then shows it through showDialog. ALREADY_IN_SESSION, UNKNOWN_PROFILE_ID and
 * INVALID_TOKEN get only a Close button. Every other error gets Retry, which carries the caller's
 * listener, plus a Close button.
 */
package com.dalvalix.presentation.extension

import android.content.Context
import android.content.DialogInterface
import com.dalvalix.core.repository.meeting.network.model.StartMeetingError
import com.dalvalix.presentation.R
import com.dalvalix.presentation.base.DialogConfig

/**
 * Nothing is shown when context is null. The listener is attached to the positive button, which is
 * Close for the three named errors and Retry for the rest.
 */
fun StartMeetingError.show(context: Context?, listener: DialogInterface.OnClickListener? = null) {
    context?.showDialog(
        DialogConfig(
            title = title(),
            message = message(),
            positiveButton = positiveButtonText(),
            positiveButtonListener = listener,
            negativeButton = negativeButtonText(),
            isCancelable = false
        )
    )
}

/**
 * ALREADY_IN_SESSION gets its own title, and every other error shares the generic failure title.
 */
private fun StartMeetingError.title(): Int? = when (this) {
    StartMeetingError.ALREADY_IN_SESSION -> R.string.message_join_already_in_progress
    else -> R.string.text_start_meeting_failed_title
}

private fun StartMeetingError.message(): Int? = when (this) {
    StartMeetingError.ALREADY_IN_SESSION -> R.string.message_start_failed_session_already_in_progress
    StartMeetingError.UNKNOWN_PROFILE_ID -> R.string.message_profile_not_found
    StartMeetingError.INVALID_TOKEN -> R.string.text_invalid_device_token
    else -> R.string.text_start_meeting_failed_message
}

private fun StartMeetingError.positiveButtonText(): Int? = when (this) {
    StartMeetingError.ALREADY_IN_SESSION,
    StartMeetingError.UNKNOWN_PROFILE_ID,
    StartMeetingError.INVALID_TOKEN -> R.string.close
    else -> R.string.retry
}

/**
 * A null result leaves out the negative button, since showDialog adds a button only when its text
 * is non-null.
 */
private fun StartMeetingError.negativeButtonText(): Int? = when (this) {
    StartMeetingError.ALREADY_IN_SESSION,
    StartMeetingError.UNKNOWN_PROFILE_ID,
    StartMeetingError.INVALID_TOKEN -> null
    else -> R.string.close
}
