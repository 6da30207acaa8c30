/*
 * Holds one audio codec's parameters, fixed at construction and returned as Integer objects.
 */
package com.pelvaro.commoncomponents.audio.data;

import com.pelvaro.commoncomponents.audio.data.api.ICodec;

public class Codec implements ICodec
{
    private final String _name;
    private final Integer _payloadType;
    private final Integer _frameLength;
    private final Integer _samplingRate;
    private final Integer _bitrate;
    private final Integer _channels;

    /**
     * The parameters arrive as primitive ints and are boxed here, so no getter can return null
     * even though the fields and getters use Integer; a payload type 0, for example, is stored as
     * Integer 0.
     */
    public Codec(String name, int payloadType, int frameLength, int samplingRate, int bitrate, int channels)
    {
        _name = name;
        _payloadType = payloadType;
        _frameLength = frameLength;
        _samplingRate = samplingRate;
        _bitrate = bitrate;
        _channels = channels;
    }

    @Override
    public String getName()
    {
        return _name;
    }

    @Override
    public Integer getPayloadType()
    {
        return _payloadType;
    }

    @Override
    public Integer getFrameLength()
    {
        return _frameLength;
    }

    @Override
    public Integer getSamplingRate()
    {
        return _samplingRate;
    }

    @Override
    public Integer getBitrate()
    {
        return _bitrate;
    }

    @Override
    public Integer getChannels()
    {
        return _channels;
    }
}
