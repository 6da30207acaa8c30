/*
 * Controls the session's audio connection, mute state per participant id, routing and features,
 * plus text statistics. Listeners are added through IEventSource.
 */
package com.pelvaro.commoncomponents.api;

import com.pelvaro.audio.AudioFeatures;
import com.pelvaro.commoncomponents.audio.data.api.IAudioInfo;

/**
 * Audio of the session. Events: controlChannelConnected, controlChannelDisconnected,
 * association(ConnectionType, int currentId[, int voipId]), muteStateChanged(Integer connectionId,
 * MuteState), pstnDropped, speakerChanged(List&lt;Integer&gt; connectionIds),
 * conferenceInfoChanged(String), connectionInfoChanged(String).
 */
public interface IAudio extends IEventSource
{
    /**
     * Passed to connect and reported as the first argument of the association event.
     */
    enum ConnectionType
    {
        NONE, VOIP, PSTN
    }

    /**
     * Reported as the second argument of muteStateChanged.
     */
    enum MuteState
    {
        UNMUTED, SELF_MUTED, ORGANIZER_MUTED
    }

    boolean connect(ConnectionType connectionType);

    boolean disconnect();

    void muteSelf(boolean muted, int participantId);

    void forceMuteParticipant(int participantId);

    void softMuteParticipant(int participantId);

    void unmuteParticipant(int participantId);

    boolean drop(int dropId);

    IAudioInfo getAudioInfo();

    void setHandleAudioRouting(boolean value);

    void setAudioFeatures(AudioFeatures audioFeatures);

    void endAudioSession();

    String getStatistics();

    /**
     * Governs the statistics that getStatistics returns as a String.
     */
    void setProvideStatistics(boolean provideStatistics);
}
