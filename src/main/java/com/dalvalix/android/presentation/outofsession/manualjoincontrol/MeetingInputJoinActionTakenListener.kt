/*
 * Receives a join choice, either by meeting id or by profile id with an optional room id, each
 * with a join type.
 */
package com.dalvalix.android.presentation.outofsession.manualjoincontrol

import com.dalvalix.android.ui.util.JoinType

interface MeetingInputJoinActionTakenListener {

    fun onJoinMeetingSelected(meetingId: String, joinType: JoinType)

    fun onJoinMeetingSelected(profileId: String, roomId: String?, joinType: JoinType)
}
