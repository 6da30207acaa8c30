/*
 * Callbacks that audio event handlers use to request a reconnect on a bridge, restore speakerphone
 * state, mute self, or share a connection type.
 */
package com.dalvalix.android.delegate.api;

import com.pelvaro.commoncomponents.api.IAudio;
import com.pelvaro.commoncomponents.participant.IParticipantData;

public interface IAudioDelegateEventListener {
    void reconnect(IAudio.ConnectionType activeBridge);

    void restoreSpeakerPhoneState();

    void muteSelf(boolean state);

    void shareParticipantData(IParticipantData.ConnectionType connectionType);
}
