/*
 * Reports a rotation change for one video stream, named by its long id, with the new
 * EVideoStreamRotation value. Both are set only by the constructor, and the rotation is read
 * through getVideoStreamRotation.
 */
package com.dalvalix.android.event.session;

import com.pelvaro.video.EVideoStreamRotation;

public class VideoRotationChangedEvent {

    private long streamId;
    private EVideoStreamRotation eVideoStreamRotation;

    public VideoRotationChangedEvent(long streamId, EVideoStreamRotation eVideoStreamRotation) {
        this.streamId = streamId;
        this.eVideoStreamRotation = eVideoStreamRotation;
    }

    public long getStreamId() {
        return streamId;
    }

    public EVideoStreamRotation getVideoStreamRotation() {
        return eVideoStreamRotation;
    }
}
