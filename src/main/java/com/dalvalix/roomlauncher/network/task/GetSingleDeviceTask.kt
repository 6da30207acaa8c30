package com.dalvalix.roomlauncher.network.task

import com.dalvalix.core.authentication.IAuthApi
import com.dalvalix.core.authentication.task.GetAuthHeaderTask
import com.dalvalix.core.network.task.AuthError
import com.dalvalix.core.network.task.BaseTaskError
import com.dalvalix.core.network.task.BaseTaskResult
import com.dalvalix.core.network.task.EmptyBodyError
import com.dalvalix.core.network.task.IBaseTaskResultListener
import com.dalvalix.roomlauncher.network.model.SingleDeviceResponse
import com.dalvalix.roomlauncher.network.rest.api.IDeviceSupportService
import com.squareup.otto.Bus

/**
 * Network task to get a single room device
 */
class GetSingleDeviceTask(bus: Bus,
                          authApi: IAuthApi,
                          private val service: IDeviceSupportService) : GetAuthHeaderTask(bus, authApi) {

  /**
   * Set by getSingleDevice before the auth lookup; reading them earlier throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var deviceId: String
  private lateinit var deviceToken: String
  private lateinit var listener: IGetSingleDeviceTaskListener

  /**
   * Gets a single device by sending a GET to /devices/{deviceId}?deviceToken={deviceToken}
   * @param deviceId the desired device's device ID
   * @param deviceToken the desired device's token
   * @param listener a listener for the single device call's results
   */
  fun getSingleDevice(deviceId: String, deviceToken: String, listener: IGetSingleDeviceTaskListener) {
    // Store the request state before getAuthHeader, because its callbacks read these fields.
    this.deviceId = deviceId
    this.deviceToken = deviceToken
    this.listener = listener

    getAuthHeader()
  }

  /**
   * Adapt the auth header into a Bearer token and invoke the network request
   * @param authHeader the retrieved auth header
   */
  override fun onAuthHeaderReceived(authHeader: String?) {
    // Every "User" in the header becomes "Bearer", e.g. "User abc" becomes "Bearer abc". A null
    // header stays null, and Retrofit then omits it.
    val adaptedAuthHeader = authHeader?.replace("User", "Bearer")
    service.getSingleDevice(adaptedAuthHeader, deviceId, deviceToken)
        .enqueue(BaseTaskResult(object : IBaseTaskResultListener<SingleDeviceResponse> {
          override fun onTaskCompleted(result: SingleDeviceResponse?) {
            // A completed call with a null body is reported as EmptyBodyError, so the listener
            // always gets exactly one callback.
            result?.let {
              listener.onSingleDeviceSuccess(it)
            } ?: listener.onSingleDeviceFailure(EmptyBodyError)
          }

          override fun onTaskFailed(error: BaseTaskError) {
            listener.onSingleDeviceFailure(error)
          }
        }))
  }

  /**
   * Indicate that we failed to get an auth header, therefore we cannot proceed with this network call
   */
  override fun onAuthHeaderFailed() {
    // No request is sent, but the listener still receives a failure.
    listener.onSingleDeviceFailure(AuthError)
  }

  /**
   * Listener for the single device call's results
   */
  interface IGetSingleDeviceTaskListener {

    /**
     * Callback for when a single device call succeeds
     * @param device the requested device
     */
    fun onSingleDeviceSuccess(device: SingleDeviceResponse)

    /**
     * Callback for when a single device call fails
     * @param error the error associated with the request
     */
    fun onSingleDeviceFailure(error: BaseTaskError)
  }
}
