/*
 * Sends chat to a group or a single participant and sets whether attendees may chat.
 */
package com.pelvaro.commoncomponents.api;

/**
 * Chat of the session. Events: chatReceived(IChatMessage), canChat(boolean, int participantId or
 * -1 for all), welcomeMessage(String).
 */
public interface IChat extends IEventSource
{
    /**
     * Both send methods may throw ApiException.
     */
    void sendToGroup(String message, IChatMessage.Group group) throws ApiException;

    void sendPrivate(String message, int participantId) throws ApiException;

    /**
     * The resulting change is reported through the canChat event.
     */
    void publishAttendeesCanChat(boolean doAllow);
}
