/*
 * Reacts to the audio component's association event, which reports a VoIP or PSTN connection id,
 * and reconciles it with the connection type the audio model currently expects. Depending on that
 * pair, it stores the VoIP and PSTN ids in the shared AudioConnectionId, moves the model to a new
 * audio state, passes a participant connection type to the listener, restores mute and sometimes
 * speakerphone state, and records session telemetry. A PSTN association that arrives while the
 * model is on VoIP is accepted only during a pending VoIP to PSTN switch; otherwise it is logged
 * and reported as a non-fatal error.
 */
package com.dalvalix.android.delegate.handler;

import com.pelvaro.commoncomponents.api.IAudio;
import com.pelvaro.commoncomponents.participant.IParticipantData;
import com.dalvalix.android.delegate.api.IAudioDelegateEventHandler;
import com.dalvalix.android.delegate.api.IAudioDelegateEventListener;
import com.dalvalix.android.delegate.helper.MuteStateStorage;
import com.dalvalix.android.delegate.helper.SwitchAudioConnectionTimeout;
import com.dalvalix.android.event.session.AudioStateChangedEvent;
import com.dalvalix.android.model.AudioConnectionId;
import com.dalvalix.android.model.api.IAudioModel;
import com.dalvalix.android.telemetry.SessionEventBuilder;
import com.dalvalix.core.logging.api.CrashReporterApi;
import com.dalvalix.core.logging.api.ILogger;
import com.squareup.otto.Bus;

public class AudioAssociationEventHandler implements IAudioDelegateEventHandler {

    private static final String LOG_TAG = AudioAssociationEventHandler.class.getSimpleName();

    private final IAudioModel audioModel;
    private final Bus bus;
    private final CrashReporterApi crashReporter;
    private final ILogger logger;
    private final SessionEventBuilder sessionEventBuilder;
    private final AudioConnectionId audioConnectionId;
    private final IAudioDelegateEventListener delegateEventListener;
    private final MuteStateStorage muteStateStorage;
    private final SwitchAudioConnectionTimeout switchAudioConnectionTimeout;

    public AudioAssociationEventHandler(final IAudioModel audioModel,
                                        final Bus bus,
                                        final CrashReporterApi crashReporter,
                                        final ILogger logger,
                                        final SessionEventBuilder sessionEventBuilder,
                                        final AudioConnectionId audioConnectionId,
                                        final IAudioDelegateEventListener delegateEventListener,
                                        final MuteStateStorage muteStateStorage,
                                        final SwitchAudioConnectionTimeout switchAudioConnectionTimeout) {
        this.audioModel = audioModel;
        this.bus = bus;
        this.crashReporter = crashReporter;
        this.logger = logger;
        this.sessionEventBuilder = sessionEventBuilder;
        this.audioConnectionId = audioConnectionId;
        this.delegateEventListener = delegateEventListener;
        this.muteStateStorage = muteStateStorage;
        this.switchAudioConnectionTimeout = switchAudioConnectionTimeout;
    }

    @Override
    public void registerForAudioEvents(final IAudio audio) {
        // Payload layout: os[0] is the connection type; for VOIP, os[1] is the VoIP id; for PSTN,
        // os[1] is the PSTN id and os[2] the VoIP id. Any other type is only logged. The lambda
        // returns false for every event.
        audio.on("association", (os) -> {
            final IAudio.ConnectionType connectionType = (IAudio.ConnectionType) os[0];
            logger.log(ILogger.Target.CrashReporter, 4, LOG_TAG,
                    "CurrentConnectionType: " + audioModel.getConnectionType() + "; AssociationConnectionType: " + connectionType);
            if (connectionType == IAudio.ConnectionType.VOIP) {
                handleVoIPAudioAssociation((int) os[1]);

            } else if (connectionType == IAudio.ConnectionType.PSTN) {
                handlePSTNAudioAssociation((int) os[1], (int) os[2]);
            }
            return false;
        });
    }

    /**
     * The branch depends on the model's expected connection type, not on the event, which is
     * always VOIP here. An expected type outside the three cases leaves the model untouched, but
     * the model's current state is still posted at the end.
     */
    protected void handleVoIPAudioAssociation(final int currentId) {
        audioConnectionId.setCurrentId(currentId);

        IAudioModel.AudioState audioState = audioModel.getAudioState();
        IAudio.ConnectionType connectionType = audioModel.getConnectionType();

        switch (connectionType) {
            case VOIP:
                // A VoIP association of 7 with the model on VOIP stores ids (7, 0).
                audioConnectionId.setIds(currentId, 0);
                audioState = IAudioModel.AudioState.CONNECTED;
                notifyParticipantsAboutConnectionState(connectionType, audioState, IParticipantData.ConnectionType.Voip);
                muteStateStorage.restoreMuteState();
                delegateEventListener.restoreSpeakerPhoneState();
                sessionEventBuilder.onSwitchToVoIP();
                break;
            case PSTN:
                // Keeps the stored PSTN id, so a VoIP id of 7 with a stored PSTN id of 12 yields
                // (7, 12), and the state becomes NOT_DIALED_IN with participant type PstnWaiting.
                audioConnectionId.setIds(currentId, audioConnectionId.getPstnId());
                audioState = IAudioModel.AudioState.NOT_DIALED_IN;
                notifyParticipantsAboutConnectionState(connectionType, audioState, IParticipantData.ConnectionType.PstnWaiting);
                break;
            // Treated like VOIP except that speakerphone state is not restored, and the posted
            // connection type stays NONE.
            case NONE:
                audioConnectionId.setIds(currentId, 0);
                audioState = IAudioModel.AudioState.CONNECTED;
                notifyParticipantsAboutConnectionState(connectionType, audioState, IParticipantData.ConnectionType.Voip);
                muteStateStorage.restoreMuteState();
                sessionEventBuilder.onSwitchToVoIP();
                break;

        }
        // Posts whatever state the branch chose, together with the model's connection type as it
        // was before the switch.
        notifyAudioStateChanged(connectionType, audioState);
    }

    /**
     * Sets the current id to the PSTN id before branching, so it is updated even when the
     * association is then rejected as an error.
     */
    protected void handlePSTNAudioAssociation(final int pstnId,
                                              final int voipId) {
        final IAudio.ConnectionType connectionType = audioModel.getConnectionType();
        audioConnectionId.setCurrentId(pstnId);

        switch (connectionType) {
            // With the model still on VOIP, no ids beyond the current id are stored and no audio
            // state changes here.
            case VOIP:
                proceedWithVoIPAssociation();
                break;
            case PSTN:
            case NONE:
                proceedWithPSTNAssociation(voipId, connectionType, pstnId);
                break;
        }
    }

    /**
     * Completes a pending VoIP to PSTN switch. The timeout is cancelled first so it cannot fire
     * after the association has arrived, then the switch state is cleared, and the listener is
     * asked to reconnect on the PSTN bridge. Without a pending switch, the event is treated as an
     * incorrect association.
     */
    private void proceedWithVoIPAssociation() {
        if (audioModel.getSwitchAudioState() == IAudioModel.SwitchAudioState.VOIP_TO_PSTN) {
            switchAudioConnectionTimeout.cancel();
            audioModel.setSwitchAudioState(IAudioModel.SwitchAudioState.NONE);
            delegateEventListener.reconnect(IAudio.ConnectionType.PSTN);
        } else {
            reportError("CurrentConnectionType: " + audioModel.getConnectionType() + "; AssociationConnectionType: " + IAudio.ConnectionType.PSTN);
        }
    }

    /**
     * Stores both ids, so a voipId of 7 and a pstnId of 12 give (7, 12). The audio is marked
     * CONNECTED with the model's own connection type, so a model on NONE posts NONE with
     * CONNECTED. The participant connection type shared is Pstn in either case.
     */
    private void proceedWithPSTNAssociation(final int voipId,
                                            final IAudio.ConnectionType connectionType,
                                            final int pstnId) {
        final IAudioModel.AudioState audioState = IAudioModel.AudioState.CONNECTED;
        audioConnectionId.setIds(voipId, pstnId);
        notifyParticipantsAboutConnectionState(connectionType, audioState, IParticipantData.ConnectionType.Pstn);
        muteStateStorage.restoreMuteState();
        sessionEventBuilder.onSwitchedToPSTN();
        notifyAudioStateChanged(connectionType, audioState);
    }

    /**
     * Every state change is both posted on the Otto bus and recorded in session telemetry.
     */
    private void notifyAudioStateChanged(final IAudio.ConnectionType connectionType,
                                         final IAudioModel.AudioState audioState) {
        bus.post(new AudioStateChangedEvent(connectionType, audioState));
        sessionEventBuilder.onAudioStateChanged(connectionType, audioState);
    }

    /**
     * Writes to all log targets and sends a non-fatal exception, so the mismatch is recorded
     * without stopping the handler.
     */
    private void reportError(final String details) {
        final String errorMessage = "Incorrect Association Received. " + details;
        logger.log(ILogger.Target.All, 4, LOG_TAG, errorMessage);
        crashReporter.reportNonFatal(new Exception(errorMessage));
    }

    /**
     * The model is updated before the listener is called, so the model already holds the new state
     * during that callback.
     */
    private void notifyParticipantsAboutConnectionState(final IAudio.ConnectionType connectionType,
                                                        final IAudioModel.AudioState audioState,
                                                        final IParticipantData.ConnectionType participantConnectionType) {
        audioModel.setAudioConnectionState(connectionType, audioState);
        delegateEventListener.shareParticipantData(participantConnectionType);
    }

}
