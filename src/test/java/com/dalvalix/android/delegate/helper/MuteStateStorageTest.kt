/*
 * Records every muteSelf value in muteCalls, so each test can compare the full sequence of replays
 * with an expected list. Call order matters here. storeMuteState records a choice, and
 * restoreMuteState replays it through the injected listener. inject must come before a restore for
 * anything to be recorded.
 */
package com.dalvalix.android.delegate.helper

import com.dalvalix.android.delegate.api.IAudioDelegateEventListener
import com.pelvaro.commoncomponents.api.IAudio
import com.pelvaro.commoncomponents.participant.IParticipantData
import org.junit.Assert.assertEquals
import org.junit.Test

/** The mute choice made before audio is associated is replayed once, and muted is the default. */
class MuteStateStorageTest {

    private val muteCalls = mutableListOf<Boolean>()
    private val listener = object : IAudioDelegateEventListener {
        override fun reconnect(activeBridge: IAudio.ConnectionType?) {}
        override fun restoreSpeakerPhoneState() {}
        override fun muteSelf(state: Boolean) { muteCalls.add(state) }
        override fun shareParticipantData(pstnConnected: IParticipantData.ConnectionType?) {}
    }

    @Test
    fun theStoredChoiceIsReplayedOnceThenMutedIsTheDefault() {
        // The first restore replays the stored false. The second falls back to true. Storing true
        // and restoring again gives true, so the result is [false, true, true].
        val storage = MuteStateStorage()
        storage.inject(listener)
        storage.storeMuteState(false)
        storage.restoreMuteState()
        storage.restoreMuteState()
        storage.storeMuteState(true)
        storage.restoreMuteState()
        assertEquals(listOf(false, true, true), muteCalls)
    }

    @Test
    fun aRestoreBeforeTheListenerIsInjectedDropsTheChoice() {
        // The first restore has no listener, so nothing is recorded and the stored false is lost.
        // After inject, the next restore replays only the default true.
        val storage = MuteStateStorage()
        storage.storeMuteState(false)
        storage.restoreMuteState()
        storage.inject(listener)
        storage.restoreMuteState()
        assertEquals(listOf(true), muteCalls)
    }
}
