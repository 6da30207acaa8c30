/*
 * Screen viewing API that initializes a ScreenViewingManager on construction and links the
 * manager's subscription to listeners of the "screenImageUpdated" event.
 */
package com.pelvaro.commoncomponents.api;

import com.pelvaro.commoncomponents.screenviewing.ScreenViewingManager;
import com.pelvaro.commoncomponents.screenviewing.rendering.TensileImageView;
import com.pelvaro.commoncomponents.utils.events.EventEmitter;

public class ScreenViewing extends EventSubscriber implements IScreenViewing
{
    public ScreenViewingManager _screenViewingManager;

    ScreenViewing(ScreenViewingManager screenViewingManager)
    {
        _screenViewingManager = screenViewingManager;
        // initialize runs before getEmitter, so the emitter is read from a manager that is already
        // initialized.
        _screenViewingManager.initialize();
        _emitter = _screenViewingManager.getEmitter();
    }

    @Override
    public void subscribe(Object owner, EventEmitter.Runnable runnable) 
    {
        // Each call registers the listener under owner and then asks the manager to subscribe.
        _emitter.on("screenImageUpdated", owner, runnable);
        _screenViewingManager.subscribe();
    }

    @Override
    public void subscribe() 
    {
        // The no-argument forms drive the manager directly without touching any listener.
        _screenViewingManager.subscribe();
    }
    
    @Override
    public void unsubscribe() 
    {
        _screenViewingManager.unsubscribe();
    }

    @Override
    public void unsubscribe(Object owner) 
    {
        _emitter.off("screenImageUpdated", owner);
        // The manager is unsubscribed only once getListeners reports null for the event, so
        // listeners of other owners keep it subscribed.
        if(_emitter.getListeners("screenImageUpdated") == null)
            _screenViewingManager.unsubscribe();
    }

    @Override
    public TensileImageView getView() 
    {
        return _screenViewingManager.getView();
    }

	@Override
	public boolean isScreenViewingOn() {
		return _screenViewingManager.isScreenViewingOn();
	}
}
