package com.dalvalix.android.telemetry.analytics.api

interface AnalyticsManager {

    /**
     * Sets the unique identifier for the user.
     * @param uniqueId the string for user identification.
     */
    fun init(uniqueId: String?)

    /**
     * The flag reports only whether the email is set; no name value is passed.
     */
    fun trackEmailAndNameSet(isEmailSet: Boolean)

    fun trackHasGoToMeetMeUrlSet()

    fun trackCalendarAccessGranted()

    fun trackJoinEvent()

    fun trackTapSignUpForTrials()

    fun trackSignedIn()
}
