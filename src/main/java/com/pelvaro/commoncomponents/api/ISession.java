/*
 * Declares what an app can do with one meeting session: join or start it, retry a password, leave
 * or end it, publish its own details and the recording state, and read the session time. It is
 * also the root from which each feature facade is reached: audio, participants, chat,
 * capabilities, phone callers, video, screen capture and viewing.
 */
package com.pelvaro.commoncomponents.api;

import org.json.JSONObject;

/**
 * A meeting session. Events: sessionJoined, connectionError(int), connectionTimeout,
 * genericErrorOccurred, passwordInvalid, connectionLost, reconnected, reconnectFailed, sessionended,
 * booted, sessionleft, presenterChanged(int), sessionRecordingToggled(boolean).
 */
public interface ISession extends IEventSource
{
    void join();

    void join(String password);

    /**
     * Like join, but the Session implementation passes true as the connector's last flag where
     * join passes false.
     */
    void start();

    void start(String password);

    void tryNewPassword(String password);

    void leave() throws ApiException;

    void endSession() throws ApiException;

    boolean isConnected();

    /**
     * Publishes the own participant's details (keys name and email).
     */
    void update(JSONObject data) throws ApiException;

    boolean setCloudBasedRecordingState(boolean activateRecording);

    /**
     * Server time of the session start in ms since the epoch, 0 before joining.
     */
    long getSessionTime();

    IAudio getAudio();

    IParticipant getParticipant();

    IChat getChat();

    ICapabilities getCapabilities();

    IUnidentifiedCaller getUnidentifiedCaller();

    IVideo getVideo();

    IScreenCapture getScreenCapture();

    IScreenViewing getScreenViewing();
}
