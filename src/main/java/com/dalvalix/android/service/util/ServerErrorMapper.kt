/*
 * Maps an MCS error code to a join failure reason, falling back to SERVER_ERROR for every code
 * except 6011.
 */
package com.dalvalix.android.service.util

import com.dalvalix.android.service.api.IJoinStatus

object ServerErrorMapper {

    fun joinStatusFromMCSError(mcsError: Int): IJoinStatus.FailureReason {
        return when (mcsError) {
            // MCS error code for a full session
            6011 -> IJoinStatus.FailureReason.SESSION_IS_FULL
            else -> IJoinStatus.FailureReason.SERVER_ERROR
        }

    }
}
