/*
 * Test doubles shared by the room launcher tests: an advertisement builder that lays out the
 * manufacturer-specific payload the presenter parses, a silent logger and telemetry, an auth API
 * whose signed-in state is a flag, and a device support service that records every request and
 * answers through ImmediateCall. ImmediateCall runs the callback inside enqueue, so a task that
 * uses it finishes, callbacks included, before the call that started it returns. Tests steer the
 * doubles through their public mutable fields (authorized, startResponse, deviceNames) and read
 * the results back from the recorded lists.
 */
package com.dalvalix.roomlauncher.testing

import android.app.Activity
import android.bluetooth.le.ScanRecord
import android.bluetooth.le.ScanResult
import android.bluetooth.BluetoothAdapter
import com.dalvalix.core.authentication.IAuthApi
import com.dalvalix.core.logging.api.ILogger
import com.dalvalix.core.telemetry.ITelemetryManager
import com.dalvalix.core.telemetry.TelemetryEvent
import com.dalvalix.core.telemetry.model.EventName
import com.dalvalix.core.telemetry.model.GlobalProperty
import com.dalvalix.roomlauncher.network.model.SingleDeviceResponse
import com.dalvalix.roomlauncher.network.model.StartMeetingRequestBody
import com.dalvalix.roomlauncher.network.model.StartMeetingResponse
import com.dalvalix.roomlauncher.network.rest.api.IDeviceSupportService
import com.pelvaro.auth.client.IHttpAuthUpdateListener
import com.pelvaro.auth.client.IHttpAuthorizer
import com.pelvaro.auth.client.IHttpTokenAgent
import com.pelvaro.auth.client.IHttpTokenConsumer
import okhttp3.Request
import okio.Timeout
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/** A room device's advertisement: flags, then the manufacturer-specific data the presenter parses. */
fun roomAdvertisement(
    manufacturerId: Int,
    deviceIdType: Int,
    available: Boolean,
    token: ByteArray,
    deviceId: ByteArray,
    payloadId: ByteArray = byteArrayOf(),
    version: String = "01",
    rssi: Int = -60
): ScanResult {
    // [payload id][version: 2 bytes][flags: bits 7-6 id type, bit 0 blocked][token: 3 bytes][device id]
    val prefix = if (payloadId.isEmpty()) byteArrayOf(0, 0) else payloadId
    // The id type sits in the high bits and blocked is bit 0: a blocked UUID room gets 0x80 or 1 =
    // 0x81, an available UTF-8 room 0x00.
    val flags = (deviceIdType or if (available) 0 else 1).toByte()
    // Without a payload id the fixed part is 2 + 2 + 1 + 3 = 8 bytes, so the device id starts at
    // byte 8. A version string whose UTF-8 form is not two bytes long shifts every later field.
    val data = prefix + version.toByteArray(Charsets.UTF_8) + byteArrayOf(flags) + token + deviceId
    // Two BLE advertising structures: a Flags structure (length 2, type 0x01), then a
    // manufacturer-specific one (type 0xFF). Its length byte counts the type and the two id bytes
    // besides the data, and the id is written low byte first, so 474 becomes 0xDA, 0x01.
    val record = byteArrayOf(2, 0x01, 0x06) +
        byteArrayOf((data.size + 3).toByte(), 0xFF.toByte(), (manufacturerId and 0xFF).toByte(), (manufacturerId shr 8 and 0xFF).toByte()) +
        data
    // Every result carries the same device address, so tests can tell rooms apart only through the
    // payload.
    val device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55")
    @Suppress("DEPRECATION")
    return ScanResult(device, ScanRecord.parseFromBytes(record), rssi, System.nanoTime())
}

/**
 * Values for the two high bits of the flags byte: 00 for a UTF-8 id, 10 for a UUID, 11 for a
 * 64-bit number.
 */
const val ID_TYPE_UTF8 = 0x00
const val ID_TYPE_UUID = 0x80
const val ID_TYPE_UINT64 = 0xC0

class NoLogger : ILogger {
    override fun setConnectionUUID(connectionUUID: String) {}
    override fun setConferenceUUID(conferenceUUID: String) {}
    override fun setAudioKey(key: Int) {}
    override fun createFile(filename: String) {}
    override fun closeFile() {}
    override fun log(target: ILogger.Target, priority: Int, tag: String, message: String) {}
}

class RecordingTelemetry : ITelemetryManager {
    /**
     * Every tracked event, in order; nothing else is kept, and getGlobalProperty always returns
     * null.
     */
    val tracked = mutableListOf<TelemetryEvent>()
    override fun init(identity: String?) {}
    override fun track(event: TelemetryEvent) { tracked.add(event) }
    override fun beginTimer(timedEvent: EventName?) {}
    override fun sendAllPendingEvents() {}
    override fun getGlobalProperty(property: GlobalProperty?): Any? = null
    override fun setGlobalProperty(property: GlobalProperty?, value: Any?) {}
    override fun setGlobalProperties(properties: MutableMap<String, Any>?) {}
    override fun incrementGlobalProperty(property: GlobalProperty?) {}
    override fun removeGlobalProperty(property: GlobalProperty?) {}
    override fun clearGlobalProperties() {}
    override fun reset() {}
    override fun trackUsageMetric(eventName: EventName?) {}
    override fun showInAppNotification(activity: Activity?) {}
}

/** Signed in (or not): the token agent gives "Bearer <token>", as the auth SDK does. */
class FakeAuthApi(var authorized: Boolean = true, private val token: String = "token-1") : IAuthApi {
    /**
     * authorized is a var, so a test or revoke can sign out midway; getPersistentState then
     * returns null.
     */
    override fun isAuthorized() = authorized
    override fun getAuthorizer(): IHttpAuthorizer = object : IHttpAuthorizer {
        override fun requestTokenAgent(consumer: IHttpTokenConsumer) {
            consumer.acceptTokenAgent(object : IHttpTokenAgent {
                // The header is the same whether or not authorized is true.
                override fun getAuthorizationHeaderValue(method: String, uri: String) = "Bearer $token"
            })
        }
        override fun invalidateToken(accessToken: String?) {}
        override fun getPersistentState(): ByteArray? = if (authorized) token.toByteArray() else null
        override fun revoke() { authorized = false }
        override fun registerUpdateListener(listener: IHttpAuthUpdateListener?) {}
        override fun unregisterUpdateListener(listener: IHttpAuthUpdateListener?) {}
    }
    override fun onGrantAcquisitionFailure(requestUri: String?) {}
    override fun clearAuthPersistence() {}
    override fun saveAuthPersistence() {}
    override fun inspectRedirectUrl(location: String?) = false
    override fun registerUpdateListener(listener: IHttpAuthUpdateListener?) {}
    override fun unregisterUpdateListener(listener: IHttpAuthUpdateListener?) {}
}

/** Answers at once, on the calling thread, with the response the test sets. */
class ImmediateCall<T>(private val response: () -> Response<T>) : Call<T> {
    private var executed = false
    /**
     * response() is invoked afresh on each enqueue or execute, so the supplier's current answer is
     * used, and a clone shares the same supplier.
     */
    override fun enqueue(callback: Callback<T>) { executed = true; callback.onResponse(this, response()) }
    override fun execute(): Response<T> { executed = true; return response() }
    override fun isExecuted() = executed
    override fun cancel() {}
    override fun isCanceled() = false
    override fun clone(): Call<T> = ImmediateCall(response)
    override fun request(): Request = Request.Builder().url("https://dss.test/").build()
    override fun timeout(): Timeout = Timeout.NONE
}

/** Records what the tasks send to the device support service. */
class RecordingDeviceSupportService : IDeviceSupportService {
    val started = mutableListOf<Pair<String?, StartMeetingRequestBody>>()
    val deviceLookups = mutableListOf<Pair<String, String>>()
    /**
     * A supplier rather than a value, read when a call is made, so a test can change the answer
     * between starts; the default answers with success.
     */
    var startResponse: () -> Response<StartMeetingResponse> = { Response.success(StartMeetingResponse("tx-1")) }
    /**
     * A device id missing from this map yields a response whose roomName is null.
     */
    var deviceNames = mutableMapOf<String, String>()

    override fun startMeeting(authHeader: String?, startMeetingRequestBody: StartMeetingRequestBody): Call<StartMeetingResponse> {
        // Recorded before the call runs, so a request counts here whatever the response is.
        started.add(authHeader to startMeetingRequestBody)
        return ImmediateCall(startResponse)
    }

    override fun getSingleDevice(authHeader: String?, deviceId: String, deviceToken: String): Call<SingleDeviceResponse> {
        deviceLookups.add(deviceId to deviceToken)
        return ImmediateCall { Response.success(SingleDeviceResponse(roomName = deviceNames[deviceId])) }
    }
}
