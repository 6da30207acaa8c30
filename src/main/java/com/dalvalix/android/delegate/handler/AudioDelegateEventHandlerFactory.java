/*
 * Builds each concrete audio event handler, combining the bus, crash reporter and logger it was
 * constructed with and the per-session arguments of each create call. Callers pass only
 * session-specific collaborators such as the audio model and the connection id holder, while the
 * factory supplies each handler's constructor arguments in the order that constructor expects.
 * Handlers that log use the factory's logger, except the info change handler, which receives the
 * logger given to its create call. Each handler that takes a bus gets this same instance, so their
 * events all go to one bus.
 */
package com.dalvalix.android.delegate.handler;

import com.dalvalix.android.delegate.api.IAudioDelegateEventHandler;
import com.dalvalix.android.delegate.api.IAudioDelegateEventHandlerFactory;
import com.dalvalix.android.delegate.api.IAudioDelegateEventListener;
import com.dalvalix.android.delegate.helper.MuteStateStorage;
import com.dalvalix.android.delegate.helper.SwitchAudioConnectionTimeout;
import com.dalvalix.android.model.AudioConnectionId;
import com.dalvalix.android.model.api.IAudioModel;
import com.dalvalix.android.model.api.IParticipantModel;
import com.dalvalix.android.telemetry.SessionEventBuilder;
import com.dalvalix.android.telemetry.polaris.AudioConnectPolarisEventBuilder;
import com.dalvalix.android.telemetry.polaris.StartOrStopTalkingPolarisEventBuilder;
import com.dalvalix.core.logging.api.CrashReporterApi;
import com.dalvalix.core.logging.api.ILogger;
import com.squareup.otto.Bus;

public class AudioDelegateEventHandlerFactory implements IAudioDelegateEventHandlerFactory {
    /**
     * Shared by every handler this factory creates that takes them.
     */
    private final Bus bus;
    private final CrashReporterApi crashReporter;
    private final ILogger logger;

    public AudioDelegateEventHandlerFactory(final Bus bus,
                                            final CrashReporterApi crashReporter,
                                            final ILogger logger) {
        this.bus = bus;
        this.crashReporter = crashReporter;
        this.logger = logger;
    }

    /**
     * The parameter shadows the field of the same name, so the handler gets the caller's logger
     * rather than the factory's.
     */
    @Override
    public IAudioDelegateEventHandler createInfoChangeEventHandler(final ILogger logger) {
        return new AudioInfoChangeEventHandler(logger);
    }

    @Override
    public IAudioDelegateEventHandler createAudioPSTNDroppedEventHandler(final IAudioModel audioModel,
                                                                         final IAudioDelegateEventListener delegateEventListener) {
        // The PSTN dropped handler receives all three shared services in addition to the model and
        // listener.
        return new AudioPSTNDroppedEventHandler(audioModel, bus, crashReporter, logger, delegateEventListener);
    }

    @Override
    public IAudioDelegateEventHandler createAudioAssociationEventHandler(final IAudioModel audioModel,
                                                                         final SessionEventBuilder sessionEventBuilder,
                                                                         final AudioConnectionId audioConnectionId,
                                                                         final IAudioDelegateEventListener delegateEventListener,
                                                                         final MuteStateStorage muteStateStorage,
                                                                         final SwitchAudioConnectionTimeout switchAudioConnectionTimeout) {
        // Order follows the handler constructor: model, bus, crash reporter, logger, telemetry
        // builder, connection id holder, listener, mute storage and timeout.
        return new AudioAssociationEventHandler(audioModel, bus, crashReporter, logger,
                sessionEventBuilder, audioConnectionId, delegateEventListener, muteStateStorage,
                switchAudioConnectionTimeout);
    }

    @Override
    public IAudioDelegateEventHandler createAudioMuteStateChangedEventHandler(final IAudioModel audioModel,
                                                                              final IParticipantModel participantModel,
                                                                              final AudioConnectionId audioConnectionId,
                                                                              final IAudioDelegateEventListener delegateEventListener) {
        // The mute state handler gets the bus and logger but not the crash reporter.
        return new AudioMuteStateChangedEventHandler(audioModel, participantModel, bus, logger,
                audioConnectionId, delegateEventListener);
    }

    @Override
    public IAudioDelegateEventHandler createAudioControlChannelConnectedEventHandler(final IAudioModel audioModel,
                                                                                     final AudioConnectPolarisEventBuilder audioConnectPolarisEventBuilder) {
        // Only the logger is added; the connected handler takes no bus and posts nothing.
        return new AudioControlChannelConnectedEventHandler(audioModel, audioConnectPolarisEventBuilder, logger);
    }

    @Override
    public IAudioDelegateEventHandler createAudioControlChannelDisconnectEventHandler(final IAudioModel audioModel,
                                                                                      final AudioConnectPolarisEventBuilder audioConnectPolarisEventBuilder,
                                                                                      final SessionEventBuilder sessionEventBuilder,
                                                                                      final AudioConnectionId audioConnectionId,
                                                                                      final IAudioDelegateEventListener delegateEventListener) {
        // The bus and logger come before the telemetry builders, matching the disconnect handler's
        // constructor, which stores the listener in its delegateEventHandler field.
        return new AudioControlChannelDisconnectEventHandler(audioModel, bus, logger,
                audioConnectPolarisEventBuilder, sessionEventBuilder, audioConnectionId, delegateEventListener);
    }

    @Override
    public IAudioDelegateEventHandler createAudioSpeakerChangedEventHandler(final IAudioModel audioModel,
                                                                            final IParticipantModel participantModel,
                                                                            final StartOrStopTalkingPolarisEventBuilder startOrStopTalkingEventBuilder) {
        // The speaker changed handler receives the bus but neither the logger nor the crash
        // reporter.
        return new AudioSpeakerChangedEventHandler(audioModel, participantModel, bus, startOrStopTalkingEventBuilder);
    }

}
