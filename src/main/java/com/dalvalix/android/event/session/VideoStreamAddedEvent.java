/*
 * Carries the added IVideoStream; the getter returns the same reference that was passed to the
 * constructor.
 */
package com.dalvalix.android.event.session;

import com.pelvaro.video.IVideoStream;

public class VideoStreamAddedEvent {

    private IVideoStream videoStream;

    public VideoStreamAddedEvent(IVideoStream videoStream) {
        this.videoStream = videoStream;
    }

    public IVideoStream getVideoStream() {
        return videoStream;
    }
}
