/*
 * JSON body for the /log call: product and machine id fixed per request, mutable session fields,
 * and a list of entries, each holding a level, a timestamp and a message.
 */
package com.dalvalix.core.logging.networking.request

data class LogRequest(
    val product: String,
    val machineId: String,
    var meetingId: String,
    var mcsSessionId: String,
    var connectionUUID: String,
    var conferenceUUID: String,
    var sessionTrackingId: String,
    var audioKey: Int,
    var participantId: Int,
    var entries: MutableList<Entries>
) {

    data class Entries(
        val level: String,
        val timeStamp: String,
        val msg: String
    )

}
