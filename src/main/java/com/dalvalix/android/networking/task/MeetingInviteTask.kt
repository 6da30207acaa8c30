/*
 * Fetches a meeting invitation as plain text and reports it through MeetingInviteCallback.
 * getMeetingInvitation sends the invitation id with a supported language code and the device time
 * zone id. The asynchronous success path reads the raw response body into a string, while a read
 * error or any Retrofit failure ends in onFailed with an HttpStatus and a message.
 */
package com.dalvalix.android.networking.task

import com.dalvalix.android.networking.external.InvitationServiceApi
import com.dalvalix.android.networking.util.HttpStatus
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.util.Locale
import java.util.TimeZone
import kotlin.text.Charsets
import retrofit.Callback
import retrofit.RetrofitError
import retrofit.client.Response

class MeetingInviteTask(private val invitationService: InvitationServiceApi) {

    @Throws(IOException::class)
    private fun getInviteText(response: Response?): String {
        // A missing response or body is raised as an IOException, so the success handler reports
        // it as SERVER_ERROR.
        val body = response?.body ?: throw IOException("Empty Response Body")
        val inputStream: InputStream = body.`in`()
        val inviteText = StringBuilder()

        // use closes the reader and the body stream even when readLine throws, and the bytes are
        // decoded as UTF-8.
        BufferedReader(InputStreamReader(inputStream, Charsets.UTF_8)).use { streamReader ->
            var line = streamReader.readLine()
            while (line != null) {
                // readLine drops line terminators, so every line, including the last, ends with a
                // single \n: a body "a\r\nb" becomes "a\nb\n".
                inviteText.append(line).append("\n")
                line = streamReader.readLine()
            }
        }

        return inviteText.toString()
    }

    private fun handleRetrofitError(error: RetrofitError?, callback: MeetingInviteCallback) {
        // Default error status and message
        var errorStatus: HttpStatus = HttpStatus.SERVER_ERROR
        // Kotlin's nullable toString makes this "null" when error is null, and that case then ends
        // in SERVER_ERROR.
        var errorMessage = error.toString()

        // Checks run in order: a network failure maps to NETWORK_ERROR with the default message, a
        // conversion failure keeps SERVER_ERROR but sends "ConversionError", and an HTTP failure
        // with a response maps its status code through HttpStatus.from.
        if (error?.kind == RetrofitError.Kind.NETWORK) {
            // The default HTTP Status when there is a Network Error
            errorStatus = HttpStatus.NETWORK_ERROR
        } else if (error?.kind == RetrofitError.Kind.CONVERSION) {
            errorMessage = "ConversionError"
        } else if (error?.response != null) {
            val response: Response = error.response
            errorStatus = HttpStatus.from(response.status)
        }

        callback.onFailed(errorStatus, errorMessage)
    }

    fun getMeetingInvitation(callback: MeetingInviteCallback, id: String) {

        // Get the 2 letter language code for the current locale
        var language: String = DEFAULT_LANGUAGE
        val currentLocale = Locale.getDefault().language
        // Example: a device language of "fr" is sent as is, while "pt" falls back to "en".
        if (SUPPORTED_LANGUAGES.contains(currentLocale)) {
            language = currentLocale
        }

        // Get the ID of the default timezone
        val timeZone = TimeZone.getDefault().id

        invitationService.getInvitation(id, language, timeZone, object : Callback<Response?> {
            override fun success(invitationTextResponse: Response?, response: Response?) {
                try {
                    callback.onInviteTextReceived(getInviteText(invitationTextResponse))
                } catch (exception: IOException) {
                    callback.onFailed(HttpStatus.SERVER_ERROR, "StringConversionError: $exception")
                }
            }

            override fun failure(error: RetrofitError?) {
                handleRetrofitError(error, callback)
            }
        })
    }

    interface MeetingInviteCallback {
        fun onInviteTextReceived(inviteText: String)
        fun onFailed(status: HttpStatus, dscription: String)
    }

    companion object {
        private const val DEFAULT_LANGUAGE: String = "en"
        private val SUPPORTED_LANGUAGES: List<String> =
            listOf("de", DEFAULT_LANGUAGE, "fr", "it", "es", "zh")
    }
}
