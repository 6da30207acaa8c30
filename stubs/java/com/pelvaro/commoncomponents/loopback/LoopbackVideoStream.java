// Stand-in for a webcam stream of the video servers (part of the loopback meeting; see
// LoopbackServer).
package com.pelvaro.commoncomponents.loopback;

import com.pelvaro.video.IVideoStream;
import com.pelvaro.video.UserInfo;

public class LoopbackVideoStream implements IVideoStream
{
    private final long _streamId;
    private final float _aspectRatio;
    private final UserInfo _userInfo;

    public LoopbackVideoStream(long streamId, int participantId, float aspectRatio)
    {
        _streamId = streamId;
        _aspectRatio = aspectRatio;
        _userInfo = new UserInfo(String.valueOf(participantId), "user-" + participantId);
    }

    @Override public long getStreamId() { return _streamId; }
    @Override public float getAspectRatio() { return _aspectRatio; }
    @Override public UserInfo getUserInfo() { return _userInfo; }
}
