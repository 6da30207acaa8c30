/*
 * Holds a named telemetry event and its property map, which TelemetryManager.track turns into a
 * JSONObject.
 */
package com.dalvalix.core.telemetry;

import com.dalvalix.core.telemetry.model.EventName;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;

public class TelemetryEvent {

    private String name;
    private Map<String, Object> properties;

    public TelemetryEvent(EventName eventName) {
        this(eventName, new HashMap<String, Object>());
    }

    public TelemetryEvent(EventName eventName, Map<String, Object> additionalProperties) {
        name = eventName.toString();
        // The given map is kept as is, not copied, so later addProperty calls also change the
        // caller's map.
        properties = additionalProperties;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    /**
     * Copies each entry in, replacing any existing value under the same key.
     */
    protected final void addProperties(Map<String, Object> newProperties) {
        Iterator i = newProperties.entrySet().iterator();
        while(i.hasNext()){
            Map.Entry current = (Map.Entry)i.next();
            properties.put((String)current.getKey(), current.getValue());
        }
    }

    public void addProperty(String key, Object value) {
        properties.put(key,value);
    }

    /**
     * Collections are wrapped in a JSONArray so they serialize as a JSON array when the event is
     * tracked.
     */
    public <T> void addProperty(String key, Collection<T> value) {
        JSONArray newJsonArray = new JSONArray(value);
        properties.put(key,newJsonArray);
    }
}
