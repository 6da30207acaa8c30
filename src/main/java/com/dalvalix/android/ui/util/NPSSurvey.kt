/*
 * Decides whether to launch the NPS survey screen and records the answer it returns.
 * showNPSActivity passes the session count and current time to the frequency checker. On a yes, it
 * first stores that pair as last shown, then starts the survey for result with a metadata map and
 * returns true. handleNPSActivityResult reads a result bundle and forwards its fields to
 * telemetry. getNPSEnvironment maps a stored endpoint name to a survey environment.
 */
package com.dalvalix.android.ui.util

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.pelvaro.nps.controller.NPSController
import com.pelvaro.nps.ui.NPSSurveyActivity
import com.dalvalix.android.R
import com.dalvalix.android.telemetry.PostSessionEventBuilder
import com.dalvalix.core.environment.Environments
import com.dalvalix.core.preference.StringPreference

class NPSSurvey(
        private val postSessionEventBuilder: PostSessionEventBuilder,
        private val npsSurveyFrequencyChecker: NPSSurveyFrequencyChecker,
        private val npsEnvironment: NPSController.NPSEnvironment) {

    fun handleNPSActivityResult(data: Bundle) {
        // Bundle defaults turn a missing response_id or verbatim into an empty string and a
        // missing score into 0, so an incomplete result still yields one event.
        val responseID = data.getString("response_id", "")
        val score = data.getInt("score")
        val verbatim = data.getString("verbatim", "")
        postSessionEventBuilder.onNPSAnswered(responseID, score, verbatim)
    }

    fun showNPSActivity(startingActivity: Activity, currentSessionCount: Int): Boolean {
        // The same timestamp is used for the check and the update, so the stored last-shown time
        // matches the time that passed the check.
        val now = System.currentTimeMillis()
        if (npsSurveyFrequencyChecker.shouldShow(currentSessionCount, now)) {
            // The showing is recorded before launch, whatever the user later does on the survey
            // screen.
            npsSurveyFrequencyChecker.updateLastShown(currentSessionCount, now)
            val productName = startingActivity.getString(R.string.nps_product_name)
            NPSSurveyActivity.startForResult(productName, npsEnvironment, startingActivity.getString(R.string.nps_queue_name),
                    buildNPSData(startingActivity, startingActivity.intent, currentSessionCount), NPS_REQUEST_CODE, startingActivity)
            return true
        } else {
            return false
        }
    }

    /**
     * Combines fixed build values, string resources, the session count and four extras copied from
     * the starting activity's intent. Each extra is read under the same key it is stored under, so
     * "sa_survey.meeting_id" in the intent lands under "sa_survey.meeting_id" here.
     */
    private fun buildNPSData(context: Context, intent: Intent, currentSessionCount: Int): HashMap<String, String> {
        val npsData = HashMap<String, String>()
        npsData[NPS_META_DATA_HOST_NAME] = context.getString(R.string.nps_meta_data_host_name)
        npsData[NPS_META_DATA_APP_VERSION] = "3.2.0.4"
        npsData[NPS_META_DATA_APP_BUILD] = 206.toString()
        npsData[NPS_META_DATA_APP_TYPE] = "release"
        npsData[NPS_META_DATA_SESSION_COUNT] = currentSessionCount.toString()
        npsData[NPS_META_DATA_SA_SURVEY_ID] = context.getString(R.string.nps_meta_data_survey_id)
        npsData[NPS_META_DATA_SA_SURVEY_MEETING_ID] = intent.getStringExtra(NPS_META_DATA_SA_SURVEY_MEETING_ID)
        npsData[NPS_META_DATA_SA_SURVEY_SESSION_ID] = intent.getStringExtra(NPS_META_DATA_SA_SURVEY_SESSION_ID)
        npsData[NPS_META_DATA_SA_SURVEY_SESSION_ROLE] = intent.getStringExtra(NPS_META_DATA_SA_SURVEY_SESSION_ROLE)
        npsData[NPS_META_DATA_SA_SURVEY_SESSION_AUDIO] = intent.getStringExtra(NPS_META_DATA_SA_SURVEY_SESSION_AUDIO)
        return npsData
    }

   companion object {

        const val NPS_SESSION_INTERVAL = 4
        const val NPS_DAY_LIMIT = 30L

       const val NPS_META_DATA_HOST_NAME = "hostname"
       const val NPS_META_DATA_APP_VERSION = "app_version"
       const val NPS_META_DATA_APP_BUILD = "app_build"
       const val NPS_META_DATA_APP_TYPE = "app_type"
       const val NPS_META_DATA_SESSION_COUNT = "session_count"
       const val NPS_META_DATA_SA_SURVEY_ID = "sa_survey.id"
       const val NPS_META_DATA_SA_SURVEY_MEETING_ID = "sa_survey.meeting_id"
       const val NPS_META_DATA_SA_SURVEY_SESSION_ID = "sa_survey.session_id"
       const val NPS_META_DATA_SA_SURVEY_SESSION_ROLE = "sa_survey.session_role"
       const val NPS_META_DATA_SA_SURVEY_SESSION_AUDIO = "sa_survey.session_audio"

       const val NPS_REQUEST_CODE = 1

        /**
         * Compares the preference's string with each Environments name. RC maps to RC1 and ED maps
         * to ED1, and any unmatched value falls back to LIVE.
         */
        fun getNPSEnvironment(endpoint: StringPreference): NPSController.NPSEnvironment {
            return when(endpoint.get()) {
                Environments.LIVE.toString() -> NPSController.NPSEnvironment.LIVE
                Environments.STAGE.toString() -> NPSController.NPSEnvironment.STAGE
                Environments.RC.toString() -> NPSController.NPSEnvironment.RC1
                Environments.ED.toString() -> NPSController.NPSEnvironment.ED1
                else -> NPSController.NPSEnvironment.LIVE
            }
        }
   }
}
