/*
 * Publishes up to two launcher app shortcuts for recurring meetings. Each shortcut opens
 * JoinUrlActivity with a join URI built from the meeting id. setMyRecurringMeetingsShortcut
 * filters the given meetings, builds an intent and a ShortcutInfo for each one, then replaces all
 * dynamic shortcuts in a single call. removeRecurringShortcuts clears them again. Below API 25
 * (N_MR1) both public methods do nothing, and the ShortcutManager is looked up lazily, once per
 * instance.
 */
package com.dalvalix.android.data

import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build

import androidx.annotation.RequiresApi

import com.dalvalix.android.R
import com.dalvalix.android.ui.activity.JoinUrlActivity
import com.dalvalix.core.repository.meeting.model.MeetingDetails
import com.dalvalix.core.repository.meeting.model.MeetingType

class RecurringMeetingsShortcutManager(private val context: Context) {
    @get:RequiresApi(Build.VERSION_CODES.N_MR1)
    private val shortcutManager: ShortcutManager? by lazy {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            context.getSystemService(ShortcutManager::class.java)
        } else {
            null
        }
    }

    fun setMyRecurringMeetingsShortcut(myMeetings: List<MeetingDetails>?) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) return
        val shortcuts = mutableListOf<ShortcutInfo>()
        // The list handed to setDynamicShortcuts replaces the whole current set, so a null list or
        // one with no recurring meetings clears any existing dynamic shortcuts.
        shortcutManager?.let { shortcutManager ->
            myMeetings?.let {
                val recurringMeetings = it.filter { meetingDetails -> meetingDetails.type == MeetingType.RECURRING }
                // take keeps the first two recurring meetings in list order. Given three, only the
                // first two become shortcuts; fewer than two is fine.
                val shortcutMeetings = recurringMeetings.take(MAX_RECURRING_MEETINGS_NUM)
                // A new intent is built for each meeting because createShortcut writes that
                // meeting's URI into the intent it receives.
                shortcutMeetings.forEach {recurringMeeting ->
                    shortcuts.add(createShortcut(createRecurringMeetingIntent(), recurringMeeting))
                }
            }
            shortcutManager.setDynamicShortcuts(shortcuts)
        }
    }

    @RequiresApi(Build.VERSION_CODES.N_MR1)
    private fun createShortcut(intent: Intent, meetingDetails: MeetingDetails): ShortcutInfo {
        // The URI is the global join link string with the meeting id appended. The same id is also
        // used as the shortcut id.
        intent.data = Uri.parse("${context.getString(R.string.global_join_link)}${meetingDetails.id}")
        // When the subject is null or empty, the label falls back to the meeting id.
        val shortcutLabel = if (meetingDetails.subject.isNullOrEmpty()) meetingDetails.id else meetingDetails.subject
        return ShortcutInfo.Builder(context, meetingDetails.id)
                .setShortLabel(shortcutLabel)
                .setLongLabel(shortcutLabel)
                .setIcon(Icon.createWithResource(context, R.drawable.ic_shortcut_recurring))
                .setIntent(intent)
                .build()
    }

    private fun createRecurringMeetingIntent(): Intent {
        return Intent(context, JoinUrlActivity::class.java).apply {
            action = JOIN_ACTION_INTENT
            putExtra(SHORTCUT_KEY, true)
            // NEW_TASK lets the activity start outside an activity context, and CLEAR_TASK removes
            // the target task's existing activities first.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        }
    }

    fun removeRecurringShortcuts() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            shortcutManager?.removeAllDynamicShortcuts()
        }
    }

    companion object {
        const val SHORTCUT_KEY = "SHORTCUT"
        private const val JOIN_ACTION_INTENT = "com.dalvalix.android.action.JOIN"
        private const val MAX_RECURRING_MEETINGS_NUM = 2
    }
}
