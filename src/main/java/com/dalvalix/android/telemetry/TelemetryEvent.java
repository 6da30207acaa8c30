package com.dalvalix.android.telemetry;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

/**
 * class that describes an event that will be tracked.
 */
public class TelemetryEvent {
    private String name;
    private Map<String,Object> properties;

    /**
     * Starts with a mutable HashMap so that the add methods can put into it.
     */
    public TelemetryEvent(EventName name) {
        this(name, new HashMap<String, Object>());
    }

    /**
     * The given map is kept, not copied. Later add calls change the caller's map, so it must be
     * mutable.
     */
    public TelemetryEvent(EventName name, Map<String,Object> properties){
        this.name = name.toString();
        this.properties = properties;
    }

    /**
     * Name of the event
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * A map of name value pairs describing the event.
     */
    public Map<String, Object> getProperties() {
        return properties;
    }

    /**
     * adds the given map to the existing properties list.
     */
    public void addProperties(Map<String, Object> propertiesMap) {
        // Incoming values overwrite existing keys, and a null map throws.
        for (String key : propertiesMap.keySet()) {
            properties.put(key,propertiesMap.get(key));
        }
    }

    /**
     * Adds a new property with the given key and value
     */
    public void addProperty(String key, Object value){
        properties.put(key,value);
    }

    /**
     * Adds a new property with the given key and a JSON Array value built from the given collection.
     */
    public <T> void addProperty(String key, Collection<T> values) {
        // Stored as a JSONArray rather than the raw collection, so the value is already JSON when
        // the event is sent.
        JSONArray valuesArray = new JSONArray(values);
        properties.put(key, valuesArray);
    }
}
