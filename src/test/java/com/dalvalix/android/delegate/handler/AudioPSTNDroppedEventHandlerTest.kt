/*
 * Checks that handleAudioPSTNDropped reacts only when phone audio is connected. In that case the
 * model goes to NOT_DIALED_IN, the listener is asked to share PstnWaiting, and one
 * AudioStateChangedEvent is posted on the bus. Each test first sets the model's connection, then
 * calls the handler and inspects the three places its effects can land: the model, the shared list
 * and the events list.
 */
package com.dalvalix.android.delegate.handler

import android.app.Application
import com.dalvalix.android.delegate.api.IAudioDelegateEventListener
import com.dalvalix.android.event.session.AudioStateChangedEvent
import com.dalvalix.android.model.AudioModel
import com.dalvalix.android.model.api.IAudioModel.AudioState
import com.dalvalix.core.di.component.DaggerCoreComponent
import com.dalvalix.core.di.module.CoreModule
import com.dalvalix.core.repository.meeting.model.AudioInfo
import com.pelvaro.commoncomponents.api.IAudio
import com.pelvaro.commoncomponents.participant.IParticipantData
import com.squareup.otto.Bus
import com.squareup.otto.Subscribe
import com.squareup.otto.ThreadEnforcer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** A dropped phone call puts the phone audio back to waiting to be dialled in; off the phone it changes nothing. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AudioPSTNDroppedEventHandlerTest {

    private val core = DaggerCoreComponent.builder().coreModule(CoreModule(RuntimeEnvironment.getApplication())).build()
    private val audioModel = AudioModel(AudioInfo.AudioType.VOIP_AND_PSTN)
    private val events = mutableListOf<AudioStateChangedEvent>()
    private val shared = mutableListOf<IParticipantData.ConnectionType?>()
    /**
     * ThreadEnforcer.ANY lets the test thread post. The anonymous subscriber collects every
     * AudioStateChangedEvent in posting order.
     */
    private val bus = Bus(ThreadEnforcer.ANY).also {
        it.register(object { @Subscribe fun on(event: AudioStateChangedEvent) { events.add(event) } })
    }
    /**
     * The handler gets the same model and bus the test inspects. The listener records only what is
     * shared and ignores every other call.
     */
    private val handler = AudioPSTNDroppedEventHandler(audioModel, bus, core.getCrashReporter(), core.getLogger(),
        object : IAudioDelegateEventListener {
            override fun reconnect(activeBridge: IAudio.ConnectionType?) {}
            override fun restoreSpeakerPhoneState() {}
            override fun muteSelf(state: Boolean) {}
            override fun shareParticipantData(pstnConnected: IParticipantData.ConnectionType?) { shared.add(pstnConnected) }
        })

    @Test
    fun aDroppedCallWaitsToBeDialledInAgain() {
        // PSTN CONNECTED is the precondition. events.single() then fails if the drop posted no
        // event or more than one.
        audioModel.setAudioConnectionState(IAudio.ConnectionType.PSTN, AudioState.CONNECTED)
        handler.handleAudioPSTNDropped()
        assertTrue(audioModel.isNotDialedIn)
        assertEquals(listOf(IParticipantData.ConnectionType.PstnWaiting), shared)
        assertEquals(AudioState.NOT_DIALED_IN, events.single().audioState)
    }

    @Test
    fun aDropReportedWhileOnInternetAudioChangesNothing() {
        // Connected on VOIP, the drop leaves the model on VOIP and touches neither the listener
        // nor the bus.
        audioModel.setAudioConnectionState(IAudio.ConnectionType.VOIP, AudioState.CONNECTED)
        handler.handleAudioPSTNDropped()
        assertTrue(audioModel.isConnectedToAudio(IAudio.ConnectionType.VOIP))
        assertTrue(shared.isEmpty())
        assertTrue(events.isEmpty())
    }
}
