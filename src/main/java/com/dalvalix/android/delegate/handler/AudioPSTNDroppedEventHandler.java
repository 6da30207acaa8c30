/*
 * Handles the audio library's "pstnDropped" callback by marking the phone dial-in as no longer
 * connected. When the audio model's stored connection type is PSTN, it shares a PstnWaiting
 * participant state through the listener, sets the model to PSTN with NOT_DIALED_IN, and posts an
 * AudioStateChangedEvent carrying the same pair. Otherwise it leaves the model untouched, then
 * logs the event and reports it as a non-fatal exception.
 */
package com.dalvalix.android.delegate.handler;

import android.util.Log;

import com.pelvaro.commoncomponents.api.IAudio;
import com.pelvaro.commoncomponents.participant.IParticipantData;
import com.dalvalix.android.delegate.api.IAudioDelegateEventHandler;
import com.dalvalix.android.delegate.api.IAudioDelegateEventListener;
import com.dalvalix.android.event.session.AudioStateChangedEvent;
import com.dalvalix.android.model.api.IAudioModel;
import com.dalvalix.core.logging.api.CrashReporterApi;
import com.dalvalix.core.logging.api.ILogger;
import com.squareup.otto.Bus;

public class AudioPSTNDroppedEventHandler implements IAudioDelegateEventHandler {

    private static final String LOG_TAG = AudioPSTNDroppedEventHandler.class.getSimpleName();

    private final IAudioModel audioModel;
    private final Bus bus;
    private final CrashReporterApi crashReporter;
    private final ILogger logger;
    private final IAudioDelegateEventListener delegateEventHandler;

    public AudioPSTNDroppedEventHandler(IAudioModel audioModel,
                                        Bus bus,
                                        CrashReporterApi crashReporter,
                                        ILogger logger,
                                        IAudioDelegateEventListener delegateEventHandler) {
        this.audioModel = audioModel;
        this.bus = bus;
        this.crashReporter = crashReporter;
        this.logger = logger;
        this.delegateEventHandler = delegateEventHandler;
    }

    @Override
    public void registerForAudioEvents(IAudio audio) {
        audio.on("pstnDropped", args -> {
            // The callback arguments are ignored; the handler relies only on state already held by
            // the audio model.
            handleAudioPSTNDropped();
            return false;
        });
    }

    protected void handleAudioPSTNDropped() {
        // The decision rests on the connection type stored in the model, not on anything carried
        // by the event.
        if (audioModel.getConnectionType() == IAudio.ConnectionType.PSTN) {
            logger.log(ILogger.Target.CrashReporter, Log.INFO, LOG_TAG, "PSTN dropped.");

            delegateEventHandler.shareParticipantData(IParticipantData.ConnectionType.PstnWaiting);

            // The model is updated before the post because Otto's Bus.post delivers synchronously,
            // so subscribers that read the model while handling the event already see
            // NOT_DIALED_IN.
            audioModel.setAudioConnectionState(IAudio.ConnectionType.PSTN,
                    IAudioModel.AudioState.NOT_DIALED_IN);

            // Let listeners know that the PSTN audio is no longer dialed in
            bus.post(new AudioStateChangedEvent(IAudio.ConnectionType.PSTN, IAudioModel.AudioState.NOT_DIALED_IN));

        } else {
            // This unexpected case goes to every log target and to the crash reporter as a
            // non-fatal exception, so it is recorded without crashing the app.
            logger.log(ILogger.Target.All, Log.INFO, LOG_TAG, "PSTN dropped when not connected to PSTN.");
            crashReporter.reportNonFatal(new Exception("PSTN dropped when not connected to PSTN."));
        }
    }

}
