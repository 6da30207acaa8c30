/*
 * Screen capture API over a ScreenCaptureManager: it shares the manager's emitter and announces
 * readiness by triggering "screenCaptureReady" during construction.
 */
package com.pelvaro.commoncomponents.api;

import android.content.Intent;

import com.pelvaro.commoncomponents.screencapture.ScreenCaptureManager;

public class ScreenCapture extends EventSubscriber implements IScreenCapture
{
    private ScreenCaptureManager _screenCaptureManager;
    
    public ScreenCapture(ScreenCaptureManager screenCaptureManager)
    {
        _screenCaptureManager = screenCaptureManager;
        _emitter = _screenCaptureManager.getEmitter();
        // The event fires inside the constructor, so only listeners already on the manager's
        // emitter hear it; any added later through this object miss it.
        _emitter.trigger("screenCaptureReady");
    }
    
    @Override
    public void start() throws ApiException
    {
        _screenCaptureManager.start();
    }
    
    @Override
    public void stop()
    {
        _screenCaptureManager.stop();        
    }

    @Override
    public boolean isAuthorized()
    {
        return _screenCaptureManager.isAuthorized();        
    }
    
    @Override
    public void authorize(int resultCode, Intent data) 
    {
        // The activity result code and Intent pass through to the manager unchanged.
        _screenCaptureManager.authorize(resultCode, data);        
    }
}
