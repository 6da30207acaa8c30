/*
 * Reports an app failure: sendAppErrorEvent stores the failure type's wire string and the error
 * code in the two serialized fields, then sends an APP_ERROR event built from this object. The
 * enum's toString gives the wire value, so JOIN_FAILURE is stored as joinFailure.
 */
package com.dalvalix.android.telemetry.polaris

import com.google.gson.annotations.SerializedName
import com.dalvalix.android.telemetry.polaris.api.IPolarisEventManager
import com.dalvalix.android.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder

class AppErrorPolarisEvent(polarisEventManager: IPolarisEventManager,
                           polarisGlobalEventMeasuresBuilder: IPolarisGlobalEventMeasuresBuilder)
    : BasePolarisEvent(polarisEventManager, polarisGlobalEventMeasuresBuilder) {
    @SerializedName("sa_what")
    private var failureReason: String? = null
    @SerializedName("sa_why")
    private var failureCode: Int = 0

    fun sendAppErrorEvent(failureType: FailureType, errorCode: Int) {
        failureReason = failureType.toString()
        failureCode = errorCode
        sendGlobalEventWithRetry(EventName.APP_ERROR)
    }

    enum class FailureType(private val failureType: String) {
        JOIN_FAILURE("joinFailure");

        override fun toString(): String {
            return failureType
        }
    }
}
