/*
 * Wraps a loopback video engine as the IVideo facade. Every interface method forwards its
 * arguments unchanged to the engine, and the engine's exceptions reach the caller as they are.
 * Events come from the engine's own emitter rather than one created here. The only state beyond
 * the engine is a fixed protocol version exposed statically.
 */
package com.pelvaro.commoncomponents.api;

import android.content.Context;
import android.view.SurfaceView;

import com.pelvaro.commoncomponents.loopback.LoopbackVideoEngine;
import com.pelvaro.video.CitrixApiException;
import com.pelvaro.video.IVideoStream;
import com.pelvaro.video.VideoServerInfo;
import com.pelvaro.video.VideoSurfaceView;

import java.util.List;

/**
 * Forwards to the video engine and shares its emitter, like the other facades.
 */
public class Video extends EventSubscriber implements IVideo
{
    /**
     * Version of the video server protocol that this SDK speaks.
     */
    private static final int VCS_PROTOCOL_VERSION = 2;

    /**
     * Set once in the constructor; all calls go to this engine, so the facade holds no video state
     * of its own.
     */
    private final LoopbackVideoEngine _videoEngine;

    public Video(LoopbackVideoEngine videoEngine)
    {
        _videoEngine = videoEngine;
        // Listeners added on this facade hear the engine's events directly; this line must follow
        // the engine assignment, since it reads the field.
        _emitter = _videoEngine.getEmitter();
    }

    /**
     * Static, so it can be read without a session; it always returns 2.
     */
    public static int getVcsProtocolVersion()
    {
        return VCS_PROTOCOL_VERSION;
    }

    @Override
    public boolean isVideoSupported()
    {
        return _videoEngine.isVideoSupported();
    }

    @Override
    public void setUseHighRes(boolean useHighRes)
    {
        _videoEngine.setUseHighRes(useHighRes);
    }

    @Override
    public void connect(VideoServerInfo serverInfo, String sessionId, String token, List<String> features) throws CitrixApiException
    {
        // Passes the server, session id, token and feature list through untouched; the connect
        // result arrives as an event, not a return value.
        _videoEngine.connect(serverInfo, sessionId, token, features);
    }

    @Override
    public void disconnect()
    {
        _videoEngine.disconnect();
    }

    @Override
    public void publishOrganizerAndAttendeeSettings()
    {
        _videoEngine.publishOrganizerAndAttendeeSettings();
    }

    @Override
    public void publishVcsSessionStateCreated()
    {
        _videoEngine.publishVcsSessionStateCreated();
    }

    @Override
    public void publishAttendeesCanShareWebcam(boolean canShare)
    {
        _videoEngine.publishAttendeesCanShareWebcam(canShare);
    }

    @Override
    public void publishSupportsWebcamSharing()
    {
        _videoEngine.publishSupportsWebcamSharing();
    }

    @Override
    public VideoSurfaceView createSurfaceView(Context context, IVideoStream videoStream) throws CitrixApiException
    {
        return _videoEngine.createSurfaceView(context, videoStream);
    }

    @Override
    public void startSharingCamera(SurfaceView surfaceView, int cameraIndex) throws CitrixApiException
    {
        // The same surface view and camera index are needed again by resumeCameraSharing after a
        // pause.
        _videoEngine.startSharingCamera(surfaceView, cameraIndex);
    }

    @Override
    public void stopCameraSharing() throws CitrixApiException
    {
        _videoEngine.stopCameraSharing();
    }

    @Override
    public void pauseCameraSharing() throws CitrixApiException
    {
        _videoEngine.pauseCameraSharing();
    }

    @Override
    public void resumeCameraSharing(SurfaceView surfaceView, int cameraIndex) throws CitrixApiException
    {
        _videoEngine.resumeCameraSharing(surfaceView, cameraIndex);
    }

    @Override
    public boolean isCameraSharingStopped()
    {
        return _videoEngine.isCameraSharingStopped();
    }

    @Override
    public void pauseRemoteVideo() throws CitrixApiException
    {
        _videoEngine.pauseRemoteVideo();
    }

    @Override
    public void resumeRemoteVideo() throws CitrixApiException
    {
        _videoEngine.resumeRemoteVideo();
    }

    @Override
    public String getStatsForDisplay() throws CitrixApiException
    {
        // Returns the engine's statistics text without changing it.
        return _videoEngine.getStatsForDisplay();
    }
}
