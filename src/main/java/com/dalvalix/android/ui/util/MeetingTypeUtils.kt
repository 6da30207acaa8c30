/*
 * Maps a meeting type to its display label from string resources, callable as a static method from
 * Java.
 */
package com.dalvalix.android.ui.util

import android.content.Context

import com.dalvalix.android.R
import com.dalvalix.core.repository.meeting.model.MeetingType

object MeetingTypeUtils {
    @JvmStatic
    fun getMeetingType(
        context: Context,
        meetingType: MeetingType?
    ): String {
        return when (meetingType) {
            // Impromptu and scheduled meetings share the one-time label.
            MeetingType.IMPROMPTU, MeetingType.SCHEDULED -> context.getString(R.string.one_time_meeting)
            MeetingType.RECURRING -> context.getString(R.string.meeting_type_recurring)
            // A null type yields an empty label instead of failing.
            null -> ""
        }
    }
}
