/*
 * Lets the app give a display name to a phone caller, identified by its PSTN connection id.
 */
package com.pelvaro.commoncomponents.api;

/**
 * Phone callers not tied to a participant. Events: unidentifiedCallerUpdated(IParticipantData).
 */
public interface IUnidentifiedCaller extends IEventSource
{
    void updateCallerName(int pstnConnectionId, String name);
}
