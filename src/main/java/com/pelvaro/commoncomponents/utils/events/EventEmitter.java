/*
 * Keeps, per event name, an ordered list of listener and owner pairs in a map guarded by the
 * instance lock. on appends and off strips one owner's entries. trigger takes a copied snapshot
 * under the lock through getListeners and then runs it unlocked, so listeners may call on or off
 * without changing the run in progress.
 */
package com.pelvaro.commoncomponents.utils.events;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Named events with listeners. A listener may be registered with an owner so that it can later be
 * removed with off(name, owner). Listeners run on the thread that triggers the event, in the order
 * they were added; a listener that returns true consumes the event and the later ones are not run.
 */
public class EventEmitter
{
    /**
     * Shadows java.lang.Runnable inside this class; the boolean result is the consume flag.
     */
    public interface Runnable
    {
        boolean run(Object... args);
    }

    private static final class Listener
    {
        final Object owner;
        final Runnable runnable;

        Listener(Object owner, Runnable runnable)
        {
            this.owner = owner;
            this.runnable = runnable;
        }
    }

    private final Map<String, List<Listener>> _listeners = new HashMap<String, List<Listener>>();

    public void on(String name, Runnable runnable)
    {
        // Registers with a null owner; such listeners can only be removed together, by off(name,
        // null).
        on(name, null, runnable);
    }

    public synchronized void on(String name, Object owner, Runnable runnable)
    {
        // A null name or runnable is ignored silently; the same runnable added twice runs twice.
        if (name == null || runnable == null)
            return;
        List<Listener> list = _listeners.get(name);
        if (list == null)
        {
            list = new ArrayList<Listener>();
            _listeners.put(name, list);
        }
        list.add(new Listener(owner, runnable));
    }

    /**
     * Removes every listener of the event registered by the owner.
     */
    public synchronized void off(String name, Object owner)
    {
        List<Listener> list = _listeners.get(name);
        if (list == null)
            return;
        // Walks backwards so that removing an index does not shift the entries still to be
        // checked; owners are matched by identity, not by equals.
        for (int i = list.size() - 1; i >= 0; i--)
        {
            if (list.get(i).owner == owner)
                list.remove(i);
        }
        // Dropping the empty list keeps getListeners returning null for the name.
        if (list.isEmpty())
            _listeners.remove(name);
    }

    /**
     * The listeners of the event, or null when it has none.
     */
    public synchronized List<Runnable> getListeners(String name)
    {
        List<Listener> list = _listeners.get(name);
        if (list == null || list.isEmpty())
            return null;
        List<Runnable> runnables = new ArrayList<Runnable>(list.size());
        for (Listener listener : list)
            runnables.add(listener.runnable);
        return runnables;
    }

    /**
     * Runs the event's listeners with the given arguments. Returns true when a listener consumed
     * the event.
     */
    public boolean trigger(String name, Object... args)
    {
        List<Runnable> runnables = getListeners(name);
        if (runnables == null)
            return false;
        // Example: with listeners A (false), B (true) and C, A and B run, trigger returns true and
        // C is skipped.
        for (Runnable runnable : runnables)
        {
            if (runnable.run(args))
                return true;
        }
        return false;
    }

    public boolean emitEvent(String name, Object... args)
    {
        return trigger(name, args);
    }

    public synchronized void dispose()
    {
        // Clears every event's listeners; the emitter stays usable and on() works afterwards.
        _listeners.clear();
    }
}
