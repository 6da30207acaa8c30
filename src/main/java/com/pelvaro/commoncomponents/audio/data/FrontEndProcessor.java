/*
 * Holds a front-end processor's IP address and port list as passed in, returned by the getters.
 */
package com.pelvaro.commoncomponents.audio.data;

import com.pelvaro.commoncomponents.audio.data.api.IFrontEndProcessor;

import java.util.List;

public class FrontEndProcessor implements IFrontEndProcessor
{
    private final String _ipAddress;
    private final List<Integer> _ports;

    public FrontEndProcessor(String ipAddress, List<Integer> ports)
    {
        _ipAddress = ipAddress;
        // Stores the caller's list itself, so changes made to it after construction are visible.
        _ports = ports;
    }

    @Override
    public String getIpAddress()
    {
        return _ipAddress;
    }

    @Override
    public List<Integer> getPortList()
    {
        return _ports;
    }
}
