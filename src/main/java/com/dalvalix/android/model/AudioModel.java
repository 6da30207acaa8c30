/*
 * Tracks one meeting's audio status: connection type and state, mute state, ACI flag, speaking
 * participant id, audio-switch state, and the audio type fixed at construction. The connection
 * checks read type and state as a pair, and both are replaced together through
 * setAudioConnectionState.
 */
package com.dalvalix.android.model;

import com.pelvaro.commoncomponents.api.IAudio;
import com.dalvalix.android.model.api.IAudioModel;
import com.dalvalix.core.repository.meeting.model.AudioInfo;

public class AudioModel implements IAudioModel {

    private IAudio.ConnectionType connectionType;
    private AudioState audioState;
    private IAudio.MuteState muteState;
    private boolean isACIEnabled;
    private int speakingParticipantId;
    private SwitchAudioState switchAudioState;
    private AudioInfo.AudioType audioType;

    /**
     * Starts disconnected with connection type NONE, no audio switch and ACI off; the mute state
     * stays null and the speaking id 0 until their setters run.
     */
    public AudioModel(AudioInfo.AudioType audioType) {
        connectionType = IAudio.ConnectionType.NONE;
        audioState = IAudioModel.AudioState.DISCONNECTED;
        switchAudioState = SwitchAudioState.NONE;
        isACIEnabled = false;
        this.audioType = audioType;
    }

    @Override
    public AudioInfo.AudioType getAudioType() {
        return audioType;
    }

    @Override
    public boolean isConnectedToAudio() {
        // Only VoIP or PSTN count as audio, so a CONNECTED state with type NONE returns false.
        return audioState == AudioState.CONNECTED &&
                (connectionType == IAudio.ConnectionType.VOIP || connectionType == IAudio.ConnectionType.PSTN);
    }

    @Override
    public boolean isConnectedToAudio(IAudio.ConnectionType type) {
        // Needs an exact type match, e.g. CONNECTED with PSTN returns true for PSTN and false for
        // VOIP.
        return audioState == AudioState.CONNECTED &&
                connectionType == type;
    }

    @Override
    public boolean isNotDialedIn() {
        // True only for type PSTN with state NOT_DIALED_IN; any other type returns false even in
        // that state.
        return connectionType == IAudio.ConnectionType.PSTN
                && audioState == IAudioModel.AudioState.NOT_DIALED_IN;
    }

    @Override
    public AudioState getAudioState() {
        return audioState;
    }

    @Override
    public IAudio.ConnectionType getConnectionType() {
        return connectionType;
    }

    @Override
    public void setAudioConnectionState(IAudio.ConnectionType connectionType, AudioState audioState) {
        // Both values are replaced in one call, so the checks above never see a new type paired
        // with a state set for the old one by this setter.
        this.connectionType = connectionType;
        this.audioState = audioState;
    }

    @Override
    public boolean isACIEnabled() {
        return isACIEnabled;
    }

    @Override
    public void setACIEnabled(boolean aci) {
        isACIEnabled = aci;
    }

    @Override
    public IAudio.MuteState getMuteState() {
        return muteState;
    }

    @Override
    public void setMuteState(IAudio.MuteState muteState) {
        this.muteState = muteState;
    }

    @Override
    public void setSpeakingParticipantId(int speakingParticipantId) {
        this.speakingParticipantId = speakingParticipantId;
    }

    @Override
    public int getSpeakingParticipantId() {
        return speakingParticipantId;
    }

    @Override
    public void setSwitchAudioState(SwitchAudioState switchAudioState) {
        this.switchAudioState = switchAudioState;
    }

    @Override
    public SwitchAudioState getSwitchAudioState() {
        return switchAudioState;
    }

}
