package com.dalvalix.core.repository.meeting.network.model

import com.dalvalix.core.network.task.BaseTaskError
import com.dalvalix.core.network.task.InvalidResponse
import com.dalvalix.core.network.task.NetworkError

/**
 * Represent an error that can occur when attempting to start a meeting.
 */
enum class StartMeetingError {
    ALREADY_IN_SESSION,
    INVALID_MEETING_ID,
    UNKNOWN_PROFILE_ID,
    INVALID_TOKEN,
    INVALID_DEVICE_ID,
    UNKNOWN_ERROR,
    /**
     * Only NetworkError yields this; any other error type becomes UNKNOWN_ERROR.
     */
    NETWORK_ERROR;

    companion object {
        /**
         * These must equal the response message exactly, including case, or the matching 404 falls
         * through to UNKNOWN_ERROR.
         */
        private const val UNKNOWN_PROFILE_ID_MESSAGE = "Profile Meeting Not Found"
        private const val INVALID_DEVICE_ID_MESSAGE = "Device Not Found"
        private const val NOT_FOUND = 404
        private const val UNAUTHORIZED = 401

        /**
         * Parse a [BaseTaskError] to a known [StartMeetingError]
         * @param error [BaseTaskError] to parse.
         * @return [StartMeetingError] parsed.
         */
        fun from(error: BaseTaskError): StartMeetingError = when (error) {
            is NetworkError -> NETWORK_ERROR
            is InvalidResponse -> parseInvalidResponseError(error)
            else -> UNKNOWN_ERROR
        }

        // The NOT_FOUND error code covers different errors,
        // so the error message in the response tells them apart.
        private fun parseInvalidResponseError(error: InvalidResponse): StartMeetingError {
            return when (error.code) {
                // Every 401 maps to INVALID_TOKEN, whatever its message.
                UNAUTHORIZED -> INVALID_TOKEN
                // A 404 whose message matches neither constant, or is null, becomes UNKNOWN_ERROR.
                NOT_FOUND -> when (error.message) {
                    UNKNOWN_PROFILE_ID_MESSAGE -> UNKNOWN_PROFILE_ID
                    INVALID_DEVICE_ID_MESSAGE -> INVALID_DEVICE_ID
                    else -> UNKNOWN_ERROR
                }
                else -> UNKNOWN_ERROR
            }
        }
    }
}
