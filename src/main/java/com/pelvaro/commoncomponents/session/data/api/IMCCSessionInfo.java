/*
 * Identifies a participant in a session by session id and participant id.
 */
package com.pelvaro.commoncomponents.session.data.api;

/**
 * The collaboration session that the media sessions (audio, video) of a participant belong to.
 */
public interface IMCCSessionInfo
{
    String getSessionId();

    int getParticipantId();
}
