/*
 * Shows the presenter's screen in a TensileImageView and reports updates through events.
 */
package com.pelvaro.commoncomponents.api;

import com.pelvaro.commoncomponents.screenviewing.rendering.TensileImageView;
import com.pelvaro.commoncomponents.utils.events.EventEmitter;

/**
 * Viewing the presenter's screen. Events: started, stopped, screenImageUpdated(Bitmap),
 * errorOccurred(Throwable).
 */
public interface IScreenViewing extends IEventSource
{
    /**
     * The owner form pairs with unsubscribe(owner), as on and off pair in IEventSource.
     */
    void subscribe(Object owner, EventEmitter.Runnable runnable);

    void subscribe();

    void unsubscribe();

    void unsubscribe(Object owner);

    TensileImageView getView();

    /**
     * Reports whether screen viewing is currently on.
     */
    boolean isScreenViewingOn();
}
