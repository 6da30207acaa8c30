/*
 * Read-only view of a codec's name and numeric parameters, each returned as an Integer object.
 */
package com.pelvaro.commoncomponents.audio.data.api;

/**
 * An audio codec that the conference bridge offers.
 */
public interface ICodec {

    String getName();

    Integer getPayloadType();

    Integer getFrameLength();

    Integer getSamplingRate();

    Integer getBitrate();

    Integer getChannels();
}
