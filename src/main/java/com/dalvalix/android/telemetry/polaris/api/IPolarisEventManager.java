/*
 * Declares the telemetry sender: one global send with retry, two private sends that take the
 * target identity on each call, and setters for the user identity and launch identifier that the
 * events carry.
 */
package com.dalvalix.android.telemetry.polaris.api;

import com.dalvalix.android.telemetry.polaris.EventName;

import org.json.JSONObject;

/**
 * Sends Polaris telemetry events: global events go to the shared channel, private ones to the
 * channel of the given identity. Every event carries a running index and the launch identifier.
 */
public interface IPolarisEventManager {

    void init(String userIdentity);

    void sendGlobalEventWithRetry(JSONObject event, EventName eventType);

    void sendPrivateEventsInBatch(JSONObject event, EventName eventType, String identityToChannel);

    void sendPrivateEventsWithRetry(JSONObject event, EventName eventType, String identityToChannel);

    void setUserIdentity(String userIdentity);

    /**
     * Numbers the events of the next session from 0 again.
     */
    void onLeftSession();

    void setAppLaunchIdentifier(String appLaunchIdentifier);
}
