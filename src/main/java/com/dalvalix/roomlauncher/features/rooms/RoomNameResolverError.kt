/*
 * Turns a failed network task into a resolver error: connection failures become NETWORK_ERROR, and
 * rejected responses are sorted by their HTTP status code.
 */
package com.dalvalix.roomlauncher.features.rooms

import com.dalvalix.core.network.task.BaseTaskError
import com.dalvalix.core.network.task.InvalidResponse
import com.dalvalix.core.network.task.NetworkError

/**
 * Domain errors for [RoomNameResolver] class.
 */
enum class RoomNameResolverError {
    INVALID_DEVICE_ID,
    NETWORK_ERROR,
    INVALID_TOKEN,
    WRONG_ACCOUNT_ERROR,
    UNKNOWN_ERROR;

    companion object {

        private const val NOT_FOUND = 404
        private const val UNAUTHORIZED = 401
        private const val WRONG_ACCOUNT = 403

        fun from(error: BaseTaskError): RoomNameResolverError {
            return when (error) {
                is NetworkError -> NETWORK_ERROR
                is InvalidResponse -> parseInvalidResponseError(error)
                else -> UNKNOWN_ERROR
            }
        }

        /**
         * Only 401, 403 and 404 have their own values. Any other code, such as 500, gives
         * UNKNOWN_ERROR, as does any error type that from() does not match.
         */
        private fun parseInvalidResponseError(error: InvalidResponse): RoomNameResolverError {
            return when (error.code) {
                UNAUTHORIZED -> INVALID_TOKEN
                WRONG_ACCOUNT -> WRONG_ACCOUNT_ERROR
                NOT_FOUND -> INVALID_DEVICE_ID
                else -> UNKNOWN_ERROR
            }
        }
    }
}
