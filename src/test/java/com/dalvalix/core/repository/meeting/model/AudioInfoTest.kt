/*
 * Passes an audio type through Gson into AudioInfo, then asks isSupported for every AudioType, so
 * each case shows the full set that one server value enables. The matching accepts "PSTN" in upper
 * case. A missing or unknown value enables nothing, not even NONE.
 */
package com.dalvalix.core.repository.meeting.model

import com.dalvalix.core.repository.meeting.model.AudioInfo.AudioType
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test

/** Which audio connections (internet, phone) a meeting offers, from the meeting service's audio type. */
class AudioInfoTest {

    private fun offered(audioType: String?): List<AudioType> {
        // A null argument gives an empty JSON object, so the field stays unset instead of holding
        // a string.
        val audio = Gson().fromJson(if (audioType == null) "{}" else """{"audioType":"$audioType"}""", AudioInfo::class.java)
        return AudioType.values().filter { audio.isSupported(it) }
    }

    @Test
    fun aMeetingWithBothOffersEachAloneButNotTheOtherWayRound() {
        assertEquals(listOf(AudioType.VOIP_ONLY, AudioType.PSTN_ONLY, AudioType.VOIP_AND_PSTN), offered("voipAndPstn"))
        assertEquals(listOf(AudioType.VOIP_ONLY), offered("voip"))
        assertEquals(listOf(AudioType.PSTN_ONLY), offered("PSTN"))
        assertEquals(listOf(AudioType.CUSTOM), offered("private"))
        assertEquals(listOf(AudioType.NONE), offered("none"))
        assertEquals(emptyList<AudioType>(), offered(null))
        assertEquals(emptyList<AudioType>(), offered("carrier-pigeon"))
    }
}
