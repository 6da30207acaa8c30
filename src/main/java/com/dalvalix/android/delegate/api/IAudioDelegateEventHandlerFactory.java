/*
 * Declares one creation method per kind of audio event handler, each returning an
 * IAudioDelegateEventHandler whose registerForAudioEvents attaches it to an IAudio instance. The
 * parameters of each method show which per-session collaborators that handler needs: the audio
 * model, the connection id holder, telemetry builders, mute state storage, the switch timeout, and
 * a listener for reconnect, mute and participant data callbacks. Services common to every handler,
 * such as the event bus, are left to the implementation, so callers supply only what varies per
 * session.
 */
package com.dalvalix.android.delegate.api;

import com.dalvalix.android.delegate.helper.MuteStateStorage;
import com.dalvalix.android.delegate.helper.SwitchAudioConnectionTimeout;
import com.dalvalix.android.model.AudioConnectionId;
import com.dalvalix.android.model.api.IAudioModel;
import com.dalvalix.android.model.api.IParticipantModel;
import com.dalvalix.android.telemetry.SessionEventBuilder;
import com.dalvalix.android.telemetry.polaris.AudioConnectPolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.StartOrStopTalkingPolarisEventBuilder;
import com.dalvalix.core.logging.api.ILogger;

public interface IAudioDelegateEventHandlerFactory {
    /**
     * Unlike every other method here, takes its logger as an argument; in the shown implementation
     * the other handlers get their logger from the factory.
     */
    IAudioDelegateEventHandler createInfoChangeEventHandler(ILogger logger);

    IAudioDelegateEventHandler createAudioPSTNDroppedEventHandler(IAudioModel audioModel,
                                                                  IAudioDelegateEventListener delegateEventListener);

    /**
     * Needs the most collaborators because association events update connection ids, restore mute
     * state, record session telemetry and may cancel a pending VoIP to PSTN switch timeout.
     */
    IAudioDelegateEventHandler createAudioAssociationEventHandler(IAudioModel audioModel,
                                                                  SessionEventBuilder sessionEventBuilder,
                                                                  AudioConnectionId audioConnectionId,
                                                                  IAudioDelegateEventListener delegateEventListener,
                                                                  MuteStateStorage muteStateStorage,
                                                                  SwitchAudioConnectionTimeout connectionTimeout);

    IAudioDelegateEventHandler createAudioMuteStateChangedEventHandler(IAudioModel audioModel,
                                                                       IParticipantModel participantModel,
                                                                       AudioConnectionId audioConnectionId,
                                                                       IAudioDelegateEventListener delegateEventListener);

    /**
     * Connected events only feed telemetry and logging, so no listener or connection id holder is
     * requested.
     */
    IAudioDelegateEventHandler createAudioControlChannelConnectedEventHandler(IAudioModel audioModel,
                                                                              AudioConnectPolarisEventBuilder audioConnectPolarisEventBuilder);

    /**
     * Needs both telemetry builders: a disconnect always reports bridge loss, and when it was
     * expected it also records an audio disconnect.
     */
    IAudioDelegateEventHandler createAudioControlChannelDisconnectEventHandler(IAudioModel audioModel,
                                                                               AudioConnectPolarisEventBuilder audioConnectPolarisEventBuilder,
                                                                               SessionEventBuilder sessionEventBuilder,
                                                                               AudioConnectionId audioConnectionId,
                                                                               IAudioDelegateEventListener delegateEventListener);

    /**
     * Takes the talking telemetry builder rather than a listener.
     */
    IAudioDelegateEventHandler createAudioSpeakerChangedEventHandler(IAudioModel audioModel,
                                                                     IParticipantModel participantModel,
                                                                     StartOrStopTalkingPolarisEventBuilder startOrStopTalkingEventBuilder);
}
