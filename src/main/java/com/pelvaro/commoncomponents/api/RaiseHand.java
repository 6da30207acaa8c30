/*
 * Hand-raising API that forwards to an IRaiseHandManager and shares its emitter.
 */
package com.pelvaro.commoncomponents.api;

import com.pelvaro.commoncomponents.handraise.IRaiseHandManager;

public class RaiseHand extends EventSubscriber implements IRaiseHand
{
    private IRaiseHandManager _raiseHandManager;
    
    public RaiseHand(IRaiseHandManager raiseHandManager)
    {
        _raiseHandManager = raiseHandManager;
        _emitter = _raiseHandManager.getEmitter();
    }
    
    @Override
    public void setCanRaiseHand(boolean doAllow)
    {
        // setCanRaiseHand is forwarded as the manager's setAllCanRaiseHand.
        _raiseHandManager.setAllCanRaiseHand(doAllow);
    }
    
    @Override
    public void raiseHand(boolean doRaise)
    {
        _raiseHandManager.raiseHand(doRaise);
    }
}
