/*
 * Declares the audio operations an audio session delegate offers: muting, toggling participant
 * audio, switching between VoIP and PSTN, disconnecting, statistics and disposal.
 */
package com.dalvalix.android.delegate.api;

import android.app.Activity;

public interface IAudioDelegate extends ISessionFeatureDelegate {

    void toggleMuteState();

    void switchAudioToPstnManually();

    void onPromotedToOrganizer();

    void toggleParticipantAudioState(int participantId);

    void disconnectAudio();

    void endAudioSession();

    void setProvideStatistics(boolean enabled);

    String getStatistics();

    boolean excuseUnidentifiedCaller(int pstnConnectionId);

    void dispose();

    void registerRedirectListener(Activity callerActivity);

    void switchAudioToVoip();

    void switchAudioToPstnAutomatically();

    /**
     * Four audio focus outcomes: a gain, a lasting loss, a transient loss, and a transient loss
     * that allows ducking.
     */
    enum AudioFocusChange {
        GAIN,
        LOSS,
        LOSS_TRANSIENT,
        LOSS_TRANSIENT_CAN_DUCK
    }
}
