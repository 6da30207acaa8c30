/*
 * Describes meeting audio state: connection state, mute state, the speaking participant and a
 * VOIP-to-PSTN switch flag. Connection state is set together with a connection type through one
 * setter, while getAudioState and getConnectionType read them back separately.
 */
package com.dalvalix.android.model.api;

import com.pelvaro.commoncomponents.api.IAudio;
import com.dalvalix.core.repository.meeting.model.AudioInfo;

public interface IAudioModel {

	/**
	 * readable audio connection states
	 */
    enum AudioState {
        CONNECTED,
        DISCONNECTED,
        CONNECTING,
        DISCONNECTING,
        RECONNECTING,
        NOT_DIALED_IN,
        ERROR_NO_NETWORK,
        ERROR_NO_AUDIO_FOCUS
    }

	/**
	 * state of a manual audio switch between VOIP and PSTN
	 */
    enum SwitchAudioState {
        NONE,	// not switching audio
        VOIP_TO_PSTN	// switch VOIP to PSTN
    }

    IAudio.MuteState getMuteState();
    void setMuteState(IAudio.MuteState muteState);
    boolean isConnectedToAudio(IAudio.ConnectionType connType);
    /**
     * Overload without a connection type, beside the per-type check above.
     */
    boolean isConnectedToAudio();
    boolean isNotDialedIn();
    AudioState getAudioState();
    void setAudioConnectionState(IAudio.ConnectionType connType, AudioState audioState);
    void setACIEnabled(boolean aciEnabled);
    boolean isACIEnabled();
    void setSpeakingParticipantId(int participantId);
    int getSpeakingParticipantId();
	void setSwitchAudioState(SwitchAudioState switchAudioState);
	SwitchAudioState getSwitchAudioState();
	AudioInfo.AudioType getAudioType();
	IAudio.ConnectionType getConnectionType();
}
