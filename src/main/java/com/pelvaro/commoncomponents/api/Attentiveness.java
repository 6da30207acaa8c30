/*
 * Exposes the attentiveness API by forwarding each call to an AttentivenessManager, and starts the
 * manager's channel as soon as the wrapper is built.
 */
package com.pelvaro.commoncomponents.api;

import com.pelvaro.commoncomponents.attentiveness.AttentivenessManager;
import com.pelvaro.commoncomponents.attentiveness.data.IAttentivenessData;

import java.util.Map;

public class Attentiveness implements IAttentiveness
{
    private AttentivenessManager _attentivenessManager;
    
    public Attentiveness(AttentivenessManager attentivenessManager)
    {
        _attentivenessManager = attentivenessManager;
        // Started in the constructor, so the channel is already running before any setter or
        // getter here is called.
        _attentivenessManager.startChannel();
    }
    
    @Override
    public void setAttentive()
    {
        _attentivenessManager.setAttentive();
    }
    
    @Override
    public void setInattentive()
    {
        _attentivenessManager.setInattentive();        
    }

    @Override
    public Map<Integer, IAttentivenessData> getAllAttentivenessData()
    {
        return _attentivenessManager.getAllAttentivenessData();
    }
}
