/*
 * Declares a session's webcam video: checking support, connecting to a video server with a session
 * id, token and feature list, and publishing the session's video settings and state. It also
 * renders remote streams into surface views and shares, pauses and resumes the local camera.
 * Connect and disconnect return nothing on success, so their outcome comes through the
 * connectCompleted and disconnectCompleted events rather than a return value.
 */
package com.pelvaro.commoncomponents.api;

import android.content.Context;
import android.view.SurfaceView;

import com.pelvaro.video.CitrixApiException;
import com.pelvaro.video.IVideoStream;
import com.pelvaro.video.VideoServerInfo;
import com.pelvaro.video.VideoSurfaceView;

import java.util.List;

/**
 * Webcam video of the session. Events: connectCompleted(boolean), disconnectCompleted(boolean),
 * sessionReconnectFailed(int), videoSlotAssignmentChanged(int, int, int),
 * videoStreamAdded(IVideoStream), videoStreamRemoved(IVideoStream), aspectRatioChanged(long, int,
 * int), rotationChanged(long, EVideoStreamRotation), attendeeSettingsReceived(Vector&lt;String&gt;
 * addresses, String sessionId, String token, int participantId, Vector&lt;VideoServerInfo&gt;),
 * canShareWebcamsUpdated(boolean, int), webcamStopRequestReceived(boolean),
 * webcamShareRequestReceived(boolean), videoStreamStateChanged(String, boolean),
 * vcsStateUpdated(EServerSessionState).
 */
public interface IVideo extends IEventSource
{
    boolean isVideoSupported();

    void setUseHighRes(boolean useHighRes);

    void connect(VideoServerInfo serverInfo, String sessionId, String token, List<String> features) throws CitrixApiException;

    void disconnect();

    void publishOrganizerAndAttendeeSettings();

    void publishVcsSessionStateCreated();

    void publishAttendeesCanShareWebcam(boolean canShare);

    void publishSupportsWebcamSharing();

    VideoSurfaceView createSurfaceView(Context context, IVideoStream videoStream) throws CitrixApiException;

    /**
     * Takes the surface to preview into and the index of the camera to share; resumeCameraSharing
     * takes the same pair again, so a caller that pauses must keep both until it resumes.
     */
    void startSharingCamera(SurfaceView surfaceView, int cameraIndex) throws CitrixApiException;

    void stopCameraSharing() throws CitrixApiException;

    void pauseCameraSharing() throws CitrixApiException;

    void resumeCameraSharing(SurfaceView surfaceView, int cameraIndex) throws CitrixApiException;

    boolean isCameraSharingStopped();

    void pauseRemoteVideo() throws CitrixApiException;

    void resumeRemoteVideo() throws CitrixApiException;

    String getStatsForDisplay() throws CitrixApiException;
}
