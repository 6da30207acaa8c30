package com.dalvalix.roomlauncher.network.rest.api

import com.dalvalix.roomlauncher.network.model.SingleDeviceResponse
import com.dalvalix.roomlauncher.network.model.StartMeetingRequestBody
import com.dalvalix.roomlauncher.network.model.StartMeetingResponse

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Retrofit service interface for Device Support networking
 */
interface IDeviceSupportService {

  /**
   * Starts a meeting on the device identified by the request body's deviceId and deviceToken
   * POST '/meetings/delegated'
   * @param authHeader the auth header to include in the request
   * @param startMeetingRequestBody the request body containing the deviceId, deviceToken, meetingId and profileId
   * @return a [StartMeetingResponse] containing the transactionId of the request
   */
  @POST("/meetings/delegated")
  fun startMeeting(@Header("Authorization") authHeader: String?,
                   @Body startMeetingRequestBody: StartMeetingRequestBody): Call<StartMeetingResponse>

  /**
   * Gets a single room device matching the given device ID
   * GET '/devices/{deviceId}?deviceToken={token}'
   * @param authHeader the auth header to include in the request
   * @param deviceId the unique device ID that the device needs to look up
   * @param deviceToken a unique token associated with this device
   * @return a [SingleDeviceResponse] containing the device info for the device
   */
  @GET("/devices/{deviceId}")
  fun getSingleDevice(@Header("Authorization") authHeader: String?,
                      @Path("deviceId") deviceId: String,
                      @Query("deviceToken") deviceToken: String): Call<SingleDeviceResponse>
}
