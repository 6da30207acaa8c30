/*
 * Holds one voice gateway server as given: its name, IP address and port list.
 */
package com.pelvaro.commoncomponents.audio.data;

import com.pelvaro.commoncomponents.audio.data.api.IAudioServer;

import java.util.List;

public class AudioServer implements IAudioServer
{
    private final String _name;
    private final String _ipAddress;
    /**
     * The caller's list is stored itself, not copied, so later changes to it show through
     * getPortList.
     */
    private final List<Integer> _ports;

    public AudioServer(String name, String ipAddress, List<Integer> ports)
    {
        _name = name;
        _ipAddress = ipAddress;
        _ports = ports;
    }

    @Override
    public String getName()
    {
        return _name;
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
