/*
 * Reports the width and height of the video stream with the given id after its aspect ratio
 * changes. The ratio itself is not stored, only the two int dimensions, all set by the
 * constructor.
 */
package com.dalvalix.android.event.session;

public class VideoAspectRatioChangedEvent {

    private long streamId;
    private int width;
    private int height;

    public VideoAspectRatioChangedEvent(long streamId, int width, int height) {
        this.streamId = streamId;
        this.width = width;
        this.height = height;
    }

    public long getStreamId() {
        return streamId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
