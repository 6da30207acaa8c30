package com.dalvalix.android.telemetry.api;

import android.app.Activity;
import androidx.annotation.NonNull;

import com.dalvalix.android.telemetry.EventName;
import com.dalvalix.android.telemetry.GlobalProperty;
import com.dalvalix.android.telemetry.TelemetryEvent;

import java.util.Map;

/**
 * Contract for the telemetry backend: initialization with a tracker id, A/B testing, user identity
 * and profile, global properties, events, timers and flushing.
 */
public interface TelemetryManagerApi {

    //   Initialization
    //---------------

    void init(@NonNull final String trackerId);

    //  A/B Testing and In-App Notifications
    //----------------

    void enableABTesting();

    void showInAppNotification(Activity activity);

    //   User Profile
    //------------------

    /**
     * Set the user identity used to track each user.
     */
    void setUserIdentity(String userKey, String fullName, String email);

    /**
     * Clear the user identity.
     */
    void clearUserIdentity();

    /**
     * Set a user profile property.
     */
    void setPeopleProperty(final GlobalProperty property, final Object value);

    //   Super Properties
    //-----------------------

    Object getGlobalProperty(GlobalProperty key);

    void setGlobalProperty(GlobalProperty key, Object value);

    /**
     * Keys here are plain Strings, unlike the GlobalProperty keys taken by the single-property
     * methods.
     */
    void setGlobalProperties(Map<String, Object> properties);

    /**
     * increment the global count value
     */
    void incrementGlobalProperty(GlobalProperty key);

    /**
     * To remove the global property
     */
    void removeGlobalProperty(GlobalProperty key);

    /**
     * to clear the global properties
     */
    void clearGlobalProperties();

    //   Events
    //-----------

    void track(TelemetryEvent event);

    /**
     * Tracks an event identified by its name alone, with no TelemetryEvent built by the caller.
     */
    void trackUsageMetric(EventName eventName);


    //   Timers
    //--------------

    void beginTimer(EventName eventName);

    //   Service Management
    //       --------------------------

    void sendAllPendingEvents();

    void reset();
}
