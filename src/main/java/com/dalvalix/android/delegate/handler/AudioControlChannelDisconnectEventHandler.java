/*
 * Handles loss of the audio bridge's control channel by clearing the stored connection ids and
 * deriving the next audio state from the model's previous one. An expected disconnect becomes
 * DISCONNECTED with no connection type. An active, pending or not-dialed-in connection moves to
 * RECONNECTING and keeps its type. A loss while already reconnecting, or while lacking audio
 * focus, drops the connection type to NONE. The result is written to the model, passed to the
 * listener as a None participant connection, and posted on the bus.
 */
package com.dalvalix.android.delegate.handler;

import com.pelvaro.commoncomponents.api.IAudio;
import com.pelvaro.commoncomponents.participant.IParticipantData;
import com.dalvalix.android.delegate.api.IAudioDelegateEventHandler;
import com.dalvalix.android.delegate.api.IAudioDelegateEventListener;
import com.dalvalix.android.event.session.AudioStateChangedEvent;
import com.dalvalix.android.model.AudioConnectionId;
import com.dalvalix.android.model.api.IAudioModel;
import com.dalvalix.android.telemetry.SessionEventBuilder;
import com.dalvalix.android.telemetry.polaris.AudioConnectPolarisEventBuilder;
import com.dalvalix.core.logging.api.ILogger;
import com.squareup.otto.Bus;

public class AudioControlChannelDisconnectEventHandler implements IAudioDelegateEventHandler {

    private static final String LOG_TAG = AudioControlChannelDisconnectEventHandler.class.getSimpleName();

    private final IAudioModel audioModel;
    private final Bus bus;
    private final ILogger logger;
    private final AudioConnectPolarisEventBuilder audioConnectPolarisEventBuilder;
    private final SessionEventBuilder sessionEventBuilder;
    private final AudioConnectionId audioConnectionId;
    private final IAudioDelegateEventListener delegateEventHandler;

    public AudioControlChannelDisconnectEventHandler(final IAudioModel audioModel,
                                                     final Bus bus,
                                                     final ILogger logger,
                                                     final AudioConnectPolarisEventBuilder audioConnectPolarisEventBuilder,
                                                     final SessionEventBuilder sessionEventBuilder,
                                                     final AudioConnectionId audioConnectionId,
                                                     final IAudioDelegateEventListener delegateEventHandler) {
        this.audioModel = audioModel;
        this.bus = bus;
        this.logger = logger;
        this.audioConnectPolarisEventBuilder = audioConnectPolarisEventBuilder;
        this.sessionEventBuilder = sessionEventBuilder;
        this.audioConnectionId = audioConnectionId;
        this.delegateEventHandler = delegateEventHandler;
    }

    @Override
    public void registerForAudioEvents(final IAudio audio) {
        audio.on("controlChannelDisconnected", (o) -> {
            handleControlChannelDisconnected();
            return false;
        });
    }

    protected void handleControlChannelDisconnected() {
        // Cleared first and unconditionally, even for states that end in the early return below.
        audioConnectionId.clear();

        IAudioModel.AudioState audioState = audioModel.getAudioState();
        IAudio.ConnectionType connectionType = audioModel.getConnectionType();

        logger.log(ILogger.Target.CrashReporter, 4, LOG_TAG, "controlChannelDisconnected." +
                " ConnectionType: " + connectionType + "; Previous state: " + audioState);

        // Bridge loss is reported to telemetry for every previous state.
        audioConnectPolarisEventBuilder.onBridgeConnectionDisconnected();

        // For example, a CONNECTED VoIP call becomes RECONNECTING on VOIP, and a further
        // disconnect while RECONNECTING keeps that state but changes the type to NONE.
        switch (audioState) {
            // Only this expected case records an audio disconnect in session telemetry.
            case DISCONNECTING:
                connectionType = IAudio.ConnectionType.NONE;
                audioState = IAudioModel.AudioState.DISCONNECTED;
                sessionEventBuilder.onAudioDisconnected();
                break;
            case CONNECTING:
            case CONNECTED:
            case NOT_DIALED_IN:
                audioState = IAudioModel.AudioState.RECONNECTING;
                break;
            // The state is kept and only the connection type is dropped.
            case ERROR_NO_AUDIO_FOCUS:
            case RECONNECTING:
                connectionType = IAudio.ConnectionType.NONE;
                break;
            // For any other previous state, the ids have already been cleared, but the model,
            // listener and bus are left unchanged.
            default:
                return;
        }
        logger.log(ILogger.Target.CrashReporter, 4, LOG_TAG, "controlChannelDisconnected." +
                " ConnectionType: " + connectionType + "; New state: " + audioState);
        // The model is written before the event is posted, so it already holds the new state when
        // the bus event is posted; no onAudioStateChanged telemetry call is made on this path.
        audioModel.setAudioConnectionState(connectionType, audioState);
        delegateEventHandler.shareParticipantData(IParticipantData.ConnectionType.None);
        bus.post(new AudioStateChangedEvent(connectionType, audioState));
    }

}
