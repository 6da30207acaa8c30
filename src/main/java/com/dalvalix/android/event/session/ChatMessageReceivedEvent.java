/*
 * Carries a received ChatMessage; the getter returns the same object reference that was passed to
 * the constructor.
 */
package com.dalvalix.android.event.session;

import com.dalvalix.android.model.ChatMessage;

public class ChatMessageReceivedEvent {

    private ChatMessage chatMessage;

    public ChatMessageReceivedEvent(ChatMessage chatMessage) {
        this.chatMessage = chatMessage;
    }

    public ChatMessage getChatMessage() {
        return chatMessage;
    }
}
