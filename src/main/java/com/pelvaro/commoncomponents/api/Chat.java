/*
 * Chat API over a ChatManager: building it starts the manager's channels, and sends the manager
 * rejects are reported as exceptions.
 */
package com.pelvaro.commoncomponents.api;

import com.pelvaro.commoncomponents.chat.ChatManager;

public class Chat extends EventSubscriber implements IChat
{
    private ChatManager _chatManager;
    
    public Chat(ChatManager chatManager)
    {
        _chatManager = chatManager;
        _emitter = _chatManager.getEmitter();
        _chatManager.startChannels();
    }
    
    @Override
    public void sendToGroup(String message, IChatMessage.Group group) throws ApiException
    {
        // The manager signals rejected input by returning false, which becomes an ApiException
        // with the message "Invalid parameters", so callers have no boolean to check.
        if (!_chatManager.sendToGroup(message, group))
            throw new ApiException("Invalid parameters");
    }
    
    @Override
    public void sendPrivate(String message, int participantId) throws ApiException
    {
        // Private sends go through sendToPrivate with the same false-to-exception mapping.
        if (!_chatManager.sendToPrivate(message, participantId))
            throw new ApiException("Invalid parameters");
    }
    
    @Override
    public void publishAttendeesCanChat(boolean doAllow)
    {
        _chatManager.publishAttendeesCanChat(doAllow);
    }
}
