/*
 * Measures the time between a user being asked for a meeting password and joining, and sends that
 * span once as a telemetry event. onMeetingPasswordRequired must run first to record the start.
 * onMeetingJoined then records the end, computes the difference and sends it. Joining without an
 * earlier password prompt sends nothing, and so does a second join.
 */
package com.dalvalix.android.telemetry.polaris

import com.google.gson.annotations.SerializedName
import com.dalvalix.android.telemetry.polaris.api.IPolarisEventManager
import com.dalvalix.android.telemetry.polaris.api.IPolarisGlobalEventMeasuresBuilder
import org.joda.time.Instant

class PasswordTimePolarisEventBuilder(polarisGlobalEventMeasuresBuilder: IPolarisGlobalEventMeasuresBuilder, polarisEventManager: IPolarisEventManager) : BasePolarisEvent(polarisEventManager, polarisGlobalEventMeasuresBuilder) {

    @SerializedName("sa_startTs")
    private var passwordShownTimeStamp: String? = null
    @SerializedName("sa_endTs")
    private var passwordAuthenticatedTimeStamp: String? = null
    @SerializedName("sa_time")
    private var passwordElapsedTime: Int? = null

    fun onMeetingPasswordRequired() {
        if (passwordShownTimeStamp == null) {
            passwordShownTimeStamp = Instant.now().toString()
        }
    }

    fun onMeetingJoined() {
        if (passwordShownTimeStamp != null && passwordAuthenticatedTimeStamp == null) {
            passwordAuthenticatedTimeStamp = Instant.now().toString()
            // Both ISO strings are parsed back to milliseconds and subtracted, so a start of
            // 10:00:00.000 and an end of 10:00:04.250 give 4250.
            passwordElapsedTime = Integer.parseInt((Instant.parse(passwordAuthenticatedTimeStamp).millis - Instant.parse(passwordShownTimeStamp).millis).toString())
            sendGlobalEventWithRetry(EventName.PASSWORD_TIME)
        }
    }
}
