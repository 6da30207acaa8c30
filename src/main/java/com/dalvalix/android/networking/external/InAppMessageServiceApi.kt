/*
 * Retrofit endpoint fetching a fixed JSON upgrade message, delivered asynchronously to the
 * callback as an InAppMessage.
 */
package com.dalvalix.android.networking.external

import com.dalvalix.android.data.InAppMessage
import retrofit.Callback
import retrofit.http.GET

interface InAppMessageServiceApi {
    @GET("/DalvaLix/Android/Upgrade.json")
    fun getUpgradeMessage(callback: Callback<InAppMessage>)
}
