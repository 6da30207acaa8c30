// Stand-in for the SDK's capabilities manager, which publishes capabilities through the
// collaboration server's shared settings: here through the loopback meeting (see
// com.pelvaro.commoncomponents.loopback.LoopbackMeeting).
package com.pelvaro.commoncomponents.capabilities;

import com.pelvaro.commoncomponents.api.ApiException;
import com.pelvaro.commoncomponents.loopback.LoopbackMeeting;
import com.pelvaro.commoncomponents.session.mcs.MCSConnector;
import com.pelvaro.commoncomponents.utils.events.EventEmitter;
import com.seltaren.foundation.utils.ECContainer;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class CapabilitiesManager
{
    public final EventEmitter _emitter;
    private final MCSConnector _connector;
    private IMyCapabilities _myCapabilities = new CapabilitiesData();

    public CapabilitiesManager(MCSConnector connector)
    {
        _connector = connector;
        _emitter = connector.getEmitter(LoopbackMeeting.CAPABILITIES);
    }

    public void publish() throws ApiException
    {
        if (!_connector.isConnected())
            throw new ApiException("Not connected");
        _connector.getMeeting().publishCapabilities(_connector.getParticipantId(), ((CapabilitiesData) _myCapabilities).getContainer());
    }

    public ConcurrentHashMap<Integer, CapabilitiesData> getAllCapabilities()
    {
        ConcurrentHashMap<Integer, CapabilitiesData> all = new ConcurrentHashMap<Integer, CapabilitiesData>();
        for (Map.Entry<Integer, ECContainer> entry : _connector.getMeeting().getAllCapabilities().entrySet())
            all.put(entry.getKey(), new CapabilitiesData(entry.getValue()));
        return all;
    }

    public IMyCapabilities getMyCapabilities()
    {
        return _myCapabilities;
    }

    public void setMyCapabilities(IMyCapabilities capabilities)
    {
        if (capabilities instanceof CapabilitiesData)
            _myCapabilities = capabilities;
    }

    public ICapabilitiesData getCapabilitiesForParticipant(int participantId)
    {
        ECContainer container = _connector.getMeeting().getCapabilities(participantId);
        return container != null ? new CapabilitiesData(container) : null;
    }
}
