/*
 * Retrofit builds the implementation at runtime, and each method returns an unexecuted Call that
 * the caller must execute or enqueue. Nullable Authorization values are left out of the request
 * when null. Paths that begin with a slash resolve from the host root of the base URL.
 */
package com.dalvalix.core.repository.meeting.network.api

import com.google.gson.JsonObject
import com.dalvalix.core.repository.meeting.model.MeetingDetails
import com.dalvalix.core.repository.meeting.network.model.CreateMeetingRequest
import com.dalvalix.core.repository.meeting.util.ClientCapabilities
import com.dalvalix.core.repository.meeting.util.FeatureFlagManagement
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/*
    The interface that implements the network operations to create a Meeting, get a meeting info, etc
    it uses Retrofit annotations to send a GET, POST, DELETE to the target URL address server
*/
interface MeetingServiceRestApi {

    /**
     * Returns raw JSON rather than a typed model, so the caller parses it.
     */
    @POST("/rest/2/meetings")
    fun startImpromptuMeeting(@Header("Authorization") authHeader: String?, @Body request: CreateMeetingRequest): Call<JsonObject>

    @GET("/rest/2/meetings/{meetingId}")
    fun getMeeting(@Header("Authorization") authHeader: String?, @Path("meetingId") meetingId: String): Call<MeetingDetails>

    /**
     * The fixed includeFeatures query stays in the path, and the map entries and
     * clientCapabilities are appended to it; when omitted, they default to the
     * FeatureFlagManagement and ClientCapabilities values.
     */
    @GET("/rest/2/meetings/{meetingId}?includeFeatures=true")
    fun getMeetingWithFeatures(@Header("Authorization") authHeader: String?,
                               @Path("meetingId") meetingId: String,
                               @QueryMap featureFlagManagement: Map<String, String> = FeatureFlagManagement.attributes,
                               @Query("clientCapabilities") clientCapabilities: String = ClientCapabilities.value
    ): Call<MeetingDetails>

    @GET("/rest/2/meetings")
    fun getMyMeetings(@Header("Authorization") authHeader: String?): Call<List<MeetingDetails>>

    /**
     * With a Unit result, callers learn only whether the call succeeded or failed.
     */
    @DELETE("/rest/2/meetings/{meetingId}")
    fun deleteMeeting(@Header("Authorization") authHeader: String?, @Path("meetingId") meetingId: String): Call<Unit>

    /**
     * Here the Authorization header is non-null and is passed as a delegation token.
     */
    @DELETE("/rest/2/meetings/{meetingId}/session")
    fun endMeeting(@Header("Authorization") delegationToken: String, @Path("meetingId") meetingId: String): Call<Unit>
}
