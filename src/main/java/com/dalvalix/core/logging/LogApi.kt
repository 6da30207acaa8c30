/*
 * Buffers log entries in memory and sends them in batches to a remote logging service, tagging
 * each batch with product, device and current session identifiers. log appends to the buffer under
 * its lock and flushes once 100 entries accumulate; submit swaps the buffer out under the lock and
 * passes the copy to LoggingServiceApi with LogServiceCallBack as the Retrofit callback. init must
 * run before the first flush, since productName and uniqueId are lateinit. Session fields are read
 * when a batch is sent, not when an entry is logged.
 */
package com.dalvalix.core.logging

import com.dalvalix.core.logging.api.ILogApi
import com.dalvalix.core.logging.networking.external.LoggingServiceApi
import com.dalvalix.core.logging.networking.request.LogRequest

class LogApi(private val loggingServiceApi: LoggingServiceApi) : ILogApi {
    companion object {
        private const val MAX_BULK_SIZE = 100
        internal val TAG: String = LogApi::class.java.simpleName
    }

    /**
     * Reading this or uniqueId before init throws UninitializedPropertyAccessException.
     */
    private lateinit var productName: String
    private lateinit var uniqueId: String
    override var meetingId: String = ""
    override var mcsSessionId: String = ""
    override var conferenceUUID: String = ""
    override var connectionUUID: String = ""
    override var sessionTrackingId: String = ""
    override var audioKey: Int = 0
    override var participantId: Int = 0
    private val logEntries = ArrayList<LogRequest.Entries>()
    private val logServiceCallBack = LogServiceCallBack()

    override fun init(productName: String, uniqueId: String) {
        this.productName = productName
        this.uniqueId = uniqueId
    }

    override fun onLeftSession() {
        // Flushes first so buffered entries go out with this session's identifiers before they are
        // reset.
        submit()
        meetingId = ""
        mcsSessionId = ""
        audioKey = 0
        participantId = 0
        connectionUUID = ""
        conferenceUUID = ""
        sessionTrackingId = ""
    }

    override fun log(logLevel: ILogApi.LogLevel, timestamp: String, message: String) {
        val newEntry = LogRequest.Entries(logLevel.toString(), timestamp, message)
        synchronized(logEntries) {
            logEntries.add(newEntry)
            // The 100th entry triggers a flush; submit re-enters the same monitor, which is
            // allowed because JVM intrinsic locks are reentrant.
            if (logEntries.size >= MAX_BULK_SIZE) {
                submit()
            }
        }
    }

    override fun submit() {
        // Don't allow modifying buffer while we copy it.
        val entriesToSend: List<LogRequest.Entries>
        synchronized(logEntries) {
            // An empty buffer sends nothing, so repeated submits post no empty batches.
            if (logEntries.isEmpty()) {
                return
            }
            entriesToSend = ArrayList(logEntries)
            logEntries.clear()
        }
        // When submit is called directly, the send runs after the lock is released, so other
        // threads can keep logging meanwhile.
        sendLogRequest(entriesToSend)
    }

    /**
     * Builds the request from current field values, so entries buffered before a call to
     * setConferenceUUID, for example, still go out with the new UUID.
     */
    private fun sendLogRequest(entriesToSend: List<LogRequest.Entries>) {
       loggingServiceApi.log(
           LogRequest(
               productName,
               uniqueId,
               meetingId,
               mcsSessionId,
               connectionUUID,
               conferenceUUID,
               sessionTrackingId,
               audioKey,
               participantId,
               entriesToSend.toMutableList()
           ),
           logServiceCallBack
       )
    }
}
