package com.dalvalix.core.telemetry;

import android.app.Activity;

import com.dalvalix.core.telemetry.model.EventName;
import com.dalvalix.core.telemetry.model.GlobalProperty;

import java.util.Map;

/**
 * Hides the analytics back ends behind one API. init must run before usage metrics are logged.
 */
public interface ITelemetryManager {

    /**
     * Sets the identity that later events and profile data are attached to, and registers device
     * properties on every event.
     */
    void init(String identity);

    /**
     * Track an event.  This will end up being transmitted to our telemetry services.
     * @param event The event to log.
     */
    void track(TelemetryEvent event);

    /**
     * Beings timing of an event.
     */
    void beginTimer(EventName timedEvent);

    /**
     * Causes all pending events to be send immediately.
     */
    void sendAllPendingEvents();

    /**
     * Get a property that was set on a global basis.
     * @return Returns the object value if found, otherwise returns null;
     */
    Object getGlobalProperty(GlobalProperty property);

    /**
     * Sets a property that is global to all events.
     * @param value Property value
     */
    void setGlobalProperty(GlobalProperty property, Object value);

    /**
     * Sets multiple properties that are global to all events.
     * @param properties the key/value pairs of the properties to be added
     */
    void setGlobalProperties(Map<String, Object> properties);

    /**
     * Increments an existing global property.  If no value is found for this
     * key, an entry of type integer will be added.  If the existing value is not
     * parseable to an integer the call will be ignored.
     */
    void incrementGlobalProperty(GlobalProperty property);

    /**
     * Removes a global property.
     */
    void removeGlobalProperty(GlobalProperty property);

    /**
     * Removes all global properties.
     */
    void clearGlobalProperties();

    /**
     * Clear all telemetry state.
     */
    void reset();

    /**
     * UI flow tracking event
     */
    void trackUsageMetric(EventName eventName);

    /**
     * Shows a pending in-app message, if the back end has one, over the given activity.
     */
    void showInAppNotification(Activity activity);
}
