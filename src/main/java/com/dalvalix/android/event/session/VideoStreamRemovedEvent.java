/*
 * Reports that the video stream with the given id was removed, together with its aspect ratio.
 */
package com.dalvalix.android.event.session;

public class VideoStreamRemovedEvent {

    private final long streamId;
    /**
     * This is a boxed Double, so null is accepted and returned unchanged.
     */
    private final Double aspectRatio;

    public VideoStreamRemovedEvent(long streamId, Double aspectRatio) {
        this.streamId = streamId;
        this.aspectRatio = aspectRatio;
    }

    public long getStreamId() {
        return streamId;
    }

    public Double getAspectRatio() {
        return aspectRatio;
    }
}
