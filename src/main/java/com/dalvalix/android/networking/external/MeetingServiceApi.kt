/*
 * Retrofit 1 interface for the meeting REST calls: account details, settings, products and
 * options, meeting lookup and listing, creation, update and deletion, session start and end,
 * attendee reporting, and cloud recording start and pause. Each method returns nothing and
 * delivers its result asynchronously to its trailing callback, either converted into a typed model
 * or a JsonObject, or as a raw Response through ResponseCallback. Most calls take the
 * Authorization header as an argument; the header-less meeting lookups, reportAttendee and the
 * recording calls with a nullable header are the exceptions.
 */
package com.dalvalix.android.networking.external

import com.google.gson.JsonObject
import com.dalvalix.android.networking.request.ReportAttendeeRequest
import com.dalvalix.android.networking.request.StartMeetingRequest
import com.dalvalix.android.networking.request.UpdateMeetingRequest
import com.dalvalix.android.networking.response.AccountDetails
import com.dalvalix.android.networking.response.AccountSettings
import com.dalvalix.android.networking.response.UserProduct
import com.dalvalix.core.repository.meeting.model.MeetingDetails
import com.dalvalix.core.repository.meeting.network.model.CreateMeetingRequest
import com.dalvalix.core.repository.meeting.util.ClientCapabilities
import retrofit.Callback
import retrofit.ResponseCallback
import retrofit.http.Body
import retrofit.http.DELETE
import retrofit.http.GET
import retrofit.http.Header
import retrofit.http.POST
import retrofit.http.PUT
import retrofit.http.Path
import retrofit.http.Query
import retrofit.http.QueryMap

interface MeetingServiceApi {

    /**
     * The caller supplies the full Authorization header value on each call; the interface adds no
     * authentication of its own.
     */
    @GET("/rest/2/me")
    fun getAccountDetails(
        @Header("Authorization") authHeader: String,
        callback: Callback<AccountDetails>
    )

    @GET("/rest/2/settings")
    fun getAccountSettings(
        @Header("Authorization") authHeader: String,
        callback: Callback<AccountSettings>
    )

    @GET("/rest/2/products")
    fun getPlanDetails(
        @Header("Authorization") authHeader: String,
        callback: Callback<List<UserProduct>>
    )

    @GET("/rest/2/options")
    fun getAccountStatus(
        @Header("Authorization") authHeader: String,
        callback: Callback<JsonObject>
    )

    /**
     * The fixed query string in the path is kept, and each featureFlagManagement entry plus
     * clientCapabilities is appended as a further query parameter.
     */
    @GET("/rest/2/meetings/{meetingId}?includeFeatures=true&connectionDetails=true")
    fun getMeetingDetailsById(
        @Header("Authorization") authHeader: String,
        @Path("meetingId") meetingId: String,
        @QueryMap featureFlagManagement: Map<String, String>,
        @Query("clientCapabilities") clientCapabilities: String,
        callback: Callback<JsonObject>
    )

    /**
     * Overload without an Authorization header. Because callback follows a defaulted parameter,
     * Kotlin callers that omit clientCapabilities must name the callback argument; Java callers
     * get no defaults and must pass every argument.
     */
    @GET("/rest/2/meetings/{meetingId}?includeFeatures=true&connectionDetails=true")
    fun getMeetingDetailsById(
        @Path("meetingId") meetingId: String,
        @QueryMap featureFlagManagement: Map<String, String>,
        @Query("clientCapabilities") clientCapabilities: String = ClientCapabilities.value,
        callback: Callback<JsonObject>
    )

    @GET("/rest/2/meetings/{meetingId}?includeFeatures=true&connectionDetails=true")
    fun getMeetingDetailsByIdWithAttendeeInfo(
        @Path("meetingId") meetingId: String,
        @Query("waitingAttendeeId") waitingAttendeeId: String,
        @Query("name") name: String,
        @Query("email") email: String,
        @QueryMap featureFlagManagement: Map<String, String>,
        @Query("clientCapabilities") clientCapabilities: String = ClientCapabilities.value,
        callback: Callback<JsonObject>
    )

    @GET("/rest/2/meetings")
    fun getMyMeetings(
        @Header("Authorization") authHeader: String,
        callback: Callback<List<MeetingDetails>>
    )

    /**
     * Shares the POST path with createMeeting but leaves the reply as a raw JsonObject instead of
     * converting it to MeetingDetails.
     */
    @POST("/rest/2/meetings")
    fun startImpromptuMeeting(
        @Header("Authorization") authHeader: String,
        @Body request: CreateMeetingRequest,
        callback: Callback<JsonObject>
    )

    @POST("/rest/2/meetings")
    fun createMeeting(
        @Header("Authorization") authHeader: String,
        @Body request: CreateMeetingRequest,
        callback: Callback<MeetingDetails>
    )

    /**
     * ResponseCallback receives the raw Response, so the reply is not converted into any model.
     */
    @PUT("/rest/2/meetings/{meetingId}")
    fun updateMeeting(
        @Header("Authorization") authHeader: String,
        @Path("meetingId") meetingId: String,
        @Body request: UpdateMeetingRequest,
        callback: ResponseCallback
    )

    @POST("/rest/2/meetings/{meetingId}/session")
    fun startMyMeeting(
        @Header("Authorization") authHeader: String,
        @Path("meetingId") meetingId: String,
        @Body request: StartMeetingRequest,
        @Query("clientCapabilities") clientCapabilities: String,
        callback: Callback<JsonObject>
    )

    /**
     * The delegation token is sent in the Authorization header, just like the authHeader arguments
     * elsewhere.
     */
    @DELETE("/rest/2/meetings/{meetingId}/session")
    fun endMeeting(
        @Header("Authorization") delegationToken: String,
        @Path("meetingId") meetingId: String,
        callback: Callback<JsonObject>
    )

    @DELETE("/rest/2/meetings/{meetingId}")
    fun deleteMeeting(
        @Header("Authorization") authHeader: String,
        @Path("meetingId") meetingId: String,
        responseCallback: ResponseCallback
    )

    /**
     * Sent with no Authorization header.
     */
    @PUT("/rest/2/sessions/{sessionId}/attendees")
    fun reportAttendee(
        @Path("sessionId") sessionId: String,
        @Body request: ReportAttendeeRequest,
        callback: ResponseCallback
    )


    @POST("/rest/sessions/{sessionId}/recording/start")
    fun startCloudBasedRecording(
        @Header("Authorization") authHeader: String?,
        @Path("sessionId") sessionId: String,
        @Body body: String = "",
        responseCallback: ResponseCallback
    )

    /**
     * Same parameter shape as startCloudBasedRecording, so the same named-argument call pattern
     * applies.
     */
    @POST("/rest/sessions/{sessionId}/recording/pause")
    fun pauseCloudBasedRecording(
        @Header("Authorization") authHeader: String?,
        @Path("sessionId") sessionId: String,
        @Body body: String = "",
        responseCallback: ResponseCallback
    )
}
