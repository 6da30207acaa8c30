/*
 * Carries a video connection state from IVideoModel; the constructor sets the state once and the
 * getter returns it as given.
 */
package com.dalvalix.android.event.session;

import com.dalvalix.android.model.api.IVideoModel;

public class VideoConnectionEvent {

    private IVideoModel.VideoConnectionState videoConnectionState;

    public VideoConnectionEvent(IVideoModel.VideoConnectionState videoConnectionState) {
        this.videoConnectionState = videoConnectionState;
    }

    public IVideoModel.VideoConnectionState getVideoConnectionState() {
        return videoConnectionState;
    }
}
