/*
 * Heart-sending API that forwards to a HeartsManager and shares the manager's emitter, read from
 * its _emitter field.
 */
package com.pelvaro.commoncomponents.api;

import com.pelvaro.commoncomponents.hearts.HeartsManager;

public class Hearts extends EventSubscriber implements IHearts
{
    private HeartsManager _heartsManager;
    
    public Hearts(HeartsManager heartsManager)
    {
        _heartsManager = heartsManager;
        _emitter = _heartsManager._emitter;
    }

    @Override
    public void sendHeart()
    {
        _heartsManager.sendHeart();
    }
    
    @Override
    public int getMyHeartCount()
    {
        // The count is read from the manager on each call; nothing is cached here.
        return _heartsManager.getMyHeartCount();
    }
}
