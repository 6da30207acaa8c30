/*
 * Session delegate for camera sharing and remote video. Starting and resuming the local camera
 * take a preview SurfaceView plus a camera index, and remote streams are wrapped in
 * VideoSurfaceViewWrapper views. It also covers connecting, flipping the camera, statistics and
 * disposal.
 */
package com.dalvalix.android.delegate.api;

import android.content.Context;
import android.view.SurfaceView;

import com.pelvaro.video.IVideoStream;
import com.dalvalix.android.ui.util.VideoSurfaceViewWrapper;

public interface IVideoDelegate extends ISessionFeatureDelegate {

    void startCameraSharing(SurfaceView previewSurfaceView, int selectedCameraIndex);

    void stopCameraSharing();

    boolean isCameraSharingStopped();

    void pauseCameraSharing();

    void resumeCameraSharing(
            final SurfaceView previewSurfaceView, final int selectedCameraIndex);

    void connect();

    void disconnect();

    VideoSurfaceViewWrapper createSurfaceViewWrapper(Context context, IVideoStream videoStream);

    void pauseRemoteVideo();

    void resumeRemoteVideo();

    void dispose();

    void flipCamera();

    String getVideoStatistics();

}
