/*
 * Publishes this participant's capabilities and reads those of the others; updates arrive through
 * the capabilitiesUpdated event.
 */
package com.pelvaro.commoncomponents.api;

import com.pelvaro.commoncomponents.capabilities.CapabilitiesData;
import com.pelvaro.commoncomponents.capabilities.ICapabilitiesData;
import com.pelvaro.commoncomponents.capabilities.IMyCapabilities;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Capabilities that participants publish. Events: capabilitiesUpdated(int participantId,
 * ECContainer).
 */
public interface ICapabilities extends IEventSource
{
    /**
     * May throw ApiException.
     */
    void publish() throws ApiException;

    ConcurrentHashMap<Integer, CapabilitiesData> getAllCapabilities();

    IMyCapabilities getMyCapabilities();

    /**
     * Sets this participant's own capabilities, which getMyCapabilities returns.
     */
    void setMyCapabilities(IMyCapabilities capabilities);

    ICapabilitiesData getCapabilitiesForParticipant(int participantId);
}
