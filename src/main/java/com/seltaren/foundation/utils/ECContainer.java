/*
 * Stores boxed values in one insertion-ordered map. Typed setters box their values, and typed
 * getters all go through one checked get that casts or throws. Every read and write locks the
 * instance.
 */
package com.seltaren.foundation.utils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/**
 * A typed key/value container: the unit in which session settings, capabilities and messages are
 * exchanged. Getting a key that is absent or of another type throws IllegalArgumentException.
 */
public class ECContainer
{
    /**
     * Insertion order makes toString list keys in the order they were first set.
     */
    private final Map<String, Object> _values = new LinkedHashMap<String, Object>();

    public ECContainer()
    {
    }

    public ECContainer(ECContainer other)
    {
        // Locks the source while copying. The copy is shallow, so nested containers and vectors
        // are shared with it.
        synchronized (other)
        {
            _values.putAll(other._values);
        }
    }

    public synchronized boolean has(String key)
    {
        return _values.containsKey(key);
    }

    public synchronized void setInt(String key, int value)
    {
        // Any setter replaces whatever value, of any type, the key held.
        _values.put(key, value);
    }

    public synchronized void setInt64(String key, long value)
    {
        _values.put(key, value);
    }

    public synchronized void setBool(String key, boolean value)
    {
        _values.put(key, value);
    }

    public synchronized void setString(String key, String value)
    {
        _values.put(key, value);
    }

    public synchronized void setContainer(String key, ECContainer value)
    {
        _values.put(key, value);
    }

    public synchronized void setContainerList(String key, Vector<ECContainer> value)
    {
        _values.put(key, value);
    }

    public int getInt(String key)
    {
        // Types are exact: a key set with setInt64 fails here even when the value fits in an int,
        // and the reverse holds for getInt64.
        return get(key, Integer.class);
    }

    public long getInt64(String key)
    {
        return get(key, Long.class);
    }

    public boolean getBool(String key)
    {
        return get(key, Boolean.class);
    }

    public String getString(String key)
    {
        return get(key, String.class);
    }

    public ECContainer getContainer(String key)
    {
        return get(key, ECContainer.class);
    }

    @SuppressWarnings("unchecked")
    public Vector<ECContainer> getContainerList(String key)
    {
        // Only the Vector type is checked, not its elements.
        return get(key, Vector.class);
    }

    private synchronized <T> T get(String key, Class<T> type)
    {
        Object value = _values.get(key);
        // An absent key gives null, which isInstance rejects. A null stored by setString is
        // rejected the same way, although has() returns true for that key.
        if (!type.isInstance(value))
            throw new IllegalArgumentException("No " + type.getSimpleName() + " under key " + key);
        return type.cast(value);
    }

    @Override
    public synchronized String toString()
    {
        return "ECContainer" + _values;
    }
}
