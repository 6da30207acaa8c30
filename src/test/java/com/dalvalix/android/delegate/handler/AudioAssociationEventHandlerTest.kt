/*
 * Drives the association handler through the callback it registers on a proxy IAudio, then checks
 * the audio model state, the connection ids and the order of listener calls. The init block builds
 * the handler, and its registerForAudioEvents call fills the association field. associate then
 * invokes that callback with whatever payload a test gives. The fake listener records share, mute
 * and reconnect calls as text in one list, so each assertion checks both which calls happened and
 * their order. The mute storage uses the same listener, so a replayed mute choice appears in that
 * list too.
 */
package com.dalvalix.android.delegate.handler

import android.app.Application
import com.dalvalix.android.delegate.api.IAudioDelegateEventListener
import com.dalvalix.android.delegate.helper.MuteStateStorage
import com.dalvalix.android.delegate.helper.SwitchAudioConnectionTimeout
import com.dalvalix.android.model.AudioConnectionId
import com.dalvalix.android.model.AudioModel
import com.dalvalix.android.model.api.IAudioModel.AudioState
import com.dalvalix.android.model.api.IAudioModel.SwitchAudioState
import com.dalvalix.android.telemetry.SessionEventBuilder
import com.dalvalix.core.di.component.DaggerCoreComponent
import com.dalvalix.core.di.module.CoreModule
import com.dalvalix.core.repository.meeting.model.AudioInfo
import com.pelvaro.commoncomponents.api.IAudio
import com.pelvaro.commoncomponents.participant.IParticipantData.ConnectionType
import com.pelvaro.commoncomponents.utils.events.EventEmitter
import com.squareup.otto.Bus
import com.squareup.otto.ThreadEnforcer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.lang.reflect.Proxy

/**
 * An audio association replays the mute choice once the audio really connects (internet,
 * or the phone dialled in), not while the phone is still awaited; a phone association while on
 * internet audio completes only a switch to the phone that is under way.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AudioAssociationEventHandlerTest {

    /**
     * Built anew for each test, since JUnit creates a fresh instance per test method. It supplies
     * only the crash reporter and logger the handler needs.
     */
    private val core = DaggerCoreComponent.builder().coreModule(CoreModule(RuntimeEnvironment.getApplication())).build()
    private val audioModel = AudioModel(AudioInfo.AudioType.VOIP_AND_PSTN)
    private val ids = AudioConnectionId()
    private val calls = mutableListOf<String>()
    /**
     * Records calls as text such as "share Voip" or "mute false". restoreSpeakerPhoneState records
     * nothing, so it never shows up in calls.
     */
    private val listener = object : IAudioDelegateEventListener {
        override fun reconnect(activeBridge: IAudio.ConnectionType?) { calls.add("reconnect $activeBridge") }
        override fun restoreSpeakerPhoneState() {}
        override fun muteSelf(state: Boolean) { calls.add("mute $state") }
        override fun shareParticipantData(pstnConnected: ConnectionType?) { calls.add("share $pstnConnected") }
    }
    /**
     * Injected with the same listener, so restoring the mute state adds a "mute" entry next to the
     * handler's own calls.
     */
    private val muteStorage = MuteStateStorage().also { it.inject(listener) }
    /**
     * Set by the IAudio proxy when the handler subscribes to "association". If registration never
     * subscribes, it stays null and associate throws.
     */
    private var association: EventEmitter.Runnable? = null

    init {
        // Builds a do-nothing implementation of any interface. Methods returning a primitive
        // boolean give false, a primitive long gives 0, and everything else gives null. This keeps
        // calls that unbox a primitive result from throwing.
        val inert = { type: Class<*> -> Proxy.newProxyInstance(type.classLoader, arrayOf(type)) { _, m, _ ->
            if (m.returnType == java.lang.Boolean.TYPE) false else if (m.returnType == java.lang.Long.TYPE) 0L else null } }
        // The SessionEventBuilder gets inert telemetry, system utilities and session model, so any
        // session event the handler builds has no effect.
        val events = SessionEventBuilder(inert(com.dalvalix.core.telemetry.ITelemetryManager::class.java) as com.dalvalix.core.telemetry.ITelemetryManager,
            inert(com.dalvalix.android.util.api.ISystemUtils::class.java) as com.dalvalix.android.util.api.ISystemUtils,
            inert(com.dalvalix.android.model.api.ISessionModel::class.java) as com.dalvalix.android.model.api.ISessionModel)
        // Keeps the last argument of on("association", ...) as the callback. Every other IAudio
        // call returns null, so only that subscription matters.
        val audio = Proxy.newProxyInstance(IAudio::class.java.classLoader, arrayOf(IAudio::class.java)) { _, m, args ->
            if (m.name == "on" && args[0] == "association") association = args[args.size - 1] as EventEmitter.Runnable
            null
        } as IAudio
        // registerForAudioEvents must run here, before any test calls associate, because it is the
        // call that fills association.
        AudioAssociationEventHandler(audioModel, Bus(ThreadEnforcer.ANY), core.getCrashReporter(), core.getLogger(), events, ids,
            listener, muteStorage, SwitchAudioConnectionTimeout()).registerForAudioEvents(audio)
    }

    /**
     * Passes the payload straight to the captured callback: the connection type first, then the
     * ids. For example, (PSTN, 12, 7) in the phone tests leaves ids.pstnId at 12 and ids.voipId at
     * 7.
     */
    private fun associate(vararg payload: Any) {
        association!!.run(*payload)
    }

    @Test
    fun internetAudioReplaysTheChoiceMadeBeforeItConnected() {
        // Stores "unmuted", so the replay visibly comes from the stored choice and not from the
        // muted default.
        muteStorage.storeMuteState(false)
        audioModel.setAudioConnectionState(IAudio.ConnectionType.VOIP, AudioState.CONNECTING)
        associate(IAudio.ConnectionType.VOIP, 7)
        assertEquals(AudioState.CONNECTED, audioModel.audioState)
        assertEquals(7, ids.voipId)
        assertEquals(listOf("share Voip", "mute false"), calls)
    }

    @Test
    fun thePhoneAudioWaitsForTheDialInBeforeTheMuteReplay() {
        // The phone audio is still connecting, so a VOIP association only moves the state to
        // NOT_DIALED_IN and shares PstnWaiting, without replaying mute.
        audioModel.setAudioConnectionState(IAudio.ConnectionType.PSTN, AudioState.CONNECTING)
        associate(IAudio.ConnectionType.VOIP, 7)
        assertEquals(AudioState.NOT_DIALED_IN, audioModel.audioState)
        assertEquals(listOf("share PstnWaiting"), calls)

        // No mute choice was stored in this test, so the replay after the dial-in gives true, the
        // muted default.
        associate(IAudio.ConnectionType.PSTN, 12, 7)
        assertEquals(AudioState.CONNECTED, audioModel.audioState)
        assertEquals(7, ids.voipId)
        assertEquals(12, ids.pstnId)
        assertEquals(listOf("share PstnWaiting", "share Pstn", "mute true"), calls)
    }

    @Test
    fun aPhoneAssociationOnInternetAudioReconnectsOnlyDuringASwitch() {
        // With no switch under way, a PSTN association on connected internet audio produces no
        // listener call at all.
        audioModel.setAudioConnectionState(IAudio.ConnectionType.VOIP, AudioState.CONNECTED)
        associate(IAudio.ConnectionType.PSTN, 12, 7)
        assertEquals(emptyList<String>(), calls)

        // Once the VOIP_TO_PSTN switch completes through the association, switchAudioState is
        // reset to NONE.
        audioModel.switchAudioState = SwitchAudioState.VOIP_TO_PSTN
        associate(IAudio.ConnectionType.PSTN, 12, 7)
        assertEquals(listOf("reconnect PSTN"), calls)
        assertEquals(SwitchAudioState.NONE, audioModel.switchAudioState)
    }
}
