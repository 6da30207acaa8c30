/*
 * Shared base for audio session screens. After injection it registers an inner subscriber on the
 * event bus that turns speaker-change events into a subclass callback, and it unregisters that
 * subscriber in onStop. A flag keeps each register paired with one unregister. The class also
 * offers a mute toggle that first shows a warning when the call is on a phone line and the device
 * microphone is muted.
 */
package com.dalvalix.android.ui.activity

import com.pelvaro.commoncomponents.api.IAudio
import com.dalvalix.android.di.component.SessionComponent
import com.dalvalix.android.event.session.AudioSpeakerChangedEvent
import com.dalvalix.android.hardware.api.IAudioDeviceManager
import com.squareup.otto.Subscribe
import javax.inject.Inject

/**
 * Abstract class providing common functionality between Audio based session activities
 */
abstract class AudioSessionActivity : BaseSessionActivity() {

    @Inject
    lateinit var audioDeviceManager: IAudioDeviceManager
    private val eventsSubscriber = EventsSubscriber()
    // Registered in inject, which runs again on every start once the session service connects.
    private var isEventsSubscriberRegistered = false

    override fun onStop() {
        super.onStop()
        if (isEventsSubscriberRegistered) {
            bus.unregister(eventsSubscriber)
            isEventsSubscriberRegistered = false
        }
    }

    override fun inject(sessionComponent: SessionComponent) {
        // Injects as the base type. Subclasses call this first and then add their own injection.
        sessionComponent.inject(this as BaseSessionActivity)
        bus.register(eventsSubscriber)
        isEventsSubscriberRegistered = true
    }

    protected fun toggleMuteState(showMsg: () -> Unit) {
        if (audioModel.isConnectedToAudio) {
            // The check reads the state before the toggle changes it. The toggle runs whether or
            // not the message is shown.
            if (isConnectedToPSTNWithDeviceMicMuted()) {
                showMsg()
            }
            audioDelegate.toggleMuteState()
        }
    }

    /**
     * @return true if connected over PSTN, not unmuted, and the device microphone is muted
     */
    private fun isConnectedToPSTNWithDeviceMicMuted() = audioModel.isConnectedToAudio(IAudio.ConnectionType.PSTN) && audioModel.muteState != IAudio.MuteState.UNMUTED && audioDeviceManager.isDeviceMicrophoneMuted

    protected abstract fun updateActiveSpeakerName(name : String)

    inner class EventsSubscriber {
        @Subscribe
        fun onAudioSpeakerChangedEvent(event: AudioSpeakerChangedEvent) {
            val participantIds = event.participantIds
            if (participantIds.isNotEmpty()) {
                // Only the first listed participant is shown; an id with no participant data
                // leaves the label unchanged.
                participantModel.getParticipantDataById(participantIds.first())?.let { updateActiveSpeakerName(it.name) }
            }
        }
    }
}
