/*
 * Forwards capability queries and updates to a CapabilitiesManager and uses the manager's emitter,
 * read directly from its _emitter field, for events.
 */
package com.pelvaro.commoncomponents.api;

import com.pelvaro.commoncomponents.capabilities.CapabilitiesData;
import com.pelvaro.commoncomponents.capabilities.CapabilitiesManager;
import com.pelvaro.commoncomponents.capabilities.ICapabilitiesData;
import com.pelvaro.commoncomponents.capabilities.IMyCapabilities;

import java.util.concurrent.ConcurrentHashMap;

public class Capabilities extends EventSubscriber implements ICapabilities
{
    private CapabilitiesManager _capabilitiesMgr;
    
    public Capabilities(CapabilitiesManager capabilitiesMgr)
    {
        _capabilitiesMgr = capabilitiesMgr;
        _emitter = _capabilitiesMgr._emitter;
    }
    
    @Override
    public void publish() throws ApiException
    {
        // An ApiException from the manager passes to the caller untouched.
        _capabilitiesMgr.publish();
    }

    @Override
    public ConcurrentHashMap<Integer, CapabilitiesData> getAllCapabilities()
    {
        // The map is whatever the manager returns; this wrapper neither copies nor filters it.
        return _capabilitiesMgr.getAllCapabilities();
    }

    @Override
    public IMyCapabilities getMyCapabilities()
    {
        return _capabilitiesMgr.getMyCapabilities();
    }

    @Override
    public void setMyCapabilities(IMyCapabilities capabilities) 
    {
        _capabilitiesMgr.setMyCapabilities(capabilities);
    }

    @Override
    public ICapabilitiesData getCapabilitiesForParticipant(int participantId)
    {
        // The lookup by participant id happens in the manager; this class adds no check.
        return _capabilitiesMgr.getCapabilitiesForParticipant(participantId);
    }
}
