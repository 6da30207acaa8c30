/*
 * Gson body for starting a meeting, with a VideoDetails object under "video" that carries a
 * protocol version. Both stay null until their setters run, and Gson leaves null fields out by
 * default.
 */
package com.dalvalix.android.networking.request;

import com.google.gson.annotations.SerializedName;

public class StartMeetingRequest {
    @SerializedName("video")
    private VideoDetails videoDetails;

    public void setVideoDetails(VideoDetails videoDetails) {
        this.videoDetails = videoDetails;
    }

    public static class VideoDetails {
        @SerializedName("protocolVersion")
        private String protocolVersion;

        public void setProtocolVersion(String protocolVersion) {
            this.protocolVersion = protocolVersion;
        }
    }
}
