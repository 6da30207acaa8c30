package com.dalvalix.android.telemetry;

import com.dalvalix.core.telemetry.ITelemetryManager;
import com.dalvalix.core.telemetry.TelemetryEvent;
import com.dalvalix.core.telemetry.model.EventName;

import java.util.HashMap;
import java.util.Map;

/**
 * The event to record all data regarding the Settings scenario.
 */
public class SettingsEventBuilder {
    private ITelemetryManager telemetryManager;
    private Map<String, Object> properties = new HashMap<>();

    /**
     * Counts calls, not distinct keys. Changing A twice and B once gives 3, with two entries in
     * the map.
     */
    private int changedCount;

    /**
     * Properties of the event
     */
    public enum Property {
        ChangedCount
    }

    /**
     * @param telemetryService the interface to a valid instance of {@link ITelemetryManager}
     */
    public SettingsEventBuilder(ITelemetryManager telemetryService) {
        this.telemetryManager = telemetryService;
    }

    /**
     * Records a preference change.
     * @param key The name of the preference you changed.
     * @param value The new value of the preference.
     */
    public void onPreferenceChanged(String key, String value) {
        // Raw preference keys share the map with ChangedCount, so a preference with that name is
        // overwritten at send.
        setProperty(key, value);
        ++changedCount;
    }

    /**
     * Sends the settings event with the recorded changes and resets the state.
     */
    public void send() {
        // The event is sent even with no recorded changes, in which case ChangedCount is 0.
        setProperty(Property.ChangedCount.toString(), changedCount);
        TelemetryEvent telemetryEvent = new TelemetryEvent(EventName.SETTINGS, properties);
        telemetryManager.track(telemetryEvent);
        reset();
    }

    /**
     * Sets the value for the given property
     *
     * @param key the name of the property
     * @param value the value of the property
     */
    private void setProperty(String key, Object value) {
        properties.put(key, value);
    }

    /**
     * Clear the recorded changes
     */
    private void reset() {
        changedCount = 0;
        properties.clear();
    }
}
