/*
 * Reacts to the audio library's "muteStateChanged" callback by keeping the participant model and
 * the local audio model in step with mute changes. The callback unpacks a connection id and a mute
 * state and passes them to handleMuteStateChanged. Every change updates the participant model and
 * posts that participant on the bus. Only a change on this client's own connection, while audio is
 * settled and dialed in, also reaches the audio model and posts an AudioMuteStateChangedEvent.
 * Before the new state is stored, an organizer mute of a self that was unmuted makes the listener
 * mute locally.
 */
package com.dalvalix.android.delegate.handler;

import android.util.Log;

import com.pelvaro.commoncomponents.api.IAudio;
import com.dalvalix.android.delegate.api.IAudioDelegateEventHandler;
import com.dalvalix.android.delegate.api.IAudioDelegateEventListener;
import com.dalvalix.android.event.session.AudioMuteStateChangedEvent;
import com.dalvalix.android.event.session.ParticipantUpdatedEvent;
import com.dalvalix.android.model.AudioConnectionId;
import com.dalvalix.android.model.api.IAudioModel;
import com.dalvalix.android.model.api.IParticipantModel;
import com.dalvalix.core.logging.api.ILogger;
import com.squareup.otto.Bus;

public class AudioMuteStateChangedEventHandler implements IAudioDelegateEventHandler {

    private static final String LOG_TAG = AudioMuteStateChangedEventHandler.class.getSimpleName();
    private final IAudioModel audioModel;
    private final IParticipantModel participantModel;
    private final Bus bus;
    private final ILogger logger;
    /**
     * Holder of this client's connection id; getCurrentId is read on every event, so the
     * comparison uses the id current at that moment, not the one known at construction.
     */
    private final AudioConnectionId audioConnectionId;
    /**
     * Listener that receives the muteSelf request when the organizer mutes this client.
     */
    private final IAudioDelegateEventListener delegateEventHandler;

    public AudioMuteStateChangedEventHandler(final IAudioModel audioModel,
                                             final IParticipantModel participantModel,
                                             final Bus bus,
                                             final ILogger logger,
                                             final AudioConnectionId audioConnectionId,
                                             final IAudioDelegateEventListener delegateEventHandler) {
        this.audioModel = audioModel;
        this.participantModel = participantModel;
        this.bus = bus;
        this.logger = logger;
        this.audioConnectionId = audioConnectionId;
        this.delegateEventHandler = delegateEventHandler;
    }

    @Override
    public void registerForAudioEvents(IAudio audio) {
        audio.on("muteStateChanged", args -> {
            // args[0] must be an Integer and args[1] a MuteState; other types throw
            // ClassCastException, and a null args[0] throws NullPointerException on unboxing.
            int audioConnectionId = (Integer) args[0];
            IAudio.MuteState muteState = (IAudio.MuteState) args[1];

            handleMuteStateChanged(audioConnectionId, muteState);
            return false;
        });
    }

    /**
     * Updates the participant and audio models when a participant's audio mute state changes.
     */
    protected void handleMuteStateChanged(int audioConnectionId, IAudio.MuteState muteState) {
        // The participant model is updated for any connection id, so other participants' mute
        // indicators refresh even when the own-connection check below fails.
        int participantId = participantModel.onMuteStateChanged(muteState, audioConnectionId);
        bus.post(new ParticipantUpdatedEvent(participantModel.getParticipantDataById(participantId)));

        if (ownAudioConnectionReadyForMuteStateChange(audioConnectionId)) {
            logger.log(ILogger.Target.CrashReporter, Log.INFO, LOG_TAG, "Mute state changed: " + muteState);
            // Must run before setMuteState, because it compares the previously stored state with
            // the new one; after the store it would see the new state and the UNMUTED check would
            // never match.
            handleMuteStateForSelf(muteState);
            audioModel.setMuteState(muteState);
            bus.post(new AudioMuteStateChangedEvent(muteState));
        }
    }

    /**
     * @return true if the given AudioConnectionId is our own and our audio is neither connecting,
     * reconnecting nor waiting to be dialed in
     */
    private boolean ownAudioConnectionReadyForMuteStateChange(int audioConnectionId) {
        // Example: event id 5, current id 5 and state RECONNECTING gives false, so the audio model
        // keeps its old mute state and no AudioMuteStateChangedEvent is posted.
        IAudioModel.AudioState audioState = audioModel.getAudioState();
        return (this.audioConnectionId.getCurrentId() == audioConnectionId
                && audioState != IAudioModel.AudioState.CONNECTING
                && audioState != IAudioModel.AudioState.RECONNECTING
                && !audioModel.isNotDialedIn());
    }

    /**
     * Check if we've just been muted by the Organizer, so we can update the associated state.
     */
    private void handleMuteStateForSelf(IAudio.MuteState muteState) {
        // Fires only on the transition UNMUTED to ORGANIZER_MUTED; a repeated ORGANIZER_MUTED, or
        // one arriving from any other stored state, does nothing here.
        if (audioModel.getMuteState() == IAudio.MuteState.UNMUTED
                && muteState == IAudio.MuteState.ORGANIZER_MUTED) {
            delegateEventHandler.muteSelf(true);
        }
    }

}
