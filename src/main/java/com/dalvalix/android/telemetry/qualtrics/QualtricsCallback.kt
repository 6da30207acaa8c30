/*
 * Opens the survey screen when the survey SDK's targeting result supplies a survey URL. The URL it
 * passes carries the meeting, session, role, audio and email values plus fixed product and
 * platform values as appended query parameters. It then records the launch with the frequency
 * checker.
 */
package com.dalvalix.android.telemetry.qualtrics

import android.content.Context
import android.content.Intent
import com.dalvalix.android.ui.util.NPSSurveyFrequencyChecker
import com.qualtrics.digital.IQualtricsCallback
import com.qualtrics.digital.QualtricsSurveyActivity
import com.qualtrics.digital.TargetingResult

class QualtricsCallback(private val meetingId: String, private val sessionId: String, private val role: String,
                        private val audio: String, private val email: String, private val currentSessionCount:Int,
                        private val npsSurveyFrequencyChecker: NPSSurveyFrequencyChecker, private val context: Context) : IQualtricsCallback {
    override fun run(targetingResult: TargetingResult?) {
            // A null result, or a result with no survey URL, opens nothing and leaves the
            // frequency record unchanged.
            if (targetingResult != null && targetingResult.surveyUrl != null) {
                val startActivity = Intent(context, QualtricsSurveyActivity::class.java)

                val targeturl = targetingResult.surveyUrl + "&mid=" + meetingId + "&stid=" + sessionId
                startActivity.putExtra("targetURL", buildTargetUrl(targeturl))
                context.startActivity(startActivity)
                // Stores this session count and the wall-clock time, so the checker can space out
                // later surveys.
                npsSurveyFrequencyChecker.updateLastShown(currentSessionCount, System.currentTimeMillis())
            }
        }

    private fun buildTargetUrl(targeturl: String): String {
        return targeturl + "&role=" + role + "&t1=" + audio + "&email=" +
                email + "&prd=G2M&pt=Android"
    }
}
