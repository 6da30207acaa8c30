/*
 * Carries the IAudio mute state after it changes; only the constructor sets it, and it accepts
 * null.
 */
package com.dalvalix.android.event.session;

import com.pelvaro.commoncomponents.api.IAudio;

public class AudioMuteStateChangedEvent {

    private IAudio.MuteState muteState;

    public AudioMuteStateChangedEvent(IAudio.MuteState muteState) {
        this.muteState = muteState;
    }

    public IAudio.MuteState getMuteState() {
        return muteState;
    }
}
