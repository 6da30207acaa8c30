/*
 * Adds three session values to the audio info interface; MCCAudioInfo implements it.
 */
package com.pelvaro.commoncomponents.audio.data.api;

/**
 * Audio info as the SDK keeps it for a session: the meeting's audio info plus the private message,
 * the session id and the organizer token.
 */
public interface IMCCAudioInfo extends IAudioInfo
{
    String getPrivateMessage();

    String getSessionId();

    String getOrganizerToken();
}
