// Stand-in for the native video engine and renderer (VcEngine) and the video servers: connects the
// session's video to the loopback meeting (see LoopbackMeeting), which passes camera streams
// between its clients. No frames are captured, sent or rendered.
package com.pelvaro.commoncomponents.loopback;

import android.content.Context;
import android.view.SurfaceView;

import com.pelvaro.commoncomponents.session.mcs.MCSConnector;
import com.pelvaro.commoncomponents.utils.events.EventEmitter;
import com.pelvaro.video.CitrixApiException;
import com.pelvaro.video.IVideoStream;
import com.pelvaro.video.VideoServerInfo;
import com.pelvaro.video.VideoSurfaceView;

import java.util.List;

public class LoopbackVideoEngine
{
    private final MCSConnector _connector;
    private boolean _useHighRes;
    private boolean _cameraOn;
    private boolean _cameraPaused;
    private boolean _remotePaused;
    private int _cameraIndex = -1;

    public LoopbackVideoEngine(MCSConnector connector)
    {
        _connector = connector;
    }

    public EventEmitter getEmitter()
    {
        return _connector.getEmitter(LoopbackMeeting.VIDEO);
    }

    private LoopbackMeeting meeting()
    {
        return _connector.getMeeting();
    }

    private int me()
    {
        return _connector.getParticipantId();
    }

    public boolean isVideoSupported()
    {
        return true;
    }

    public void setUseHighRes(boolean useHighRes)
    {
        _useHighRes = useHighRes;
    }

    public void connect(VideoServerInfo serverInfo, String sessionId, String token, List<String> features) throws CitrixApiException
    {
        if (serverInfo == null)
            throw new CitrixApiException("No video server to connect to");
        meeting().connectVideo(me(), sessionId);
    }

    public void disconnect()
    {
        _cameraOn = false;
        meeting().disconnectVideo(me());
    }

    public void publishOrganizerAndAttendeeSettings()
    {
        meeting().publishVideoSettings(me());
    }

    public void publishVcsSessionStateCreated()
    {
        meeting().publishVcsSessionCreated(me());
    }

    public void publishAttendeesCanShareWebcam(boolean canShare)
    {
        meeting().publishAttendeesCanShareWebcam(me(), canShare);
    }

    public void publishSupportsWebcamSharing()
    {
    }

    public VideoSurfaceView createSurfaceView(Context context, IVideoStream videoStream) throws CitrixApiException
    {
        if (context == null || videoStream == null)
            throw new CitrixApiException("No context or stream for the video view");
        return new VideoSurfaceView(context, videoStream);
    }

    public void startSharingCamera(SurfaceView surfaceView, int cameraIndex) throws CitrixApiException
    {
        if (!meeting().isVideoConnected(me()))
            throw new CitrixApiException("Video is not connected");
        if (meeting().startCamera(me()) == 0)
            throw new CitrixApiException("Webcam sharing is not allowed");
        _cameraOn = true;
        _cameraPaused = false;
        _cameraIndex = cameraIndex;
    }

    public void stopCameraSharing() throws CitrixApiException
    {
        meeting().stopCamera(me());
        _cameraOn = false;
        _cameraPaused = false;
    }

    public void pauseCameraSharing() throws CitrixApiException
    {
        if (!_cameraOn)
            throw new CitrixApiException("The camera is not shared");
        _cameraPaused = true;
        meeting().setCameraPaused(me(), true);
    }

    public void resumeCameraSharing(SurfaceView surfaceView, int cameraIndex) throws CitrixApiException
    {
        if (!_cameraOn)
            throw new CitrixApiException("The camera is not shared");
        _cameraPaused = false;
        _cameraIndex = cameraIndex;
        meeting().setCameraPaused(me(), false);
    }

    public boolean isCameraSharingStopped()
    {
        return !_cameraOn;
    }

    public void pauseRemoteVideo() throws CitrixApiException
    {
        _remotePaused = true;
    }

    public void resumeRemoteVideo() throws CitrixApiException
    {
        _remotePaused = false;
    }

    public String getStatsForDisplay() throws CitrixApiException
    {
        return "Camera: " + (_cameraOn ? (_cameraPaused ? "paused" : "on (camera " + _cameraIndex + ")") : "off")
                + "\nHigh resolution: " + _useHighRes
                + "\nRemote video: " + (_remotePaused ? "paused" : "on")
                + "\nStreams in meeting: " + meeting().getCameraCount();
    }
}
