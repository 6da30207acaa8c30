/*
 * Shows the error dialogs a BaseFragment raises when a meeting cannot be created or started.
 * showStartMeetingError builds its dialog by passing the error through four private mappers for
 * title, message, positive label and negative label. Those mappers must agree on which errors are
 * final and which offer a retry. Both dialogs are non-cancelable, and nothing is shown when the
 * fragment has no context.
 */
package com.dalvalix.roomlauncher.extension

import android.content.DialogInterface
import androidx.annotation.StringRes
import com.dalvalix.roomlauncher.R
import com.dalvalix.roomlauncher.features.base.BaseFragment
import com.dalvalix.roomlauncher.network.StartMeetingError

fun BaseFragment.showUnableToCreateMeetingError() {
    context?.let { it.showDialog(DialogConfig(title = R.string.text_start_meeting_failed_title,
            message = R.string.create_meeting_failed,
            positiveButtonText = R.string.text_close,
            cancelable = false)) }
}

/**
 * ALREADY_IN_SESSION, UNKNOWN_PROFILE_ID and INVALID_TOKEN get only a Close label, and any other
 * error gets Retry plus Close. The listener is always attached to the positive button, so for
 * those three errors it runs on Close.
 */
fun BaseFragment.showStartMeetingError(error: StartMeetingError,
                                       listener: DialogInterface.OnClickListener? = null) {
    context?.let { it.showDialog(DialogConfig(title = title(error),
            message = message(error),
            positiveButtonText = positiveButtonText(error),
            positiveButtonListener = listener,
            negativeButtonText = negativeButtonText(error),
            cancelable = false)) }
}

@StringRes
private fun title(error: StartMeetingError): Int? {
    return when (error) {
        StartMeetingError.ALREADY_IN_SESSION -> R.string.message_join_already_in_progress
        else -> R.string.text_start_meeting_failed_title
    }
}

@StringRes
private fun message(error: StartMeetingError): Int? {
    // For example, INVALID_TOKEN gets the invalid device token message, while any error not listed
    // falls back to the generic start-failed text.
    return when (error) {
        StartMeetingError.ALREADY_IN_SESSION -> R.string.message_start_failed_session_already_in_progress
        StartMeetingError.UNKNOWN_PROFILE_ID -> R.string.message_profile_not_found
        StartMeetingError.INVALID_TOKEN -> R.string.text_invalid_device_token
        else -> R.string.text_start_meeting_failed_message
    }
}

@StringRes
private fun positiveButtonText(error: StartMeetingError): Int? {
    return when (error) {
        StartMeetingError.ALREADY_IN_SESSION,
        StartMeetingError.UNKNOWN_PROFILE_ID,
        StartMeetingError.INVALID_TOKEN -> R.string.text_close
        else -> R.string.text_retry
    }
}

/**
 * Returns null for the three final errors, so the dialog config gets no negative label for them.
 */
@StringRes
private fun negativeButtonText(error: StartMeetingError): Int? {
    return when (error) {
        StartMeetingError.ALREADY_IN_SESSION,
        StartMeetingError.UNKNOWN_PROFILE_ID,
        StartMeetingError.INVALID_TOKEN -> null
        else -> R.string.text_close
    }
}
