/*
 * Maps each StartMeetingError to the string resources that BaseFragment.showStartMeetingError
 * passes to DialogConfig for the title, message, positive and negative buttons.
 * ALREADY_IN_SESSION, UNKNOWN_PROFILE_ID and INVALID_TOKEN get only a Close label, while any other
 * error falls through to generic failure text with Retry and Close.
 */
@file:JvmName("BaseFragmentKt")

package com.dalvalix.roomlauncher.features.base

import androidx.annotation.StringRes

import com.dalvalix.roomlauncher.R
import com.dalvalix.roomlauncher.network.StartMeetingError

//
// region Extensions
//

@StringRes
internal fun StartMeetingError.title(): Int {
    // Only ALREADY_IN_SESSION gets its own title; every other error shares the generic failure
    // title.
    return when (this) {
        StartMeetingError.ALREADY_IN_SESSION -> R.string.message_join_already_in_progress
        else -> R.string.text_start_meeting_failed_title
    }
}

@StringRes
internal fun StartMeetingError.message(): Int {
    return when (this) {
        StartMeetingError.ALREADY_IN_SESSION -> R.string.message_start_failed_session_already_in_progress
        StartMeetingError.UNKNOWN_PROFILE_ID -> R.string.message_profile_not_found
        StartMeetingError.INVALID_TOKEN -> R.string.text_invalid_device_token
        else -> R.string.text_start_meeting_failed_message
    }
}

@StringRes
internal fun StartMeetingError.positiveButtonText(): Int {
    // Any error outside the three named ones offers Retry as the positive action.
    return when (this) {
        StartMeetingError.ALREADY_IN_SESSION -> R.string.text_close
        StartMeetingError.UNKNOWN_PROFILE_ID -> R.string.text_close
        StartMeetingError.INVALID_TOKEN -> R.string.text_close
        else -> R.string.text_retry
    }
}

@StringRes
internal fun StartMeetingError.negativeButtonText(): Int? {
    // Null here passes no negative label to DialogConfig for the three errors that only offer
    // Close.
    return when (this) {
        StartMeetingError.ALREADY_IN_SESSION -> null
        StartMeetingError.UNKNOWN_PROFILE_ID -> null
        StartMeetingError.INVALID_TOKEN -> null
        else -> R.string.text_close
    }
}

//
// endregion
//
