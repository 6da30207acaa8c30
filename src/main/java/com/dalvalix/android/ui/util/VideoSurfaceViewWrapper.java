/*
 * Holds a video surface view so its renderer can be released once. After disposal, the getter
 * returns null.
 */
package com.dalvalix.android.ui.util;

import com.pelvaro.video.CitrixApiException;
import com.pelvaro.video.VideoSurfaceView;

public class VideoSurfaceViewWrapper {

    private VideoSurfaceView videoSurfaceView;

    public VideoSurfaceViewWrapper(VideoSurfaceView videoSurfaceView) {
        this.videoSurfaceView = videoSurfaceView;
    }

    public VideoSurfaceView getVideoSurfaceView() {
        return videoSurfaceView;
    }

    public void disposeVideoRenderer() throws CitrixApiException {
        if (videoSurfaceView != null) {
            videoSurfaceView.disposeVideoRenderer();
            // The reference is cleared only after the renderer is disposed without throwing, so a
            // second call does nothing. If disposal throws the video library's API exception, the
            // view is kept and a later call tries again.
            videoSurfaceView = null;
        }
    }
}
