/*
 * Sends analytics events to AppsFlyer and uses SharedPreferences to remember what was sent. Most
 * events go through trackEventOnce, which stores a boolean flag per event so each is reported at
 * most once while that flag stays stored. Joins are counted instead, with the running count sent
 * on every call. init configures the library with the key and the caller's unique id, then starts
 * tracking.
 */
package com.dalvalix.android.telemetry.analytics

import android.app.Application
import android.content.SharedPreferences

import com.appsflyer.AppsFlyerLib
import com.dalvalix.android.telemetry.analytics.AppsFlyerManager.AnalyticsEvent.*
import com.dalvalix.android.telemetry.analytics.api.AnalyticsManager

class AppsFlyerManager(private val appsFlyerLib: AppsFlyerLib, private val application: Application,
                       private val sharedPreferences: SharedPreferences) : AnalyticsManager {

    companion object {
        private const val AF_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY"
        private const val PREFERENCE_SUFFIX = "_TRACKED"
        private const val PREFERENCE_COUNT_SUFFIX = "_COUNT"
        private const val EVENT_PROPERTY_COUNT = "count"
    }

    /**
     * toString returns the event name, which is both the name sent to AppsFlyer and the prefix of
     * the event's preference key.
     */
    enum class AnalyticsEvent(val eventName: String) {
        TAP_SIGN_UP_FOR_TRIAL("tap_sign_up_for_trial"),
        CALENDAR_ACCESS_GRANTED("calendar_access_granted"),
        MEETING_JOINED_STARTED("meeting_joined_started"),
        SIGNED_IN("signed_in"),
        HAS_GOTOMEETME_URL_SET("has_gotomeetme_url_set"),
        EMAIL_SET("email_set"),
        NAME_SET("name_set");

        override fun toString(): String {
            return eventName
        }
    }

    override fun init(uniqueId: String?) {
        // No Listener should be required at this time
        appsFlyerLib.init(AF_DEV_KEY, null, application)
        appsFlyerLib.setCustomerUserId(uniqueId)
        appsFlyerLib.startTracking(application)
    }

    override fun trackTapSignUpForTrials() {
        trackEventOnce(TAP_SIGN_UP_FOR_TRIAL)
    }

    override fun trackCalendarAccessGranted() {
        trackEventOnce(CALENDAR_ACCESS_GRANTED)
    }

    override fun trackJoinEvent() {
        // The template uses toString, giving the key "meeting_joined_started_COUNT"; the first
        // call reads 0, sends count 1 and stores 1.
        val preferenceKey = "${MEETING_JOINED_STARTED}$PREFERENCE_COUNT_SUFFIX"

        val count = sharedPreferences.getInt(preferenceKey, 0) + 1
        appsFlyerLib.trackEvent(application, MEETING_JOINED_STARTED.toString(), hashMapOf<String, Any>(
                EVENT_PROPERTY_COUNT to count))
        sharedPreferences.edit().putInt(preferenceKey, count).apply()

    }

    override fun trackSignedIn() {
        trackEventOnce(SIGNED_IN)
    }

    override fun trackHasGoToMeetMeUrlSet() {
        trackEventOnce(HAS_GOTOMEETME_URL_SET)
    }

    override fun trackEmailAndNameSet(isEmailSet: Boolean) {
        // The name event is always tried; the email event only when isEmailSet is true.
        trackEventOnce(NAME_SET)

        if (isEmailSet) {
            trackEventOnce(EMAIL_SET)
        }

    }

    private fun trackEventOnce(analyticsEvent: AnalyticsEvent) {
        // For SIGNED_IN the key is "signed_in_TRACKED"; the event is sent before the flag is
        // written, and apply saves the flag asynchronously.
        val preferenceKey = analyticsEvent.toString() + PREFERENCE_SUFFIX

        if (!sharedPreferences.getBoolean(preferenceKey, false)) {
            appsFlyerLib.trackEvent(application, analyticsEvent.toString(), null)
            sharedPreferences.edit().putBoolean(preferenceKey, true).apply()
        }
    }

}
