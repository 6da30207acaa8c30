/*
 * Looks up the Google advertising id on a background thread, because the AdvertisingIdClient
 * lookup blocks. The result is handed to the callback on the main thread.
 */
package com.dalvalix.android.util

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import java.util.concurrent.Executors

object GoogleAdvertisingIdUtils {
    fun getGoogleAdvertisingId(context: Context, callback: GoogleAdvertisingIdCallback) {
        // Each call creates its own single-thread executor to run the lookup.
        Executors.newSingleThreadExecutor().execute {
            var googleAdId = ""
            try {
                val adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context)
                googleAdId = adInfo.id
            } catch (ex: Exception) {
                // Advertising id unavailable; the empty string is reported instead
            }
            // The callback is posted to the main looper, so it runs on the UI thread whether the
            // lookup succeeded or failed.
            Handler(Looper.getMainLooper()).post { callback.onComplete(googleAdId) }
        }
    }

    interface GoogleAdvertisingIdCallback {
        fun onComplete(advertisingId: String?)
    }
}
