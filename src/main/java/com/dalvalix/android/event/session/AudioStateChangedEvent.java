/*
 * Pairs an IAudio connection type with an IAudioModel audio state, so a receiver gets both values
 * from one event instead of two separate notifications. Only the constructor sets them, and each
 * may be null.
 */
package com.dalvalix.android.event.session;

import com.pelvaro.commoncomponents.api.IAudio;
import com.dalvalix.android.model.api.IAudioModel;

public class AudioStateChangedEvent {

    private IAudio.ConnectionType connectionType;
    private IAudioModel.AudioState audioState;

    public AudioStateChangedEvent(IAudio.ConnectionType connectionType, IAudioModel.AudioState audioState) {
        this.connectionType = connectionType;
        this.audioState = audioState;
    }

    public IAudio.ConnectionType getConnectionType() {
        return connectionType;
    }

    public IAudioModel.AudioState getAudioState() {
        return audioState;
    }
}
