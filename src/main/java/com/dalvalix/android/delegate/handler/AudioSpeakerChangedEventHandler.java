/*
 * Turns the audio library's "speakerChanged" callback, a list of audio connection ids, into active
 * participant ids. The first of these is stored in the audio model as the current speaker, and the
 * full list is posted as an AudioSpeakerChangedEvent. When the speaker changes to or away from the
 * local participant, a start or stop talking telemetry event is also sent.
 */
package com.dalvalix.android.delegate.handler;

import com.pelvaro.commoncomponents.api.IAudio;
import com.pelvaro.commoncomponents.participant.IParticipantData;
import com.dalvalix.android.delegate.api.IAudioDelegateEventHandler;
import com.dalvalix.android.event.session.AudioSpeakerChangedEvent;
import com.dalvalix.android.model.api.IAudioModel;
import com.dalvalix.android.model.api.IParticipantModel;
import com.dalvalix.android.telemetry.polaris.StartOrStopTalkingPolarisEventBuilder;
import com.squareup.otto.Bus;

import java.util.ArrayList;
import java.util.List;

public class AudioSpeakerChangedEventHandler implements IAudioDelegateEventHandler {

    private final IAudioModel audioModel;
    private final IParticipantModel participantModel;
    private final Bus bus;
    private final StartOrStopTalkingPolarisEventBuilder startOrStopTalkingPolarisEventBuilder;

    public AudioSpeakerChangedEventHandler(IAudioModel audioModel,
                                           IParticipantModel participantModel,
                                           Bus bus,
                                           StartOrStopTalkingPolarisEventBuilder startOrStopTalkingPolarisEventBuilder) {
        this.audioModel = audioModel;
        this.participantModel = participantModel;
        this.bus = bus;
        this.startOrStopTalkingPolarisEventBuilder = startOrStopTalkingPolarisEventBuilder;
    }

    @Override
    public void registerForAudioEvents(IAudio audio) {
        audio.on("speakerChanged", args -> {
                // Unchecked cast; every element is assumed to be an Integer, and a wrong element
                // type only fails later, when it is read.
                List<Integer> audioConnectionIds = (List<Integer>) args[0];
                handleSpeakerChanged(audioConnectionIds);
            return false;
        });
    }

    public void handleSpeakerChanged(List<Integer> audioConnectionIds) {
        // Connection ids with no active participant are dropped, and the remaining ids keep the
        // order of the input list.
        List<Integer> participantIds = getParticipantIdsFromConnectionIds(audioConnectionIds);

        // With an empty result the stored speaker is left as it was, but the event is still posted
        // with the empty list.
        if (!participantIds.isEmpty()) {
            // The first resolved participant is taken as the one speaking.
            int speakingParticipantId = participantIds.get(0);
            setSpeakingParticipantId(speakingParticipantId, audioModel.getSpeakingParticipantId());
        }

        bus.post(new AudioSpeakerChangedEvent(participantIds));
    }

    private void setSpeakingParticipantId(int speakingParticipantId, int previousParticipantId) {
        // Example: with my id 7, a change from 3 to 7 sends true and a change from 7 to 3 sends
        // false; a change from 3 to 4, or 7 repeated, sends nothing.
        if (speakingParticipantId != previousParticipantId) {
            if (speakingParticipantId == participantModel.getMyParticipantId()) {
                startOrStopTalkingPolarisEventBuilder.sendTalkingEvent(true);
            } else if (previousParticipantId == participantModel.getMyParticipantId()) {
                startOrStopTalkingPolarisEventBuilder.sendTalkingEvent(false);
            }
        }

        // Stored even when unchanged, so the model always holds the latest first speaker.
        audioModel.setSpeakingParticipantId(speakingParticipantId);
    }

    private List<Integer> getParticipantIdsFromConnectionIds(List<Integer> audioConnectionIds) {
        List<Integer> participantIds = new ArrayList<>();
        for (Integer audioId : audioConnectionIds) {
            IParticipantData participantData = participantModel.getActiveParticipantDataByAudioConnectionId(audioId);
            // A null result means the connection has no active participant, so it is skipped
            // rather than added.
            if (participantData != null) {
                participantIds.add(participantData.getId());
            }
        }
        return participantIds;
    }

}
