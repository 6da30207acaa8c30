/*
 * Maps a failed start-meeting task error to a category: network failures map directly, invalid
 * responses are split by HTTP status code and server message, and anything else becomes
 * UNKNOWN_ERROR.
 */
package com.dalvalix.roomlauncher.network

import com.dalvalix.core.network.task.BaseTaskError
import com.dalvalix.core.network.task.InvalidResponse
import com.dalvalix.core.network.task.NetworkError

enum class StartMeetingError {
  ALREADY_IN_SESSION,
  INVALID_MEETING_ID,
  UNKNOWN_PROFILE_ID,
  INVALID_TOKEN,
  INVALID_DEVICE_ID,
  UNKNOWN_ERROR,
  NETWORK_ERROR;

  companion object {
    private const val NOT_FOUND = 404
    private const val UNAUTHORIZED = 401
    private const val UNKNOWN_PROFILE_ID_MESSAGE = "Profile Meeting Not Found"
    private const val INVALID_DEVICE_ID_MESSAGE = "Device Not Found"

    fun from(error: BaseTaskError): StartMeetingError {
      return when (error) {
        is NetworkError -> NETWORK_ERROR
        is InvalidResponse -> parseInvalidResponseError(error)

        else -> UNKNOWN_ERROR
      }
    }

    private fun parseInvalidResponseError(error: InvalidResponse): StartMeetingError {
      return when (error.code) {
        // A 404 is told apart only by the exact server message text, and any other text falls back
        // to UNKNOWN_ERROR.
        NOT_FOUND -> when (error.message) {
          // Err messages can't change since they rely on server side strings
          UNKNOWN_PROFILE_ID_MESSAGE -> UNKNOWN_PROFILE_ID
          INVALID_DEVICE_ID_MESSAGE -> INVALID_DEVICE_ID
          else -> UNKNOWN_ERROR
        }

        // A 401 maps to INVALID_TOKEN, whatever the message says.
        UNAUTHORIZED -> INVALID_TOKEN

        else -> UNKNOWN_ERROR
      }
    }
  }
}
