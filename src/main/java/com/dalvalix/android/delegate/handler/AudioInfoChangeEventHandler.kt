/*
 * Subscribes to two IAudio events and copies each event's first argument into the logger as the
 * conference or connection ID. Each listener keeps that argument only when it is a non-blank
 * String, then returns false.
 */
package com.dalvalix.android.delegate.handler

import com.pelvaro.commoncomponents.api.IAudio
import com.pelvaro.commoncomponents.utils.events.EventEmitter
import com.dalvalix.android.delegate.api.IAudioDelegateEventHandler
import com.dalvalix.core.logging.api.ILogger

class AudioInfoChangeEventHandler(private val logger: ILogger) : IAudioDelegateEventHandler {
    /**
     * A null audio registers nothing.
     */
    override fun registerForAudioEvents(audio: IAudio?) {
        audio?.on("conferenceInfoChanged", EventEmitter.Runnable { args ->
            val conferenceId = args?.takeIf {
                it[0] is String && (it[0] as String).isNotBlank()
            }

            conferenceId?.let {
                logger.setConferenceUUID(it[0] as String)
            }
            false
        })
        audio?.on("connectionInfoChanged", EventEmitter.Runnable { args ->
            val connectionId = args?.takeIf {
                it[0] is String && (it[0] as String).isNotBlank()
            }

            connectionId?.let {
                logger.setConnectionUUID(it[0] as String)
            }
            false
        })
    }
}
