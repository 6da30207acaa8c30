package com.dalvalix.roomlauncher.network.task

import com.dalvalix.core.authentication.IAuthApi
import com.dalvalix.core.authentication.task.GetAuthHeaderTask
import com.dalvalix.core.network.task.AuthError
import com.dalvalix.core.network.task.BaseTaskError
import com.dalvalix.core.network.task.BaseTaskResult
import com.dalvalix.core.network.task.EmptyBodyError
import com.dalvalix.core.network.task.IBaseTaskResultListener
import com.dalvalix.roomlauncher.network.model.StartMeetingRequestBody
import com.dalvalix.roomlauncher.network.model.StartMeetingResponse
import com.dalvalix.roomlauncher.network.rest.api.IDeviceSupportService
import com.squareup.otto.Bus

/**
 * Network task to start a meeting on a device
 */
class StartMeetingOnDeviceTask(bus: Bus,
                               authApi: IAuthApi,
                               private val service: IDeviceSupportService) : GetAuthHeaderTask(bus, authApi) {

  /**
   * deviceId, deviceToken and listener are set by startMeeting; reading them before that throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var deviceId: String
  private lateinit var deviceToken: String
  /**
   * Null when the caller omits them; passed unchanged into the request body.
   */
  private var meetingId: String? = null
  private var profileId: String? = null
  private lateinit var listener: IStartMeetingOnDeviceTaskListener

  /**
   * Starts a meeting on the device identified by the given deviceId and deviceToken parameters
   * @param deviceId the id of the device to start the meeting on
   * @param deviceToken the token associated with the given deviceId
   * @param meetingId (optional) the id of the meeting to start
   * @param profileId (optional) the profile id to send with the request
   * @param listener a callback to alert when starting the meeting succeeds or fails
   */
  fun startMeeting(deviceId: String,
                   deviceToken: String,
                   meetingId: String?,
                   profileId: String?,
                   listener: IStartMeetingOnDeviceTaskListener) {
    // All fields must be set before getAuthHeader, because its callbacks build the request from
    // them.
    this.deviceId = deviceId
    this.deviceToken = deviceToken
    this.listener = listener
    this.meetingId = meetingId
    this.profileId = profileId

    getAuthHeader()
  }

  /**
   * Adapt the auth header into a Bearer token and invoke the network request
   * @param authHeader the retrieved auth header
   */
  override fun onAuthHeaderReceived(authHeader: String?) {
    // Every "User" becomes "Bearer", e.g. "User abc" becomes "Bearer abc". A null header stays
    // null, and Retrofit sends no Authorization header.
    val adaptedAuthHeader = authHeader?.replace("User", "Bearer")
    val call = service.startMeeting(adaptedAuthHeader, StartMeetingRequestBody(deviceId, deviceToken, meetingId, profileId))
    call.enqueue(BaseTaskResult(object : IBaseTaskResultListener<StartMeetingResponse> {
      override fun onTaskCompleted(result: StartMeetingResponse?) {
        // Success requires a body; a null body maps to EmptyBodyError, so exactly one listener
        // method runs.
        result?.let {
          listener.onMeetingStarted(it.transactionId)
        } ?: listener.onMeetingStartFailure(EmptyBodyError)
      }

      override fun onTaskFailed(error: BaseTaskError) {
        listener.onMeetingStartFailure(error)
      }
    }))
  }

  /**
   * Indicate that we failed to get an auth header, therefore we cannot proceed with this network call
   */
  override fun onAuthHeaderFailed() {
    // The meeting request is never sent when no auth header is available.
    listener.onMeetingStartFailure(AuthError)
  }

  /**
   * Callback for an attempt to start the given meeting on the given device
   */
  interface IStartMeetingOnDeviceTaskListener {

    /**
     * Callback for when the network call to start the given meeting on the given device succeeds
     * @param transactionId the transaction id returned for the start meeting request
     */
    fun onMeetingStarted(transactionId: String)

    /**
     * Callback for when the network call to start the given meeting on the given device fails
     * @param error the error associated with the request
     */
    fun onMeetingStartFailure(error: BaseTaskError)
  }
}
