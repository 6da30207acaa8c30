/*
 * Reports whether the video stream with the given id is now paused; a false flag means it is
 * playing again.
 */
package com.dalvalix.android.event.session;

public class VideoStreamStateChangeEvent {
    private long streamId;
    private boolean isPaused;

    public VideoStreamStateChangeEvent(long streamId, boolean isPaused) {
        this.streamId = streamId;
        this.isPaused = isPaused;
    }

    public long getStreamId() {
        return streamId;
    }

    public boolean isPaused() {
        return isPaused;
    }
}
