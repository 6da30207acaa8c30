/*
 * Callback-based meeting operations: every method except setAuthApi reports its outcome through a
 * NetworkTask.ApiCallback instead of a return value, so results arrive later rather than on
 * return.
 */
package com.dalvalix.core.repository.meeting

import com.google.gson.JsonObject
import com.dalvalix.core.authentication.IAuthApi
import com.dalvalix.core.repository.base.NetworkTask
import com.dalvalix.core.repository.meeting.model.MeetingDetails
import com.dalvalix.core.repository.meeting.network.model.CreateMeetingRequest

interface IMeetingRepository {
    /**
     * Takes a non-null auth api; it must be set before the request methods if their tasks need
     * authentication.
     */
    fun setAuthApi(authApi: IAuthApi)
    fun getMeetings(callback: NetworkTask.ApiCallback<GetMeetingsResult>, startDateTime: Long, endDateTime: Long)
    fun getMyMeetings(callback: NetworkTask.ApiCallback<List<MeetingDetails>>)
    fun getMeetingDetails(id: String, callback: NetworkTask.ApiCallback<MeetingDetails>)
    fun getMeetingDetailsWithFeatures(id: String, callback: NetworkTask.ApiCallback<MeetingDetails>)
    fun deleteMeeting(id: String, callback: NetworkTask.ApiCallback<Unit>)
    fun endMeeting(delegationToken: String, id: String, callback: NetworkTask.ApiCallback<Unit>)
    fun startImpromptuMeeting(request: CreateMeetingRequest, callback: NetworkTask.ApiCallback<JsonObject>)

    /**
     * Returns two separate meeting lists from one getMeetings call, one labelled profile and one
     * combined.
     */
    data class GetMeetingsResult(val profileMeetings: List<MeetingDetails>, val combinedMeetings: List<MeetingDetails>)
}
