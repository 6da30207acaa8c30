/*
 * Fetches an upgrade message from the backend once, caches it in memory and decides on each call
 * whether to show it as a dialog. Two preferences persist across launches: how many times a
 * message has been shown and when it was last shown. These limit non-fatal messages to one showing
 * per day and three showings in total. The limits reset once seven days have passed since the last
 * showing. A FATAL message bypasses the limits and gives a dialog that cannot be cancelled or
 * declined. Opening the link uses up the display count.
 */
package com.dalvalix.android.presentation.inAppMessage

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

import androidx.appcompat.app.AlertDialog

import com.dalvalix.android.R
import com.dalvalix.android.data.InAppMessage
import com.dalvalix.android.di.annotation.InAppMessageScope
import com.dalvalix.android.networking.external.InAppMessageServiceApi
import com.dalvalix.core.preference.IntPreference
import com.dalvalix.core.preference.LongPreference
import com.dalvalix.core.telemetry.ITelemetryManager
import com.dalvalix.core.telemetry.TelemetryEvent
import com.dalvalix.core.telemetry.model.EventName

import java.util.Locale
import java.util.concurrent.TimeUnit

import javax.inject.Inject

import org.joda.time.Instant
import org.joda.time.LocalDate

import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response

/**
 * Shows an upgrade dialog built from a message fetched from the backend.
 */
class InAppMessagePresenter @Inject constructor(
    private val serviceApi: InAppMessageServiceApi,
    private val telemetryManager: ITelemetryManager,
    @InAppMessageScope private val displayedMessageCount: IntPreference,
    @InAppMessageScope private val lastDisplayedMessageTimestamp: LongPreference
) {
    private var currentDialog: AlertDialog? = null
    private var currentMessage: InAppMessage? = null

    fun showUpgradeMessageIfNecessary(context: Context?) {
        val message = currentMessage
        // Once a message is cached, no new fetch happens for the life of this presenter.
        if (message != null) { //Message is already fetched so we will be using the same to check.
            if (shouldShowMessage(message)) {
                showDialog(message, context)
            }
        } else {
            fetchMessageAndShow(context)
        }
    }

    private fun fetchMessageAndShow(context: Context?) {
        serviceApi.getUpgradeMessage(object : Callback<InAppMessage> {
            override fun success(message: InAppMessage?, response: Response?) {
                if (message != null) {
                    currentMessage = message
                    if (shouldShowMessage(currentMessage!!)) {
                        showDialog(message, context)
                    }
                }
            }

            // A failed fetch leaves currentMessage null, so the next call fetches again.
            override fun failure(error: RetrofitError?) {}
        })
    }

    /*
        Returns localized text from valid localized map with the following rules
        - The locale will be used if the map contains entry for current locale.
        - Else default translation in 'en' will be used.
        - If there is no translation in 'en' then null will be returned.
        If the map itself is null then null will be returned.
     */
    private fun getLocalizedText(localizedMap: Map<String, String>?): String? {
        // Only the language part of the locale is matched. For a device locale of fr_CA, the key
        // "fr" is used, then "en"; with neither key, the result is null.
        val currentLocale = Locale.getDefault()
        val currentLanguage = currentLocale.language
        if (localizedMap != null) {
            return if (localizedMap.containsKey(currentLanguage)) {
                localizedMap.getValue(currentLanguage)
            } else if (localizedMap.containsKey(Locale.ENGLISH.language)) {
                localizedMap.getValue(Locale.ENGLISH.language)
            } else {
                null
            }
        }
        return null
    }

    private fun showDialog(message: InAppMessage, weakContext: Context?) {
        // A null context shows nothing and changes no counters.
        if (weakContext == null) return

        val fatal = isMessageFatal(message)

        val dialogBuilder = AlertDialog.Builder(
            weakContext,
            R.style.AlertDialog
        )
        // A FATAL dialog cannot be dismissed with back or an outside tap.
        dialogBuilder.setCancelable(!fatal)

        // Title, message and positive button are each left out when no usable translation exists.
        val localizedTitle = getLocalizedText(message.title)
        if (localizedTitle != null) {
            dialogBuilder.setTitle(localizedTitle)
        }

        val localizedMessage = getLocalizedText(message.message)
        if (localizedMessage != null) {
            dialogBuilder.setMessage(localizedMessage)
        }

        val button = message.buttons
        val localizedPositiveText = getLocalizedText(button?.positiveButton)

        if (localizedPositiveText != null) {
            dialogBuilder.setPositiveButton(
                localizedPositiveText
            ) { _, _ -> openLink(message.link, weakContext) }
        }

        // A FATAL message never gets a negative button, so opening the link is its only action.
        val localizedNegativeText =
            if (!fatal)
                getLocalizedText(button?.negativeButton)
            else
                null

        if (localizedNegativeText != null) {
            dialogBuilder.setNegativeButton(
                localizedNegativeText
            ) { di, _ -> di.dismiss() }
        }

        // The context must be an Activity, or the cast throws. The check runs after the builder is
        // set up, so a finishing Activity exits here without any counter being updated.
        if ((weakContext as Activity).isFinishing) {
            return
        }

        // Dismiss existing dialog (if any!)
        currentDialog?.dismiss()

        currentDialog = dialogBuilder.show()
        // The timestamp and count are updated only after the dialog is really shown;
        // shouldShowMessage reads both on later calls.
        lastDisplayedMessageTimestamp.set(Instant.now().millis)
        displayedMessageCount.set(displayedMessageCount.get() + 1)

        telemetryManager.track(TelemetryEvent(EventName.UPGRADE_MESSAGE_SHOWN))
    }

    internal fun openLink(link: String?, context: Context) {
        if (link == null) return
        try {
            val musicIntent = Intent(Intent.ACTION_VIEW)
            musicIntent.data = Uri.parse(link)
            context.startActivity(musicIntent)
            // The count is set to the maximum only after the link opened, so non-fatal messages
            // stay hidden until seven days after the last showing.
            displayedMessageCount.set(
                MAX_DISPLAY_COUNT
            )
        } catch (activityNotFoundException: ActivityNotFoundException) {
            // No app can open the link; ignore.
        }
    }

    private fun shouldShowMessage(message: InAppMessage): Boolean {
        if (isMessageFatal(message)) {
            return true
        }
        // The stored millisecond timestamp is turned into a local date to test whether the last
        // showing was today.
        val isSameDay = LocalDate.now().compareTo(LocalDate(lastDisplayedMessageTimestamp.get())) == 0
        val elapsedTime = Instant.now().millis - lastDisplayedMessageTimestamp.get()
        val withinDisplayLimit = displayedMessageCount.get() < MAX_DISPLAY_COUNT
        // Example: count 1 and last shown yesterday gives true. Count 3 and last shown eight days
        // ago goes past the seven-day limit, so the count resets to 0 and the result is true.
        // Count 3 and last shown two days ago gives false. A showing earlier today gives false
        // unless seven days have passed, whatever the count.
        return if (withinDisplayLimit && !isSameDay) {
            true
        } else if (elapsedTime > RESET_RULES_IN_MS) {
            displayedMessageCount.set(0)
            true
        } else {
            false
        }
    }

    private fun isMessageFatal(message: InAppMessage): Boolean {
        // The match is exact and case-sensitive; any other level is treated as non-fatal.
        return message.level == "FATAL"
    }

    companion object {
        /**
         * Three non-fatal showings are allowed before the seven-day reset applies.
         */
        private const val MAX_DISPLAY_COUNT = 3
        private val RESET_RULES_IN_MS =
            TimeUnit.DAYS.toMillis(7)
    }
}
