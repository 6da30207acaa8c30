/*
 * Reports audio bridge connections to telemetry. When the model's audio type is CUSTOM, it reports
 * a CUSTOM bridge connection at registration time, without waiting for any event. Afterwards, each
 * controlChannelConnected event reports VOIP or PSTN according to the model's connection type at
 * that moment and logs the type and state.
 */
package com.dalvalix.android.delegate.handler;

import com.pelvaro.commoncomponents.api.IAudio;
import com.dalvalix.android.delegate.api.IAudioDelegateEventHandler;
import com.dalvalix.android.model.api.IAudioModel;
import com.dalvalix.android.telemetry.polaris.AudioConnectPolarisEventBuilder;
import com.dalvalix.core.logging.api.ILogger;
import com.dalvalix.core.repository.meeting.model.AudioInfo;

public class AudioControlChannelConnectedEventHandler implements IAudioDelegateEventHandler {
    private static final String LOG_TAG = AudioControlChannelConnectedEventHandler.class.getSimpleName();

    private final IAudioModel audioModel;
    private final AudioConnectPolarisEventBuilder audioConnectPolarisEventBuilder;
    private final ILogger logger;

    public AudioControlChannelConnectedEventHandler(final IAudioModel audioModel,
                                                    final AudioConnectPolarisEventBuilder audioConnectPolarisEventBuilder,
                                                    final ILogger logger) {
        this.audioModel = audioModel;
        this.audioConnectPolarisEventBuilder = audioConnectPolarisEventBuilder;
        this.logger = logger;
    }

    @Override
    public void registerForAudioEvents(final IAudio audio) {
        // Runs once per registration, not per event, so registering the handler twice reports
        // CUSTOM twice.
        if (audioModel.getAudioType() == AudioInfo.AudioType.CUSTOM) {
            audioConnectPolarisEventBuilder.onBridgeConnectionEstablished(AudioConnectPolarisEventBuilder.AudioType.CUSTOM);
        }
        audio.on("controlChannelConnected", (os) -> {
            handleControlChannelConnected();
            return false;
        });
    }

    /**
     * Reads the model when the event fires. With connection type NONE, nothing is reported to
     * telemetry and only the log line is written.
     */
    protected void handleControlChannelConnected() {
        final IAudioModel.AudioState audioState = audioModel.getAudioState();
        final IAudio.ConnectionType connectionType = audioModel.getConnectionType();
        if (connectionType == IAudio.ConnectionType.VOIP) {
            audioConnectPolarisEventBuilder.onBridgeConnectionEstablished(AudioConnectPolarisEventBuilder.AudioType.VOIP);
        } else if (connectionType == IAudio.ConnectionType.PSTN) {
            audioConnectPolarisEventBuilder.onBridgeConnectionEstablished(AudioConnectPolarisEventBuilder.AudioType.PSTN);
        }
        logger.log(ILogger.Target.CrashReporter, 4, LOG_TAG,
                "controlChannelConnected." + " ConnectionType: " + connectionType + "; Audio state: " + audioState);
    }

}
