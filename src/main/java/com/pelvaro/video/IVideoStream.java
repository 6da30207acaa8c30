/*
 * Read-only: an id, an aspect ratio and the sender; each VideoSurfaceView holds one.
 */
package com.pelvaro.video;

/**
 * A received webcam stream.
 */
public interface IVideoStream
{
    long getStreamId();

    float getAspectRatio();

    UserInfo getUserInfo();
}
