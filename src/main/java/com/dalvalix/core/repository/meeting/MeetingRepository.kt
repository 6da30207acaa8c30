/*
 * Loads meetings from the meeting service REST API and, for the meeting list, merges them with
 * meetings read from the device calendar. Most calls wrap one Retrofit call in an anonymous
 * NetworkTask that is given the stored authApi and this repository's own Bus. endMeeting is the
 * exception: it enqueues its call directly, with a header built from a delegation token.
 * getMeetings first fetches the user's meetings, then filters and merges them on a worker thread
 * and reports the result on the main thread. If that fetch fails, it answers with calendar
 * meetings only.
 */
package com.dalvalix.core.repository.meeting

import com.google.gson.JsonObject
import com.dalvalix.core.authentication.IAuthApi
import com.dalvalix.core.network.task.BaseTaskError
import com.dalvalix.core.network.task.BaseTaskResult
import com.dalvalix.core.network.task.IBaseTaskResultListener
import com.dalvalix.core.repository.base.AppExecutors
import com.dalvalix.core.repository.base.EmptyResponseNetworkTask
import com.dalvalix.core.repository.base.NetworkTask
import com.dalvalix.core.repository.meeting.model.MeetingDetails
import com.dalvalix.core.repository.meeting.model.MeetingType
import com.dalvalix.core.repository.meeting.network.api.MeetingServiceRestApi
import com.dalvalix.core.repository.meeting.network.model.CreateMeetingRequest
import com.dalvalix.core.ui.util.TimeUtils
import com.squareup.otto.Bus
import retrofit2.Call

class MeetingRepository(
    private val meetingServiceRestApi: MeetingServiceRestApi,
    private val calendarParser: ICalendarParser,
    private val appExecutors: AppExecutors
) : IMeetingRepository {

    /**
     * Null until setAuthApi is called. Each task reads the value held when it is built, so a later
     * setAuthApi call does not change tasks already created.
     */
    private var authApi: IAuthApi? = null
    /**
     * A private Bus shared by every task this repository creates. Nothing outside the class can
     * reach it.
     */
    private val bus: Bus = Bus()

    override fun getMeetings(
        callback: NetworkTask.ApiCallback<IMeetingRepository.GetMeetingsResult>,
        startDateTime: Long,
        endDateTime: Long
    ) {
        getMyMeetings(object : NetworkTask.ApiCallback<List<MeetingDetails>> {
            override fun onSuccess(data: List<MeetingDetails>) {
                combineCalendarMeetings(
                    callback = callback,
                    remoteMeetings = data,
                    startDateTime = startDateTime,
                    endDateTime = endDateTime
                )
            }

            // The error is not passed on, so the caller still gets onSuccess, with an empty remote
            // list and calendar meetings only.
            override fun onError(error: BaseTaskError) {
                respondWithCalendarMeetings(
                    startDateTime = startDateTime,
                    endDateTime = endDateTime,
                    callback = callback
                )
            }
        })
    }

    override fun getMeetingDetails(id: String, callback: NetworkTask.ApiCallback<MeetingDetails>) {
        // No reference to the task is kept. Building it is all this method does.
        object : NetworkTask<MeetingDetails>(callback, authApi, bus) {
            override fun createCall(authHeader: String?): Call<MeetingDetails> {
                return meetingServiceRestApi.getMeeting(authHeader, id)
            }
        }
    }

    override fun getMeetingDetailsWithFeatures(
        id: String,
        callback: NetworkTask.ApiCallback<MeetingDetails>
    ) {
        object : NetworkTask<MeetingDetails>(callback, authApi, bus) {
            override fun createCall(authHeader: String?): Call<MeetingDetails> {
                return meetingServiceRestApi.getMeetingWithFeatures(authHeader, id)
            }
        }
    }

    override fun getMyMeetings(callback: NetworkTask.ApiCallback<List<MeetingDetails>>) {
        object : NetworkTask<List<MeetingDetails>>(callback, authApi, bus) {
            override fun createCall(authHeader: String?): Call<List<MeetingDetails>> {
                return meetingServiceRestApi.getMyMeetings(authHeader)
            }
        }
    }

    override fun startImpromptuMeeting(
        request: CreateMeetingRequest,
        callback: NetworkTask.ApiCallback<JsonObject>
    ) {
        object : NetworkTask<JsonObject>(callback, authApi, bus) {
            override fun createCall(authHeader: String?): Call<JsonObject> {
                return meetingServiceRestApi.startImpromptuMeeting(authHeader, request)
            }
        }
    }

    override fun deleteMeeting(id: String, callback: NetworkTask.ApiCallback<Unit>) {
        object : EmptyResponseNetworkTask(callback, authApi, bus) {
            override fun createCall(authHeader: String?): Call<Unit> {
                return meetingServiceRestApi.deleteMeeting(authHeader, id)
            }
        }
    }

    override fun endMeeting(
        delegationToken: String,
        id: String,
        callback: NetworkTask.ApiCallback<Unit>
    ) {
        // Bypasses NetworkTask and authApi. The header value is the token with a "Delegation "
        // prefix, so this call does not depend on setAuthApi.
        meetingServiceRestApi.endMeeting("Delegation $delegationToken", id)
            .enqueue(BaseTaskResult(object : IBaseTaskResultListener<Unit> {
                // The body is ignored, and the caller gets Unit even when the result is null.
                override fun onTaskCompleted(result: Unit?) {
                    callback.onSuccess(Unit)
                }

                override fun onTaskFailed(error: BaseTaskError) {
                    callback.onError(error)
                }
            }))
    }

    override fun setAuthApi(authApi: IAuthApi) {
        this.authApi = authApi
    }

    /**
     * Keeps only RECURRING and IMPROMPTU meetings and groups them by the declaration order of
     * MeetingType. sortedBy is stable, so meetings of the same type keep their incoming order.
     */
    internal fun filterRecurringMeetings(meetingDetailsList: List<MeetingDetails>) =
        meetingDetailsList
            .asSequence()
            .filter { meeting ->
                meeting.type == MeetingType.RECURRING || meeting.type == MeetingType.IMPROMPTU
            }
            .sortedBy { meeting -> meeting.type.ordinal }
            .toList()

    internal fun combineUpComingMeetings(
        meetingsFromService: List<MeetingDetails>,
        meetingsFromCalendar: List<MeetingDetails>
    ): List<MeetingDetails> {
        // A calendar meeting equal to a service meeting is dropped, so the service copy is the one
        // kept. union returns a set, which also removes duplicates within each list. The result is
        // then ordered by scheduledStartTime, with null values first.
        return meetingsFromCalendar
            .filter { mCal -> !meetingsFromService.contains(mCal) }
            .union(meetingsFromService)
            .sortedBy { meeting -> meeting.scheduledStartTime }
    }

    internal fun filterUpComingMeetings(
        meetingDetailsList: List<MeetingDetails>,
        startDateTime: Long,
        endDateTime: Long
    ) = meetingDetailsList
        .asSequence()
        .filter { meeting ->
            meeting.type == MeetingType.SCHEDULED &&
            meeting.scheduledStartTime != null &&
            meeting.scheduledEndTime != null
        }
        .filter { meeting ->
            val meetingStartTime = TimeUtils.getTimeFromISOString(meeting.scheduledStartTime)
            val meetingEndTime = TimeUtils.getTimeFromISOString(meeting.scheduledEndTime)
            // Inclusive overlap test. For the range 100–200, a meeting from 150 to 250 is kept, a
            // meeting ending exactly at 100 is kept, and a meeting from 50 to 99 is dropped.
            meetingStartTime <= endDateTime &&
            meetingEndTime >= startDateTime
        }
        .toList()

    private fun combineCalendarMeetings(
        callback: NetworkTask.ApiCallback<IMeetingRepository.GetMeetingsResult>,
        remoteMeetings: List<MeetingDetails>,
        startDateTime: Long,
        endDateTime: Long
    ) {
        // The calendar read and the filtering run off the main thread. Only the callback is posted
        // back to the main thread.
        appExecutors.workerThread.execute {
            val recurringMeetings = filterRecurringMeetings(remoteMeetings)

            // The calendar read uses the same range as the remote filter, so both sources cover
            // the same window.
            val calendarMeetings = calendarParser.getMeetings(startDateTime, endDateTime)
            val upComingMeetings = filterUpComingMeetings(remoteMeetings, startDateTime, endDateTime)

            val combinedUpcomingMeetings = combineUpComingMeetings(upComingMeetings, calendarMeetings)

            appExecutors.mainThread.execute {
                // The first field is the unfiltered remote list. Recurring and impromptu meetings
                // are appended after the time-sorted upcoming list, not sorted into it.
                callback.onSuccess(IMeetingRepository.GetMeetingsResult(
                    remoteMeetings,
                    combinedUpcomingMeetings.plus(recurringMeetings)
                ))
            }
        }
    }

    private fun respondWithCalendarMeetings(
        startDateTime: Long,
        endDateTime: Long,
        callback: NetworkTask.ApiCallback<IMeetingRepository.GetMeetingsResult>
    ) {
        appExecutors.workerThread.execute {
            // Runs on the worker thread for the same reason as the success path, because the
            // calendar read may be slow.
            val calendarMeetings = calendarParser.getMeetings(startDateTime, endDateTime)

            appExecutors.mainThread.execute {
                callback.onSuccess(
                    IMeetingRepository.GetMeetingsResult(emptyList(), calendarMeetings)
                )
            }
        }
    }
}
