/*
 * Forwards listener registration to _emitter, so a subclass only has to create or receive the
 * emitter that raises its events.
 */
package com.pelvaro.commoncomponents.api;

import com.pelvaro.commoncomponents.utils.events.EventEmitter;

/**
 * Base of the API objects that raise events: listeners are added to the emitter that the subclass
 * shares with the part that raises the events.
 */
public abstract class EventSubscriber
{
    /**
     * Must be set by the subclass before any on or off call; otherwise these methods throw
     * NullPointerException.
     */
    protected EventEmitter _emitter;

    public void on(String event, EventEmitter.Runnable runnable)
    {
        _emitter.on(event, runnable);
    }

    public void on(String event, Object owner, EventEmitter.Runnable runnable)
    {
        _emitter.on(event, owner, runnable);
    }

    public void off(String event, Object owner)
    {
        _emitter.off(event, owner);
    }
}
