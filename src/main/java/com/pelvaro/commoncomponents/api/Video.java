package com.pelvaro.commoncomponents.api;

/**
 * Video facade of a session.
 */
public class Video {

    private static final int VCS_PROTOCOL_VERSION = 2;

    /**
     * The version of the video server protocol that this SDK speaks; sent with profile requests.
     */
    public static int getVcsProtocolVersion() {
        return VCS_PROTOCOL_VERSION;
    }
}
