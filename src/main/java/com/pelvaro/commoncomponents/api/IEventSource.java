/*
 * Listener contract for all API interfaces; EventSubscriber implements it by forwarding to an
 * EventEmitter.
 */
package com.pelvaro.commoncomponents.api;

import com.pelvaro.commoncomponents.utils.events.EventEmitter;

/**
 * The listener registration that every API interface offers (EventSubscriber implements it).
 */
public interface IEventSource
{
    void on(String event, EventEmitter.Runnable runnable);

    /**
     * The owner overload lets off(event, owner) remove exactly the listeners registered with that
     * owner.
     */
    void on(String event, Object owner, EventEmitter.Runnable runnable);

    void off(String event, Object owner);
}
